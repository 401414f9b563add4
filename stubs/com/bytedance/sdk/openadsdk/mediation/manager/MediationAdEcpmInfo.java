/* Stand-in for the ad SDK (not served): the eCPM of one show; what the stand-in has no network for is empty. */
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.Collections;
import java.util.Map;

public class MediationAdEcpmInfo {
    private final String slotId;
    private final String ecpm;
    private final String requestId;

    public MediationAdEcpmInfo(String slotId, String ecpm, String requestId) {
        this.slotId = slotId;
        this.ecpm = ecpm;
        this.requestId = requestId;
    }

    /**
     * These getters give fixed values or empty ones; the SDK reports the network that served the
     * show.
     */
    public String getSdkName() {
        return "stand-in";
    }

    public String getCustomSdkName() {
        return "";
    }

    public String getSlotId() {
        return slotId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public int getReqBiddingType() {
        return 1;
    }

    public String getErrorMsg() {
        return "";
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRitType() {
        return "";
    }

    public String getAbTestId() {
        return "";
    }

    public String getScenarioId() {
        return "";
    }

    public String getSegmentId() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getSubChannel() {
        return "";
    }

    public Map<String, String> getCustomData() {
        return Collections.emptyMap();
    }
}
