package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

// Stand-in for the OPPO ad SDK's rewarded video: no ad service behind it. loadAd reports success,
// and showAd plays the video at once: start, complete, reward and close, on the main looper.
public class RewardVideoAd {
    private final String posId;
    private final IRewardVideoAdListener listener;

    public RewardVideoAd(Activity activity, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("MobAd", "load video " + posId);
        new Handler(Looper.getMainLooper()).post(listener::onAdSuccess);
    }

    public void showAd() {
        long start = SystemClock.uptimeMillis();
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onVideoPlayStart();
            listener.onVideoPlayComplete();
            listener.onReward(posId);
            listener.onVideoPlayClose(SystemClock.uptimeMillis() - start);
        });
    }
}
