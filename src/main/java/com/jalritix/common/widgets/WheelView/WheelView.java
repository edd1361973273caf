/*
 * Subclass of WheelView2 with the same constructors and no added behaviour.
 */
package com.jalritix.common.widgets.WheelView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚轮控件类型，点击监听以它为参数
 */
public class WheelView extends WheelView2 {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
