/*
 * Checks what a fresh launch does at once and what it does later. The Unity player becomes the
 * content's first child, and the ad and game center SDKs start immediately. The banner and the ad
 * cycle follow at 10 s, and analytics is configured only at 20 s.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchShowsThePlayerInitialisesTheServicesAndStartsTheDelayedJobs() {
        // UMConfigure's static fields survive between tests, so they are cleared so that the
        // checks below see only this launch.
        UMConfigure.isInit = false;
        UMConfigure.sAppkey = null;
        UnityPlayerActivity activity = Launch.start().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(Launch.logged("MobAd").contains("init " + activity.getString(R.string.APP_ID) + " debug"));
        assertEquals(List.of("init " + activity.getString(R.string.APP_SECRET), "doLogin"),
                Launch.logged("GameCenter").subList(0, 2));
        assertNull(activity.bannerView);

        // At 10 s the banner is attached and the ad cycle has logged its start, but the analytics
        // key must still be unset.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertSame(content, activity.bannerView.getParent());
        assertTrue(Launch.logged("oppo").contains("showADBy60s: "));
        assertNull(UMConfigure.sAppkey);

        // Another 10 s brings the clock to 20 s after launch, when analytics must have been
        // initialised with the configured key and channel.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(UMConfigure.isInit);
        assertEquals(activity.getString(R.string.UmKey), UMConfigure.sAppkey);
        assertEquals(activity.getString(R.string.Channel), UMConfigure.sChannel);
    }
}
