/*
 * Fetches the challenge list over HTTP into a cache file, reads cached list and detail JSON back
 * through Gson, and keeps per-challenge session progress as one JSON string in app preferences.
 * requestChallengeList chooses between the cached file and a network call, and network outcomes
 * reach the caller through postToMainThread so callbacks run on the main looper. The session
 * methods read the preferences string and parse it into a LocalChallengeInfo; the ones that change
 * it write the whole model back as JSON. Local session entries are created only by mergeSessions,
 * from server session data, so lookups by picture id find a session only after a merge has stored
 * it.
 */
package app.asset.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonix.paintist.main.model.ChallengeItemInfo;
import com.rennonix.paintist.main.model.ChallengeResponseInfo;
import com.rennonix.paintist.main.model.ChallengeSessionInfo;
import com.rennonix.paintist.main.model.LocalChallengeInfo;
import com.rennonix.paintist.main.model.LocalChallengeItemInfo;
import com.rennonix.paintist.main.model.LocalChallengeSessionInfo;
import com.rennonix.paintist.main.model.PictureItemInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.common.Logger2;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.files.CacheFiles;
import app.files.ColorFillParser;
import app.files.FileDownloader;
import app.files.GsonHelper;
import app.network.api.ApiClient;
import app.file.AppForegroundChecker;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Holds local Challenge mode JSON and session completion state.
 */
public final class ChallengeRepository {
   public static final Logger2 logger = Logger2.forClass(ChallengeRepository.class);
   /**
    * LOG is the same logger object under a second name.
    */
   public static final Logger2 LOG = logger;
   /**
    * Null until postToMainThread creates it on the first post.
    */
   public MainThreadHandler mainHandler;

   /**
    * Holder idiom: the JVM initializes InstanceHolder once, on first access, and Holder and
    * SingletonHolder both hand out this same object.
    */
   public static class InstanceHolder {
      public static final ChallengeRepository instance = new ChallengeRepository();
   }

   /**
    * Callback for Challenge list requests.
    */
   public interface ChallengeCallback {
      /**
       * Receives the parsed list, which is null when the cache file is missing or its text is
       * empty.
       */
      void onLoaded(@Nullable ChallengeResponseInfo responseInfo);

      /**
       * Receives a displayable message, for example the network_error string when offline with no
       * cache file.
       */
      void onFailure(@NonNull String message);
   }

   public interface PlaceholderCallback {
   }

   /**
    * Other names callers reach the single instance by.
    */
   public static class Holder {
      public static final ChallengeRepository INSTANCE = InstanceHolder.instance;
   }

   public static class SingletonHolder {
      public static final ChallengeRepository INSTANCE = InstanceHolder.instance;
   }

   /**
    * Callback for one challenge's details; results arrive on the main thread.
    */
   public interface ChallengeDetailCallback {
      void onFailure(@NonNull String message);

      /**
       * May receive null when the downloaded details cannot be read.
       */
      void onSuccess(@Nullable ChallengeItemInfo challengeDetailInfo);
   }

   /**
    * The list download callback; it keeps the repository for the result runnable.
    */
   public abstract static class RepositoryOptions implements Callback {
      public final ChallengeRepository repository;

      public RepositoryOptions(ChallengeRepository repository) {
         this.repository = repository;
      }
   }

   /**
    * Updates a Challenge session inside the local JSON model.
    */
   public interface SessionUpdater {
      /**
       * Returns the session to store; the caller puts the returned object at the matched index and
       * saves the model, so returning the mutated argument is enough.
       */
      @NonNull
      LocalChallengeSessionInfo apply(@NonNull LocalChallengeSessionInfo sessionInfo);

      /**
       * Called instead of apply when the preferences string, the challenge entry, its session list
       * or the session cannot be found.
       */
      void onMissing();
   }

   public ChallengeRepository() {
   }

