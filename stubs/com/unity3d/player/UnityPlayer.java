package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

// Stand-in for the Unity engine's player view: it runs no game and shows a black view. The
// "unity" command line that it reads from its activity's intent, each call that reaches it and
// each message sent to the game are logged under the tag "Unity".
public class UnityPlayer extends FrameLayout {
    private static final String TAG = "Unity";

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        setBackgroundColor(Color.BLACK);
        Log.i(TAG, "start " + ((Activity) context).getIntent().getStringExtra("unity"));
    }

    /**
     * Only logs here, whereas in Unity this delivers the value to the named method on the named
     * game object.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String value) {
        Log.i(TAG, "UnitySendMessage(" + gameObject + ", " + methodName + ", " + value + ")");
    }

    public void newIntent(Intent intent) {
        Log.i(TAG, "newIntent " + intent);
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged " + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory");
    }

    /**
     * Always reports the event as handled without using it, whereas Unity's player passes it to
     * the engine.
     */
    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }
}
