/*
 * Confirm dialog on BaseDialog with a title, a message, and cancel and confirm buttons. initView
 * finds the views and routes both buttons to onClick, which dismisses the dialog and then calls
 * sure or cancle on the listener if one is set. The text setters and setTv_titleGone write
 * straight into those views, so they only work after initView has run.
 */
package com.jalritix.common.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalritix.common.R;
import com.jalritix.common.base.BaseDialog;

/**
 * 确认对话框：标题、内容、取消与确定两个按钮，点哪个都关闭
 */
public class MyDialog extends BaseDialog implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_cancle;
    private TextView tv_sure;
    private CancleSureListen listen;

    public MyDialog(Context context) {
        super(context);
    }

    @Override
    protected int getResourceId() {
        return R.layout.dialog_my;
    }

    @Override
    protected void initView() {
        tv_title = $(R.id.tv_title);
        tv_content = $(R.id.tv_contect);
        tv_cancle = $(R.id.tv_cancle);
        tv_sure = $(R.id.tv_sure);
        tv_cancle.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    protected void initInnerData() {
        // Four fifths of the screen width; the height wraps the content.
        setDialogSize(context.getResources().getDisplayMetrics().widthPixels * 4 / 5, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void reset() {
    }

    public void setTv_cancle(String text) {
        tv_cancle.setText(text);
    }

    public void setTv_sure(String text) {
        tv_sure.setText(text);
    }

    public void setTv_contect(String text) {
        tv_content.setText(text);
    }

    public void setTv_titleGone() {
        tv_title.setVisibility(View.GONE);
    }

    public void setCancleSureListen(CancleSureListen listen) {
        this.listen = listen;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the callback, so the dialog closes whether or not a listener is
        // set.
        dismiss();
        if (listen == null) return;
        // This is an identity test against tv_sure, so every other view routed here counts as
        // cancel.
        if (v == tv_sure) {
            listen.sure();
        } else {
            listen.cancle();
        }
    }

    /**
     * Callbacks for the two buttons; cancle fires for any click that is not on the confirm button.
     */
    public interface CancleSureListen {
        void sure();

        void cancle();
    }
}
