/*
 * RelativeLayout that slides up from its own bottom edge whenever it turns visible from hidden or
 * gone.
 */
package com.jalritix.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * 显示时从底部滑入的RelativeLayout
 */
public class AniRelativeLayout extends RelativeLayout {

    public AniRelativeLayout(Context context) {
        super(context);
    }

    public AniRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        // Only a change into VISIBLE animates; setting VISIBLE on a view that is already visible,
        // or hiding it, takes effect at once.
        if (visibility == VISIBLE && getVisibility() != VISIBLE) {
            // Y moves from one full height of the view below its place (1) back to its place (0)
            // over 200 ms, and X stays put.
            TranslateAnimation animation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
            animation.setDuration(200);
            startAnimation(animation);
        }
        super.setVisibility(visibility);
    }
}
