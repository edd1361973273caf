/*
 * Disables a TextView and rewrites its text on each CountDownTimer tick. When the timer ends, it
 * re-enables the view and restores the text captured at construction. Subclasses change the label
 * and the end state through label and finished.
 */
package com.jalritix.common.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 按钮倒计时：倒计时期间不可点击并显示剩余秒数，结束后恢复原文字
 */
public class CountDownButtonHelper {
    protected final TextView view;
    private final CountDownTimer timer;
    private final CharSequence text;

    public CountDownButtonHelper(TextView view, int totalSec, int stepSec) {
        this.view = view;
        this.text = view.getText();
        timer = new CountDownTimer(totalSec * 1000L, stepSec * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Milliseconds are rounded up to whole seconds: 59001 ms gives 60, and 58000 ms
                // gives 58.
                CountDownButtonHelper.this.view.setText(label((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                finished();
            }
        };
    }

    protected String label(long seconds) {
        return text + "(" + seconds + "s)";
    }

    protected void finished() {
        view.setEnabled(true);
        view.setText(text);
    }

    public void start() {
        view.setEnabled(false);
        timer.start();
    }
}
