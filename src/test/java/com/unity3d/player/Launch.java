/*
 * Shared launch helper for the Robolectric tests, and also a runnable launch. start resets the
 * activity's static fields and builds the activity from the launcher intent through a full setup.
 * It then runs only the work that is due immediately. logged turns the ShadowLog entries of one
 * tag into plain messages, kept in log order.
 */
package com.unity3d.player;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

// The start: Robolectric stands in for the device. The app's log goes to stdout, the launcher's
// intent starts UnityPlayerActivity, and the main looper runs 70 s of virtual time so the delayed
// starts (banner, ad cycle, analytics) happen. Run it with: mvn -q test -Dtest=Launch
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        start();
        ShadowLooper.idleMainLooper(70, TimeUnit.SECONDS);
    }

    /** Starts the activity from the launcher's intent in a fresh process, as the tests do too. */
    static ActivityController<UnityPlayerActivity> start() {
        // Robolectric keeps static fields between tests; a new process starts with these.
        UnityPlayerActivity.ShowEmail = UnityPlayerActivity.ShowPolicy = UnityPlayerActivity.ShowMoreGame = true;
        // These are the values a fresh launch is expected to see: all three menu switches on,
        // nothing showing, and no reward target.
        UnityPlayerActivity.NativeIsShowing = UnityPlayerActivity.FloatIsShowing = false;
        UnityPlayerActivity.GameObjectName = UnityPlayerActivity.MethodName = UnityPlayerActivity.CallBackValue = null;
        // Resolving the launcher intent through the package manager makes the test start whatever
        // the manifest declares as launcher, instead of naming the class.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs create, start, postCreate, resume and makes the activity visible, so all
        // startup work has been triggered before the test continues.
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class, launcher).setup();
        // Runs the tasks that are already due without moving the clock, so delayed jobs such as
        // the 10 s banner stay pending until a test advances time.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The messages logged under a tag so far. */
    static List<String> logged(String tag) {
        // Each call returns everything logged under the tag so far in this test, not just new
        // entries.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
