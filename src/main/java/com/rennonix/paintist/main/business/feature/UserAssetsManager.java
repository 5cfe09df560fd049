/*
 * Stores the user's prop counts (coins, diamonds, tips, paint buckets and any other id) as one
 * JSON document in the user profile preferences and offers read, add, spend and exchange
 * operations on them. Each public method that reads or writes storage first runs the one-off
 * migration from the old preference store and gives up if that migration cannot be saved. It then
 * loads the whole list, changes entries in memory and writes the whole list back through
 * saveProps. When nothing is stored yet, loading writes and returns a default set, and a
 * successful write can post an Icon event on the default EventBus.
 */
package com.rennonix.paintist.main.business.feature;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.prefs.UserProfile;
import app.model.Icon;
import app.files.GsonHelper;
import app.common.config.RemoteConfig;

import com.rennonix.paintist.main.business.feature.finance.bean.GoodsInfo;
import com.rennonix.paintist.main.business.feature.honor.HonorManager;
import com.rennonix.paintist.main.business.feature.honor.bean.PropsHonorTaskAction;
import com.rennonix.paintist.main.model.PropsInfo;
import com.rennonix.paintist.main.model.UserAssetsInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户资产管理
 */
public final class UserAssetsManager {

    @NonNull
    public static UserAssetsManager getInstance() {
        return UserAssetsManagerHolder.INSTANCE;
    }

    private UserAssetsManager() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that creation happen once across threads.
     */
    public static class UserAssetsManagerHolder {
        private static final UserAssetsManager INSTANCE = new UserAssetsManager();

        private UserAssetsManagerHolder() {
        }
    }

    @NonNull
    public String getFormattedCount(int count) {
        // Uses float division for values above 999: 1500 gives "1.5K", 1000 gives "1.0K", 12345
        // gives "12.345K", and 999 stays "999".
        return count > 999 ? count * 1.0f / 1000 + "K" : count + "";
    }

    // 兼容旧版本数量存在SP的逻辑
    private boolean migrateOldPropsFailed(@NonNull Context context) {
        boolean usedOldPropsStore;
        SharedPreferences sp = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        // The flag lives in the "user_profile" preferences; when it is absent or false, no
        // migration is attempted.
        usedOldPropsStore = sp != null && sp.getBoolean("used_old_props_store", false);
        if (usedOldPropsStore) {
            List<PropsInfo> newPropsList = new ArrayList<>();
            initUserProps(context, newPropsList);
            // The list already holds the defaults here, so saveProps does not reinitialise it.
            boolean migrateSuccess = saveProps(context, newPropsList, false);
            if (migrateSuccess) {
                SharedPreferences.Editor editor = UserProfile.PREFS_KEY.getEditor(context);
                if (editor != null) {
                    // The flag is cleared only after a successful save, so a failed migration is
                    // retried on the next call.
                    editor.putBoolean("used_old_props_store", false);
                    editor.apply();
                }
            }
            // 兼容失败返回true
            return !migrateSuccess;
        }
        return false;
    }

    @NonNull
    public String getFormattedPropsCount(@NonNull Context context, @NonNull String propsId) {
        return getFormattedPropsCount(getAllProps(context), propsId);
    }

    @NonNull
    public String getFormattedPropsCount(@NonNull List<PropsInfo> dataList, @NonNull String propsId) {
        PropsInfo propsInfo = UserAssetsManager.getInstance().getProps(dataList, propsId);
        // Returns an empty string, rather than "0", when the prop id is not in the list.
        return propsInfo == null ? "" : getFormattedCount(propsInfo.getCount());
    }

    @Nullable
    public PropsInfo getProps(@NonNull Context context, @NonNull String propsId) {
        if (migrateOldPropsFailed(context)) {
            return null;
        }
        List<PropsInfo> dataList = getAllProps(context);
        for (PropsInfo o : dataList) {
            if (propsId.equals(o.getId())) {
                return o;
            }
        }
        return null;
    }

    @Nullable
    private PropsInfo getProps(@NonNull List<PropsInfo> data, @NonNull String propsId) {
        for (PropsInfo o : data) {
            if (propsId.equals(o.getId())) {
                return o;
            }
        }
        return null;
    }

