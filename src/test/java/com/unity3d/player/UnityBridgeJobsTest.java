/*
 * Tests the activity's bridge to Unity: menu-setting replies sent through UnitySendMessage, the
 * privacy screen, lifecycle and input forwarded to the player, unload and quit, and the
 * command-line hook. Player calls are read back from the Unity log tag, one entry per call. Only
 * the UnitySendMessage entries count as replies.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unity3d.player.privacyview.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeJobsTest {
    /** Overrides the command-line hook as a game's own activity may. */
    public static class RewritingActivity extends UnityPlayerActivity {
        @Override protected String updateUnityCommandLineArguments(String cmdLine) {
            return cmdLine + " -rewritten";
        }
    }

    private static List<String> sentToUnity() {
        return Launch.logged("Unity").stream().filter(m -> m.startsWith("UnitySendMessage")).toList();
    }

    @Test
    public void settingsRepliesSendTheEmailAndMinusOneOnlyForWhatIsSwitchedOff() {
        UnityPlayerActivity activity = Launch.start().get();
        // With all switches on, only the email call replies, with EmailNum; the policy and
        // more-game calls send nothing.
        activity.SetEmail("Menu", "OnEmail", "");
        activity.SetPolicy("Menu", "OnPolicy", "");
        activity.SetMoreGame("Menu", "OnMoreGame", "");
        assertEquals(List.of("UnitySendMessage(Menu, OnEmail, " + UnityPlayerActivity.EmailNum + ")"), sentToUnity());

        // With the switches off, each call replies -1. subList(1, 4) skips the email reply from
        // the first round.
        UnityPlayerActivity.ShowEmail = UnityPlayerActivity.ShowPolicy = UnityPlayerActivity.ShowMoreGame = false;
        activity.SetEmail("Menu", "OnEmail", "");
        activity.SetPolicy("Menu", "OnPolicy", "");
        activity.SetMoreGame("Menu", "OnMoreGame", "");
        assertEquals(List.of("UnitySendMessage(Menu, OnEmail, -1)", "UnitySendMessage(Menu, OnPolicy, -1)",
                "UnitySendMessage(Menu, OnMoreGame, -1)"), sentToUnity().subList(1, 4));
    }

    @Test
    public void policyOpensThePrivacyScreenWhichShowsThePolicyAndClosesOnBack() {
        UnityPlayerActivity activity = Launch.start().get();
        // Policy is expected to start PrivacyPolicyActivity; Robolectric only records the intent,
        // so the test builds that activity from it.
        activity.Policy();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), started.getComponent().getClassName());

        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, started).setup().get();
        // The content frame's first child is the ScrollView, and its only child is the policy
        // text.
        ScrollView content = (ScrollView) ((android.view.ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy), ((TextView) content.getChildAt(0)).getText().toString());
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void lifecycleAndInputReachThePlayer() {
        ActivityController<UnityPlayerActivity> controller = Launch.start();
        UnityPlayerActivity activity = controller.get();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A new intent must replace the activity's intent as well as being passed to the player.
        controller.newIntent(intent).pause().resume().windowFocusChanged(true);
        assertSame(intent, activity.getIntent());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // onLowMemory and TRIM_MEMORY_RUNNING_CRITICAL each produce a lowMemory call, while
        // RUNNING_LOW produces nothing, so exactly two are expected.
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // A KeyEvent that carries the characters "ab" is a third key event that must also be
        // injected.
        activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "ab", 0, 0));
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        MotionEvent scroll = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 1, 1, 0);
        // The scroll is given a pointer source and is sent through dispatchGenericMotionEvent; it
        // must be injected just like the touch-down event.
        scroll.setSource(InputDevice.SOURCE_CLASS_POINTER);
        activity.dispatchGenericMotionEvent(scroll);
        // Stop produces no player call, so the expected list ends with pause and then destroy.
        controller.pause().stop().destroy();

        // Strips the event details after " {", leaving only the call name and, for injected
        // events, the event class.
        List<String> player = Launch.logged("Unity").stream().map(m -> m.replaceAll(" \\{.*", "")).toList();
        assertEquals(List.of("start null", "resume", "newIntent Intent", "pause", "resume", "windowFocusChanged true",
                "configurationChanged " + Configuration.ORIENTATION_LANDSCAPE, "lowMemory", "lowMemory",
                "injectEvent KeyEvent", "injectEvent KeyEvent", "injectEvent KeyEvent", "injectEvent MotionEvent",
                "injectEvent MotionEvent", "pause", "destroy"), player);
    }

    @Test
    public void unloadedSendsTheTaskBackAndQuittedEndsTheProcess() {
        UnityPlayerActivity activity = Launch.start().get();
        // Unloading must move the task to the back; quitting must kill the process.
        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        activity.onUnityPlayerQuitted();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theUnityCommandLineIsWrittenBackBeforeThePlayerIsMade() {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("unity", "-force-gles");
        // Only create runs, so the hook's result has to be written into the intent before the
        // player is made. For that reason the player's first logged call, start, already carries
        // the rewritten line.
        RewritingActivity activity = Robolectric.buildActivity(RewritingActivity.class, intent).create().get();
        assertEquals("-force-gles -rewritten", activity.getIntent().getStringExtra("unity"));
        assertEquals("start -force-gles -rewritten", Launch.logged("Unity").get(0));
    }
}
