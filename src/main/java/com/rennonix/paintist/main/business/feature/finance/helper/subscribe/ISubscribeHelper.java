package com.rennonix.paintist.main.business.feature.finance.helper.subscribe;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennonix.paintist.main.model.SubscribeRewardInfo;

/**
 * 订阅接口：订阅用户的奖励
 */
public interface ISubscribeHelper {

    /**
     * The rewards subscribers get, once and daily.
     */
    SubscribeRewardInfo getSubscribeRewardInfo(@NonNull Context context);

    /**
     * Grants the daily subscriber bonus.
     */
    void receiveDailyBounds(@NonNull Context context);

    /**
     * Grants the one-time reward for subscribing.
     */
    void receiveSubscribedReward(@NonNull Context context);
}
