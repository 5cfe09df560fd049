package com.rennonix.paintist.main.business.feature.finance.helper.store;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonix.paintist.main.model.ExchangeInfo;
import com.rennonix.paintist.main.model.StoreInfo;

/**
 * 商店接口：商品信息与金币兑换
 */
public interface IStoreHelper {

    /**
     * Pays the gold price of the exchange and adds its props. False when it could not be paid.
     */
    boolean exchangePack(@NonNull Context context, @NonNull ExchangeInfo exchangeInfo);

    /**
     * The store's goods, or null when none could be read.
     */
    @Nullable
    StoreInfo getStoreInfo(@NonNull Context context);
}
