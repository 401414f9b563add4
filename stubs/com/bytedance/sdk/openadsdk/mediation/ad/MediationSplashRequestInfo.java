/* Stand-in for the ad SDK (not served): the fallback network of a splash request, which the stand-in never needs. */
package com.bytedance.sdk.openadsdk.mediation.ad;

public abstract class MediationSplashRequestInfo {
    public MediationSplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
    }
}
