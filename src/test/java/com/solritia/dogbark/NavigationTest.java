/*
 * Walks the screens held in R.id.layout and the ad paths between them, driving MainActivity
 * through clicks, touches and its static counters. navigate lets two seconds pass, so an
 * interstitial that closes itself after 1000 ms is gone before the next step, while click only
 * runs what is due now.
 */
package com.solritia.dogbark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.solritia.appacheads.AdsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

public class NavigationTest extends AppTest {

    @Test
    public void choosingADogSetsOnlyItsFlagAndOpensTheGame() {
        // Dog 1 starts chosen, so the test shows that picking dog 3 clears it: SelectedFragment
        // assigns every flag from the chosen index.
        MainActivity.Spinner1Choosen = true;
        navigate(R.id.start);
        navigate(R.id.btn_dog_3);

        assertTrue(MainActivity.Spinner3Choosen);
        assertFalse(MainActivity.Spinner1Choosen || MainActivity.Spinner2Choosen || MainActivity.Spinner4Choosen
                || MainActivity.Spinner5Choosen || MainActivity.Spinner6Choosen);
        assertTrue(screen() instanceof GameFragment);
    }

    @Test
    public void lockedDogsShowTheirLocksAndOpenTheUnlockDialog() {
        navigate(R.id.start);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_lock_5).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_lock_6).getVisibility());

        // Dog 6 is locked, so unlock becomes 2 and the dialog is added by tag over the selection
        // screen instead of replacing it.
        click(R.id.btn_dog_6);

        assertEquals(2, MainActivity.unlock);
        assertFalse(MainActivity.Spinner6Choosen);
        assertTrue(fragments.findFragmentByTag("fragment_dialog") instanceof DialogFragment);
        assertTrue(screen() instanceof SelectedFragment);
    }

    @Test
    public void anUnlockedDogHasNoLockAndPlays() {
        // Set before Start, because the selection screen reads the unlock flags only when its view
        // is created.
        MainActivity.Spinner5Unlocked = true;
        navigate(R.id.start);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_lock_5).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_lock_6).getVisibility());

        navigate(R.id.btn_dog_5);

        assertTrue(MainActivity.Spinner5Choosen);
        assertTrue(screen() instanceof GameFragment);
    }

    @Test
    public void theGameShowsTheDogAndBarksWhenTheButtonIsReleased() {
        navigate(R.id.start);
        navigate(R.id.btn_dog_1);
        ImageView dog = (ImageView) activity.findViewById(R.id.guitar);
        assertEquals(R.drawable.dog3, shadowOf(dog.getDrawable()).getCreatedFromResId());

        View bark = activity.findViewById(R.id.btn);
        ShadowSoundPool sounds = shadowOf(MainActivity.SP);
        // The sound must come on release: nothing has played after ACTION_DOWN, and dog4 has after
        // ACTION_UP.
        bark.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN));
        assertFalse(sounds.wasResourcePlayed(R.raw.dog4));
        bark.dispatchTouchEvent(event(MotionEvent.ACTION_UP));
        assertTrue(sounds.wasResourcePlayed(R.raw.dog4));
        assertFalse(sounds.wasResourcePlayed(R.raw.dog1));
    }

    @Test
    public void backStepsFromGameToSelectionToStartAndThenEnds() {
        navigate(R.id.start);
        navigate(R.id.btn_dog_1);

        // The game's back button is driven by a touch down and up, not by performClick.
        touch(activity.findViewById(R.id.back));
        assertTrue(screen() instanceof SelectedFragment);
        click(R.id.back);
        assertTrue(screen() instanceof StartFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedActivityKeepsOnlyTheScreenThatWasShowing() {
        navigate(R.id.start);
        // recreate builds a new activity, so the activity and its fragment manager are read again;
        // only the selection screen may be restored.
        controller.recreate();
        activity = controller.get();
        fragments = activity.getSupportFragmentManager();
        idle();

        assertTrue(screen() instanceof SelectedFragment);
        assertNull(fragments.findFragmentByTag("start_fragment"));
    }

    @Test
    public void startAfterAStepWaitsForTheAdMobAd() {
        // With the counter at 1, Start shows the interstitial: the counter goes back to 0 and the
        // screen stays until the ad closes itself 1000 ms later.
        MainActivity.InterstitialCounter = 1;
        click(R.id.start);
        assertTrue(screen() instanceof StartFragment);
        assertEquals(0, MainActivity.InterstitialCounter);

        elapse(1000);
        assertTrue(screen() instanceof SelectedFragment);
    }

    @Test
    public void anOddCountShowsTheSolritiaAdAndNavigatesWhenItCloses() {
        // count_ads at 1 picks the solritia AdsDialog under tag "tag" and raises count_ads to 2;
        // cancelling it reaches onAdClosed, which brings the selection screen.
        MainActivity.InterstitialCounter = 2;
        activity.showADS("selectedFragment");
        idle();
        AdsDialog ad = (AdsDialog) fragments.findFragmentByTag("tag");
        assertTrue(ad.isVisible());
        assertEquals(2, MainActivity.count_ads);
        assertEquals(0, MainActivity.InterstitialCounter);
        assertTrue(screen() instanceof StartFragment);

        ad.getDialog().cancel();
        idle();
        assertTrue(screen() instanceof SelectedFragment);
        assertTrue(ad.isLoaded());
    }

    @Test
    public void anEvenCountPrefersAdMobThenFallsBackThenNavigatesAtOnce() {
        // count_ads at 0 first picks the interstitial, which adds no fragment and moves count_ads
        // to 1.
        MainActivity.count_ads = 0;
        MainActivity.InterstitialCounter = 2;
        activity.showADS("selectedFragment");
        idle();
        assertNull(fragments.findFragmentByTag("tag"));
        assertEquals(1, MainActivity.count_ads);

        // The interstitial just shown is expected to be unloaded now, so the AdsDialog shows
        // instead and count_ads stays 0.
        MainActivity.count_ads = 0;
        MainActivity.InterstitialCounter = 2;
        activity.showADS("selectedFragment");
        idle();
        assertTrue(fragments.findFragmentByTag("tag") instanceof AdsDialog);
        assertEquals(0, MainActivity.count_ads);
        assertTrue(screen() instanceof StartFragment);

        // With both ads shown and unloaded, nothing is shown: the selection screen comes at once
        // and the counter goes on to 3 instead of resetting.
        MainActivity.InterstitialCounter = 2;
        activity.showADS("selectedFragment");
        idle();
        assertSame(SelectedFragment.class, screen().getClass());
        assertEquals(3, MainActivity.InterstitialCounter);
    }
}