   /**
    * Returns the enqueued Call so it can be cancelled, or null when the result came from cache or
    * the offline branch; in those null cases the callback runs synchronously on the caller's
    * thread instead of being posted.
    */
   @Nullable
   public Call requestChallengeList(@NonNull Context context, @NonNull ChallengeCallback callback) {
      // Same path parseChallengeList reads, so a download lands where the cached reads look.
      File targetFile = new File(CacheFiles.getSpecifiedDir(context, "Challenge"), "ChallengeList");
      String serverTime = AppUtils.formatDate(System.currentTimeMillis());
      String localTime = targetFile.exists() ? AppUtils.formatDate(targetFile.lastModified()) : "0";
      // Serves the cache without a request when the formatted current time equals the formatted
      // modification time of the file; a missing file is given "0" instead of a formatted time.
      if (serverTime.equals(localTime)) {
         callback.onLoaded(parseChallengeList(context));
         return null;
      }
      // Offline, an existing cache file is still served, with a network_error toast; with no file
      // the callback gets a failure instead.
      if (!AppForegroundChecker.isNetworkAvailable(context)) {
         if (targetFile.exists()) {
            callback.onLoaded(parseChallengeList(context));
            AppUtils.showToast(context, context.getString(R.string.network_error));
         } else {
            callback.onFailure(context.getString(R.string.network_error));
         }
         return null;
      }
      ApiClient apiClient = ApiClient.getInstance(context);
      // OkHttp runs these methods on a background thread, so each outcome is posted back to the
      // main thread rather than calling the callback directly.
      Callback responseCallback = new RepositoryOptions(this) {
         @Override
         public void onFailure(@NonNull Call call, @NonNull IOException e) {
            ChallengeRepository.logger.error("requestChallengeList ===> " + e.getMessage(), null);
            ChallengeRepository.postToMainThread(ChallengeRepository.this, new FailureNotifier(callback, e, context));
         }

         @Override
         public void onResponse(@NonNull Call call, @NonNull Response response) {
            ChallengeRepository.logger.debug("requestChallengeList ===> onResponse");
            ResponseBody body = response.body();
            // A missing body or any status other than 200 counts as a failure; the body is closed
            // here because nothing else will read it.
            if (body == null || response.code() != 200) {
               ChallengeRepository.logger.error("requestChallengeList ===> response error", null);
               ChallengeRepository.postToMainThread(ChallengeRepository.this, new DataFailureNotifier(callback, context));
               if (body != null) {
                  body.close();
               }
               return;
            }
            // The old cache file is deleted before downloading; if the delete fails the response
            // is dropped and the old file stays in place.
            if (targetFile.exists() && !targetFile.delete()) {
               ChallengeRepository.logger.error("requestChallengeList ===> targetFile.delete() error", null);
               ChallengeRepository.postToMainThread(ChallengeRepository.this, new DataFailureRunnable(callback, context));
               body.close();
               return;
            }
            // The download call comes before the post, and the object handed to LoadResultRunnable
            // is this callback, which reaches the repository through its field.
            FileDownloader.downloadFile(body, targetFile);
            ChallengeRepository.postToMainThread(ChallengeRepository.this, new LoadResultRunnable(this, callback, context));
         }
      };
      // The URL is the environment's base URL plus /v2/challenges, with the client's common
      // parameters added by addCommonParams.
      Uri.Builder builder = Uri.parse(ApiClient.getBaseUrl(apiClient.environment) + "/v2/challenges").buildUpon();
      apiClient.addCommonParams(builder);
      OkHttpClient okHttpClient = apiClient.okHttpClient;
      Request.Builder requestBuilder = new Request.Builder();
      requestBuilder.url(builder.build().toString());
      Call call = okHttpClient.newCall(requestBuilder.build());
      call.enqueue(responseCallback);
      return call;
   }

   /**
    * Reads the cached list synchronously; null when the file is absent or its text is empty,
    * otherwise whatever Gson parses from it.
    */
   @Nullable
   public ChallengeResponseInfo parseChallengeList(@NonNull Context context) {
      File targetFile = new File(CacheFiles.getSpecifiedDir(context, "Challenge"), "ChallengeList");
      if (!targetFile.exists()) {
         logger.error("parseChallengeListInfo ===> !targetFile.exists()", null);
         return null;
      }
      String json = ColorFillParser.readFileText(targetFile);
      if (TextUtils.isEmpty(json)) {
         logger.error("parseChallengeListInfo ===> TextUtils.isEmpty(json)", null);
         return null;
      }
      return GsonHelper.getInstance().fromJson(json, ChallengeResponseInfo.class);
   }

