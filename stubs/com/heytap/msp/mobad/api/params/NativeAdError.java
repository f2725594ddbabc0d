package com.heytap.msp.mobad.api.params;

// Stand-in for the OPPO ad SDK's native-ad error; the stand-in ads never fail.
public class NativeAdError {
}
