/*
 * An image dialog for upload hints. showFace swaps the picture, the close icon dismisses the
 * dialog, and getUploadButton hands the upload button to the caller. The three constructors
 * forward their arguments to BaseDialog.
 */
package com.jalritix.etc95022.activation.ui.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalritix.common.base.BaseDialog;
import com.jalritix.common.util.DensityUtil;
import com.jalritix.etc95022.R;

public class UploadTipDialog extends BaseDialog implements View.OnClickListener {

  private ImageView iv_close;
  private TextView tv_upload;
  private ImageView iv_img;

  public UploadTipDialog(@NonNull Context context) {
    super(context);
  }

  public UploadTipDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
  }

  protected UploadTipDialog(@NonNull Context context, boolean cancelable,
      @Nullable DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  @Override protected int getResourceId() {
    return R.layout.dialog_upload_tip;
  }

  @Override protected void initView() {
    iv_close = $(R.id.iv_close);
    iv_img = $(R.id.iv_img);
    tv_upload = $(R.id.tv_upload);
    // Only the close icon is wired to onClick; tv_upload gets no listener here, so the caller sets
    // one through getUploadButton.
    iv_close.setOnClickListener(this);
  }

  @Override protected void initInnerData() {
    // The transparent window background lets only the layout's own shape show; the size is fixed
    // at 320 by 508 dp, converted to pixels.
    getWindow().setBackgroundDrawableResource(R.color.transparent);
    setDialogSize(DensityUtil.dp2px(320f), DensityUtil.dp2px(508f));
  }

  @Override public void reset() {

  }

  public void showFace(int resId) {
    // resId must name a drawable; it is loaded with the dialog's context and replaces whatever
    // iv_img shows.
    Drawable d = ContextCompat.getDrawable(getDialogContext(), resId);
    iv_img.setImageDrawable(d);
  }

  /**
   * Any click that reaches here dismisses the dialog, and only iv_close is registered.
   */
  @Override public void onClick(View v) {
    dismiss();
  }

  public TextView getUploadButton() {
    return tv_upload;
  }
}