   /**
    * Alias of parseChallengeList; it makes no network request.
    */
   @Nullable
   public ChallengeResponseInfo latestChallenges(@NonNull Context context) {
      return parseChallengeList(context);
   }

   /**
    * Alias of parseChallengeDetail, reading only the cached file.
    */
   @Nullable
   public ChallengeItemInfo loadCachedChallenge(@NonNull Context context, @NonNull String challengeId) {
      return parseChallengeDetail(context, challengeId);
   }

   /**
    * Alias of mergeSessions, including its write to preferences.
    */
   @NonNull
   public List<LocalChallengeSessionInfo> mergeLocalSessions(@NonNull Context context, @NonNull String challengeId, @Nullable List<ChallengeSessionInfo> sessions) {
      return mergeSessions(context, challengeId, sessions);
   }

   /**
    * Reads the file CacheFiles gives for the challenge id, with the same null rules as the list.
    */
   @Nullable
   public ChallengeItemInfo parseChallengeDetail(@NonNull Context context, @NonNull String challengeId) {
      File targetFile = CacheFiles.getChallengeFile(context, challengeId);
      if (!targetFile.exists()) {
         logger.error("parseChallengeDetailInfo ===> !targetFile.exists()", null);
         return null;
      }
      String json = ColorFillParser.readFileText(targetFile);
      if (TextUtils.isEmpty(json)) {
         logger.error("parseChallengeDetailInfo ===> TextUtils.isEmpty(json)", null);
         return null;
      }
      return GsonHelper.getInstance().fromJson(json, ChallengeItemInfo.class);
   }

   /**
    * Resolves a picture id to its server session in two steps: the first local session with that
    * picId gives the challenge and session ids, then that challenge's cached detail is scanned for
    * the session_id. Example: local item "c1" holds session {id "s2", picId "p9"}; picId "p9"
    * gives ("c1", "s2") and returns the detail session whose session_id is "s2".
    */
   @Nullable
   public ChallengeSessionInfo findChallengeSession(@NonNull Context context, @NonNull String picId) {
      String localChallengeInfo = AppPrefs.getLocalChallengeInfo(context);
      if (TextUtils.isEmpty(localChallengeInfo)) {
         logger.debug("getChallengeSessionInfo ===> TextUtils.isEmpty(json)");
         return null;
      }
      LocalChallengeInfo info = GsonHelper.getInstance().fromJson(localChallengeInfo, LocalChallengeInfo.class);
      if (info == null) {
         logger.debug("getChallengeSessionInfo ===> info == null");
         return null;
      }
      String challengeId = null;
      String sessionId = null;

      // The labeled break stops both loops at the first match, so an earlier challenge wins when a
      // picture id appears in two.
      search:
      for (LocalChallengeItemInfo localChallengeItemInfo : info.getItemList()) {
         if (localChallengeItemInfo == null) {
            continue;
         }
         List<LocalChallengeSessionInfo> sessionInfoList1 = localChallengeItemInfo.getSessionIdInfoList();
         if (sessionInfoList1 == null) {
            logger.debug("getChallengeSessionInfo ===> sessionInfoList == null");
            continue;
         }
         int i = 0;

         for(int size = sessionInfoList1.size(); i < size; ++i) {
            LocalChallengeSessionInfo next = sessionInfoList1.get(i);
            if (next != null && picId.equals(next.getPicId())) {
               challengeId = localChallengeItemInfo.getId();
               sessionId = next.getId();
               break search;
            }
         }
      }

      // Both ids stay null unless a match was found, so this check also covers no match.
      if (!TextUtils.isEmpty(challengeId) && !TextUtils.isEmpty(sessionId)) {
         ChallengeItemInfo challengeItemInfo = this.parseChallengeDetail(context, challengeId);
         if (challengeItemInfo == null) {
            logger.debug("getChallengeSessionInfo ===> challengeItemInfo == null");
            return null;
         }

         // Null when the cached detail has no session with that id, even though the local entry
         // exists.
         for (ChallengeSessionInfo sessionInfo : challengeItemInfo.getSession_items()) {
            if (sessionInfo != null && sessionId.equals(sessionInfo.getSession_id())) {
               return sessionInfo;
            }
         }
         return null;
      }

      logger.debug("getChallengeSessionInfo ===> TextUtils.isEmpty(challengeId) || TextUtils.isEmpty(sessionId)");
      return null;
   }

