/*
 * Robolectric tests for the activity's ad calls: rewarded videos, the native ad, the floating
 * icon, the banner rotation and the network check. Each test launches a fresh activity through
 * Launch.start and drives it by calling its public methods or clicking its views. It then runs the
 * main looper so that callbacks the ad classes posted get to run. Finally it reads back what was
 * logged under the tags Unity, MobAd and oppo, together with the activity's static fields. Offline
 * cases clear the active network on the shadow ConnectivityManager.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * Sets the active network on the shadow of the activity's own ConnectivityManager; passing
     * null leaves no active network, which the offline tests rely on.
     */
    private static void setNetwork(UnityPlayerActivity activity, NetworkInfo network) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /**
     * Builds a NetworkInfo of the given ConnectivityManager type, with subtype 0, that is both
     * available and connected.
     */
    private static NetworkInfo connected(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    /** Runs the main looper until the image loader has shown its image in the view. */
    private static void assertImageShown(ImageView view) throws InterruptedException {
        // Runs at most 100 rounds of 50 ms, about 5 s of real time. The sleep gives work outside
        // the looper time to finish, each idle runs whatever has been posted by then, and the loop
        // stops as soon as a drawable is set.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Fails the test if no drawable appeared within the polling limit.
        assertNotNull(view.getDrawable());
    }

    @Test
    public void rewardedVideoOnlineSendsTheRewardToTheStoredTargetAndClearsIt() {
        UnityPlayerActivity activity = Launch.start().get();
        // Each call is followed by an idle because the reward reaches Unity only when the posted
        // video callbacks run; all three entry points are expected to deliver to their own method
        // and value.
        activity.ShowVideo("Shop", "OnVideo", "1");
        ShadowLooper.idleMainLooper();
        activity.ShowAB("Shop", "OnAB", "2");
        ShadowLooper.idleMainLooper();
        activity.ShowAC("Shop", "OnAC", "3");
        ShadowLooper.idleMainLooper();
        List<String> sent = Launch.logged("Unity");
        assertTrue(sent.containsAll(List.of("UnitySendMessage(Shop, OnVideo, 1)", "UnitySendMessage(Shop, OnAB, 2)",
                "UnitySendMessage(Shop, OnAC, 3)")));
        // After a reward the stored game object, method and value must all be null again, so a
        // later reward has no leftover target.
        assertNull(UnityPlayerActivity.GameObjectName);
        assertNull(UnityPlayerActivity.MethodName);
        assertNull(UnityPlayerActivity.CallBackValue);
    }

    @Test
    public void rewardedVideoOfflineLoadsNothingButKeepsTheTarget() {
        UnityPlayerActivity activity = Launch.start().get();
        // With no active network, ShowVideo must not load a video or send anything, yet it still
        // stores the target triple in the static fields.
        setNetwork(activity, null);
        activity.ShowVideo("Shop", "OnVideo", "1");
        ShadowLooper.idleMainLooper();
        assertTrue(Launch.logged("MobAd").stream().noneMatch(m -> m.startsWith("load video")));
        assertTrue(Launch.logged("Unity").stream().noneMatch(m -> m.startsWith("UnitySendMessage")));
        assertEquals(List.of("Shop", "OnVideo", "1"), List.of(UnityPlayerActivity.GameObjectName,
                UnityPlayerActivity.MethodName, UnityPlayerActivity.CallBackValue));
    }

    @Test
    public void nativeAdShowsTheAdClicksItAndClosesIt() throws InterruptedException {
        UnityPlayerActivity activity = Launch.start().get();
        // ShowOPPO is expected to attach NativeView directly to the content frame. The title,
        // description and button texts come from the ad data, each of which embeds the native
        // position id.
        activity.ShowOPPO();
        RelativeLayout view = activity.NativeView;
        assertSame(activity.findViewById(android.R.id.content), view.getParent());
        String posId = activity.getString(R.string.NATIVE_POS_ID);
        assertEquals("广告 " + posId, ((TextView) view.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("广告位 " + posId + " 的原生广告", ((TextView) view.findViewById(R.id.desc_tv)).getText().toString());
        assertEquals("查看 " + posId, ((TextView) view.findViewById(R.id.click_bn)).getText().toString());
        assertImageShown(view.findViewById(R.id.img_iv));
        assertImageShown(view.findViewById(R.id.logo_iv));

        // The button and the whole container both report a click, so exactly two identical click
        // lines are expected.
        view.findViewById(R.id.click_bn).performClick();
        view.findViewById(R.id.native_ad_container).performClick();
        assertEquals(Collections.nCopies(2, "click " + posId),
                Launch.logged("MobAd").stream().filter(m -> m.startsWith("click")).toList());

        // Records where the first successful native load sits in the oppo log, so the later check
        // can show that closing the ad started a new load. If nothing was logged, both indexOf and
        // lastIndexOf give -1 and the final assert fails.
        int loads = Launch.logged("oppo").indexOf("原生广告加载成功");
        // Closing hides the container and clears NativeIsShowing; the idle lets the follow-up load
        // run.
        view.findViewById(R.id.close_iv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, view.findViewById(R.id.native_ad_container).getVisibility());
        assertFalse(UnityPlayerActivity.NativeIsShowing);
        assertTrue(Launch.logged("oppo").lastIndexOf("原生广告加载成功") > loads);
    }

    @Test
    public void nativeAdReplacesAShowingOneAndShowsNothingOffline() {
        UnityPlayerActivity activity = Launch.start().get();
        // A second native call while one is showing must build a new NativeView, hide the old
        // container and attach the new view to the content frame.
        activity.ShowYS();
        RelativeLayout first = activity.NativeView;
        activity.ShowAD();
        assertNotSame(first, activity.NativeView);
        assertEquals(View.GONE, first.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(View.VISIBLE, activity.NativeView.findViewById(R.id.native_ad_container).getVisibility());
        assertSame(activity.findViewById(android.R.id.content), activity.NativeView.getParent());

        // A separate offline activity checks that no native view is built at all without a
        // network.
        UnityPlayerActivity offline = Launch.start().get();
        setNetwork(offline, null);
        offline.ShowOPPO();
        assertNull(offline.NativeView);
    }

    @Test
    public void floatingIconShowsTopLeftClicksClosesAndIsHiddenAtTheCyclesFiftySeventhSecond() throws InterruptedException {
        UnityPlayerActivity activity = Launch.start().get();
        activity.ShowMiniNativeAD();
        RelativeLayout icon = activity.miniNativeView;
        assertSame(activity.findViewById(android.R.id.content), icon.getParent());
        // WRAP_CONTENT in both directions with NO_GRAVITY makes the FrameLayout place the icon at
        // its top-left corner.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(List.of(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY),
                List.of(params.width, params.height, params.gravity));
        assertImageShown(icon.findViewById(R.id.img_iv_small));
        icon.findViewById(R.id.native_ad_container_small).performClick();
        assertTrue(Launch.logged("MobAd").contains("click " + activity.getString(R.string.FloatIcon_ID)));
        icon.findViewById(R.id.close_iv_small).performClick();
        assertEquals(View.GONE, icon.findViewById(R.id.native_ad_container_small).getVisibility());
        assertFalse(UnityPlayerActivity.FloatIsShowing);

        // The first ad cycle starts 10 s after launch; its 57 s mark hides a showing icon.
        ShadowLooper.idleMainLooper();
        // The icon is shown again before the clock moves, so that the timed hide has something to
        // act on.
        activity.ShowMiniNativeAD();
        // The clock is 66 s after launch, which is second 56 of the cycle that began at 10 s, so
        // the icon is still visible. One more second reaches 10 + 57 = 67 s, where the icon must
        // be gone.
        ShadowLooper.idleMainLooper(66, TimeUnit.SECONDS);
        View shown = activity.miniNativeView.findViewById(R.id.native_ad_container_small);
        assertEquals(View.VISIBLE, shown.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, shown.getVisibility());
        assertFalse(UnityPlayerActivity.FloatIsShowing);
    }

    @Test
    public void bannerRotationPutsTheAdAtTheBottomAndReplacesItEveryTwentyFiveSeconds() {
        UnityPlayerActivity activity = Launch.start().get();
        // After 10 s the first banner is up; 25 more seconds must replace it.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        RelativeLayout first = activity.bannerView;
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
        // The old banner must be hidden, detached from its parent and destroyed through its
        // position id, and a new view must take its place in the content frame.
        assertEquals(View.GONE, first.findViewById(R.id.ad_container).getVisibility());
        assertNull(first.getParent());
        assertTrue(Launch.logged("MobAd").contains("destroy " + activity.getString(R.string.BANNER_POS_ID)));
        assertNotSame(first, activity.bannerView);
        assertSame(activity.findViewById(android.R.id.content), activity.bannerView.getParent());
        // The static mAdContainer must be the new banner's container, holding the ad view with
        // ALIGN_PARENT_BOTTOM set, where RelativeLayout.TRUE marks a rule as on.
        ViewGroup container = activity.bannerView.findViewById(R.id.ad_container);
        assertSame(UnityPlayerActivity.mAdContainer, container);
        View adView = UnityPlayerActivity.mBannerAd.getAdView();
        assertSame(container, adView.getParent());
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) adView.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertTrue(UnityPlayerActivity.BannerIsShowing);
    }

    @Test
    public void networkCheckCountsOnlyConnectedWifiOrMobile() {
        UnityPlayerActivity activity = Launch.start().get();
        // Only a connected Wi-Fi or mobile network counts. A connected Ethernet network and no
        // network both give false.
        setNetwork(activity, connected(ConnectivityManager.TYPE_WIFI));
        assertTrue(activity.checkNetworkConnection());
        setNetwork(activity, connected(ConnectivityManager.TYPE_MOBILE));
        assertTrue(activity.checkNetworkConnection());
        setNetwork(activity, connected(ConnectivityManager.TYPE_ETHERNET));
        assertFalse(activity.checkNetworkConnection());
        setNetwork(activity, null);
        assertFalse(activity.checkNetworkConnection());
    }
}