    public int getPropsCount(@NonNull Context context, @NonNull String propsId) {
        PropsInfo propsInfo = getProps(context, propsId);
        return propsInfo == null ? 0 : propsInfo.getCount();
    }

    @NonNull
    public List<PropsInfo> getAllProps(@NonNull Context context) {
        List<PropsInfo> dataList = new ArrayList<>();
        // 旧版本兼容逻辑
        if (migrateOldPropsFailed(context)) {
            return dataList;
        }
        String userProps = UserProfile.getUserAssets(context);
        if (!TextUtils.isEmpty(userProps)) {
            // A stored document without a props list falls through to the default-creating path
            // below, just like an empty string.
            UserAssetsInfo o = GsonHelper.getInstance().fromJson(userProps, UserAssetsInfo.class);
            if (o != null && o.getProps() != null) {
                dataList.addAll(o.getProps());
                return dataList;
            }
        }
        // saveProps fills the empty dataList with the defaults in place before writing it, so the
        // caller receives those defaults rather than an empty list.
        saveProps(context, dataList, false);
        return dataList;
    }

    private void increasePropsCount(@NonNull String propsId, int count, @NonNull List<PropsInfo> dataList) {
        boolean hasProp = false;
        for (PropsInfo p: dataList) {
            if (propsId.equals(p.getId())) {
                hasProp = true;
                // Adds to the first entry with a matching id; an unknown id is appended as a new
                // entry holding count.
                p.setCount(p.getCount() + count);
                break;
            }
        }
        if (!hasProp) {
            dataList.add(new PropsInfo(propsId, count));
        }
    }

    private boolean reducePropsCount(@NonNull String propsId, int consumeCount, @NonNull List<PropsInfo> dataList) {
        for (PropsInfo p : dataList) {
            if (propsId.equals(p.getId())) {
                int count = p.getCount();
                // Refuses to go below zero: a count of 3 minus 5 returns false and leaves the
                // entry unchanged, while 5 minus 5 succeeds and leaves 0. A missing id also
                // returns false.
                if (count - consumeCount < 0) {
                    return false;
                }
                p.setCount(count - consumeCount);
                return true;
            }
        }
        return false;
    }

    private void initUserProps(@NonNull Context context, @NonNull List<PropsInfo> dataList) {
        // Default starting set: 150 gold coins and no diamonds, while tips and paint buckets come
        // from counts stored in the "main" preferences, falling back to the remote config defaults
        // (2 when unset).
        dataList.add(new PropsInfo("gold_coin", 150));
        dataList.add(new PropsInfo("diamond", 0));

        int tip = (int) RemoteConfig.getInstance().getLong("app_DefaultHintsCount", 2L);
        SharedPreferences sp = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        int tipCount = sp != null ? sp.getInt("tips_count", tip) : tip;
        dataList.add(new PropsInfo("tip", tipCount));

        int paint = (int) RemoteConfig.getInstance().getLong("app_DefaultPaintBucketsCount", 2L);
        SharedPreferences sp2 = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        int paintCount = sp2 != null ? sp2.getInt("paint_bucket_count", paint) : paint;
        dataList.add(new PropsInfo("paint_bucket", paintCount));
    }

    private boolean saveProps(@NonNull Context context, @NonNull List<PropsInfo> props, boolean syncEventToMainPager) {
        String featureJson = UserProfile.getUserAssets(context);
        UserAssetsInfo dataObj = null;
        if (!TextUtils.isEmpty(featureJson)) {
            // Reads the existing document so that its other fields survive, then replaces only the
            // props list.
            dataObj = GsonHelper.getInstance().fromJson(featureJson, UserAssetsInfo.class);
        }

        if (dataObj == null) {
            dataObj = new UserAssetsInfo();
        }
        if (props.size() == 0) {
            // An empty list is filled in place with the defaults, so callers holding that list see
            // the new entries.
            initUserProps(context, props);
        }
        dataObj.setProps(props);

        String realJson = GsonHelper.getInstance().toJson(dataObj);
        if (realJson == null) {
            realJson = "";
        }

        boolean isSuccess = true;
        SharedPreferences.Editor editor = UserProfile.PREFS_KEY.getEditor(context);
        if (editor == null) {
            isSuccess = false;
        } else {
            editor.putString("user_assets", realJson);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so success here means only that an editor was available.
            editor.apply();
        }

        if (isSuccess && syncEventToMainPager) {
            EventBus.getDefault().post(new Icon());
        }

        return isSuccess;
    }

