package com.unity3d.player;

// Stand-in for the Unity engine's lifecycle callbacks: what the player tells its activity.
public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
