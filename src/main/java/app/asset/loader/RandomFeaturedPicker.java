/*
 * Picks one random locked picture from the cached featured and daily lists, or returns null. It
 * returns null for Pro users, when the stored featured or daily time falls on the current day, and
 * when no entry qualifies. Callers get a shared instance holding the application context from
 * getInstance.
 */
package app.asset.loader;

import android.annotation.SuppressLint;
import android.content.Context;

import com.rennonix.paintist.main.model.ColorFillInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.billing.BillingHelper;
import app.common.Logger2;
import app.files.CacheFiles;
import app.files.ColorFillParser;
import app.prefs.AppPrefs;
import app.prefs.DateUtils;
import app.prefs.VideoPrefs;

public class RandomFeaturedPicker {
    @SuppressLint("StaticFieldLeak")
    public static RandomFeaturedPicker instance;
    public Context appContext;

    static {
        boolean enabled = Logger2.enabled;
    }

    public RandomFeaturedPicker(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Creates the instance on first use with the application context. Later calls ignore their
     * context argument.
     */
    public static RandomFeaturedPicker getInstance(Context context) {
        if (instance == null) {
            synchronized (RandomFeaturedPicker.class) {
                if (instance == null) {
                    instance = new RandomFeaturedPicker(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public ColorFillInfo pickRandomFillInfo() {
        boolean inAppPurchased = BillingHelper.getInstance(appContext).isPro();
        long featuredTime = AppPrefs.getFeaturedTime(appContext);
        long currentTime = System.currentTimeMillis();
        long dailyTime = AppPrefs.getDailyTime(appContext);
        boolean sameDayFeatured = DateUtils.isSameDay(featuredTime, currentTime);
        boolean sameDayDaily = DateUtils.isSameDay(currentTime, dailyTime);
        // Any one of the three conditions blocks a pick. For example, a Pro user gets null even if
        // neither stored time is today.
        if (inAppPurchased || sameDayFeatured || sameDayDaily) {
            return null;
        }

        File featuredFile = CacheFiles.getTagFile(appContext, "featured");
        // Featured entries come first and daily entries follow. An entry found in both files
        // appears twice, which doubles its chance of being picked.
        List<ColorFillInfo> articleInfoList = new ArrayList<>(ColorFillParser.parseColorFillInfoList(featuredFile));

        articleInfoList.addAll(ColorFillParser.parseColorFillInfoList(CacheFiles.getTagFile(appContext, "daily")));

        List<ColorFillInfo> availableList = new ArrayList<>();
        for (ColorFillInfo colorFillInfo : articleInfoList) {
            // An entry is kept only if it needs unlocking and has no video flag set for its id.
            if (colorFillInfo.isNeedUnlock() && !VideoPrefs.getVideoFlag(appContext, colorFillInfo.getId())) {
                availableList.add(colorFillInfo);
            }
        }

        // If nothing qualifies, the method returns null instead of calling nextInt(0), which would
        // throw.
        if (availableList.size() == 0) {
            return null;
        }

        // A new Random is seeded from the clock on each call. For example, with 3 candidates,
        // nextInt(3) returns 0, 1 or 2 and picks that entry.
        return availableList.get(new Random(System.currentTimeMillis()).nextInt(availableList.size()));
    }
}
