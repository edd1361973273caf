/*
 * A View subclass whose three constructors only pass their arguments to View's. The wheel listener
 * callbacks take it as their wheel parameter.
 */
package com.jalritix.common.widgets.WheelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseView extends View {
    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
