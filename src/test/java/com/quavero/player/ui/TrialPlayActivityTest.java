/*
 * Covers the trial player's closing dialog. From the close button it leads to PayActivity with
 * trial extras; at the clip's end it appears once, with no cancel button, when the screen is not
 * closable.
 */
package com.quavero.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pleasurepeach.media.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TrialPlayActivityTest extends AppTest {

    @Test
    public void closeThenSubscribeOpensPayWithTheTrialExtras() {
        TrialPlayActivity activity = start(TrialPlayActivity.class,
                new Intent(app, TrialPlayActivity.class).putExtra("isLaunch", true));
        // Closing raises a dialog whose positive button is pressed next to open PayActivity.
        click(activity, R.id.close);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = started(activity, PayActivity.class);
        assertTrue(intent.getBooleanExtra("isLaunch", false));
        // isLaunch is carried over, isClosable is set true, and the trial screen finishes.
        assertTrue(intent.getBooleanExtra("isClosable", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theEndOfTheClipShowsTheDialogOnceWithoutCancelWhenNotClosable() throws Exception {
        TrialPlayActivity activity = start(TrialPlayActivity.class,
                new Intent(app, TrialPlayActivity.class).putExtra("isClosable", false));
        assertEquals(View.GONE, activity.findViewById(R.id.close).getVisibility());
        // The 2 s clip comes from the stand-in server and plays to its end (state 4).
        waitFor(() -> {
            // Each round advances the looper 200 ms so playback moves toward the end of the clip.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ShadowDialog.getLatestDialog() != null;
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // Three more seconds of looper time show that the end state does not raise a second
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
