/*
 * Handles the reply to a tag content request by merging it into the tag's cached JSON file, then
 * telling the gallery fragment to load from that file. On success the cached file is parsed and,
 * if asked, cleared. It then takes the server's URLs, paging numbers and new pictures, and is
 * rewritten with a backup-and-restore step so a failed write does not leave a broken file. The
 * fragment's paging fields are updated along the way, and the first-tag preference is cleared.
 * Failures send message 1 to the fragment's UI handler, except a network failure when a cached tag
 * file already exists.
 */
package app.gallery.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.files.CacheFiles;
import app.files.ColorFillParser;
import app.files.GsonHelper;
import app.prefs.AppPrefs;
import app.util.MessageHelper;

import com.rennonix.paintist.main.model.PictureItemInfo;
import com.rennonix.paintist.main.model.TagContentInfo;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.google.gson.JsonSyntaxException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles tag content HTTP response/failure for {@link GalleryListFragment}.
 */
public class TagContentCallback implements Callback {

    public final GalleryListFragment fragment;
    public final Context context;
    public final String tagName;
    /**
     * When true, pictures already in the cached file are dropped before the server's list is
     * appended, so the file holds only the fetched page.
     */
    public final boolean clearExisting;
    /**
     * Passed on as the refresh flag of the RefreshTagRunnable posted after a successful write.
     */
    public final boolean firstTime;

