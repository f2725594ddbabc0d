package com.heytap.msp.mobad.api.listener;

// Stand-in for the OPPO ad SDK's banner listener.
public interface IBannerAdListener {
    void onAdReady();

    void onAdClose();

    void onAdShow();

    void onAdFailed(String errMsg);

    void onAdFailed(int errCode, String errMsg);

    void onAdClick();
}
