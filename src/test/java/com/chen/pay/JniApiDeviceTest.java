/*
 * Checks the device-facing calls of JniApi and CommonInfo on a started game. It covers vibrations
 * with their durations and strengths, the exit question, dp/px conversion at a fixed density,
 * permission checks, and message boxes that leave out empty parts.
 */
package com.chen.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.os.vibrator.StepSegment;
import android.view.View;

import com.chen.GameRunner;
import com.chen.common.CommonInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JniApiDeviceTest {
    private Activity game;

    @Before
    public void startGame() throws Exception {
        game = GameRunner.startGame();
    }

    /** What the vibrator was last asked to play: [duration ms, amplitude] a step. */
    static class Played extends ShadowVibrator {
        /**
         * Turns each recorded effect segment into two numbers: its duration and its amplitude
         * scaled to 0..255.
         */
        static List<Long> steps() {
            List<Long> steps = new ArrayList<>();
            for (Object segment : vibrationEffectSegments) {
                steps.add(((StepSegment) segment).getDuration());
                // The amplitude is a float from 0 to 1; for example, 200/255 times 255 rounds back
                // to 200.
                steps.add((long) Math.round(((StepSegment) segment).getAmplitude() * 255));
            }
            return steps;
        }
    }

    @Test
    public void vibrationsReachTheVibratorWithTheirDurationsAndStrengths() {
        ShadowVibrator vibrator = shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE));
        JniApi.vibrateOneShot(120, 200);
        assertEquals(Arrays.asList(120L, 200L), Played.steps());
        JniApi.vibrateOneShotSoft();
        // Soft, medium and heavy each last 30 ms, at amplitudes 85, 170 and 255.
        assertEquals(Arrays.asList(30L, 85L), Played.steps());
        JniApi.vibrateOneShotMedium();
        assertEquals(Arrays.asList(30L, 170L), Played.steps());
        JniApi.vibrateOneShotHeavy();
        assertEquals(Arrays.asList(30L, 255L), Played.steps());
        JniApi.vibrateWaveform(new long[]{0, 100, 50, 200}, -1);
        // The vibrator's length is the sum of the waveform timings, 0+100+50+200 = 350 ms; a
        // repeat index of -1 plays the waveform once.
        assertEquals(350, vibrator.getMilliseconds());
        assertTrue(vibrator.isVibrating());

        JniApi.vibrateCancel();
        assertTrue(vibrator.isCancelled());
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void gameExitAsksFirstAndCancelKeepsPlaying() {
        JniApi.gameExit();
        GameRunner.idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure to quit?", shadowOf(dialog).getMessage());
        assertTrue(dialog.isShowing());

        // The negative button dismisses the question, and the game activity keeps running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        GameRunner.idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    @Config(qualifiers = "420dpi")
    public void dpToPxRoundsAndPxToDpTruncatesAtTheDeviceDensity() {
        // At 420dpi the density is 2.625: 1 dp is 2.625 px, rounded to 3; 10 dp is 26.25 px,
        // rounded to 26; 5 px is about 1.9 dp, cut down to 1.
        assertEquals(3, CommonInfo.DpToPx(1));
        assertEquals(26, CommonInfo.DpToPx(10));
        assertEquals(1, CommonInfo.PxToDp(5));
    }

    @Test
    public void permissionsAreAnsweredAsThePackageManagerSays() {
        // The app's shadow grants one permission and denies the other, and checkPermission follows
        // each answer.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        shadowOf(game.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(CommonInfo.checkPermission(game, Manifest.permission.VIBRATE));
        assertFalse(CommonInfo.checkPermission(game, Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void messageBoxLeavesOutAnEmptyTitleOrMessage() {
        CommonInfo.showMessageBox(game, "", "Saved", "OK", "");
        AlertDialog box = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // An empty title gives no custom title view at all, while the message still shows.
        assertNull(shadowOf(box).getCustomTitleView());
        assertEquals("Saved", shadowOf(box).getMessage());

        CommonInfo.showMessageBox(game, "Saved", "", "OK", "");
        box = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(View.VISIBLE, shadowOf(box).getCustomTitleView().getVisibility());
        // An empty message hides the message view, while the title view stays visible.
        assertEquals(View.GONE, box.findViewById(android.R.id.message).getVisibility());
    }
}