   /**
    * Returns the session list of the local entry whose id equals the argument, or a new empty
    * list; a found list belongs to the model parsed in this call, so changing it does not change
    * preferences.
    */
   @NonNull
   public List<LocalChallengeSessionInfo> listLocalSessions(@NonNull Context context, @NonNull String sessionId) {
      String localChallengeInfo = AppPrefs.getLocalChallengeInfo(context);
      if (TextUtils.isEmpty(localChallengeInfo)) {
         logger.debug("getLocalChallengeSessionInfo ===> TextUtils.isEmpty(json)");
         return new ArrayList<>();
      }

      LocalChallengeInfo info = GsonHelper.getInstance().fromJson(localChallengeInfo, LocalChallengeInfo.class);
      if (info == null) {
         logger.debug("getLocalChallengeSessionInfo ===> info == null");
         return new ArrayList<>();
      }

      List<LocalChallengeItemInfo> list = info.getItemList() == null ? new ArrayList<>() : info.getItemList();

      LocalChallengeItemInfo target = null;
      for (LocalChallengeItemInfo next : list) {
         if (next != null && sessionId.equals(next.getId())) {
            target = next;
            break;
         }
      }

      if (target == null) {
         return new ArrayList<>();
      }

      return target.getSessionIdInfoList() == null ? new ArrayList<>() : target.getSessionIdInfoList();
   }

