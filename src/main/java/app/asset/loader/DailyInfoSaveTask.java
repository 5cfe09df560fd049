/*
 * Marks a picture finished in the locally stored daily record, but only when it is the first entry
 * of today's cached daily recommendation. It reads the recommendation from the cache, then loads
 * the picture-id keyed map stored as JSON under local_daily_info in the user_profile preferences.
 * It creates the entry if missing and, on the first finish, consumes a "top" daily honor task
 * action. The updated map is serialized back and saved with apply().
 */
package app.asset.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.files.CacheFiles;
import app.files.ColorFillParser;
import app.files.GsonHelper;
import app.prefs.UserProfile;

import com.rennonix.paintist.main.business.feature.honor.HonorManager;
import com.rennonix.paintist.main.business.feature.honor.bean.DailyHonorTaskAction;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.DailyRecommend;
import com.rennonix.paintist.main.model.localDailyInfo;

import java.util.HashMap;
import java.util.Map;

public class DailyInfoSaveTask implements Runnable {

    @NonNull
    public final Context context;
    @NonNull
    public final String picId;

    /**
     * The manager argument is accepted but not stored.
     */
    public DailyInfoSaveTask(@NonNull PictureUnlockCache manager, @NonNull Context context, @NonNull String picId) {
        this.context = context;
        this.picId = picId;
    }

    @Override
    public void run() {
        DailyRecommend recommend = ColorFillParser.parseDailyRecommend(CacheFiles.getDailyRecommendJson(this.context));

        if (recommend == null) return;

        // Only the first recommended picture counts. An empty list or a different id leaves
        // storage untouched.
        if (recommend.getColorFillInfoList().size() > 0) {
            ColorFillInfo info = recommend.getColorFillInfoList().get(0);
            if (picId.equals(info.getId())) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
                String json = sharedPreferences == null ? "" : sharedPreferences.getString("local_daily_info", "");
                // A map that fails to parse becomes an empty HashMap, so the first completion
                // starts a fresh record.
                Map map = GsonHelper.getInstance().fromJsonMap(json, localDailyInfo.class);
                if (map == null) {
                    map = new HashMap<>();
                }
                // New entries get only setFinish. The hasFinish flag checked below is saved with
                // the map, which limits the honor task action to one per picture id.
                localDailyInfo dailyInfo = (localDailyInfo) map.get(picId);
                if (dailyInfo == null) {
                    dailyInfo = new localDailyInfo();
                    dailyInfo.setPicId(!TextUtils.isEmpty(picId) ? picId : "");
                    dailyInfo.setFinish(true);
                    map.put(picId, dailyInfo);
                }
                if (!dailyInfo.isHasFinish()) {
                    dailyInfo.setHasFinish(true);
                    HonorManager.getTaskHelper().consumeTaskAction(context, new DailyHonorTaskAction("top"));
                }
                String newJson = GsonHelper.getInstance().toJson(map);
                // An empty serialization result skips the write, keeping the previously stored
                // JSON.
                if (!TextUtils.isEmpty(newJson)) {
                    SharedPreferences.Editor editor = UserProfile.prefs.getEditor(context);
                    if (editor != null) {
                        editor.putString("local_daily_info", newJson);
                        editor.apply();
                    }
                }
            }
        }
    }
}
