/*
 * Binds LoginActivity's five view fields from a source view and sends clicks on the code and login
 * buttons to onViewClicked. The constructor looks up each view by id and type and fails if one is
 * missing or has the wrong type. unbind undoes this: it nulls the fields, removes both click
 * listeners and clears target, so it can run only once.
 */
package com.jalritix.etc95022;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalritix.common.widgets.ClickableSpanTextView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View txtGetSmsCodeView;

  private View txtLoginView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editPhoneNum = Utils.findRequiredViewAsType(source, R.id.edit_phone_num, "field 'editPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_get_sms_code, "field 'txtGetSmsCode' and method 'onViewClicked'");
    target.txtGetSmsCode = Utils.castView(view, R.id.txt_get_sms_code, "field 'txtGetSmsCode'", TextView.class);
    txtGetSmsCodeView = view;
    // The debouncing listener forwards each accepted click to onViewClicked, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.editSmsCode = Utils.findRequiredViewAsType(source, R.id.edit_sms_code, "field 'editSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_login, "field 'txtLogin' and method 'onViewClicked'");
    target.txtLogin = Utils.castView(view, R.id.txt_login, "field 'txtLogin'", TextView.class);
    txtLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtAppAggreement = Utils.findRequiredViewAsType(source, R.id.txt_app_aggreement, "field 'txtAppAggreement'", ClickableSpanTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPhoneNum = null;
    target.txtGetSmsCode = null;
    target.editSmsCode = null;
    target.txtLogin = null;
    target.txtAppAggreement = null;

    txtGetSmsCodeView.setOnClickListener(null);
    txtGetSmsCodeView = null;
    txtLoginView.setOnClickListener(null);
    txtLoginView = null;

    this.target = null;
  }
}
