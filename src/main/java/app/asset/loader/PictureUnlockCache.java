package app.asset.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

import app.common.Logger2;
import app.files.FileLoadManager;
import app.files.FileLoadTask;
import app.files.PreloadHolder;
import app.files.PreloadTask;
import app.prefs.UserProfile;
import app.prefs.VideoPrefs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * All counters and sets are static, so they are shared process-wide and reset only when the
 * process restarts.
 */
public class PictureUnlockCache {

    static {
        Logger2.forClass(PictureUnlockCache.class);
    }

    public static PictureUnlockCache instance;

    public static int launchCount = 0;
    //store bucket used num during runtime
    public static int bucketUsedCount = 0;

    //store unlock vip picture count during runtime
    public static int unlockVipCount = 0;

    public static int extraCount = 0;

    public static List<Point> pointList = new ArrayList<>();

    public static Set<String> fileSet = new HashSet<>();

    public static Set<String> unlockedSet = new HashSet<>();

    // Pictures opened in this process, and taps on locked pictures
    public static Set<String> openedPictureIds = new HashSet<>();

    public static int clickVipPicCount = 0;

    // This session's pictures finished and tips used; the main screen resets them (with the
    // opened and VIP-tap counts above) at start and reports them at the session's end
    public static Set<String> finishedPictures = new HashSet<>();
    public static int tipUsedTimes = 0;


    /**
     * Creates the instance lazily, inside a lock on the class.
     */
    public static PictureUnlockCache getInstance() {
        if (instance == null) {
            synchronized (PictureUnlockCache.class) {
                if (instance == null) {
                    instance = new PictureUnlockCache();
                }
            }
        }
        return instance;
    }

    public int getPointCount() {
        return pointList.size();
    }

    public void startLoadingTask() {
        Logger2 logger = FileLoadManager.logger;
        // Every call starts a new thread, so repeated calls run the load task again alongside
        // earlier runs.
        Thread thread = new Thread(new FileLoadTask());
        thread.start();
    }


    public void startPreloadThread() {
        PreloadHolder holder = PreloadHolder.INSTANCE;
        PreloadTask task = new PreloadTask(100L);
        Thread thread = new Thread(task);
        thread.start();
    }

    public void incrementBucketUsed(Context context) {
        // The runtime counter always increments. The persisted total is written only when an
        // editor is available.
        bucketUsedCount++;
        long usedTimes = UserProfile.getBucketUsedTimes(context) + 1L;
        SharedPreferences.Editor editor = UserProfile.prefs.getEditor(context);
        if (editor != null) {
            editor.putLong("bucket_used_times", usedTimes);
            editor.apply();
        }
    }

    // The fill pop and the short buzz under the names the guide uses
    public void playSound() {
        startLoadingTask();
    }

    public void vibrate() {
        startPreloadThread();
    }

    public void addPoint(int x, int y) {
        pointList.add(new Point(x, y));
    }

    public void unlockVipPicture(Context context, String coverUrl) {
        unlockVipCount++;
        long unlockCount = UserProfile.getUnlockVipPicCount(context) + 1L;
        SharedPreferences.Editor editor = UserProfile.prefs.getEditor(context);
        if (editor != null) {
            editor.putLong("unlock_vip_pic_count", unlockCount);
            editor.apply();
        }

        SharedPreferences.Editor videoEditor = VideoPrefs.prefs.getEditor(context);
        if (videoEditor != null) {
            // The cover URL itself is the key in the video prefs, marking that picture as
            // unlocked.
            videoEditor.putBoolean(coverUrl, true);
            videoEditor.apply();
        }
    }

}
