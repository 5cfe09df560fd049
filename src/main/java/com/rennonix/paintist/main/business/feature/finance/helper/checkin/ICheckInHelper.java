package com.rennonix.paintist.main.business.feature.finance.helper.checkin;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennonix.paintist.main.model.LocalDailyCheckInInfo;

/**
 * 打卡接口：每日签到的进度与奖励领取
 */
public interface ICheckInHelper {

    /**
     * The check-in days of the current round with their rewards and state.
     */
    LocalDailyCheckInInfo getLocalDailySignInInfoList(@NonNull Context context);

    /**
     * Grants the reward of check-in day signNumberInfo, doubled after a rewarded video. False
     * when it was not granted.
     */
    boolean receiveDailySignInReward(@NonNull Context context, int signNumberInfo, boolean doubleRewarded);
}
