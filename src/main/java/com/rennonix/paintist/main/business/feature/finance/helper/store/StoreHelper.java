/*
 * Implements the store: swapping gold coins for another prop, and building the store catalog. The
 * catalog is read from a bundled raw JSON file. When remote config supplies a sale-pack JSON, the
 * novice pack and sale items are patched with remote product IDs and discounts, and non-reward
 * items the remote list does not name are dropped. Prop balances and changes go through
 * UserAssetsManager. Each exchange is logged to GameAnalytics as a gold sink and a target-prop
 * source.
 */
package com.rennonix.paintist.main.business.feature.finance.helper.store;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.paint.base.data.util.JsonUtils;
import app.files.ColorFillParser;
import app.common.config.RemoteConfig;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.business.feature.constants.PropsIdConstants;
import com.rennonix.paintist.main.model.ExchangeInfo;
import com.rennonix.paintist.main.model.NovicePackInfo;
import com.rennonix.paintist.main.model.PropsInfo;
import com.rennonix.paintist.main.model.RemoteSalePackInfo;
import com.rennonix.paintist.main.model.RemoteSalePackItemInfo;
import com.rennonix.paintist.main.model.SalePackInfo;
import com.rennonix.paintist.main.model.SalePropsInfo;
import com.rennonix.paintist.main.model.StoreInfo;
import com.gameanalytics.sdk.GAResourceFlowType;
import com.gameanalytics.sdk.GameAnalytics;

import java.util.Iterator;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * 商店接口实现
 *
 */
public final class StoreHelper implements IStoreHelper {

    /**
     * Sale items of this type stay in the catalog without needing a remote match.
     */
    private static final String SALE_PACK_TYPE_REWARD = "reward";
    private static final String SALE_PACK_TYPE_SALE = "sale";

    private StoreHelper() {
        // prevent new
    }

    /**
     * 获取实例。
     *
     * @return 实例。保证不为空。
     */
    @NonNull
    public static StoreHelper newInstance() {
        return new StoreHelper();
    }

    @Override
    public boolean exchangePack(@NonNull Context context, @NonNull ExchangeInfo exchangeInfo) {
        PropsInfo propsInfo = UserAssetsManager.getInstance().getProps(context, PropsIdConstants.PROPS_GOLD_COIN_ID);
        if (propsInfo != null) {
            if (propsInfo.getCount() >= exchangeInfo.getGold_price()) {
                // Both analytics events are sent before the update, so they are logged even if
                // updatePropsCount then returns false.
                GameAnalytics.addResourceEvent(GAResourceFlowType.Sink, PropsIdConstants.PROPS_GOLD_COIN_ID,
                        exchangeInfo.getGold_price(), "Props", "Exchange");

                GameAnalytics.addResourceEvent(GAResourceFlowType.Source, exchangeInfo.getTarget_props_id(),
                        exchangeInfo.getTarget_props_count(), "Props", PropsIdConstants.PROPS_GOLD_COIN_ID);

                // Passes the target prop with its count first and the gold coin with the price
                // second.
                return UserAssetsManager.getInstance().updatePropsCount(context, new PropsInfo(exchangeInfo.getTarget_props_id(), exchangeInfo.getTarget_props_count()),
                        new PropsInfo(PropsIdConstants.PROPS_GOLD_COIN_ID, exchangeInfo.getGold_price()));
            }
        }
        return false;
    }

    @Nullable
    @Override
    public StoreInfo getStoreInfo(@NonNull Context context) {
        final String keyIabProductItems = "com_StoreSaleIabProductItems";
        final RemoteConfig remoteConfig = RemoteConfig.getInstance();
        String propsPrice = remoteConfig.getString(remoteConfig.findKey(keyIabProductItems), "");
        final RemoteSalePackInfo remoteSalePackInfo = TextUtils.isEmpty(propsPrice) ? null : JsonUtils.getInstance().fromJson(propsPrice, RemoteSalePackInfo.class);
        // 获取本地数据
        String json = ColorFillParser.readRawText(context, R.raw.store_info);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        StoreInfo storeInfo = JsonUtils.getInstance().fromJson(json, StoreInfo.class);
        if (storeInfo == null) {
            return null;
        }

        if (remoteSalePackInfo != null) {
            // 更新新手礼包
            final NovicePackInfo novicePackInfo = storeInfo.getNovice_pack_item();
            final RemoteSalePackItemInfo remoteNovicePackInfo = remoteSalePackInfo.getNovice_pack_item();
            if (novicePackInfo != null && remoteNovicePackInfo != null) {
                // The novice pack gets the remote product ID and discount only when both sale pack
                // IDs are equal.
                if (novicePackInfo.getSale_pack_id().equals(remoteNovicePackInfo.getSale_pack_id())) {
                    novicePackInfo.setProduct_id(remoteNovicePackInfo.getProduct_item_id());
                    novicePackInfo.setDiscount(remoteNovicePackInfo.getDiscount());
                }
            }
            final List<SalePackInfo> salePackInfoList = storeInfo.getSale_pack_items();
            if (salePackInfoList != null && remoteSalePackInfo.getSale_pack_items() != null) {
                for (SalePackInfo itemSalePackInfo : salePackInfoList) {
                    if (itemSalePackInfo == null || itemSalePackInfo.getSale_props_items() == null) {
                        continue;
                    }
                    List<SalePropsInfo> salePropsInfoList = itemSalePackInfo.getSale_props_items();
                    // An Iterator is used so that items can be removed during the walk without a
                    // ConcurrentModificationException.
                    Iterator<SalePropsInfo> itr = salePropsInfoList.iterator();
                    while (itr.hasNext()) {
                        SalePropsInfo salePropsInfo = itr.next();
                        boolean receiveOfferOK = false;
                        // Example: local items A (sale), B (reward) and C (sale), with remote
                        // items naming only A, leave A with the remote product ID and discount, B
                        // unchanged, and C removed. If the remote sale list is empty but not null,
                        // this loop never runs, and every item is removed, reward ones included.
                        for (RemoteSalePackItemInfo remoteSalePackItemInfo : remoteSalePackInfo.getSale_pack_items()) {
                            if (!SALE_PACK_TYPE_REWARD.equals(salePropsInfo.getSale_pack_type())) {
                                if (salePropsInfo.getSale_pack_id().equals(remoteSalePackItemInfo.getSale_pack_id())) {
                                    salePropsInfo.setProduct_id(remoteSalePackItemInfo.getProduct_item_id());
                                    salePropsInfo.setDiscount(remoteSalePackItemInfo.getDiscount());
                                    receiveOfferOK = true;
                                    break;
                                }
                            } else {
                                receiveOfferOK = true;
                                break;
                            }
                        }
                        if (!receiveOfferOK) {
                            itr.remove();
                        }
                    }
                }
            }
        }
        return storeInfo;
    }
}
