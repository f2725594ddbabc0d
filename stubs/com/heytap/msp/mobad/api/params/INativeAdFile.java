package com.heytap.msp.mobad.api.params;

// Stand-in for the OPPO ad SDK's ad image file.
public interface INativeAdFile {
    String getUrl();
}
