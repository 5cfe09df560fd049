/*
 * Implements daily check-in: building each day's reward, merging it with the user's saved
 * progress, and paying out rewards. The reward table comes from remote config as JSON, with a
 * bundled asset file as the fallback. getLocalDailySignInInfoList merges that table into the saved
 * per-day list, resets the round when the last day was checked in on an earlier day, then saves
 * and returns the result. receiveDailySignInReward calls it first, so every claim works on freshly
 * merged and saved data; it then grants the day's props and saves again.
 */
package com.rennonix.paintist.main.business.feature.finance.helper.checkin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.prefs.AppUtils;
import app.prefs.UserProfile;
import lib.paint.base.data.util.JsonUtils;
import app.files.ColorFillParser;
import app.common.config.RemoteConfig;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.model.DailyCheckInDayRewardInfo;
import com.rennonix.paintist.main.model.DailyCheckInRewardInfo;
import com.rennonix.paintist.main.model.LocalDailyCheckInDayInfo;
import com.rennonix.paintist.main.model.LocalDailyCheckInInfo;
import com.gameanalytics.sdk.GAResourceFlowType;
import com.gameanalytics.sdk.GameAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡接口实现
 *
 */
public final class CheckInHelper implements ICheckInHelper {
    /**
     * Returns null when both remote config and the asset yield an empty string; otherwise parses
     * whichever JSON was found.
     */
    @Nullable
    private DailyCheckInRewardInfo getDailySignInRewardInfoList(@NonNull Context context) {
        final String keyDailyCheckInReward = "app_DailyCheckInReward";
        final RemoteConfig remoteConfig = RemoteConfig.getInstance();
        String remoteJson = remoteConfig.getString(remoteConfig.findKey(keyDailyCheckInReward), "");
        if (TextUtils.isEmpty(remoteJson)) {
            final String localJson = "daily_check_in.json";
            remoteJson = ColorFillParser.readAssetText(context, localJson);
        }
        return TextUtils.isEmpty(remoteJson) ? null : JsonUtils.getInstance().fromJson(remoteJson, DailyCheckInRewardInfo.class);
    }

    private CheckInHelper() {
        // prevent new
    }

    /**
     * 获取实例。
     *
     * @return 实例。保证不为空。
     */
    @NonNull
    public static CheckInHelper newInstance() {
        return new CheckInHelper();
    }