    public TagContentCallback(GalleryListFragment fragment, Context context, String tagName, boolean clearExisting, boolean firstTime) {
        this.fragment = fragment;
        this.context = context;
        this.tagName = tagName;
        this.clearExisting = clearExisting;
        this.firstTime = firstTime;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        GalleryListFragment.LOGGER.warn("requestTagContent ===> " + e.getMessage(), null);
        java.io.File tagFile = CacheFiles.getTagFile(this.context, this.fragment.galleryType);
        if (this.fragment.uiHandler != null) {
            // A missing cache file leaves nothing to show, so the error message is sent; with a
            // cached file the list stays as it is and only the refresh indicator stops.
            if (!tagFile.exists()) {
                this.fragment.uiHandler.sendEmptyMessage(1);
            }
            this.fragment.setRefreshing(false);
        }
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        GalleryListFragment.LOGGER.debug("requestTagContent ===> onResponse");
        ResponseBody body = response.body();
        // Only a 200 response with a body is processed; any other code falls through to the error
        // path at the end, which closes the body.
        if (body != null && response.code() == 200) {
            String contentString = null;
            try {
                contentString = body.string();
            } catch (IOException e) {
                GalleryListFragment.LOGGER.warn("requestTagContent ===> " + e.getMessage(), null);
                if (this.fragment.uiHandler != null) {
                    this.fragment.uiHandler.sendEmptyMessage(1);
                }
                return;
            }
            String json = contentString;
            Context ctx = this.fragment.getContext();
            String tagText = this.tagName;
            // With no context the merge is skipped, and the preference step below reads the
            // context again and returns when it is null.
            if (ctx != null) {
                if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(tagText)) {
                    File tagDir = CacheFiles.getTagDir(ctx);
                    File targetFile = new File(tagDir, tagText);
                    TagContentInfo localInfo = null;
                    try {
                        // The existing cache file is parsed first; a malformed file is logged and
                        // deleted so that it is rebuilt from the server data.
                        localInfo = GsonHelper.getInstance().fromJson(ColorFillParser.readFileText(targetFile), TagContentInfo.class);
                    } catch (JsonSyntaxException e2) {
                        GalleryListFragment.LOGGER.error("updateTagContentFile parser local json error: " + e2.getMessage(), null);
                        if (targetFile.exists() && !targetFile.delete()) {
                            GalleryListFragment.LOGGER.debug("updateTagContentFile ===> delete targetFile: error");
                        }
                    }
                    // Both the info object and its picture list are created when absent, so the
                    // later addAll always has a list to append to.
                    if (localInfo == null) {
                        localInfo = new TagContentInfo();
                    }
                    List<PictureItemInfo> localItems = localInfo.getPictureItemInfoList();
                    if (localItems == null) {
                        localItems = new ArrayList<>();
                        localInfo.setPictureItemInfoList(localItems);
                    }
                    if (this.clearExisting) {
                        localItems.clear();
                    }
                    TagContentInfo httpInfo = null;
                    try {
                        String cleaned = json.trim();
                        // A leading U+FEFF byte order mark is cut off and the rest is passed
                        // through the fragment's stripBom before parsing.
                        if (cleaned.startsWith("\ufeff")) {
                            cleaned = this.fragment.stripBom(cleaned.substring(1));
                        }
                        httpInfo = GsonHelper.getInstance().fromJson(cleaned, TagContentInfo.class);
                    } catch (JsonSyntaxException e4) {
                        GalleryListFragment.LOGGER.error("updateTagContentFile parser http json error: " + e4.getMessage(), null);
                    }
                    // The two URLs from the server replace local ones only when non-empty, while
                    // the paging numbers are always taken from the server.
                    if (httpInfo != null) {
                        if (!TextUtils.isEmpty(httpInfo.getResourceBaseUrl())) {
                            localInfo.setResourceBaseUrl(httpInfo.getResourceBaseUrl());
                        }
                        if (!TextUtils.isEmpty(httpInfo.getTagCoverImageUrl())) {
                            localInfo.setTagCoverImageUrl(httpInfo.getTagCoverImageUrl());
                        }
                        localInfo.setTotalPages(httpInfo.getTotalPages());
                        localInfo.setPageSize(httpInfo.getPageSize());
                        localInfo.setPageNum(httpInfo.getPageNum());
                        // The next page to request is one past the page just received: a response
                        // with pageNum 2 sets currentPage to 3, and totalPages is copied
                        // unchanged.
                        this.fragment.currentPage = localInfo.getPageNum() + 1;
                        this.fragment.totalPages = localInfo.getTotalPages();
                        if (httpInfo.getPictureItemInfoList() != null) {
                            // Server pictures are appended after the kept local ones, so without
                            // clearExisting the pages build up in the file.
                            localInfo.getPictureItemInfoList().addAll(httpInfo.getPictureItemInfoList());
                        }
                    }
                    // A failed server parse together with clearExisting would leave an emptied
                    // list, so no JSON is produced and the error path runs; without clearExisting
                    // the local info is rewritten unchanged.
                    String ownedInfo = httpInfo == null && this.clearExisting ? null : GsonHelper.getInstance().toJson(localInfo);
                    if (TextUtils.isEmpty(ownedInfo)) {
                        GalleryListFragment.LOGGER.warn("updateTagContentFile ===> TextUtils.isEmpty(ownedInfo)", null);
                        if (this.fragment.uiHandler != null) {
                            this.fragment.uiHandler.sendEmptyMessage(1);
                        }
                    } else {
                        File backUpDir = CacheFiles.getSaveTempDir2(ctx);
                        // The current file is moved to this backup before writing, so the old
                        // content can be put back if the write fails.
                        File backUpFile = new File(backUpDir, MessageHelper.joinStrings(tagText, ".backup"));
                        // If that move fails, the write is abandoned and the error message sent,
                        // leaving the old file in place.
                        if (targetFile.exists() && !targetFile.renameTo(backUpFile)) {
                            GalleryListFragment.LOGGER.debug("updateTagContentFile ===> rename to backUpFile: error");
                            if (this.fragment.uiHandler != null) {
                                this.fragment.uiHandler.sendEmptyMessage(1);
                            }
                        } else {
                            BufferedWriter bw = null;
                            boolean succeeded;
                            try {
                                bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(targetFile)));
                                bw.write(ownedInfo);
                                bw.flush();
                                succeeded = true;
                            } catch (IOException e17) {
                                GalleryListFragment.LOGGER.error("updateTagContentFile ===> " + e17.getMessage(), null);
                                if (this.fragment.uiHandler != null) {
                                    this.fragment.uiHandler.sendEmptyMessage(1);
                                }
                                succeeded = false;
                            } finally {
                                if (bw != null) {
                                    try {
                                        bw.close();
                                    } catch (IOException e18) {
                                        GalleryListFragment.LOGGER.warn("requestTagContent ===> " + e18.getMessage(), null);
                                    }
                                }
                            }
                            // On success the backup is discarded and a RefreshTagRunnable is
                            // posted so the fragment reloads from the new file.
                            if (succeeded) {
                                if (backUpFile.exists() && !backUpFile.delete()) {
                                    GalleryListFragment.LOGGER.debug("updateTagContentFile ===> delete backUpFile: error");
                                }
                                if (this.fragment.uiHandler != null) {
                                    this.fragment.uiHandler.post(new RefreshTagRunnable(this.fragment, this.firstTime));
                                }
                            } else {
                                // On failure the partly written target is deleted and the backup,
                                // if present, is renamed back, restoring the file as it was before
                                // this response.
                                if (targetFile.exists() && !targetFile.delete()) {
                                    GalleryListFragment.LOGGER.debug("updateTagContentFile ===> delete targetFile: error");
                                }
                                if (backUpFile.exists() && !backUpFile.renameTo(targetFile)) {
                                    GalleryListFragment.LOGGER.debug("updateTagContentFile ===> rename to targetFile: error");
                                }
                            }
                        }
                    }
                } else {
                    GalleryListFragment.LOGGER.warn("requestTagContent ===> TextUtils.isEmpty(json || tagName)", null);
                    if (this.fragment.uiHandler != null) {
                        this.fragment.uiHandler.sendEmptyMessage(1);
                    }
                }
            }
            Context prefsContext = this.fragment.getContext();
            if (prefsContext == null) {
                return;
            }
            // After a 200 response for the first tag the is_first_time_request_first_tag flag is
            // turned off; this runs even when the merge above reported an error.
            if (this.fragment.isFirstTag()) {
                SharedPreferences.Editor editor = AppPrefs.prefs.edit(prefsContext);
                if (editor != null) {
                    editor.putBoolean("is_first_time_request_first_tag", false);
                    editor.apply();
                }
            }
            return;
        }
        // A non-200 response can still carry a body, which is closed here to release the
        // connection.
        if (body != null) {
            body.close();
        }
        GalleryListFragment.LOGGER.error("requestTagContent ===> response error", null);
        if (this.fragment.uiHandler != null) {
            this.fragment.uiHandler.sendEmptyMessage(1);
        }
    }
}