   /**
    * Brings the stored session list for one challenge in line with the server's sessions, creating
    * the model, the challenge entry and its list when absent, then saves the whole model and
    * returns the stored list. With null sessions it returns early without saving, so a newly
    * created entry is not persisted.
    */
   @NonNull
   public List<LocalChallengeSessionInfo> mergeSessions(@NonNull Context context, @NonNull String challengeId, @Nullable List<ChallengeSessionInfo> sessions) {
      String localChallengeInfo = AppPrefs.getLocalChallengeInfo(context);
      LocalChallengeInfo info = null;
      if (!TextUtils.isEmpty(localChallengeInfo)) {
         info = GsonHelper.getInstance().fromJson(localChallengeInfo, LocalChallengeInfo.class);
      }

      if (info == null) {
         info = new LocalChallengeInfo();
      }

      List<LocalChallengeItemInfo> itemInfos = info.getItemList();
      if (itemInfos == null) {
         itemInfos = new ArrayList<>();
         info.setItemList(itemInfos);
      }

      LocalChallengeItemInfo target = null;
      Iterator<LocalChallengeItemInfo> itemIterator = itemInfos.iterator();

      while(itemIterator.hasNext()) {
         LocalChallengeItemInfo next = itemIterator.next();
         if (next != null && challengeId.equals(next.getId())) {
            target = next;
            break;
         }
      }

      // The new entry joins the model in memory only; the write at the end of the method is what
      // saves it.
      if (target == null) {
         target = new LocalChallengeItemInfo();
         target.setId(challengeId);
         itemInfos.add(target);
      }

      List<LocalChallengeSessionInfo> sessionInfoList = target.getSessionIdInfoList();
      if (sessionInfoList == null) {
         sessionInfoList = new ArrayList<>();
         target.setSessionIdInfoList((sessionInfoList));
      }

      if (sessions == null) {
         return sessionInfoList;
      }

      boolean needsCompatOldChallengeInfo = false;

      // First pass, per server session: update the picture id of every local session with the same
      // id, or insert a new uncompleted session when none matches and the server gives a picture.
      for(int i = 0; i < sessions.size(); ++i) {
         ChallengeSessionInfo session = sessions.get(i);
         if (session != null && !TextUtils.isEmpty(session.getSession_id())) {
            boolean shouldCallOnLocalChallengeInfo = false;
            Iterator<LocalChallengeSessionInfo> sessionIterator = sessionInfoList.iterator();

            // No break here, so every local session with a duplicate id gets the new picture id.
            while(sessionIterator.hasNext()) {
               LocalChallengeSessionInfo info1 = sessionIterator.next();
               if (info1 != null && session.getSession_id().equals(info1.getId())) {
                  PictureItemInfo pictureItemInfo = session.getSession_pic_item();
                  if (pictureItemInfo != null) {
                     info1.setPicId(pictureItemInfo.getId());
                  }

                  shouldCallOnLocalChallengeInfo = true;
               }
            }

            if (!shouldCallOnLocalChallengeInfo) {
               PictureItemInfo pictureItemInfo = session.getSession_pic_item();
               if (pictureItemInfo != null) {
                  LocalChallengeSessionInfo sessionInfo = new LocalChallengeSessionInfo();
                  sessionInfo.setId(session.getSession_id());
                  sessionInfo.setPicId(pictureItemInfo.getId());
                  sessionInfo.setHasCompleted(false);
                  // The insert position follows the server index, capped at the list size so add
                  // stays in range. Example: local [A, B], server [B, C]: B matches at i=0; C is
                  // new at i=1 and goes in at min(1, 2) = 1, giving [A, C, B]; the second pass
                  // then drops A, leaving [C, B].
                  sessionInfoList.add(Math.min(i, sessionInfoList.size()), sessionInfo);
               }
            }
         }
      }

      // Local sessions that no longer appear in the server list are dropped.
      List<LocalChallengeSessionInfo> willBeRemovedSessionInfoList = new ArrayList<>();
      // Entries with a null or empty id are skipped, so they are never removed.
      for (LocalChallengeSessionInfo info2 : sessionInfoList) {
         if (info2 == null || TextUtils.isEmpty(info2.getId())) {
            continue;
         }
         boolean shouldCallOnLocalChallengeInfo = false;
         for (ChallengeSessionInfo sessionInfo : sessions) {
            if (sessionInfo != null && !TextUtils.isEmpty(sessionInfo.getSession_id())
                  && info2.getId().equals(sessionInfo.getSession_id())) {
               shouldCallOnLocalChallengeInfo = true;
               break;
            }
         }
         if (!shouldCallOnLocalChallengeInfo) {
            willBeRemovedSessionInfoList.add(info2);
         }
      }
      // Removal waits until after the scan because removing inside the for-each loop would throw
      // ConcurrentModificationException.
      sessionInfoList.removeAll(willBeRemovedSessionInfoList);

      // Progress stored under the old "10" entry is carried over by picture id.
      List<LocalChallengeSessionInfo> oldSessions = this.listLocalSessions(context, "10");
      if (!oldSessions.isEmpty()) {
         for (LocalChallengeSessionInfo oldSessionInfo : oldSessions) {
            if (oldSessionInfo == null || TextUtils.isEmpty(oldSessionInfo.getPicId())) {
               continue;
            }
            for (LocalChallengeSessionInfo localSessionInfo : sessionInfoList) {
               // Flags are copied to the first current session sharing the picture id, and only
               // such a match marks the old file for deletion.
               if (localSessionInfo != null && !TextUtils.isEmpty(localSessionInfo.getPicId()) && oldSessionInfo.getPicId().equals(localSessionInfo.getPicId())) {
                  localSessionInfo.setHasCompleted(oldSessionInfo.isHasCompleted());
                  localSessionInfo.setHasShownPlot(oldSessionInfo.isHasShownPlot());
                  localSessionInfo.setHasHidden(oldSessionInfo.isHasHidden());
                  needsCompatOldChallengeInfo = true;
                  break;
               }
            }
         }

         // The "10" entry is removed from the in-memory model whether or not any flags were
         // copied, and the removal is saved with the rest below.
         Iterator<LocalChallengeItemInfo> oldItemIterator = itemInfos.iterator();

         while(oldItemIterator.hasNext()) {
            LocalChallengeItemInfo localChallengeItemInfo = oldItemIterator.next();
            if (localChallengeItemInfo != null && !TextUtils.isEmpty(localChallengeItemInfo.getId()) && "10".equals(localChallengeItemInfo.getId())) {
               oldItemIterator.remove();
               break;
            }
         }

         // The cached detail file for "10" is deleted only when at least one set of flags was
         // carried over; a failed delete is logged and the merge goes on.
         if (needsCompatOldChallengeInfo) {
            File targetFile = CacheFiles.getChallengeFile(context, "10");
            if (targetFile.exists()) {
               logger.debug("compatOldChallengeInfo ===> handle old file List<LocalChallengeSessionInfo>");
               boolean delete = targetFile.delete();
               if (!delete) {
                  logger.error("compatOldChallengeInfo ===> targetFile.delete error", null);
               }
            }
         }
      }

      // An empty serialization is stored as an empty string.
      String s1 = GsonHelper.getInstance().toJson(info);
      AppPrefs.setLocalChallengeInfo(context, TextUtils.isEmpty(s1) ? "" : s1);
      return sessionInfoList;
   }

