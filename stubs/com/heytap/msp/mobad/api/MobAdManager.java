package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

// Stand-in for the OPPO ad SDK's entry point: no ad service behind it; init and exit are logged
// under the tag "MobAd".
public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params) {
        Log.i("MobAd", "init " + appId + (params.debug ? " debug" : ""));
    }

    public void exit(Context context) {
        Log.i("MobAd", "exit");
    }
}
