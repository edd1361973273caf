/*
 * Binds the views of BluetoothNfcQuancunActivity2 through ButterKnife: the constructor looks up
 * each required view in source, assigns it to the activity's field, and hooks the three clickable
 * text views to onViewClicked. unbind clears those fields and removes the listeners; it may run
 * once, as a second call throws.
 */
package com.jalritix.etc95022.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalritix.etc95022.R;

/**
 * Holds the target activity until unbind sets it to null; the three View fields keep the clickable
 * views so their listeners can be removed later.
 */
public class BluetoothNfcQuancunActivity2_ViewBinding<T extends BluetoothNfcQuancunActivity2> implements Unbinder {
  protected T target;

  private View view2131165570;

  private View view2131165587;

  private View view2131165542;

  @UiThread
  public BluetoothNfcQuancunActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name when the id is missing from source,
    // so a layout that drops one of these views makes binding fail at construction.
    target.ivStepTop = Utils.findRequiredView(source, R.id.iv_step_top, "field 'ivStepTop'");
    target.txtTipDesc = Utils.findRequiredViewAsType(source, R.id.txt_tip_desc, "field 'txtTipDesc'", TextView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_bluetooth_connect, "field 'txtBluetoothConnect' and method 'onViewClicked'");
    target.txtBluetoothConnect = Utils.castView(view, R.id.txt_bluetooth_connect, "field 'txtBluetoothConnect'", TextView.class);
    view2131165570 = view;
    // DebouncingOnClickListener suppresses repeated taps in quick succession, then passes the view
    // to the shared onViewClicked, which must tell the three views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_nfc_connect, "field 'txtNfcConnect' and method 'onViewClicked'");
    target.txtNfcConnect = Utils.castView(view, R.id.txt_nfc_connect, "field 'txtNfcConnect'", TextView.class);
    view2131165587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llStepOne = Utils.findRequiredViewAsType(source, R.id.ll_step_one, "field 'llStepOne'", LinearLayout.class);
    target.txtCompanyPlateNum = Utils.findRequiredViewAsType(source, R.id.txt_company_plate_num, "field 'txtCompanyPlateNum'", TextView.class);
    target.txtPlateNum = Utils.findRequiredViewAsType(source, R.id.txt_plate_num, "field 'txtPlateNum'", TextView.class);
    target.txtAccountBalance = Utils.findRequiredViewAsType(source, R.id.txt_account_balance, "field 'txtAccountBalance'", TextView.class);
    target.txtCardBalance = Utils.findRequiredViewAsType(source, R.id.txt_card_balance, "field 'txtCardBalance'", TextView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.txtCardNum = Utils.findRequiredViewAsType(source, R.id.txt_card_num, "field 'txtCardNum'", TextView.class);
    target.txtQuancunMoney = Utils.findRequiredViewAsType(source, R.id.txt_quancun_money, "field 'txtQuancunMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_quancun_sure, "field 'tvQuancunSure' and method 'onViewClicked'");
    target.tvQuancunSure = Utils.castView(view, R.id.tv_quancun_sure, "field 'tvQuancunSure'", TextView.class);
    view2131165542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llStepTwo = Utils.findRequiredViewAsType(source, R.id.ll_step_two, "field 'llStepTwo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStepTop = null;
    target.txtTipDesc = null;
    target.llTip = null;
    target.txtBluetoothConnect = null;
    target.txtNfcConnect = null;
    target.llStepOne = null;
    target.txtCompanyPlateNum = null;
    target.txtPlateNum = null;
    target.txtAccountBalance = null;
    target.txtCardBalance = null;
    target.llMoney = null;
    target.txtCardNum = null;
    target.txtQuancunMoney = null;
    target.tvQuancunSure = null;
    target.llStepTwo = null;

    // Listeners are removed before the stored views are dropped, so the views no longer reach the
    // activity through their click callbacks.
    view2131165570.setOnClickListener(null);
    view2131165570 = null;
    view2131165587.setOnClickListener(null);
    view2131165587 = null;
    view2131165542.setOnClickListener(null);
    view2131165542 = null;

    this.target = null;
  }
}
