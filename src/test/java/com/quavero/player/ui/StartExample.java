/*
 * Follows only a single chain: each pass takes the next intent that the current activity recorded.
 * Any further starts from the same activity are dropped when the loop moves on, and the walk ends
 * once an activity starts nothing.
 */
package com.quavero.player.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start (not part of the test run): the launcher under Robolectric with the stand-in
 * server up; each activity it leads to is started and its visible texts are printed.
 */
public class StartExample extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = start(LaunchActivity.class);
        System.out.println("== LaunchActivity");
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            // Thirty rounds of 50 ms real sleep plus 100 ms of looper time, about 1.5 s and 3 s in
            // all, let server answers and delayed posts land before printing.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            // The latest dialog is global, so one left over from an earlier screen is printed
            // again.
            if (ShadowDialog.getLatestDialog() != null) {
                print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            }
        }
    }

    private static void print(View view) {
        // An invisible view hides its whole subtree, even children marked VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
