/*
 * Wraps analytics setup in a lazily created singleton. preInit registers the app key and channel
 * at app start. submitPolicyGrantResult then reports the grant and runs the full init with the
 * same key and channel, so it follows preInit.
 */
package org.mitalia.umeng;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import org.mitalia.buss.AppConst;

/**
 * Umeng analytics: pre-initialised at app start, initialised once the user's grant is known.
 */
public class UmengUtils {
    private static final String CHANNEL = "myChannel";
    private static UmengUtils instance;

    public static UmengUtils Inst() {
        // Created on first call and reused after that.
        if (instance == null) {
            instance = new UmengUtils();
        }
        return instance;
    }

    public void preInit(Context context) {
        UMConfigure.preInit(context, AppConst.UMENG_APPKEY, CHANNEL);
    }

    public void submitPolicyGrantResult(Context context) {
        UMConfigure.submitPolicyGrantResult(context, true);
        UMConfigure.init(context, AppConst.UMENG_APPKEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
