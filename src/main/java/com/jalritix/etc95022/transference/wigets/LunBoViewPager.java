/*
 * A ViewPager whose finger swiping can be switched off. Both touch hooks short-circuit on
 * isCanScroll, so while it is false the pager never intercepts or consumes touches. Setting the
 * page from code is unaffected.
 */
package com.jalritix.etc95022.transference.wigets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 轮播图的ViewPager，可以关闭手势滑动
 */
public class LunBoViewPager extends ViewPager {
    private boolean isCanScroll = true;

    public LunBoViewPager(Context context) {
        super(context);
    }

    public LunBoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling disabled, super is never called, so the pager's own drag tracking
        // receives no events.
        return isCanScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }
}
