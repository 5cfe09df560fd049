/*
 * Builds the paths of the app's cached files: tag, explore and daily JSON, per-picture progress,
 * svg and bottom images, challenge and greeting card files, and generated videos. Most paths sit
 * under the app's internal files directory. Only the generated video path can go to external
 * storage. Folder getters create their folder when it is missing, but a failed creation is only
 * logged and the File is returned anyway. The plain file getters never create their parent. The
 * methods at the end are further names that delegate to the same few builders.
 */
package app.files;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.Logger2;

import java.io.File;

public class CacheFiles {
    public static final Logger2 logger = Logger2.getLogger(CacheFiles.class);

    /**
     * Removes both the ".temp" copy and the finished copy of a generated video for the given id.
     * An empty or null id is logged and nothing is deleted, and a file that fails to delete is
     * only logged.
     */
    public static void deleteGeneratedVideo(@NonNull Context context, @Nullable String str) {
        if (TextUtils.isEmpty(str)) {
            logger.log("deleteGeneratedVideoFile ===> TextUtils.isEmpty(pictureId)", null);
            return;
        }
        File tempFile = getGeneratedVideoFile(context, str, true);
        if (tempFile != null && tempFile.exists() && !tempFile.delete()) {
            logger.log("deleteGeneratedVideoFile ===> !tempFile.delete()", null);
        }
        File videoFile = getGeneratedVideoFile(context, str, false);
        if (videoFile != null && videoFile.exists() && !videoFile.delete()) {
            logger.log("deleteGeneratedVideoFile ===> !videoFile.delete()", null);
        }
    }

    /**
     * Returns the "cbtemp" folder under internal files, creating it on first use; callers may
     * still get a folder that doesn't exist if mkdirs fails.
     */
    public static File getCbTempDir(Context context) {
        File file = new File(context.getFilesDir().getPath(), "cbtemp");
        if (!file.exists() && !file.mkdirs()) {
            logger.log("Create caller show temp dir failed in getCBTempDir() method", null);
        }
        return file;
    }

    @NonNull
    public static File getChallengeFile(@NonNull Context context, @NonNull String str) {
        // Example: id "42" gives files/Challenge/challenge_42, and the Challenge folder is made if
        // missing.
        return new File(getSpecifiedDir(context, "Challenge"), "challenge_" + str);
    }

    public static File getDailyFile(Context context) {
        return new File(getTagDir(context), "daily");
    }

    public static File getDailyRecommendFile(Context context) {
        return new File(getTagDir(context), "daily_recommend");
    }

    @NonNull
    public static File getExploreDetailFile(@NonNull Context context, @NonNull String str) {
        // Example: group "7" gives files/tag/explore_detail_group_id_7, the file
        // ColorFillParser.parseExploreGroup reads.
        return new File(getTagDir(context), "explore_detail_group_id_" + str);
    }

    public static File getExploreFile(Context context) {
        return new File(getTagDir(context), "explore");
    }

    @Nullable
    public static File getGeneratedVideoFile(@NonNull Context context, @NonNull String str, boolean temp) {
        File file;
        // "mounted" means external storage is present and writable; in any other state the video
        // goes to a Movies folder inside the internal files directory.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            File filesDir = context.getFilesDir();
            file = filesDir != null ? new File(filesDir.getAbsolutePath() + File.separator + Environment.DIRECTORY_MOVIES) : null;
        } else {
            file = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        }
        // Null only when neither location is available, since getExternalFilesDir or getFilesDir
        // may give null.
        if (file == null) {
            return null;
        }
        if (!(file.exists() || file.mkdirs())) {
            logger.log("getGenerateVideoFile ===> parent.mkdirs error", null);
        }
        // Example: id "abc" gives .../Movies/abc.temp when temp is true and .../Movies/abc, with
        // no extension, when it is false.
        return new File(file.getAbsolutePath() + File.separator + str + (temp ? ".temp" : ""));
    }

    @NonNull
    public static File getGreetingCardFile(@NonNull Context context, @NonNull String str) {
        return new File(getSpecifiedDir(context, "GreetingCard"), "Greeting_Card_" + str);
    }

    public static File getProgressFile(Context context, String str) {
        // Unlike the folder getters, this doesn't create the "progress" folder, so it must exist
        // before the file is written.
        return new File(new File(context.getFilesDir().getPath(), "progress"), str);
    }

    public static File getSaveTempDir2(Context context) {
        File file = new File(context.getFilesDir().getPath(), "savetemp");
        if (!file.exists() && !file.mkdirs()) {
            logger.log("Create caller show temp dir failed in getSaveTempDir() method", null);
        }
        return file;
    }

    public static File getBottomFile(Context context, String str) {
        // Each picture has its own folder named by its id: id "p1" gives files/p1/p1_bottom. That
        // folder is not created here.
        return new File(getFilesDirFile(context, str), str + "_bottom");
    }

    public static File getFilesDirFile(Context context, String str) {
        return new File(context.getFilesDir().getPath(), str);
    }

    public static File getSvgFile(Context context, String str) {
        // Same per-picture folder as the bottom image: id "p1" gives files/p1/p1_svg.
        return new File(getFilesDirFile(context, str), str + "_svg");
    }

    @NonNull
    public static File getSpecifiedDir(@NonNull Context context, @NonNull String str) {
        File file = new File(context.getFilesDir(), str);
        if (!file.exists() && !file.mkdirs()) {
            logger.log("getSpecifiedDir ===> file.mkdirs() error: " + str, null);
        }
        return file;
    }

    public static File getTagDir(Context context) {
        // Called only so that the tag folder gets created; its result is dropped and the same path
        // is built again below.
        getSpecifiedDir(context, "tag"); // made on first use, as the other folders are
        return new File(context.getFilesDir(), "tag");
    }

    public static File getTagFile(Context context, String str) {
        return new File(getTagDir(context), str);
    }

    // Names callers use for the files above

    // The bottom (background) image of a picture that has one
    public static File getImageFile(Context context, String str) {
        return getBottomFile(context, str);
    }

    /**
     * Same file as getImageFile and getBackgroundImageFile.
     */
    public static File cacheBottom(Context context, String str) {
        return getBottomFile(context, str);
    }

    public static File getBackgroundImageFile(Context context, String str) {
        return getBottomFile(context, str);
    }

    // The saved colouring progress image of a picture
    public static File getColoredPictureFile(Context context, String str) {
        return getProgressFile(context, str);
    }

    /**
     * Same file as getColoredPictureFile.
     */
    public static File getPicturePreview(Context context, String str) {
        return getProgressFile(context, str);
    }

    public static File getDailyRecommendJson(Context context) {
        return getDailyRecommendFile(context);
    }

    // Downloaded data files live beside the tag lists
    public static File getDataDir(Context context) {
        return getTagDir(context);
    }

    public static File getDataFile(Context context, String str) {
        return getTagFile(context, str);
    }

    // What is left of a deleted picture once its progress, svg and bottom files are gone
    public static void deleteCachedFiles(@NonNull Context context, @Nullable String str) {
        // Only the generated video and its temp copy are removed by this call.
        deleteGeneratedVideo(context, str);
    }
}
