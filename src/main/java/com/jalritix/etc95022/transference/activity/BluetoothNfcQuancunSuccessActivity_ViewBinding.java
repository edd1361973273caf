/*
 * Connects BluetoothNfcQuancunSuccessActivity's annotated fields to views inside a layout. The
 * constructor looks up each id under source, checks the view's type and assigns it to the target,
 * then wires tv_finish to target.onViewClicked. The binding keeps the target and the finish view
 * so that unbind can later null every field, detach the click listener and drop the target. unbind
 * can succeed only once; a second call throws.
 */
package com.jalritix.etc95022.transference.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalritix.common.widgets.BottomLineLinearLayout;
import com.jalritix.etc95022.R;

/**
 * The type parameter lets the same binder serve subclasses of the activity, filling the fields
 * they inherit.
 */
public class BluetoothNfcQuancunSuccessActivity_ViewBinding<T extends BluetoothNfcQuancunSuccessActivity> implements Unbinder {
  /**
   * Cleared by unbind, so a null value here marks the binding as already released.
   */
  protected T target;

  /**
   * Kept apart from target.tvFinish so the listener can still be removed after that field has been
   * nulled.
   */
  private View tvFinishView;

  /**
   * Every lookup here is required: an id missing under source throws, with the quoted field
   * description in the message, so any layout used with this activity must keep all of these ids.
   */
  @UiThread
  public BluetoothNfcQuancunSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.txtQuancunMoney = Utils.findRequiredViewAsType(source, R.id.txt_quancun_money, "field 'txtQuancunMoney'", TextView.class);
    target.txtCardNum = Utils.findRequiredViewAsType(source, R.id.txt_card_num, "field 'txtCardNum'", TextView.class);
    target.llCardNo = Utils.findRequiredViewAsType(source, R.id.ll_card_no, "field 'llCardNo'", BottomLineLinearLayout.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.llUserName = Utils.findRequiredViewAsType(source, R.id.ll_user_name, "field 'llUserName'", BottomLineLinearLayout.class);
    target.txtPlateNum = Utils.findRequiredViewAsType(source, R.id.txt_plate_num, "field 'txtPlateNum'", TextView.class);
    target.llPlateNum = Utils.findRequiredViewAsType(source, R.id.ll_plate_num, "field 'llPlateNum'", BottomLineLinearLayout.class);
    target.txtCardAccountBalance = Utils.findRequiredViewAsType(source, R.id.txt_card_account_balance, "field 'txtCardAccountBalance'", TextView.class);
    target.llCardAccountBalance = Utils.findRequiredViewAsType(source, R.id.ll_card_account_balance, "field 'llCardAccountBalance'", BottomLineLinearLayout.class);
    target.txtCardBalance = Utils.findRequiredViewAsType(source, R.id.txt_card_balance, "field 'txtCardBalance'", TextView.class);
    target.llCardBalance = Utils.findRequiredViewAsType(source, R.id.ll_card_balance, "field 'llCardBalance'", BottomLineLinearLayout.class);
    target.txtCardChargeType = Utils.findRequiredViewAsType(source, R.id.txt_card_charge_type, "field 'txtCardChargeType'", TextView.class);
    target.llCardChargeType = Utils.findRequiredViewAsType(source, R.id.ll_card_charge_type, "field 'llCardChargeType'", BottomLineLinearLayout.class);
    target.txtCardQcType = Utils.findRequiredViewAsType(source, R.id.txt_card_qc_type, "field 'txtCardQcType'", TextView.class);
    target.llCardQcType = Utils.findRequiredViewAsType(source, R.id.ll_card_qc_type, "field 'llCardQcType'", BottomLineLinearLayout.class);
    target.txtOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.txt_order_create_time, "field 'txtOrderCreateTime'", TextView.class);
    target.llOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.ll_order_create_time, "field 'llOrderCreateTime'", BottomLineLinearLayout.class);
    target.txtCorderNum = Utils.findRequiredViewAsType(source, R.id.txt_corder_num, "field 'txtCorderNum'", TextView.class);
    target.llOrderNum = Utils.findRequiredViewAsType(source, R.id.ll_order_num, "field 'llOrderNum'", LinearLayout.class);
    // Looked up without a type first because the same view feeds both the field cast and the click
    // listener; castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the previous click has been
    // processed, so a double tap does not call setResult and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Plain findRequiredView is enough here because the field is typed as View.
    target.iv_step_top = Utils.findRequiredView(source, R.id.iv_step_top, "field 'iv_step_top'");
    target.txt_quancun__charge_money = Utils.findRequiredViewAsType(source, R.id.txt_quancun__charge_money, "field 'txt_quancun__charge_money'", TextView.class);
    target.txt_trade_desc = Utils.findRequiredViewAsType(source, R.id.txt_trade_desc, "field 'txt_trade_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Without this guard, a second call would fail on the null target with a NullPointerException
    // instead of this clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity's views be garbage-collected even while something still
    // references the activity object.
    target.txtQuancunMoney = null;
    target.txtCardNum = null;
    target.llCardNo = null;
    target.txtUserName = null;
    target.llUserName = null;
    target.txtPlateNum = null;
    target.llPlateNum = null;
    target.txtCardAccountBalance = null;
    target.llCardAccountBalance = null;
    target.txtCardBalance = null;
    target.llCardBalance = null;
    target.txtCardChargeType = null;
    target.llCardChargeType = null;
    target.txtCardQcType = null;
    target.llCardQcType = null;
    target.txtOrderCreateTime = null;
    target.llOrderCreateTime = null;
    target.txtCorderNum = null;
    target.llOrderNum = null;
    target.tvFinish = null;
    target.iv_step_top = null;
    target.txt_quancun__charge_money = null;
    target.txt_trade_desc = null;

    // Removing the listener breaks the link from the view to the anonymous listener, which
    // captured target.
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;

    this.target = null;
  }
}
