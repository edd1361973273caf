/*
 * A reminder dialog with a title, content text and two buttons whose taps go to an
 * OnButtonClickListener. singleButton switches it to one-button mode, after which every tap is
 * reported as onSingleButtonClick. The text setters write to views looked up in initView, so they
 * are meant for use once the layout is in place.
 */
package com.jalritix.etc95022.activation.ui.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalritix.common.base.BaseDialog;
import com.jalritix.etc95022.R;

public class RemindDialog extends BaseDialog implements View.OnClickListener {

  private TextView tv_title;
  private TextView tv_content;
  private TextView tv_left;
  private TextView tv_right;
  /**
   * Set only by singleButton and never reset, so the dialog stays in one-button mode.
   */
  private boolean single = false;

  public RemindDialog(@NonNull Context context) {
    super(context);
  }

  @Override protected int getResourceId() {
    return R.layout.dialog_remind;
  }

  @Override protected void initView() {
    tv_title = $(R.id.tv_title);
    tv_content = $(R.id.tv_content);
    tv_left = $(R.id.tv_left);
    tv_right = $(R.id.tv_right);

    tv_left.setOnClickListener(this);
    tv_right.setOnClickListener(this);
  }

  @Override protected void initInnerData() {
    // Passes a width of 900 to setDialogSize; the height wraps the content.
    setDialogSize(900, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override public void reset() {

  }

  public void setTitle(String title) {
    tv_title.setText(title);
  }

  public void setContent(String content) {
    tv_content.setText(content);
  }
  public void setContent2(String content) {
    // Unlike setContent, this also aligns the text left and centres it vertically.
    tv_content.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    tv_content.setText(content);
  }

  public void setLeftButtonText(String title) {
    tv_left.setText(title);
  }

  public void setRightButtonText(String title) {
    tv_right.setText(title);
  }

  public void singleButton(String title) {
    // Hides the divider with id line and the left button; the right button then carries the single
    // label.
    $(R.id.line).setVisibility(View.GONE);
    tv_left.setVisibility(View.GONE);
    single = true;
    tv_right.setText(title);
  }

  public interface OnButtonClickListener {

    void onLeftButtonClick(RemindDialog d);

    void onRightButtonClick(RemindDialog dialog);

    void onSingleButtonClick(RemindDialog dialog);
  }

  public void setOnButtonClickListener(OnButtonClickListener listener) {
    this.listener = listener;
  }

  private OnButtonClickListener listener;

  /**
   * With no listener a tap does nothing here, and this method never dismisses; the listener
   * receives the dialog so it can close it. In single mode the view id is not checked.
   */
  @Override public void onClick(View v) {
    if (listener != null) {
      if (single) {
        listener.onSingleButtonClick(this);
      } else {
        if (v.getId() == R.id.tv_left) {
          listener.onLeftButtonClick(this);
        } else if (v.getId() == R.id.tv_right) {
          listener.onRightButtonClick(this);
        }
      }
    }
  }
}
