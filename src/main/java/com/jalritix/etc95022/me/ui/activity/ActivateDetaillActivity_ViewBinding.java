/*
 * Connects ActivateDetaillActivity to its layout. The constructor looks up each bound view by id
 * and stores it in the activity's field. It also attaches click listeners to the two copy buttons
 * and the action button, and these forward to onViewClicked. Those three views are also kept here
 * so unbind can detach their listeners after clearing the activity's fields. unbind succeeds only
 * once per binding.
 */
package com.jalritix.etc95022.me.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalritix.etc95022.R;

public class ActivateDetaillActivity_ViewBinding<T extends ActivateDetaillActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * These three views are held only so unbind can remove the listeners set on them.
   */
  private View tvCopyEtcView;

  private View tvCopyObuView;

  private View tvNextView;

  /**
   * Must run on the UI thread, with source being a root that contains every id below. Each lookup
   * fails with an exception naming the field when its id is missing or the view has another type.
   */
  @UiThread
  public ActivateDetaillActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvEtcNum = Utils.findRequiredViewAsType(source, R.id.tv_etc_num, "field 'tvEtcNum'", TextView.class);
    // For clickable views the plain view is found first, then cast and stored, so the same View
    // object gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_copy_etc, "field 'tvCopyEtc' and method 'onViewClicked'");
    target.tvCopyEtc = Utils.castView(view, R.id.tv_copy_etc, "field 'tvCopyEtc'", TextView.class);
    tvCopyEtcView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, which keeps rapid
    // repeated taps from reaching onViewClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.tvCardState = Utils.findRequiredViewAsType(source, R.id.tv_card_state, "field 'tvCardState'", TextView.class);
    target.tvObuNum = Utils.findRequiredViewAsType(source, R.id.tv_obu_num, "field 'tvObuNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_obu, "field 'tvCopyObu' and method 'onViewClicked'");
    target.tvCopyObu = Utils.castView(view, R.id.tv_copy_obu, "field 'tvCopyObu'", TextView.class);
    tvCopyObuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEtc = Utils.findRequiredViewAsType(source, R.id.ll_etc, "field 'llEtc'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvPerCardType = Utils.findRequiredViewAsType(source, R.id.tv_per_card_type, "field 'tvPerCardType'", TextView.class);
    target.tvPerId = Utils.findRequiredViewAsType(source, R.id.tv_per_id, "field 'tvPerId'", TextView.class);
    target.tvPerValidity = Utils.findRequiredViewAsType(source, R.id.tv_per_validity, "field 'tvPerValidity'", TextView.class);
    target.llPersonMsg = Utils.findRequiredViewAsType(source, R.id.ll_person_msg, "field 'llPersonMsg'", LinearLayout.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvCarColor = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'tvCarColor'", TextView.class);
    target.tvOwerName = Utils.findRequiredViewAsType(source, R.id.tv_ower_name, "field 'tvOwerName'", TextView.class);
    target.tvIdentificationCode = Utils.findRequiredViewAsType(source, R.id.tv_Identification_code, "field 'tvIdentificationCode'", TextView.class);
    target.tvEngine = Utils.findRequiredViewAsType(source, R.id.tv_engine, "field 'tvEngine'", TextView.class);
    target.tvPassengers = Utils.findRequiredViewAsType(source, R.id.tv_passengers, "field 'tvPassengers'", TextView.class);
    target.llCar = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_active = Utils.findRequiredViewAsType(source, R.id.iv_active, "field 'iv_active'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  /**
   * Clears every field and listener so the activity's views can be released. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvMsg = null;
    target.llTop = null;
    target.tvEtcNum = null;
    target.tvCopyEtc = null;
    target.tvCardType = null;
    target.tvCardState = null;
    target.tvObuNum = null;
    target.tvCopyObu = null;
    target.llEtc = null;
    target.tvUserName = null;
    target.tvTel = null;
    target.tvPerCardType = null;
    target.tvPerId = null;
    target.tvPerValidity = null;
    target.llPersonMsg = null;
    target.tvCarNum = null;
    target.tvCarColor = null;
    target.tvOwerName = null;
    target.tvIdentificationCode = null;
    target.tvEngine = null;
    target.tvPassengers = null;
    target.llCar = null;
    target.tvNext = null;
    target.iv_active = null;
    target.llBottom = null;

    // Listeners are removed before the view references are dropped, since once the references are
    // null there is nothing left to detach from.
    tvCopyEtcView.setOnClickListener(null);
    tvCopyEtcView = null;
    tvCopyObuView.setOnClickListener(null);
    tvCopyObuView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;

    // Cleared last, so only a completed unbind makes a later call fail the check above.
    this.target = null;
  }
}
