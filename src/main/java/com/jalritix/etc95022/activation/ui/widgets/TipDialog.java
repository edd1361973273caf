/*
 * A tip dialog with a start button and an explanation link; a tap on either one dismisses it, and
 * the link also opens WebViewActivity to show a page.
 */
package com.jalritix.etc95022.activation.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalritix.common.base.BaseDialog;
import com.jalritix.common.util.CountDownButtonHelper;
import com.jalritix.common.util.DensityUtil;
import com.jalritix.common.util.SpUtil;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.WebViewActivity;

public class TipDialog extends BaseDialog implements View.OnClickListener {

  private TextView tv_start;
  private TextView tv_explanation;

  public TipDialog(@NonNull Context context) {
    super(context);
  }

  @Override
  protected int getResourceId() {
    return R.layout.dialog_tip;
  }

  @Override
  protected void initView() {
    tv_start = $(R.id.tv_start);
    tv_explanation = $(R.id.tv_explanation);
    tv_start.setOnClickListener(this);
    tv_explanation.setOnClickListener(this);

  }

  @Override
  protected void initInnerData() {
    // Starts CountDownButtonHelper on tv_start with arguments 5 and 1 when the dialog's data is
    // set up; the width is 320 dp converted to pixels.
    new CountDownButtonHelper(tv_start, 5, 1).start();
    setDialogSize(DensityUtil.dp2px(320F), ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override public void reset() {

  }

  @Override
  public void onClick(View v) {
    dismiss();
    // The page address is read from SpUtil under the key instrucation, with an empty default. It
    // is passed to WebViewActivity as url along with a title, and the activity is started from the
    // dialog's context.
    if (v.getId() == R.id.tv_explanation) {
      dismiss();
      String url = (String) SpUtil.get("instrucation", "");
      Intent intent = new Intent(context, WebViewActivity.class);
      intent.putExtra("url", url);
      intent.putExtra("title", "安装说明");
      context.startActivity(intent);
    }
  }

}