   /**
    * Finds the first stored session whose picId matches, across challenge entries in order, passes
    * it to the updater when one is given, puts the result back at the same index and saves;
    * returns the stored session or null. With a null updater a match is saved unchanged.
    */
   @Nullable
   public LocalChallengeSessionInfo updateSessionByPicId(@NonNull Context context, @NonNull String picId, @Nullable SessionUpdater sessionUpdater) {
      String localChallengeInfo = AppPrefs.getLocalChallengeInfo(context);
      if (TextUtils.isEmpty(localChallengeInfo)) {
         logger.debug("getLocalChallengeSessionInfo ===> TextUtils.isEmpty(json)");
         if (sessionUpdater != null) {
            sessionUpdater.onMissing();
         }

         return null;
      } else {
         LocalChallengeInfo info = GsonHelper.getInstance().fromJson(localChallengeInfo, LocalChallengeInfo.class);
         if (info == null) {
            logger.debug("getLocalChallengeSessionInfo ===> info == null");
            if (sessionUpdater != null) {
               sessionUpdater.onMissing();
            }

            return null;
         } else {
            List<LocalChallengeItemInfo> list = info.getItemList() == null ? new ArrayList<>() : info.getItemList();

            int index = -1;
            LocalChallengeSessionInfo target = null;
            List<LocalChallengeSessionInfo> sessionInfoList = null;

            // The loop update resets sessionInfoList after each item, but the labeled break skips
            // that update, so on a match it still points at the list holding the target.
            search:
            for(Iterator<LocalChallengeItemInfo> itemIterator = list.iterator(); itemIterator.hasNext(); sessionInfoList = null) {
               LocalChallengeItemInfo item = itemIterator.next();
               if (item != null) {
                  sessionInfoList = item.getSessionIdInfoList();
                  if (sessionInfoList == null) {
                     logger.debug("getLocalChallengeSessionInfo ===> sessionInfoList == null");
                     if (sessionUpdater != null) {
                        sessionUpdater.onMissing();
                     }
                  } else {
                     int i = 0;

                     for(int size = sessionInfoList.size(); i < size; ++i) {
                        LocalChallengeSessionInfo info2 = sessionInfoList.get(i);
                        if (info2 != null && picId.equals(info2.getPicId())) {
                           target = info2;
                           index = i;
                           break search;
                        }
                     }
                  }
               }
            }

            if (target == null) {
               if (sessionUpdater != null) {
                  sessionUpdater.onMissing();
               }

               return null;
            } else if (index != -1) {
               if (sessionUpdater != null) {
                  target = sessionUpdater.apply(target);
               }

               sessionInfoList.set(index, target);
               String s = GsonHelper.getInstance().toJson(info);
               AppPrefs.setLocalChallengeInfo(context, TextUtils.isEmpty(s) ? "" : s);
               return target;
            } else {
               if (sessionUpdater != null) {
                  sessionUpdater.onMissing();
               }

               return null;
            }
         }
      }
   }

