/*
 * Checks where LaunchActivity routes members and non-members, and that each MainActivity button
 * opens its screen with the right table extra. It also checks how ApiTask reports success, a
 * server error and no answer.
 */
package com.quavero.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.pleasurepeach.media.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import server.ApiServer;
import utils.ApiTask;

public class StartTest extends AppTest {

    @Test
    public void launchSendsNonMemberToTheTrialThatCannotBeClosed() {
        Intent intent = started(start(LaunchActivity.class), TrialPlayActivity.class);
        assertTrue(intent.getBooleanExtra("isLaunch", false));
        // The default of true makes this pass only if false was put explicitly.
        assertFalse(intent.getBooleanExtra("isClosable", true));
    }

    @Test
    public void launchSendsMemberToPasswordCheckOrMain() {
        // An expiry one minute ahead makes the user a member for this test.
        prefs.edit().putLong("vipExpiredAt", System.currentTimeMillis() + 60_000).putBoolean("enablePassword", true).commit();
        assertTrue(started(start(LaunchActivity.class), PasswordActivity.class).getBooleanExtra("verifyPassword", false));
        prefs.edit().putBoolean("enablePassword", false).commit();
        started(start(LaunchActivity.class), MainActivity.class);
    }

    @Test
    public void mainButtonsOpenTheirScreens() {
        MainActivity main = start(MainActivity.class);
        ViewGroup buttons = main.findViewById(R.id.buttons);
        Class<?>[] screens = {VideosActivity.class, VideosActivity.class, OnlineVideoActivity.class,
                PasswordActivity.class, QuestionActivity.class, PayActivity.class, TrialPlayActivity.class};
        List<String> tables = new ArrayList<>();
        for (int i = 0; i < screens.length; i++) {
            // Child 0 of the button group is skipped, so child i + 1 maps to screens[i]. started()
            // removes each intent, so the next check sees the next start.
            buttons.getChildAt(i + 1).performClick();
            tables.add(started(main, screens[i]).getStringExtra("table"));
        }
        // The two VideosActivity buttons differ only by the table they pass.
        assertEquals("Videos", tables.get(0));
        assertEquals("PlaybackRecords", tables.get(1));
        click(main, R.id.enable_password);
        assertTrue(prefs.getBoolean("enablePassword", false));
    }

    @Test
    public void apiTaskReportsSuccessServerErrorAndNoAnswer() throws Exception {
        MainActivity activity = start(MainActivity.class);
        List<String> results = new ArrayList<>();
        ApiTask.Callback callback = new ApiTask.Callback() {
            @Override
            public void onApiSuccess(JSONObject result, int code) {
                results.add(result.has("items") + "/" + code);
            }

            @Override
            public void onApiError(String msg, int code, int failType) {
                results.add(msg + "/" + code + "/" + failType);
            }
        };
        // Each task is awaited before the next starts, which fixes the order of results; the
        // callbacks run on the main looper that waitFor idles.
        new ApiTask(activity, "videos/online", callback, 5).execute(new JSONObject());
        waitFor(() -> results.size() == 1);
        // An empty body makes the login endpoint answer with an error status and a msg, giving
        // failType 2.
        new ApiTask(activity, "users/login", callback, 6).execute(new JSONObject());
        waitFor(() -> results.size() == 2);
        ApiServer.stop();
        try {
            new ApiTask(activity, "videos/online", callback, 7).execute(new JSONObject());
            waitFor(() -> results.size() == 3);
        } finally {
            ApiServer.start();
        }
        assertEquals(List.of("true/5", "请输入手机号/6/2", "网络错误，请稍后重试/7/1"), results);
    }
}
