package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: init only logs and no ad
 * is ever shown.
 */
public class StartAppSDK {

    /**
     * Only logs; returnAds is ignored, unlike the real SDK.
     */
    public static void init(Context context, String appId, boolean returnAds) {
        Log.i("StartAppSDK", "ad SDK stand-in: no ads are shown for app id " + appId);
    }
}