   /**
    * Like updateSessionByPicId but addressed by challenge id and session id with a required
    * updater; empty ids go straight to onMissing without reading preferences.
    */
   public void updateSessionByIds(@NonNull Context context, @Nullable String challengeId, @Nullable String sessionId, @NonNull SessionUpdater sessionUpdater) {
      if (TextUtils.isEmpty(challengeId) || TextUtils.isEmpty(sessionId)) {
         logger.debug("getLocalChallengeSessionInfo ===> TextUtils.isEmpty(challengeId) || TextUtils.isEmpty(sessionId)");
         sessionUpdater.onMissing();
         return;
      }

      String localChallengeInfo = AppPrefs.getLocalChallengeInfo(context);
      if (TextUtils.isEmpty(localChallengeInfo)) {
         logger.debug("getLocalChallengeSessionInfo ===> TextUtils.isEmpty(json)");
         sessionUpdater.onMissing();
      } else {
         LocalChallengeInfo info = GsonHelper.getInstance().fromJson(localChallengeInfo, LocalChallengeInfo.class);
         if (info == null) {
            logger.debug("getLocalChallengeSessionInfo ===> info == null");
            sessionUpdater.onMissing();
         } else {
            List<LocalChallengeItemInfo> itemInfos = info.getItemList();
            LocalChallengeItemInfo target = null;
            for (LocalChallengeItemInfo next : itemInfos) {
               if (next != null && challengeId.equals(next.getId())) {
                  target = next;
                  break;
               }
            }

            if (target == null) {
               logger.debug("getLocalChallengeSessionInfo ===> localChallengeItemInfo == null");
               sessionUpdater.onMissing();
            } else {
               List<LocalChallengeSessionInfo> sessionInfoList = target.getSessionIdInfoList();
               if (sessionInfoList == null) {
                  logger.debug("getLocalChallengeSessionInfo ===> sessionInfoList == null");
                  sessionUpdater.onMissing();
               } else {
                  int index = -1;
                  LocalChallengeSessionInfo localSessionInfo = null;

                  // No break, so with duplicate session ids the last match is the one replaced.
                  // Example: ids [s1, s2, s2] and sessionId "s2" give index 2.
                  for(int i = 0; i < sessionInfoList.size(); ++i) {
                     LocalChallengeSessionInfo tmp = sessionInfoList.get(i);
                     if (tmp != null && sessionId.equals(tmp.getId())) {
                        localSessionInfo = tmp;
                        index = i;
                     }
                  }

                  if (localSessionInfo == null) {
                     sessionUpdater.onMissing();
                  } else if (index != -1) {
                     // The updater's returned object replaces the entry, then the full model is
                     // saved.
                     sessionInfoList.set(index, sessionUpdater.apply(localSessionInfo));
                     String s = GsonHelper.getInstance().toJson(info);
                     AppPrefs.setLocalChallengeInfo(context, TextUtils.isEmpty(s) ? "" : s);
                  } else {
                     sessionUpdater.onMissing();
                  }
               }
            }
         }
      }
   }

   /**
    * Creates the main-looper handler on first use and posts the runnable, which then runs on the
    * main thread after the messages already queued there.
    */
   public static void postToMainThread(ChallengeRepository repository, Runnable runnable) {
      if (repository.mainHandler == null) {
         repository.mainHandler = new MainThreadHandler();
      }

      repository.mainHandler.post(runnable);
   }

   /**
    * Bound to the main looper in its constructor, so anything posted through it runs on the UI
    * thread.
    */
   public static class MainThreadHandler extends Handler {
      public MainThreadHandler() {
         super(Looper.getMainLooper());
      }
   }
}