    public void initUserPropsData(@NonNull Context context) {
        // Loading the props writes the defaults when nothing is stored; the Icon event is posted
        // even if that write failed.
        getAllProps(context);
        EventBus.getDefault().post(new Icon());
    }

    public boolean increasePropsCountWithCommit(@NonNull Context context, @NonNull String propsId, int count) {
        return increasePropsCountWithCommitAndEvent(context, propsId, count, true);
    }

    public boolean increasePropsCountWithCommitAndEvent(@NonNull Context context, @NonNull String propsId, int count, boolean syncEventToMainPager) {
        if (migrateOldPropsFailed(context)) {
            return false;
        }
        List<PropsInfo> dataList = getAllProps(context);
        increasePropsCount(propsId, count, dataList);
        return saveProps(context, dataList, syncEventToMainPager);
    }

    @NonNull
    public List<PropsInfo> increasePropsCount(@NonNull Context context, @NonNull List<GoodsInfo> gameList) {
        if (migrateOldPropsFailed(context)) {
            return new ArrayList<>();
        }
        List<PropsInfo> dataList = getAllProps(context);
        for (GoodsInfo g : gameList) {
            if (g == null) {
                continue;
            }
            increasePropsCount(g.getId(), g.getCount(), dataList);
        }
        return dataList;
    }

    public void increasePropsCountWithCommit(@NonNull Context context, @NonNull List<GoodsInfo> gameList, boolean syncEventToMainPager) {
        List<PropsInfo> props = increasePropsCount(context, gameList);
        saveProps(context, props, syncEventToMainPager);
    }

    public boolean reducePropsCountWithCommit(@NonNull Context context, @NonNull String propsId, int count) {
        return reducePropsCountWithCommitAndEvent(context, propsId, count, true);
    }

    public boolean reducePropsCountWithCommitAndEvent(@NonNull Context context, @NonNull String propsId, int count, boolean syncEventToMainPager) {
        if (migrateOldPropsFailed(context)) {
            return false;
        }
        List<PropsInfo> dataList = getAllProps(context);
        if (reducePropsCount(propsId, count, dataList)) {
            // The honor task action is reported once the in-memory reduction has succeeded, before
            // the list is written.
            HonorManager.getTaskHelper().consumeTaskAction(context, new PropsHonorTaskAction(propsId, count));
            return saveProps(context, dataList, syncEventToMainPager);
        }
        return false;
    }

    public boolean updatePropsCount(@NonNull Context context, @NonNull PropsInfo increase, @NonNull PropsInfo reduce) {
        if (migrateOldPropsFailed(context)) {
            return false;
        }
        List<PropsInfo> dataList = getAllProps(context);
        // The increase is applied before the reduction, so the reduction can use the increased
        // amount: with tip at 1, increasing tip by 2 and reducing it by 3 leaves 0. If the
        // reduction fails, nothing is saved.
        increasePropsCount(increase.getId(), increase.getCount(), dataList);
        if (reducePropsCount(reduce.getId(), reduce.getCount(), dataList)) {
            return saveProps(context, dataList, false);
        }
        return false;
    }

    public boolean updatePropsCount(@NonNull Context context, @NonNull List<PropsInfo> increase, @NonNull List<PropsInfo> reduce) {
        if (migrateOldPropsFailed(context)) {
            return false;
        }
        List<PropsInfo> dataList = getAllProps(context);
        // All increases are applied first and null entries are skipped. The reductions then run in
        // order and stop at the first one that fails, in which case nothing is written; a full
        // success saves and posts the Icon event.
        for (PropsInfo p : increase) {
            if (p == null) {
                continue;
            }
            increasePropsCount(p.getId(), p.getCount(), dataList);
        }
        boolean allSuccess = true;
        for (PropsInfo p : reduce) {
            if (p == null) {
                continue;
            }
            if (!reducePropsCount(p.getId(), p.getCount(), dataList)) {
                allSuccess = false;
                break;
            }
        }
        if (allSuccess) {
            return saveProps(context, dataList, true);
        }
        return false;
    }
}
