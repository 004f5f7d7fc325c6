/*
 * Covers the password lock screen in its verify and set modes, and the security question screen
 * both for recovery and for saving. Each test seeds preferences, types into fields, then checks
 * toasts, stored values and the next started activity.
 */
package com.quavero.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pleasurepeach.media.R;

import org.junit.Test;

public class PasswordActivityTest extends AppTest {

    @Test
    public void verifyModeLetsTheRightPasswordThroughOnly() {
        prefs.edit().putString("password", "1234").commit();
        PasswordActivity activity = start(PasswordActivity.class,
                new Intent(app, PasswordActivity.class).putExtra("verifyPassword", true));
        type(activity, R.id.password, "12");
        click(activity, R.id.positiveButton);
        assertEquals("密码错误！", toast());
        assertFalse(activity.isFinishing());
        // Surrounding spaces are accepted, so the entry is trimmed before it is compared.
        type(activity, R.id.password, " 1234 ");
        click(activity, R.id.positiveButton);
        assertEquals("验证成功！", toast());
        started(activity, MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setModeSavesAndEmptyClearsTheLock() {
        prefs.edit().putString("password", "old").putBoolean("enablePassword", true).commit();
        PasswordActivity activity = start(PasswordActivity.class);
        // Set mode opens with the stored password already filled in.
        assertEquals("old", text(activity, R.id.password));
        type(activity, R.id.password, "new");
        click(activity, R.id.positiveButton);
        assertEquals("new", prefs.getString("password", null));
        assertTrue(prefs.getBoolean("enablePassword", false));
        activity = start(PasswordActivity.class);
        // Saving an empty entry clears the lock and turns enablePassword off.
        type(activity, R.id.password, "");
        click(activity, R.id.positiveButton);
        assertEquals("已清除安全密码！", toast());
        assertFalse(prefs.getBoolean("enablePassword", true));
    }

    @Test
    public void forgotPasswordAnswersTheQuestion() {
        PasswordActivity password = start(PasswordActivity.class,
                new Intent(app, PasswordActivity.class).putExtra("verifyPassword", true));
        click(password, R.id.forgot_password);
        Intent intent = started(password, QuestionActivity.class);
        // This same intent, with forgotPassword set, is reused for both question screens below.
        assertTrue(intent.getBooleanExtra("forgotPassword", false));
        click(start(QuestionActivity.class, intent), R.id.submit);
        // With no question stored, submit only shows a toast.
        assertEquals("未设置密保问题！", toast());

        // Seeds a question, its answer and an active lock, so the recovery path has something to
        // reset.
        prefs.edit().putString("question", "城市？").putString("answer", "北京").putString("password", "1")
                .putBoolean("enablePassword", true).commit();
        QuestionActivity question = start(QuestionActivity.class, intent);
        assertEquals("城市？", text(question, R.id.question));
        type(question, R.id.answer, "上海");
        click(question, R.id.submit);
        assertEquals("密保答案错误！", toast());
        assertFalse(question.isFinishing());
        type(question, R.id.answer, " 北京 ");
        click(question, R.id.submit);
        // A right answer, trimmed like the password, empties the password, turns the lock off and
        // opens MainActivity.
        assertEquals("", prefs.getString("password", null));
        assertFalse(prefs.getBoolean("enablePassword", true));
        started(question, MainActivity.class);
    }

    @Test
    public void questionIsSavedOnlyWithBothFields() {
        QuestionActivity activity = start(QuestionActivity.class);
        type(activity, R.id.question, "城市？");
        // A question alone is refused; both fields are needed.
        click(activity, R.id.submit);
        assertEquals("请填写密保问题和答案！", toast());
        type(activity, R.id.answer, "北京");
        click(activity, R.id.submit);
        assertEquals("北京", prefs.getString("answer", null));
        // Saving both fields closes the screen.
        assertTrue(activity.isFinishing());
    }
}
