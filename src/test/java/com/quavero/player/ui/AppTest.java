/*
 * Base for the Robolectric UI tests: each test starts with the local ApiServer running and
 * preferences cleared. Tests use its helpers to start activities, drive views, and read toasts and
 * started intents. Server answers reach the app on the paused main looper, so helpers that act
 * idle it, and waitFor keeps idling while the background request runs.
 */
package com.quavero.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import utils.Prefs;

/** Shared set-up: the stand-in server up, empty preferences. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same SharedPreferences object that the app's Prefs singleton hands out, so edits here are
     * what the activities read.
     */
    protected SharedPreferences prefs;

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
        prefs = Prefs.getInstance(app).preferences;
        // commit is synchronous, so the cleared state exists before any activity reads it.
        prefs.edit().clear().commit();
    }

    /** Runs the main looper until the condition holds (server answers arrive on it). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms sleep, about five seconds of real time, before the test
        // fails.
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and visible; the idle then runs anything those steps
        // posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next activity that the given one started, checked to be of the given type. */
    protected static Intent started(Activity activity, Class<?> type) {
        // Removes the intent from the recorded queue, so a second call checks the next start; it
        // throws if nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
