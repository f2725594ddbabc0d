package com.nearme.game.sdk.common.util;

import android.app.Activity;
import android.os.Process;
import android.util.Log;

// Stand-in for the OPPO game center's process helper: ending the game finishes its activity
// and ends the process.
public class AppUtil {
    public static void exitGameProcess(Activity activity) {
        Log.i("GameCenter", "exitGameProcess");
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
