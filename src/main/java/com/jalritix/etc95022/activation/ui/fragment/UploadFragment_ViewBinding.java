/*
 * Binds the views of an UploadFragment layout with Butter Knife. The constructor looks up six
 * image views and stores them on the target, then finds six clickable containers and sends each of
 * their clicks to target.onViewClicked. The containers are kept in fields only so that unbind can
 * detach their listeners later. unbind reverses all of this and works once per binding; a second
 * call throws.
 */
package com.jalritix.etc95022.activation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalritix.etc95022.R;

/**
 * T lets a subclass of UploadFragment be bound with the same lookups.
 */
public class UploadFragment_ViewBinding<T extends UploadFragment> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind; each of the six container fields pairs with one ll_ id in the
   * constructor.
   */
  private View idcardFaceView;

  private View idcardBackView;

  private View registrationHomeView;

  private View registrationBackView;

  private View carView;

  private View obuView;

  @UiThread
  public UploadFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iv_idcard_face = Utils.findRequiredViewAsType(source, R.id.iv_idcard_face, "field 'iv_idcard_face'", ImageView.class);
    target.iv_idcard_back = Utils.findRequiredViewAsType(source, R.id.iv_idcard_back, "field 'iv_idcard_back'", ImageView.class);
    target.iv_registration_home = Utils.findRequiredViewAsType(source, R.id.iv_registration_home, "field 'iv_registration_home'", ImageView.class);
    target.iv_registration_back = Utils.findRequiredViewAsType(source, R.id.iv_registration_back, "field 'iv_registration_back'", ImageView.class);
    target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
    target.iv_obu = Utils.findRequiredViewAsType(source, R.id.iv_obu, "field 'iv_obu'", ImageView.class);
    // The local view is reused for each container: find it, keep it in its field, then attach a
    // listener. DebouncingOnClickListener drops a click that follows another too quickly, so a
    // double tap reaches onViewClicked once. All six containers share that one handler, which
    // receives the tapped view.
    view = Utils.findRequiredView(source, R.id.ll_idcard_face, "method 'onViewClicked'");
    idcardFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_idcard_back, "method 'onViewClicked'");
    idcardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_registration_home, "method 'onViewClicked'");
    registrationHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_registration_back, "method 'onViewClicked'");
    registrationBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car, "method 'onViewClicked'");
    carView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_obu, "method 'onViewClicked'");
    obuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copying target into a local first lets the null check catch a repeated unbind before any
    // field is touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's view fields stops it from holding views after unbinding.
    target.iv_idcard_face = null;
    target.iv_idcard_back = null;
    target.iv_registration_home = null;
    target.iv_registration_back = null;
    target.iv_car = null;
    target.iv_obu = null;

    // Removing each listener drops the inner listener object, which holds target, from the view.
    // The constructor set all six fields, so none is null on the first call.
    idcardFaceView.setOnClickListener(null);
    idcardFaceView = null;
    idcardBackView.setOnClickListener(null);
    idcardBackView = null;
    registrationHomeView.setOnClickListener(null);
    registrationHomeView = null;
    registrationBackView.setOnClickListener(null);
    registrationBackView = null;
    carView.setOnClickListener(null);
    carView = null;
    obuView.setOnClickListener(null);
    obuView = null;

    // Cleared last, so a later call fails on the check above.
    this.target = null;
  }
}
