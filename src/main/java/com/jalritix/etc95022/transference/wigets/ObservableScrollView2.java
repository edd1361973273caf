/*
 * A ScrollView that passes each scroll position change to one registered listener, forwarding the
 * new and previous horizontal and vertical offsets exactly as onScrollChanged receives them.
 */
package com.jalritix.etc95022.transference.wigets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView2 extends ScrollView {
    private OnObservableScrollViewListener mOnObservableScrollViewListener;

    public ObservableScrollView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView2(Context context) {
        super(context);
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and passing null stops the
     * callbacks.
     */
    public void setOnObservableScrollViewListener(OnObservableScrollViewListener onObservableScrollViewListener) {
        mOnObservableScrollViewListener = onObservableScrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnObservableScrollViewListener != null) {
            mOnObservableScrollViewListener.onObservableScrollViewListener(l, t, oldl, oldt);
        }
    }


    /**
     * l and t are the current left and top scroll offsets; oldl and oldt are the values before
     * this change.
     */
    public interface OnObservableScrollViewListener {
        void onObservableScrollViewListener(int l, int t, int oldl, int oldt);
    }
}
