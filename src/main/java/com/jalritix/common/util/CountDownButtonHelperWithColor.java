/*
 * Countdown whose label is the seconds plus a suffix, leaving out the original text, and which
 * marks the view selected once it finishes.
 */
package com.jalritix.common.util;

import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时（"60s后重试"），结束后恢复为选中的可点击样式
 */
public class CountDownButtonHelperWithColor extends CountDownButtonHelper {
    private final String suffix;

    public CountDownButtonHelperWithColor(TextView view, String suffix, int totalSec, int stepSec) {
        super(view, totalSec, stepSec);
        this.suffix = suffix;
    }

    @Override
    protected String label(long seconds) {
        return seconds + "s" + suffix;
    }

    @Override
    protected void finished() {
        super.finished();
        // Runs after the base class has restored the text and enabled the view.
        view.setSelected(true);
    }
}
