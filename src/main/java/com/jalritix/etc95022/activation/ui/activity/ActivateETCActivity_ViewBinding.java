/*
 * Wires an ActivateETCActivity's views: the constructor finds iv_banner and tv_next in the source
 * view and stores them in the target's fields. It also makes taps on tv_next call target.next()
 * through a debouncing listener. unbind() clears both fields and the listener, and may run only
 * once per binding.
 */
package com.jalritix.etc95022.activation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalritix.etc95022.R;

public class ActivateETCActivity_ViewBinding<T extends ActivateETCActivity> implements Unbinder {
  protected T target;

  private View view2131165530;

  @UiThread
  public ActivateETCActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'next'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    // The tv_next view is kept so unbind() can detach the click listener set on it.
    view2131165530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_banner = null;
    target.tv_next = null;

    view2131165530.setOnClickListener(null);
    view2131165530 = null;

    this.target = null;
  }
}
