/*
 * Immutable record of one ad impression's revenue data, read by the revenue handlers, the
 * credential check and the toast. The shorter constructor delegates to the longer one with null
 * credentials. Both accept userSegment but store it nowhere.
 */
package ad.ilrd;

import androidx.annotation.NonNull;

public class IlrdInfo {
    // 广告类型
    public final AdType adType;
    // 广告收益
    public final double revenue;
    // 收益精度
    public final String revenuePrecision;
    // 广告单元id
    public final String adUnitId;
    // 广告场景
    public final String scene;
    // 广告收益货币
    public final String currency;
    // 收益来源
    public final String revenueFrom;
    // 展示记录id
    public final String impRecordId;
    // 国家代码
    public final String countryCode;
    // 广告网络名称
    public final String networkName;
    // 中介
    public final String mediation;
    // 第三方广告位id
    public final String thirdPartyAdPlacementId;



    /**
     * Only the longer constructor can set this; the shorter one leaves it null, and toString
     * leaves it out.
     */
    public final String credentials;


    @SuppressWarnings("SameParameterValue")
    public IlrdInfo(String mediation, String revenueFrom, String impRecordId, String countryCode,
                    String networkName, String adUnitId, String thirdPartyAdPlacementId, AdType adType,
                    String userSegment, String currency, double revenue, String revenuePrecision,
                    String scene) {
        // Passes null for both userSegment and credentials, so an instance built here never
        // triggers the credential report in AdEventListenerImpl.
        this(mediation, revenueFrom, impRecordId, countryCode, networkName, adUnitId, thirdPartyAdPlacementId, adType, null, currency, revenue, revenuePrecision, scene,null);
    }

    @SuppressWarnings("SameParameterValue")
    public IlrdInfo(String mediation, String revenueFrom, String impRecordId, String countryCode,
                    String networkName, String adUnitId,String thirdPartyAdPlacementId, AdType adType,
                    String userSegment, String currency, double revenue, String revenuePrecision,
                    String scene, String credentials) {
        this.mediation = mediation;
        this.revenueFrom = revenueFrom;
        this.impRecordId = impRecordId;
        this.countryCode = countryCode;
        this.networkName = networkName;
        this.adUnitId = adUnitId;
        this.thirdPartyAdPlacementId = thirdPartyAdPlacementId;
        this.adType = adType;
        this.currency = currency;
        this.revenue = revenue;
        this.revenuePrecision = revenuePrecision;
        this.scene = scene;
        this.credentials = credentials;
    }

    @NonNull
    @Override
    public String toString() {
        // Builds a one-line dump for logs. adType.getName() throws NullPointerException when
        // adType is null, while the other null fields just print as null.
        StringBuilder sb = new StringBuilder("ILRDInfo{mediation='");
        sb.append(this.mediation).append('\'').append(", revenueFrom='");
        sb.append(this.revenueFrom).append('\'').append(", impRecordId='");
        sb.append(this.impRecordId).append('\'').append(", countryCode='");
        sb.append(this.countryCode).append('\'').append(", networkName='");
        sb.append(this.networkName).append('\'').append(", adUnitId='");
        sb.append(this.adUnitId).append('\'').append(", thirdPartyAdPlacementId='");
        sb.append(this.thirdPartyAdPlacementId).append('\'').append(", adType='");
        sb.append(this.adType.getName()).append('\'').append(", userSegment='");
        // userSegment always prints as null because no field holds it.
        sb.append((String) null).append('\'').append(", currency='");
        sb.append(this.currency).append('\'').append(", revenue=");
        // revenue is appended without quotes, using Java's default double formatting, for example
        // 0.0125.
        sb.append(this.revenue).append(", revenuePrecision='");
        sb.append(this.revenuePrecision).append('\'').append(", scene='");
        sb.append(this.scene).append('\'').append('}');
        return sb.toString();
    }
}
