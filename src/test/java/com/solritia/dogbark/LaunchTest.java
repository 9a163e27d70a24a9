/*
 * Checks what MainActivity sets up at launch, how it takes the answer to its camera request, and
 * what it logs when stopped. Each test starts from the activity AppTest.launch built, reading
 * MainActivity's static fields and the Robolectric shadow of the activity, which records
 * permission requests.
 */
package com.solritia.dogbark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.WindowManager;
import android.widget.Button;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

public class LaunchTest extends AppTest {

    /**
     * Both the expected request and the permissions handed back in each answer.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    @Test
    public void launchShowsTheStartScreenLoadsTheSoundsAndAsksForTheCamera() {
        assertTrue(screen() instanceof StartFragment);
        assertEquals("Start", ((Button) activity.findViewById(R.id.start)).getText().toString());
        assertNotNull(MainActivity.UI_Font);
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // A set drops repeats, so a size of 7 means the seven sound IDs all differ; two sounds
        // sharing an ID would leave 6.
        HashSet<Integer> sounds = new HashSet<>(Arrays.asList(MainActivity.ClickSoundID,
                MainActivity.Dog1Sound, MainActivity.Dog2Sound, MainActivity.Dog3Sound,
                MainActivity.Dog4Sound, MainActivity.Dog5Sound, MainActivity.Dog6Sound));
        assertEquals(7, sounds.size());
        assertFalse(sounds.contains(0));

        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(CAMERA, request.requestedPermissions);
        assertEquals(activity.MY_PERMISSIONS_REQUEST_CAMERA, request.requestCode);
        assertFalse(activity.isPermission);
    }

    @Test
    public void onlyAGrantedAnswerGivesThePermission() {
        // Three answers in turn: denied, then empty arrays, then granted; only the granted one may
        // set isPermission, so an empty answer must not count as a grant.
        activity.onRequestPermissionsResult(activity.MY_PERMISSIONS_REQUEST_CAMERA, CAMERA,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.isPermission);
        activity.onRequestPermissionsResult(activity.MY_PERMISSIONS_REQUEST_CAMERA, new String[0], new int[0]);
        assertFalse(activity.isPermission);
        activity.onRequestPermissionsResult(activity.MY_PERMISSIONS_REQUEST_CAMERA, CAMERA,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isPermission);
    }

    @Test
    public void aPermissionGrantedBeforeIsNotAskedFor() {
        // The grant is made before a second activity is built, so that launch finds the camera
        // already allowed and the shadow records no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(again.isPermission);
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void stopLogsExitWithThePageTheGameReported() {
        navigate(R.id.start);
        navigate(R.id.btn_dog_2);
        assertTrue(screen() instanceof GameFragment);

        // Pausing then stopping runs onPause and onStop. logEvent writes the event name first and
        // then its parameters, so the last line must start with exit_app and carry the screen name
        // the game reported.
        controller.pause().stop();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        String last = logs.get(logs.size() - 1).msg;
        assertTrue(last, last.startsWith("exit_app") && last.contains("screen_name=GameScreen"));
    }
}
