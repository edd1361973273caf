/*
 * Binds the signing layout's views into a SignFragment's fields with Butter Knife and clears them
 * again. The constructor looks up each view by id in the given root and assigns it to the matching
 * target field. No listeners are attached, so unbind only nulls the fields and the target. unbind
 * may run once; a second call throws.
 */
package com.jalritix.etc95022.activation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalritix.etc95022.R;

public class SignFragment_ViewBinding<T extends SignFragment> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread. Each id must exist in source and match the named class, or the lookup
   * throws with the quoted field in its message.
   */
  @UiThread
  public SignFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_unsign_wrap = Utils.findRequiredViewAsType(source, R.id.ll_unsign_wrap, "field 'll_unsign_wrap'", LinearLayout.class);
    target.sv_sign_wrap = Utils.findRequiredViewAsType(source, R.id.sv_sign_wrap, "field 'sv_sign_wrap'", ScrollView.class);
    target.tv_etc_card_number = Utils.findRequiredViewAsType(source, R.id.tv_etc_card_number, "field 'tv_etc_card_number'", TextView.class);
    target.tv_etc_card_type = Utils.findRequiredViewAsType(source, R.id.tv_etc_card_type, "field 'tv_etc_card_type'", TextView.class);
    target.ll_payway_wrap = Utils.findRequiredViewAsType(source, R.id.ll_payway_wrap, "field 'll_payway_wrap'", LinearLayout.class);
    target.rg_pay_way = Utils.findRequiredViewAsType(source, R.id.rg_pay_way, "field 'rg_pay_way'", RadioGroup.class);
    target.rb_wechat = Utils.findRequiredViewAsType(source, R.id.rb_wechat, "field 'rb_wechat'", RadioButton.class);
    target.rb_jd = Utils.findRequiredViewAsType(source, R.id.rb_jd, "field 'rb_jd'", RadioButton.class);
    target.rb_bank = Utils.findRequiredViewAsType(source, R.id.rb_bank, "field 'rb_bank'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_unsign_wrap = null;
    target.sv_sign_wrap = null;
    target.tv_etc_card_number = null;
    target.tv_etc_card_type = null;
    target.ll_payway_wrap = null;
    target.rg_pay_way = null;
    target.rb_wechat = null;
    target.rb_jd = null;
    target.rb_bank = null;

    this.target = null;
  }
}
