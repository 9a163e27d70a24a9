/*
 * Covers the start screen's Start, icon and Rate buttons, and the rating dialog that Rate adds
 * under the tag dialog_RaitingFragment. Touches on the star images choose between the store page
 * and a feedback form, while the other buttons only close the dialog.
 */
package com.solritia.dogbark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

public class StartAndRatingTest extends AppTest {

    private static final String RATING = "dialog_RaitingFragment";

    private DialogRaitingFragment openRating() {
        // Empties the shadow's queue of started activities, so getNextStartedActivity later sees
        // only what the dialog starts.
        shadowOf(activity).clearNextStartedActivities();
        click(R.id.rate);
        return (DialogRaitingFragment) fragments.findFragmentByTag(RATING);
    }

    private static int shownImage(DialogRaitingFragment rating, int star) {
        return shadowOf(rating.imageViewStar[star].getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startGoesToTheDogSelection() {
        click(R.id.start);
        assertTrue(screen() instanceof SelectedFragment);
    }

    @Test
    public void theIconShowsTheSolritiaAdOnlyWhileItIsLoaded() {
        click(R.id.icon);
        // Showing the icon ad clears its loaded flag, so after it is dismissed a second click is
        // expected to show nothing.
        assertSame(MainActivity.solritiaIcon, fragments.findFragmentByTag("tag"));

        MainActivity.solritiaIcon.dismiss();
        idle();
        click(R.id.icon);
        assertNull(fragments.findFragmentByTag("tag"));
    }

    @Test
    public void fourStarsOpenTheStorePageAndClose() {
        DialogRaitingFragment rating = openRating();
        assertTrue(rating.isVisible());

        // imageViewStar is zero-based, so index 3 is the fourth star.
        touch(rating.imageViewStar[3]);

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.solritia.dogbark",
                store.getDataString());
        assertNull(fragments.findFragmentByTag(RATING));
    }

    @Test
    public void threeStarsTurnTheDialogIntoTheFeedbackForm() {
        DialogRaitingFragment rating = openRating();

        touch(rating.imageViewStar[2]);

        // Three stars light the third image as btn_rate and leave the fourth off, then swap the
        // stars and remind text for the answer field and YES; no activity starts and the dialog
        // stays.
        assertEquals(R.drawable.btn_rate, shownImage(rating, 2));
        assertEquals(R.drawable.star_off, shownImage(rating, 3));
        assertEquals(View.GONE, rating.Stars.getVisibility());
        assertEquals(View.GONE, rating.textViewREMIND.getVisibility());
        assertEquals(View.VISIBLE, rating.editText.getVisibility());
        assertEquals(View.VISIBLE, rating.textViewYES.getVisibility());
        assertEquals(activity.getString(R.string.answer), rating.textViewDialog.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertSame(rating, fragments.findFragmentByTag(RATING));
    }

    @Test
    public void noYesRemindAndTheBackgroundCloseTheDialog() {
        for (int button = 0; button < 4; button++) {
            DialogRaitingFragment rating = openRating();
            // A fresh dialog each round; index 3 is the dialog's own root view, the background,
            // and the message names the round that left the dialog open.
            View[] closers = {rating.textViewNO, rating.textViewYES, rating.textViewREMIND, rating.getView()};
            closers[button].performClick();
            idle();
            assertNull("button " + button, fragments.findFragmentByTag(RATING));
        }
        assertTrue(shadowOf(MainActivity.SP).wasResourcePlayed(R.raw.click));
    }
}
