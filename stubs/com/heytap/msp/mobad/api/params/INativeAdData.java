package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.List;

// Stand-in for the OPPO ad SDK's native ad: its content, and the show and click reports.
public interface INativeAdData {
    boolean isAdValid();

    List<INativeAdFile> getImgFiles();

    INativeAdFile getLogoFile();

    String getTitle();

    String getDesc();

    String getClickBnText();

    void onAdShow(View view);

    void onAdClick(View view);
}
