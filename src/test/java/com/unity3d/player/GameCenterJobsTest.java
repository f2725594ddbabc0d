/*
 * Tests the activity's use of the game center SDK at launch and on exit: the login chain, a
 * retried login, real-name results, the exit flow, the back key and the more-games page.
 * GameCenterSDK.answerNext queues a one-time answer for a named call. It must be set before
 * Launch.start, because the launch itself makes the calls. Calls are read back from the GameCenter
 * log tag, and messages shown to the user are read through ShadowToast.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.view.KeyEvent;

import com.nearme.game.sdk.GameCenterSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameCenterJobsTest {
    private static final String ADULT = "已实名且已成年，尽情玩游戏吧~";
    private static final String MINOR = "已实名但未成年，CP开始处理防沉迷";

    /** Launches with the real-name check answering as given. */
    private static UnityPlayerActivity launchVerified(String resultMsg, int resultCode) {
        // The answer has to be queued before the launch, which is when the real-name check runs.
        GameCenterSDK.answerNext("doGetVerifiedInfo", resultMsg, resultCode);
        return Launch.start().get();
    }

    /**
     * A complete exit means three things: the ad manager's exit was logged, the activity is
     * finishing and ShadowProcess recorded a kill of this process.
     */
    private static void assertExited(UnityPlayerActivity activity) {
        assertTrue(Launch.logged("MobAd").contains("exit"));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void loginHandsTheFetchedTokenAndSsoidToTheUserInfoRequestAndReportsTheRole() {
        String secret = Launch.start().get().getString(R.string.APP_SECRET);
        // Pins the exact order of the launch calls. The role report uses role default at level 0,
        // and the user-info request carries the token and ssoid returned by the token call, both
        // built from the app secret.
        assertEquals(List.of("init " + secret, "doLogin", "doGetTokenAndSsoid", "doReportUserGameInfoData default 0",
                "doGetVerifiedInfo", "doGetUserInfo token-" + secret + " ssoid-" + secret), Launch.logged("GameCenter"));
    }

    @Test
    public void failedLoginIsTriedAgain() {
        // The first login fails with code 1004. subList(1, 4) skips the init line, so a second
        // doLogin must come before the token fetch.
        GameCenterSDK.answerNext("doLogin", "network error", 1004);
        Launch.start();
        List<String> calls = Launch.logged("GameCenter");
        assertEquals(List.of("doLogin", "doLogin", "doGetTokenAndSsoid"), calls.subList(1, 4));
    }

    @Test
    public void realNameCheckToastsAdultOrMinorAndNothingForNoNumber() {
        // A result of "18" gives the ADULT toast and "17" the MINOR one; a result that is not a
        // number must show no toast, which is checked by an unchanged toast count.
        launchVerified("18", 0);
        assertEquals(ADULT, ShadowToast.getTextOfLatestToast());
        launchVerified("17", 0);
        assertEquals(MINOR, ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        launchVerified("未知", 0);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void realNameFailure1013ExitsAnd1012DoesNothing() {
        // Code 1012 must show no toast, must not finish the activity and must not ask the game
        // center to exit.
        UnityPlayerActivity ignored = launchVerified("实名认证出错", 1012);
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(ignored.isFinishing());
        assertFalse(Launch.logged("GameCenter").contains("onExit"));

        // Code 1013 toasts at once, and the exit happens only after the idle lets the posted exit
        // callback run.
        UnityPlayerActivity refused = launchVerified("实名认证失败", 1013);
        assertEquals("实名认证失败,CP自己处理退出游戏", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertExited(refused);
    }

    @Test
    public void unityExitAsksTheGameCenterThenExitsTheAdSdkAndEndsTheProcess() {
        UnityPlayerActivity activity = Launch.start().get();
        // UnityExit first asks the game center, so the activity is not yet finishing; the exit
        // completes only when the looper runs the confirmation.
        activity.UnityExit();
        assertTrue(Launch.logged("GameCenter").contains("onExit"));
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper();
        assertExited(activity);
    }

    @Test
    public void backKeyRunsTheExitFlowAndStillReachesThePlayer() {
        UnityPlayerActivity activity = Launch.start().get();
        // The back key must both reach the player as an injected event and start the same exit
        // flow.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(Launch.logged("Unity").stream().anyMatch(m -> m.startsWith("injectEvent") && m.contains("keyCode=" + KeyEvent.KEYCODE_BACK + ",")));
        assertExited(activity);
    }

    @Test
    public void moreGameOpensTheGameCentersGamesPage() {
        Launch.start().get().MoreGame();
        assertTrue(Launch.logged("GameCenter").contains("jumpLeisureSubject"));
    }
}
