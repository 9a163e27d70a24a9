/*
 * Stand-in for Unity Ads (the ad service is not rebuilt here): after initialize a video gets
 * ready within LOAD_MILLIS; showing it unloads it and the next one loads the same way.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

    static final long LOAD_MILLIS = 1000;

    private static boolean initialized;
    private static boolean ready;

    /** The listener is not used by this stand-in; the app passes null. */
    public static void initialize(Activity activity, String gameId, Object listener) {
        initialized = true;
        load();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        ready = false;
        load();
    }

    private static void load() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        }, LOAD_MILLIS);
    }
}
