/*
 * Connects BluetoothNfcQuancunActivity's annotated fields to views found in a source view and
 * routes clicks on the Bluetooth, NFC and confirm buttons to its onViewClicked. The constructor
 * does all lookups and listener setup at once; unbind reverses it by clearing the fields and
 * listeners and may run only once, since a second call finds target null and throws.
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

import com.jalritix.etc95022.R;

public class BluetoothNfcQuancunActivity_ViewBinding<T extends BluetoothNfcQuancunActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View txtBluetoothConnectView;

  private View txtNfcConnectView;

  private View tvQuancunSureView;

  @UiThread
  public BluetoothNfcQuancunActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field when the id is missing from
    // source, so the layout must contain every bound id.
    target.ivStepTop = Utils.findRequiredView(source, R.id.iv_step_top, "field 'ivStepTop'");
    target.txtTipDesc = Utils.findRequiredViewAsType(source, R.id.txt_tip_desc, "field 'txtTipDesc'", TextView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    View view;
    // The same view is looked up once, cast to TextView for the field, and given a click listener;
    // the description string names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.txt_bluetooth_connect, "field 'txtBluetoothConnect' and method 'onViewClicked'");
    target.txtBluetoothConnect = Utils.castView(view, R.id.txt_bluetooth_connect, "field 'txtBluetoothConnect'", TextView.class);
    txtBluetoothConnectView = view;
    // DebouncingOnClickListener forwards a click to onViewClicked while guarding against repeated
    // clicks in quick succession, so a double tap does not start two searches or two loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_nfc_connect, "field 'txtNfcConnect' and method 'onViewClicked'");
    target.txtNfcConnect = Utils.castView(view, R.id.txt_nfc_connect, "field 'txtNfcConnect'", TextView.class);
    txtNfcConnectView = view;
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
    tvQuancunSureView = view;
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
    // Reads target into a local before the check so the clears below work on one reference.
    T target = this.target;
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

    // Listeners are detached before the views are dropped so the views no longer call into the
    // activity after unbind.
    txtBluetoothConnectView.setOnClickListener(null);
    txtBluetoothConnectView = null;
    txtNfcConnectView.setOnClickListener(null);
    txtNfcConnectView = null;
    tvQuancunSureView.setOnClickListener(null);
    tvQuancunSureView = null;

    this.target = null;
  }
}
