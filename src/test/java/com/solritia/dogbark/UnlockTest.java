/*
 * Follows the unlock dialog: a locked dog stores 1 (dog 5) or 2 (dog 6) in unlock, and Watch plays
 * a Unity video that should unlock that dog, hide its lock and remove the dialog. A video gets
 * ready 1000 ms after initialize or after each show, so navigate's two seconds leave one ready
 * while click does not.
 */
package com.solritia.dogbark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UnlockTest extends AppTest {

    private static final String DIALOG = "fragment_dialog";

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void watchingUnlocksDog5AndTheNextLaunchKeepsIt() {
        navigate(R.id.start);
        navigate(R.id.btn_dog_5);
        assertEquals(1, MainActivity.unlock);

        navigate(R.id.watch);

        assertTrue(MainActivity.Spinner5Unlocked);
        assertFalse(MainActivity.Spinner6Unlocked);
        assertEquals(View.INVISIBLE, visibility(R.id.btn_lock_5));
        assertNull(fragments.findFragmentByTag(DIALOG));

        // Clearing the static flag and building a new activity shows the unlock is kept outside
        // the field and read back on launch.
        MainActivity.Spinner5Unlocked = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MainActivity.Spinner5Unlocked);
    }

    @Test
    public void theUnlockedDogFollowsUnlock() {
        navigate(R.id.start);
        navigate(R.id.btn_dog_6);
        navigate(R.id.watch);

        assertTrue(MainActivity.Spinner6Unlocked);
        assertFalse(MainActivity.Spinner5Unlocked);
        assertEquals(View.INVISIBLE, visibility(R.id.btn_lock_6));
        assertEquals(View.VISIBLE, visibility(R.id.btn_lock_5));
    }

    @Test
    public void watchingWhileTheVideoLoadsOnlyShowsTheToast() {
        navigate(R.id.start);
        navigate(R.id.btn_dog_5);
        click(R.id.watch);
        click(R.id.btn_dog_6);

        // The first Watch used the video and click waited for no reload, so this one finds none:
        // only the load toast, no unlock, and the dialog still open.
        click(R.id.watch);

        assertEquals(activity.getString(R.string.load), ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.Spinner6Unlocked);
        assertTrue(fragments.findFragmentByTag(DIALOG).isVisible());
    }

    @Test
    public void closeAndBackRemoveTheDialogWithoutUnlocking() {
        navigate(R.id.start);
        click(R.id.btn_dog_5);
        click(R.id.close);
        assertNull(fragments.findFragmentByTag(DIALOG));
        assertFalse(MainActivity.Spinner5Unlocked);
        assertEquals(View.VISIBLE, visibility(R.id.btn_lock_5));

        click(R.id.btn_dog_5);
        // Back with the dialog open removes just the dialog; the selection screen stays.
        activity.onBackPressed();
        idle();
        assertNull(fragments.findFragmentByTag(DIALOG));
        assertTrue(screen() instanceof SelectedFragment);
    }
}
