package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

// Stand-in for the OPPO ad SDK's banner: no ad service behind it. Its ad view is a plain blue
// strip that names the position id, loadAd reports the ad ready and shown on the main looper, and
// destroys are logged under the tag "MobAd".
public class BannerAd {
    private final String posId;
    private final TextView adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        adView = new TextView(activity);
        adView.setText("Banner " + posId);
        adView.setGravity(Gravity.CENTER);
        adView.setPadding(0, 24, 0, 24);
        adView.setBackgroundColor(Color.rgb(21, 101, 192));
        adView.setTextColor(Color.WHITE);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdReady();
            listener.onAdShow();
        });
    }

    public void destroyAd() {
        Log.i("MobAd", "destroy " + posId);
    }
}
