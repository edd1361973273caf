/*
 * TextView whose text has one blue, non-underlined link covering the characters from start up to
 * end; a tap on them calls the listener set through setOnOnClickListener. updateSpannable replaces
 * the whole text and installs the link movement method, so it must be called again whenever the
 * text changes.
 */
package com.jalritix.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 一段文字中的[start,end)可以点击，点击交给监听者
 */
public class ClickableSpanTextView extends TextView {
    private View.OnClickListener listener;

    public ClickableSpanTextView(Context context) {
        super(context);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void updateSpannable(String text, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        // start and end must lie inside text with start ≤ end, or setSpan throws.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The listener is read at click time, so one set after updateSpannable still gets
                // the clicks.
                if (listener != null) listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#1E6FD9"));
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
        // Without LinkMovementMethod the span is drawn but never gets taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
