package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;

import java.util.Collections;
import java.util.List;

// Stand-in for the OPPO ad SDK's native ad: no ad service behind it. loadAd answers on the main
// looper with one ad made from the position id, whose images are framework drawables; shows,
// clicks and destroys are logged under the tag "MobAd".
public class NativeAd {
    private final String posId;
    private final INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdSuccess(Collections.singletonList(new AdData())));
    }

    public void destroyAd() {
        Log.i("MobAd", "destroy " + posId);
    }

    private class AdData implements INativeAdData {
        public boolean isAdValid() {
            return true;
        }

        public List<INativeAdFile> getImgFiles() {
            return Collections.singletonList(() -> "drawable://" + android.R.drawable.ic_menu_gallery);
        }

        public INativeAdFile getLogoFile() {
            return () -> "drawable://" + android.R.drawable.star_on;
        }

        public String getTitle() {
            return "广告 " + posId;
        }

        public String getDesc() {
            return "广告位 " + posId + " 的原生广告";
        }

        public String getClickBnText() {
            return "查看 " + posId;
        }

        public void onAdShow(View view) {
            Log.i("MobAd", "show " + posId);
        }

        public void onAdClick(View view) {
            Log.i("MobAd", "click " + posId);
        }
    }
}