    @Nullable
    @Override
    public LocalDailyCheckInInfo getLocalDailySignInInfoList(@NonNull Context context) {
        DailyCheckInRewardInfo dailyCheckInRewardInfo = getDailySignInRewardInfoList(context);
        if (dailyCheckInRewardInfo == null) {
            return null;
        }
        final List<DailyCheckInDayRewardInfo> remoteDayInfoList = dailyCheckInRewardInfo.getRewards();
        if (remoteDayInfoList == null) {
            return null;
        }
        // 获取本地签到数据
        final SharedPreferences sp = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        // Missing preferences, an empty string or unparsable JSON all lead to a fresh, empty local
        // record below.
        final String localJson = sp == null ? "" : sp.getString("local_daily_check_in_info", "");
        LocalDailyCheckInInfo localDailyCheckInInfo = null;
        List<LocalDailyCheckInDayInfo> localDayInfoList = null;
        if (!TextUtils.isEmpty(localJson)) {
            localDailyCheckInInfo = JsonUtils.getInstance().fromJson(localJson, LocalDailyCheckInInfo.class);
            if (localDailyCheckInInfo != null) {
                localDayInfoList = localDailyCheckInInfo.getDayInfoList();
            }
        }
        if (localDailyCheckInInfo == null) {
            localDailyCheckInInfo = new LocalDailyCheckInInfo();
        }
        if (localDayInfoList == null) {
            localDayInfoList = new ArrayList<>();
        }
        // 同步本地数据和远程数据(来源于配置表)
        for (DailyCheckInDayRewardInfo itemRemoteDay : remoteDayInfoList) {
            if (itemRemoteDay == null) {
                continue;
            }
            boolean added = false;
            for (LocalDailyCheckInDayInfo itemLocalDayInfo : localDayInfoList) {
                if (itemLocalDayInfo == null) {
                    continue;
                }
                // Because of the break, only the first saved entry with a matching day is updated.
                if (itemRemoteDay.getDay() == itemLocalDayInfo.getDay()) {
                    // 未签到，才使用远程数据更新本地数据
                    if (!itemLocalDayInfo.isCheckIn()) {
                        itemLocalDayInfo.setPropsId(itemRemoteDay.getPropsId());
                        itemLocalDayInfo.setCount(itemRemoteDay.getCount());
                    }
                    added = true;
                    break;
                }
            }
            // 比本地数据多的数据，新增到本地数据
            if (!added) {
                LocalDailyCheckInDayInfo newDayInfo = new LocalDailyCheckInDayInfo();
                newDayInfo.setDay(itemRemoteDay.getDay());
                newDayInfo.setPropsId(itemRemoteDay.getPropsId());
                newDayInfo.setCount(itemRemoteDay.getCount());

                localDayInfoList.add(newDayInfo);
            }
        }
        // 检测最后一条签到时间，是否为当天，不是则表示已处于下一轮，所有打卡数据要重置
        if (localDayInfoList.size() > 0) {
            LocalDailyCheckInDayInfo lastDayInfo = localDayInfoList.get(localDayInfoList.size() - 1);
            if (lastDayInfo.isCheckIn()) {
                long currentDayIndex = AppUtils.getDayIndex(System.currentTimeMillis());
                if (lastDayInfo.getCheckInDate() != currentDayIndex) {
                    for (LocalDailyCheckInDayInfo itemLocalDayInfo : localDayInfoList) {
                        itemLocalDayInfo.setCheckIn(false);
                        itemLocalDayInfo.setCheckInDate(0L);
                    }
                }
            }
        }
        // 存储
        localDailyCheckInInfo.setDayInfoList(localDayInfoList);
        String json = JsonUtils.getInstance().toJson(localDailyCheckInInfo);
        // A null from serialization is stored as an empty string rather than passed on.
        if (json == null) {
            json = "";
        }
        // Saving here means that even reading the check-in info persists the merge and any round
        // reset.
        UserProfile.setLocalDailyCheckInInfo(context, json);
        // 返回
        return localDailyCheckInInfo;
    }

    @Override
    public boolean receiveDailySignInReward(@NonNull Context context, int signNumberInfo, boolean doubleRewarded) {
        if (-1 == signNumberInfo) {
            return false;
        }
        // Runs the full merge-and-save first, so a new round's reset is applied before this claim
        // is recorded.
        LocalDailyCheckInInfo localDailyCheckInInfo = getLocalDailySignInInfoList(context);
        if (localDailyCheckInInfo == null) {
            return false;
        }
        List<LocalDailyCheckInDayInfo> localDayInfoList = localDailyCheckInInfo.getDayInfoList();
        if (localDayInfoList == null) {
            return false;
        }
        for (LocalDailyCheckInDayInfo itemSignNumberInfo : localDayInfoList) {
            if (itemSignNumberInfo == null) {
                continue;
            }
            // The loop does not stop at the first match, so each entry with this day number is
            // rewarded and marked.
            if (itemSignNumberInfo.getDay() == signNumberInfo) {
                int itemSignNumberInfoCount = itemSignNumberInfo.getCount();

                // Doubling affects both the logged and the granted amount; for example, a count of
                // 5 becomes 10.
                if (doubleRewarded) {
                    itemSignNumberInfoCount *= 2;
                }

                GameAnalytics.addResourceEvent(GAResourceFlowType.Source, itemSignNumberInfo.getPropsId(),
                        itemSignNumberInfoCount, "Reward", "dailyCheckIn");

                UserAssetsManager.getInstance().increasePropsCountWithCommitAndEvent(context, itemSignNumberInfo.getPropsId(), itemSignNumberInfoCount, false);
                // 设置签到信息
                itemSignNumberInfo.setCheckIn(true);
                itemSignNumberInfo.setCheckInDate(AppUtils.getDayIndex(System.currentTimeMillis()));
            }
        }
        // 存储
        localDailyCheckInInfo.setDayInfoList(localDayInfoList);
        String json = JsonUtils.getInstance().toJson(localDailyCheckInInfo);
        if (json == null) {
            json = "";
        }
        // The result is the outcome of the save, so it can be true even when no entry matched the
        // given day.
        return UserProfile.setLocalDailyCheckInInfo(context, json);
    }
}
