/*
 * Full-width popup with a camera button and an album button that share one click listener, so the
 * listener must tell them apart by the view's id.
 */
package com.jalritix.common.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalritix.common.R;

/**
 * 底部弹出的选择：拍照或从相册选择，点击交给监听者
 */
public class PicOrCamPop extends PopupWindow {

    public PicOrCamPop(Activity activity, View.OnClickListener listener) {
        // The final true makes the popup focusable.
        super(View.inflate(activity, R.layout.pop_pic_or_cam, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.btn_cam).setOnClickListener(listener);
        getContentView().findViewById(R.id.btn_pic).setOnClickListener(listener);
        // A background drawable, transparent here, lets the focusable popup close on an outside
        // touch or the back key.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
