/*
 * Builds a focusable TimerPop with a fully transparent background and offers a fluent chain to
 * attach an OK listener and show it. One shared helper instance is reused, and each by call swaps
 * in a fresh pop. As a result, withListener and show always act on the most recently built pop.
 */
package com.jalritix.etc95022.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.jalritix.common.util.DateUtils;
import com.jalritix.common.widgets.TimerPop;

public class TimerDialogHelper {
    private static TimerDialogHelper instance;

    public static TimerDialogHelper by(Context context) {
        if (instance == null) {
            instance = new TimerDialogHelper();
        }
        TimerPop pop = new TimerPop(context, DateUtils.getCurrentDate4(), 0);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        instance.pop = pop;

        return instance;
    }

    private TimerPop.OnOKClickListener listener;
    private TimerPop pop;

    public TimerDialogHelper withListener(TimerPop.OnOKClickListener listener) {
        this.listener = listener;
        pop.setOnOKClickListener(listener);
        return this;
    }

    public TimerPop show(View parent) {
        pop.show(parent);
        return pop;
    }
}
