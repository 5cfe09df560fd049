/*
 * Keeps the user's greeting-card progress in sync with card lists from the server and opens the
 * right screen when a card is tapped. The card list is downloaded to a per-type cache file at most
 * once per formatted day, read back with Gson and passed to a GreetingCardCallback on the main
 * thread. loadLocalItems merges a server GreetingCardInfo into the progress JSON kept in
 * UserProfile, saves it and returns one card type's items. updateLocalCardItem later finds one
 * stored item by picture id, lets a callback replace it and saves again. Both read the JSON afresh
 * and write the whole object back.
 */
package app.asset.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.analytics2.AnalyticsManager;
import app.file.AppForegroundChecker;
import app.files.CacheFiles;
import app.files.ColorFillParser;
import app.files.FileDownloader;
import app.files.GsonHelper;
import app.common.Logger2;
import app.network.api.ApiClient;
import app.prefs.AppUtils;
import app.prefs.UserProfile;
import app.ui.adapter.GreetingCardAdapter;
import app.ui.dialog.FinishArtShowDialogFragment;
import app.util.MessageHelper;

import com.rennonix.paintist.main.model.GreetingCardGroupItemInfo;
import com.rennonix.paintist.main.model.GreetingCardInfo;
import com.rennonix.paintist.main.model.LocalGreetingCardGroupItemInfo;
import com.rennonix.paintist.main.model.LocalGreetingCardInfo;
import com.rennonix.paintist.main.model.LocalGreetingCardItemInfo;
import com.rennonix.paintist.main.model.PictureItemInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class GreetingCardHelper {

	public static final Logger2 logger = Logger2.getLogger(GreetingCardHelper.class);
	/**
	 * Created lazily on first post and bound to the main looper; the creation is not synchronized.
	 */
	private MainHandler mainHandler;

	// The same instance, under the name callers use
	public static class HelperHolder {
		public static final GreetingCardHelper instance = InstanceHolder.INSTANCE;
	}

	/**
	 * The JVM creates INSTANCE once, on first use of this class, and every holder above hands out
	 * that same object.
	 */
	public static class InstanceHolder {
		public static final GreetingCardHelper INSTANCE = new GreetingCardHelper();
	}

	/**
	 * Other names callers reach the single instance by.
	 */
	public static class Holder {
		public static final GreetingCardHelper INSTANCE = InstanceHolder.INSTANCE;
	}

	public static class SingletonHolder {
		public static final GreetingCardHelper INSTANCE = InstanceHolder.INSTANCE;
	}

	private GreetingCardHelper() {
	}

	/**
	 * OkHttp runs its callbacks on a background thread, so every result is sent through here to
	 * reach callers on the main thread.
	 */
	private void postOnMainThread(@NonNull Runnable runnable) {
		if (mainHandler == null) {
			mainHandler = new MainHandler();
		}
		mainHandler.post(runnable);
	}

	/**
	 * Returns the item list of the first stored group whose card type equals cardType, or a new
	 * empty list. The progress JSON is saved only when the server info has item_groups; otherwise
	 * the stored data is only read. Stored groups missing from the server response are kept.
	 */
	@NonNull
	public List<LocalGreetingCardItemInfo> loadLocalItems(@NonNull Context context,
		@NonNull GreetingCardInfo serverInfo, @NonNull String cardType) {
		String json = UserProfile.getGreetingCard(context);
		LocalGreetingCardInfo localInfo = null;
		if (!TextUtils.isEmpty(json)) {
			localInfo = GsonHelper.getInstance().fromJson(json, LocalGreetingCardInfo.class);
		}
		if (localInfo == null) {
			localInfo = new LocalGreetingCardInfo();
		}
		List<LocalGreetingCardGroupItemInfo> groupItemInfoList = localInfo.getGroupItemInfoList();
		if (groupItemInfoList == null) {
			groupItemInfoList = new ArrayList<>();
			localInfo.setGroupItemInfoList(groupItemInfoList);
		}
		List<GreetingCardGroupItemInfo> serverItemGroups = serverInfo.getItem_groups();
		if (serverItemGroups != null) {
			// 1. 先处理服务器返回的信息
			for (GreetingCardGroupItemInfo serverItemGroup : serverItemGroups) {
				if (serverItemGroup == null) {
					continue;
				}
				String serverGroupId = serverItemGroup.getGroup_id();
				if (TextUtils.isEmpty(serverGroupId)) {
					continue;
				}
				// 1.1 遍历本地信息，找到组 ID 相同的项
				LocalGreetingCardGroupItemInfo sameLocalGroup = null;
				for (LocalGreetingCardGroupItemInfo localGroup : groupItemInfoList) {
					if (localGroup == null) {
						continue;
					}
					// A matched group takes the server's card type, so a group moved to another
					// type is found under the new one in step 2.
					if (serverItemGroup.getGroup_id().equals(localGroup.getId())) {
						sameLocalGroup = localGroup;
						sameLocalGroup.setCardType(serverItemGroup.getCard_type());
						break;
					}
				}
				// 1.2 如果没有，则新建存下对应的项，然后添加到集合中
				if (sameLocalGroup == null) {
					sameLocalGroup = new LocalGreetingCardGroupItemInfo();
					sameLocalGroup.setId(serverItemGroup.getGroup_id());
					sameLocalGroup.setCardType(serverItemGroup.getCard_type());
					groupItemInfoList.add(sameLocalGroup);
				}
				// 1.3 处理具体的子项
				List<LocalGreetingCardItemInfo> localItemInfoList = sameLocalGroup.getItemInfoList();
				if (localItemInfoList == null) {
					localItemInfoList = new ArrayList<>();
					sameLocalGroup.setItemInfoList(localItemInfoList);
				}
				// 1.4 存着那些所有的本地数据，去比较，如果已经存在了，则什么都不做，没有存在则插入到对应位置
				List<PictureItemInfo> serverPictureItemInfoList = serverItemGroup.getGroup_items() == null ?
					new ArrayList<>() : serverItemGroup.getGroup_items();
				int svrPicList_sz = serverPictureItemInfoList.size();
				// The index i is the server position. For server ids [a,b,c] and stored [b], a is
				// inserted at 0 giving [a,b], b is skipped, and c at i=2 is inserted at min(2,2)=2
				// giving [a,b,c]. New items follow server order, and stored items keep their
				// progress and place.
				for (int i = 0; i < svrPicList_sz; i++) {
					PictureItemInfo pictureItemInfo = serverPictureItemInfoList.get(i);
					if (pictureItemInfo == null) {
						continue;
					}
					if (TextUtils.isEmpty(pictureItemInfo.getId())) {
						continue;
					}
					boolean alreadyHasServerItem = false;
					// There is no break, so every stored entry with this id is visited, and
					// duplicates are kept.
					for (LocalGreetingCardItemInfo localGreetingCardItemInfo : localItemInfoList) {
						if (localGreetingCardItemInfo == null) {
							continue;
						}
						if (pictureItemInfo.getId().equals(localGreetingCardItemInfo.getPictureId())) {
							alreadyHasServerItem = true;
							localGreetingCardItemInfo.setPictureId(pictureItemInfo.getId());
						}
					}
					if (!alreadyHasServerItem) {
						LocalGreetingCardItemInfo localGreetingCardItemInfo = new LocalGreetingCardItemInfo();
						localGreetingCardItemInfo.setPictureId(pictureItemInfo.getId());
						localGreetingCardItemInfo.setHasCompleted(false);
						localItemInfoList.add(Math.min(i, localItemInfoList.size()), localGreetingCardItemInfo);
					}
				}
				// 1.5 删除服务器上已经没有了的图片
				ArrayList<LocalGreetingCardItemInfo> deletedItems = new ArrayList<>();
				for (LocalGreetingCardItemInfo item : localItemInfoList) {
					if (item == null) {
						continue;
					}
					if (TextUtils.isEmpty(item.getPictureId())) {
						continue;
					}
					boolean existInServer = false;
					for (PictureItemInfo pictureItemInfo : serverPictureItemInfoList) {
						if (pictureItemInfo == null) {
							continue;
						}
						if (TextUtils.isEmpty(pictureItemInfo.getId())) {
							continue;
						}
						if (item.getPictureId().equals(pictureItemInfo.getId())) {
							existInServer = true;
							break;
						}
					}
					if (!existInServer) {
						deletedItems.add(item);
					}
				}
				localItemInfoList.removeAll(deletedItems);
			}
			// 1.6 本地有了更新，保存下来
			String newJson = GsonHelper.getInstance().toJson(localInfo);
			// An empty serialization is stored as an empty string, which the next load treats as
			// no saved data.
			UserProfile.setGreetingCard(context, TextUtils.isEmpty(newJson) ? "" : newJson);
		}
		// 2. 遍历本地，获取指定组的数据
		for (LocalGreetingCardGroupItemInfo localGroup : groupItemInfoList) {
			if (localGroup == null) {
				continue;
			}
			if (TextUtils.isEmpty(localGroup.getId())) {
				continue;
			}
			if (cardType.equals(localGroup.getCardType())) {
				if (localGroup.getItemInfoList() == null) {
					return new ArrayList<>();
				}
				// This is the list inside the localInfo that was just deserialized, so changes
				// made to it by the caller are not saved unless updateLocalCardItem or another
				// write stores them.
				return localGroup.getItemInfoList();
			}
		}
		return new ArrayList<>();
	}

	/**
	 * A null activity is ignored without logging an event. A completed card opens the finished-art
	 * dialog, and any other card opens the coloring screen.
	 */
	public void onCardClick(@Nullable FragmentActivity activity,
		@NonNull GreetingCardAdapter.GreetingCardItem card) {
		if (activity == null) {
			return;
		}
		AnalyticsManager.getInstance().trackEvent("greeting_card_click_color_fill", null);
		if (card.completed) {
			// A dialog already added under this tag means a repeated tap, so a second one is not
			// shown.
			if (activity.getSupportFragmentManager().findFragmentByTag("FinishArtShowDialogFragment") != null) {
				return;
			}
			FinishArtShowDialogFragment show = FinishArtShowDialogFragment.newInstance("source_from_finished_item", card.fillInfo, new Pair<>(0, 0), "greeting_card");
			if (!show.isAdded()) {
				show.showSafely(activity, "FinishArtShowDialogFragment");
			}
		} else {
			ColorFillActivity.launch(activity, card.fillInfo, false, "greeting_card");
		}
	}

	/**
	 * Reads only the cached file and makes no request; returns null if the file is missing or
	 * empty.
	 */
	@Nullable
	public GreetingCardInfo loadCards(@NonNull Context context, @NonNull String cardType) {
		return readGreetingCardInfo(context, cardType);
	}

	/**
	 * Always requests the christmas card type, whatever type the caller shows.
	 */
	@Nullable
	public Call requestGreetingCardList(@NonNull Context context, @NonNull GreetingCardCallback callback) {
		return requestChristmasCard(context, callback);
	}

	@Nullable
	private GreetingCardInfo readGreetingCardInfo(@NonNull Context context, @NonNull String cardType) {
		File targetFile = CacheFiles.getGreetingCardFile(context, cardType);
		if (!targetFile.exists()) {
			logger.error("parseGreetingCardInfo ===> !targetFile.exists()", null);
			return null;
		}
		String targetFileData = ColorFillParser.readFileText(targetFile);
		if (TextUtils.isEmpty(targetFileData)) {
			logger.error("parseGreetingCardInfo ===> TextUtils.isEmpty(json)", null);
			return null;
		}
		// Gson may return null here as well, so callers must handle null for a missing, empty or
		// unparsable file.
		return GsonHelper.getInstance().fromJson(targetFileData, GreetingCardInfo.class);
	}

	/**
	 * Returns the enqueued Call so the caller can cancel it, or null when no request is made. In
	 * that case the result is either posted to the main thread or, with no network, reported at
	 * once.
	 */
	@Nullable
	public Call requestChristmasCard(final @NonNull Context context, final @NonNull GreetingCardCallback callback) {
		final File targetFile = CacheFiles.getGreetingCardFile(context, "christmas");
		// The file's last-modified time serves as the last update time; a missing file is compared
		// as "0".
		final String updateDate = targetFile.exists() ? AppUtils.formatDate(targetFile.lastModified()) : "0";
		final String todayDate = AppUtils.formatDate(System.currentTimeMillis());
		// The cached file was already updated today, so it is used without a new request
		if (todayDate.equals(updateDate)) {
			ChristmasGiftNotifier notifier = new ChristmasGiftNotifier(this, callback, context);
			if (mainHandler == null) {
				mainHandler = new MainHandler();
			}
			mainHandler.post(notifier);
			return null;
		}
		if (!AppForegroundChecker.isNetworkAvailable(context)) {
			// onFailure is called directly on the calling thread here, not posted like the other
			// results.
			callback.onFailure(context.getString(R.string.network_error));
			return null;
		}
		ApiClient apiClient = ApiClient.getInstance(context);
		Callback responseCallback = new Callback() {
			@Override
			public void onFailure(@NonNull Call call, @NonNull IOException e) {
				MessageHelper.logIoException(e, MessageHelper.newStringBuilder("requestChallenge ===> "), logger, null);
				postOnMainThread(new IoErrorNotifier(callback, e, context));
			}

			@Override
			public void onResponse(@NonNull Call call, @NonNull Response response) {
				logger.info("requestChallenge ===> onResponse");
				ResponseBody body = response.body();
				// A body that is present is closed before returning, even on error, so its
				// connection is released.
				if (body == null || response.code() != 200) {
					logger.error("requestCheckCursorAction ===> response error", null);
					if (body != null) {
						body.close();
					}
					postOnMainThread(new ChristmasCardFailureNotifier(callback, context));
					return;
				}
				// The old file is deleted before the download. If the delete fails, the body is
				// closed and DataExceptionNotifier is posted.
				if (targetFile.exists()) {
					boolean deleteTarget = targetFile.delete();
					if (!deleteTarget) {
						logger.error("requestChallenge ===> targetFile.delete() error", null);
						body.close();
						postOnMainThread(new DataExceptionNotifier(callback, context));
						return;
					}
				}
				FileDownloader.downloadFile(body, targetFile);
				// The result is parsed back from the file just written, so onSuccess receives null
				// if that file is missing, empty or unparsable.
				GreetingCardInfo greetingCardInfo = readGreetingCardInfo(context, "christmas");
				postOnMainThread(() -> callback.onSuccess(greetingCardInfo));
			}
		};
		// The URL is the base URL plus the greeting_cards path, the common query parameters and
		// card_type=christmas.
		Uri.Builder uriBuilder = Uri.parse(ApiClient.getBaseUrl(apiClient.config) + "/v2/pictures/greeting_cards").buildUpon();
		apiClient.appendCommonParams(uriBuilder);
		uriBuilder.appendQueryParameter("card_type", "christmas");
		OkHttpClient okHttpClient = apiClient.okHttpClient;
		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.url(uriBuilder.build().toString());
		Call call = okHttpClient.newCall(requestBuilder.build());
		call.enqueue(responseCallback);
		return call;
	}

	/**
	 * Finds the first item with pictureId across all stored groups. With a callback, the item is
	 * replaced by the result of modify and the whole progress JSON is saved. Without one, the
	 * found item is only returned. Every failure path calls onNotFound and returns null.
	 */
	@Nullable
	public LocalGreetingCardItemInfo updateLocalCardItem(@NonNull Context context, @NonNull String pictureId, @Nullable ItemUpdateCallback callback) {
		String json = UserProfile.getGreetingCard(context);
		if (TextUtils.isEmpty(json)) {
			logger.info("getLocalGreetingCardItemInfo ===> TextUtils.isEmpty(json)");
			if (callback != null) {
				callback.onNotFound();
			}
			return null;
		}
		LocalGreetingCardInfo localInfo = GsonHelper.getInstance().fromJson(json, LocalGreetingCardInfo.class);
		if (localInfo == null) {
			logger.info("getLocalGreetingCardItemInfo ===> info == null");
			if (callback != null) {
				callback.onNotFound();
			}
			return null;
		}
		List<LocalGreetingCardGroupItemInfo> groupItemInfoList = localInfo.getGroupItemInfoList();
		if (groupItemInfoList == null) {
			logger.info("getLocalGreetingCardItemInfo ===> groupItemInfoList == null");
			if (callback != null) {
				callback.onNotFound();
			}
			return null;
		}
		LocalGreetingCardItemInfo targetItem = null;
		List<LocalGreetingCardItemInfo> targetList = null;
		int targetIndex = -1;
		// The labeled break leaves both loops at the first match, so only that item is changed.
		next:
		for (LocalGreetingCardGroupItemInfo group : groupItemInfoList) {
			if (group == null) {
				continue;
			}
			List<LocalGreetingCardItemInfo> itemList = group.getItemInfoList();
			if (itemList == null) {
				continue;
			}
			for (int i = 0, size = itemList.size(); i < size; i++) {
				LocalGreetingCardItemInfo item = itemList.get(i);
				if (item == null) {
					continue;
				}
				if (pictureId.equals(item.getPictureId())) {
					targetItem = item;
					targetList = itemList;
					targetIndex = i;
					break next;
				}
			}
		}
		if (targetItem == null) {
			if (callback != null) {
				callback.onNotFound();
			}
			return null;
		}
		if (targetIndex == -1) {
			if (callback != null) {
				callback.onNotFound();
			}
			return null;
		}
		if (callback != null) {
			targetItem = callback.modify(targetItem);
			// The returned object is put back at the same index, so modify may either change the
			// item it is given or return a new one.
			targetList.set(targetIndex, targetItem);
			String newJson = GsonHelper.getInstance().toJson(localInfo);
			UserProfile.setGreetingCard(context, TextUtils.isEmpty(newJson) ? "" : newJson);
		}
		return targetItem;
	}

	private static class MainHandler extends Handler {
		public MainHandler() {
			super(Looper.getMainLooper());
		}
	}

	/**
	 * modify must return a non-null item, which is stored in place of the one it received.
	 */
	public interface ItemUpdateCallback {

		void onNotFound();

		@NonNull
		LocalGreetingCardItemInfo modify(@NonNull LocalGreetingCardItemInfo info);
	}

	public interface GreetingCardCallback {

		/**
		 * The argument may be null when the downloaded card file cannot be read.
		 */
		void onSuccess(@Nullable GreetingCardInfo greetingCardInfoListItem);

		void onFailure(@NonNull final String message);
	}
}
