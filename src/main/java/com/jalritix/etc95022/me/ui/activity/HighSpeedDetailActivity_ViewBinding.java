/*
 * Binds the eleven text views of the highway trip detail screen from a root view into the matching
 * fields of HighSpeedDetailActivity, and releases them on unbind. Each lookup is required and
 * typed. A layout that lacks one of the ids, or holds a non-TextView under one, makes the
 * constructor throw before any field can be used. After unbind, every bound field of the activity
 * is null and this binding holds no target.
 */
package com.jalritix.etc95022.me.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalritix.etc95022.R;

public class HighSpeedDetailActivity_ViewBinding<T extends HighSpeedDetailActivity> implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  protected T target;

  @UiThread
  public HighSpeedDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name serves only to describe the failing field in the exception thrown when
    // a lookup fails.
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.txtCardNum = Utils.findRequiredViewAsType(source, R.id.txt_card_num, "field 'txtCardNum'", TextView.class);
    target.txtCarLicense = Utils.findRequiredViewAsType(source, R.id.txt_car_license, "field 'txtCarLicense'", TextView.class);
    target.tvIn = Utils.findRequiredViewAsType(source, R.id.tv_in, "field 'tvIn'", TextView.class);
    target.tvInNum = Utils.findRequiredViewAsType(source, R.id.tv_in_num, "field 'tvInNum'", TextView.class);
    target.txtInTime = Utils.findRequiredViewAsType(source, R.id.txt_in_time, "field 'txtInTime'", TextView.class);
    target.txtFeeInNum = Utils.findRequiredViewAsType(source, R.id.txt_fee_in_num, "field 'txtFeeInNum'", TextView.class);
    target.tvOut = Utils.findRequiredViewAsType(source, R.id.tv_out, "field 'tvOut'", TextView.class);
    target.tvOutNum = Utils.findRequiredViewAsType(source, R.id.tv_out_num, "field 'tvOutNum'", TextView.class);
    target.txtOutTime = Utils.findRequiredViewAsType(source, R.id.txt_out_time, "field 'txtOutTime'", TextView.class);
    target.txtFeeOutNum = Utils.findRequiredViewAsType(source, R.id.txt_fee_out_num, "field 'txtFeeOutNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws IllegalStateException rather than
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtMoney = null;
    target.txtCardNum = null;
    target.txtCarLicense = null;
    target.tvIn = null;
    target.tvInNum = null;
    target.txtInTime = null;
    target.txtFeeInNum = null;
    target.tvOut = null;
    target.tvOutNum = null;
    target.txtOutTime = null;
    target.txtFeeOutNum = null;

    // Dropping the reference last is what makes the check above catch a repeated call.
    this.target = null;
  }
}
