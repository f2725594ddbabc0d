package com.heytap.msp.mobad.api.listener;

// Stand-in for the OPPO ad SDK's rewarded-video listener.
public interface IRewardVideoAdListener {
    void onReward(Object... objects);

    void onVideoPlayStart();

    void onVideoPlayError(String errMsg);

    void onVideoPlayComplete();

    void onVideoPlayClose(long playTime);

    void onAdSuccess();

    void onAdFailed(String errMsg);

    void onAdFailed(int errCode, String errMsg);

    void onAdClick(long renderTime);

    void onLandingPageOpen();

    void onLandingPageClose();
}
