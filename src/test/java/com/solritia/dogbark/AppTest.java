package com.solritia.dogbark;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Launches MainActivity as the app starts, with the shared static state of earlier tests reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;
    FragmentManager fragments;

    @Before
    public void launch() {
        MainActivity.Spinner1Choosen = MainActivity.Spinner2Choosen = MainActivity.Spinner3Choosen =
                MainActivity.Spinner4Choosen = MainActivity.Spinner5Choosen = MainActivity.Spinner6Choosen = false;
        MainActivity.InterstitialCounter = 0;
        MainActivity.count_ads = 1;
        MainActivity.unlock = 0;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        fragments = activity.getSupportFragmentManager();
    }

    Fragment screen() {
        return fragments.findFragmentById(R.id.layout);
    }

    /** Clicks the view and runs what is due now. */
    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks the view and lets two seconds pass, so an ad shown on the way closes and a video loads. */
    void navigate(int id) {
        activity.findViewById(id).performClick();
        elapse(2000);
    }

    /** Touches the view and lifts the finger. */
    static void touch(View view) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP));
        idle();
    }

    static MotionEvent event(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 1, 1, 0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void elapse(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
