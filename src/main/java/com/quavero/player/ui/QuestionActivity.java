/*
 * One screen serves both setting and using the security question, switched by the forgotPassword
 * extra read once in onCreate. Both paths use the Prefs keys question and answer. Recovery also
 * resets password and enablePassword, the keys behind the password switch that LaunchActivity and
 * MainActivity read.
 */
package com.quavero.player.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import base.BaseActivity;

import com.pleasurepeach.media.R;

import utils.Prefs;

/**
 * The security question. With "forgotPassword" the stored question is asked and the right answer
 * clears the password; without it a question and answer are saved.
 */
public class QuestionActivity extends BaseActivity {
    public EditText questionInput;
    public EditText answerInput;
    public boolean forgotPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        forgotPassword = getIntent().getBooleanExtra("forgotPassword", false);
        questionInput = findViewById(R.id.question);
        answerInput = findViewById(R.id.answer);
        Prefs prefs = Prefs.getInstance(this);
        // Prefilled in both modes, so setting a new question starts from the current one.
        questionInput.setText(prefs.preferences.getString("question", ""));
        if (forgotPassword) {
            setPageTitle("找回密码");
            // The question is read-only during recovery, and only the answer field is compared.
            questionInput.setEnabled(false);
        } else {
            setPageTitle("设置密保问题");
        }
        findViewById(R.id.submit).setOnClickListener(view -> {
            if (forgotPassword) {
                checkAnswer(prefs);
            } else {
                saveQuestion(prefs);
            }
        });
    }

    private void checkAnswer(Prefs prefs) {
        String answer = prefs.preferences.getString("answer", "");
        // An empty stored answer means none was ever set, so recovery is refused instead of
        // matching an empty input.
        if (answer.isEmpty()) {
            Toast.makeText(this, "未设置密保问题！", Toast.LENGTH_SHORT).show();
        } else if (!answer.equals(answerInput.getText().toString().trim())) {
            Toast.makeText(this, "密保答案错误！", Toast.LENGTH_SHORT).show();
        } else {
            // Both keys change in one edit, so the lock goes off and the password empties
            // together.
            prefs.preferences.edit().putString("password", "").putBoolean("enablePassword", false).apply();
            Toast.makeText(this, "已清除安全密码！", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void saveQuestion(Prefs prefs) {
        String question = questionInput.getText().toString().trim();
        String answer = answerInput.getText().toString().trim();
        // Both fields are required, since a saved empty answer would later make checkAnswer refuse
        // recovery.
        if (question.isEmpty() || answer.isEmpty()) {
            Toast.makeText(this, "请填写密保问题和答案！", Toast.LENGTH_SHORT).show();
            return;
        }
        prefs.preferences.edit().putString("question", question).putString("answer", answer).apply();
        Toast.makeText(this, "密保问题设置成功！", Toast.LENGTH_SHORT).show();
        finish();
    }
}
