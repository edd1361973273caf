package com.jalritix.etc95022.explanation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalritix.etc95022.R;

/**
 * Binds the ImageView field of an ExplanationActivity. A missing id or a view that is not an
 * ImageView throws during construction.
 */
public class ExplanationActivity_ViewBinding<T extends ExplanationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExplanationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTip = null;

    this.target = null;
  }
}
