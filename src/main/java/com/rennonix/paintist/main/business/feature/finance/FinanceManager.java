/*
 * Gives one shared access point to the subscription, store and check-in helpers. The singleton is
 * built lazily through a nested holder class, so all three helpers are created together the first
 * time any static getter is called. Every later call returns those same objects. Callers go
 * through the static getters and never hold the manager itself.
 */
package com.rennonix.paintist.main.business.feature.finance;

import androidx.annotation.NonNull;

import com.rennonix.paintist.main.business.feature.finance.helper.checkin.CheckInHelper;
import com.rennonix.paintist.main.business.feature.finance.helper.checkin.ICheckInHelper;
import com.rennonix.paintist.main.business.feature.finance.helper.store.IStoreHelper;
import com.rennonix.paintist.main.business.feature.finance.helper.store.StoreHelper;
import com.rennonix.paintist.main.business.feature.finance.helper.subscribe.ISubscribeHelper;
import com.rennonix.paintist.main.business.feature.finance.helper.subscribe.SubscribeHelper;

/**
 * 用于管理订阅、商店、打卡的控制类
 *
 */
public final class FinanceManager {
    /**
     * Set once in the constructor and never replaced, so each getter returns the same helper for
     * as long as the class stays loaded.
     */
    private final ISubscribeHelper mSubscribeHelper;
    private final IStoreHelper mStoreHelper;
    private final ICheckInHelper mCheckInHelper;

    private FinanceManager() {
        // prevent new
        mSubscribeHelper = SubscribeHelper.newInstance();
        mStoreHelper = StoreHelper.newInstance();
        mCheckInHelper = CheckInHelper.newInstance();
    }

    /**
     * The JVM initializes this holder, and so INSTANCE, only on first access, which makes creation
     * lazy and thread-safe without locking.
     */
    public static class FinanceManagerHolder {
        private static final FinanceManager INSTANCE = new FinanceManager();

        private FinanceManagerHolder() {
        }
    }

    /**
     * 获得订阅接口实现 {@link ISubscribeHelper}
     *
     * @return 订阅接口实现。保证不为空。
     * @see ISubscribeHelper
     */
    @NonNull
    public static ISubscribeHelper getSubscribeHelper() {
        return FinanceManagerHolder.INSTANCE.mSubscribeHelper;
    }

    /**
     * 获得商店接口实现 {@link IStoreHelper}
     *
     * @return 商店接口实现。保证不为空。
     * @see IStoreHelper
     */
    @NonNull
    public static IStoreHelper getStoreHelper() {
        return FinanceManagerHolder.INSTANCE.mStoreHelper;
    }

    /**
     * 获得打卡接口实现 {@link ICheckInHelper}
     *
     * @return 打卡接口实现。保证不为空。
     * @see ICheckInHelper
     */
    @NonNull
    public static ICheckInHelper getCheckInHelper() {
        return FinanceManagerHolder.INSTANCE.mCheckInHelper;
    }
}
