/*
 * Grants subscription rewards to the user. The reward definition comes from remote config, or from
 * a bundled JSON asset when remote config is empty. Both receive methods follow the same path.
 * They parse the current reward definition, report each granted item to GameAnalytics, and then
 * credit the item list through UserAssetsManager.
 */
package com.rennonix.paintist.main.business.feature.finance.helper.subscribe;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.files.ColorFillParser;
import app.files.GsonHelper;
import app.prefs.UserProfile;
import app.common.config.RemoteConfig;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.business.feature.finance.bean.GoodsInfo;
import com.rennonix.paintist.main.model.SubscribeRewardInfo;
import com.gameanalytics.sdk.GAResourceFlowType;
import com.gameanalytics.sdk.GameAnalytics;

import java.util.List;

public final class SubscribeHelper implements ISubscribeHelper {

    private SubscribeHelper() {
    }

    @NonNull
    public static SubscribeHelper newInstance() {
        return new SubscribeHelper();
    }

    /**
     * Remote config is read first with an empty default, so an unset key falls through to the
     * bundled asset. Null is returned only when both sources are empty. Otherwise the result is
     * whatever GsonHelper parses from the text.
     */
    @Nullable
    @Override
    public SubscribeRewardInfo getSubscribeRewardInfo(@NonNull Context context) {
        RemoteConfig rc = RemoteConfig.getInstance();
        String subscribeRewardStr = rc.getString(rc.getKey("app_SubscribeReward"), "");

        // Fall back to the bundled asset when no remote config is available
        if (TextUtils.isEmpty(subscribeRewardStr)) {
            subscribeRewardStr = ColorFillParser.readAssetText(context, "premium_reward.json");
        }
        if (TextUtils.isEmpty(subscribeRewardStr)) {
            return null;
        }

        return GsonHelper
                .getInstance()
                .fromJson(subscribeRewardStr, SubscribeRewardInfo.class);
    }

    /**
     * The reward definition is re-read on every call, so a config change applies to the next
     * claim. The daily list is reported to analytics before it is credited, and a null list grants
     * nothing.
     */
    @Override
    public void receiveDailyBounds(@NonNull Context context) {
        final SubscribeRewardInfo subscribeRewardInfo = getSubscribeRewardInfo(context);
        if (subscribeRewardInfo == null) {
            return;
        }

        final List<GoodsInfo> dailyBoundsList = subscribeRewardInfo.getDaily_bounds();
        if (dailyBoundsList != null) {
            countIncreasedProps(dailyBoundsList);
            UserAssetsManager.getInstance().increasePropsCountWithCommit(context, dailyBoundsList, true);
        }
    }

    /**
     * The "is_received_pro_gift" flag is written only when the rewards list is non-null and an
     * editor is available. If the definition has no rewards, the flag stays as it was.
     */
    @Override
    public void receiveSubscribedReward(@NonNull Context context) {
        final SubscribeRewardInfo subscribeRewardInfo = getSubscribeRewardInfo(context);
        if (subscribeRewardInfo == null) {
            return;
        }

        final List<GoodsInfo> rewardList = subscribeRewardInfo.getRewards();
        if (rewardList != null) {
            countIncreasedProps(rewardList);
            UserAssetsManager.getInstance().increasePropsCountWithCommit(context, rewardList, true);

            SharedPreferences.Editor editor = UserProfile.PREFS.getEditor(context);
            if (editor != null) {
                editor.putBoolean("is_received_pro_gift", true).apply();
            }
        }
    }

    /**
     * Entries are reported in list order, and the loop stops at the first null entry. Later items
     * are then not reported, although callers still credit the whole list.
     */
    private void countIncreasedProps(@Nullable List<GoodsInfo> propsList) {
        if (propsList == null) {
            return;
        }

        for (GoodsInfo info : propsList) {
            if (info == null) {
                break;
            }

            // Each item is logged as a Source flow, with its id as the currency and its count as
            // the amount, tagged "Purchase" and "Subscribe".
            GameAnalytics.addResourceEvent(GAResourceFlowType.Source, info.getId(),
                    info.getCount(), "Purchase", "Subscribe");
        }
    }
}
