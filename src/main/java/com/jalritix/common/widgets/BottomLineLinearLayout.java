/*
 * LinearLayout that draws a light grey line along its bottom edge, one density unit thick but
 * never thinner than one pixel.
 */
package com.jalritix.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 底部带一条分割线的LinearLayout
 */
public class BottomLineLinearLayout extends LinearLayout {
    private final Paint paint = new Paint();

    public BottomLineLinearLayout(Context context) {
        this(context, null);
    }

    public BottomLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A layout skips onDraw by default; clearing this flag lets the line be drawn.
        setWillNotDraw(false);
        paint.setColor(0xFFE5E5E5);
        paint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so y is raised by half the width to keep the whole line
        // inside: with width 3, y is height − 1.5.
        float y = getHeight() - paint.getStrokeWidth() / 2;
        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
