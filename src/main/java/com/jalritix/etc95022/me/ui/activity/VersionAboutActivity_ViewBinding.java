/*
 * Connects a VersionAboutActivity to its layout. The constructor finds the two version text views
 * and the check-version row in source, stores them on target and sends clicks on the row to
 * onViewClicked through a debouncing listener. unbind undoes this once by nulling the fields and
 * detaching the listener; a second call throws IllegalStateException.
 */
package com.jalritix.etc95022.me.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalritix.etc95022.R;

public class VersionAboutActivity_ViewBinding<T extends VersionAboutActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable row, held so unbind can clear the listener it was given.
   */
  private View view2131165346;

  @UiThread
  public VersionAboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvVerson = Utils.findRequiredViewAsType(source, R.id.tv_verson, "field 'tvVerson'", TextView.class);
    View view;
    // One lookup serves both the llCheckVersion field and the click listener.
    view = Utils.findRequiredView(source, R.id.ll_check_version, "field 'llCheckVersion' and method 'onViewClicked'");
    target.llCheckVersion = Utils.castView(view, R.id.ll_check_version, "field 'llCheckVersion'", LinearLayout.class);
    view2131165346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVersion = null;
    target.tvVerson = null;
    target.llCheckVersion = null;

    view2131165346.setOnClickListener(null);
    view2131165346 = null;

    this.target = null;
  }
}
