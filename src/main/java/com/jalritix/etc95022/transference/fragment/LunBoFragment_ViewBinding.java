/*
 * Looks up the fragment's pager, frame and dot row in its root view by id, assigns them to its
 * fields, and clears them again on unbind.
 */
package com.jalritix.etc95022.transference.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalritix.etc95022.R;
import com.jalritix.etc95022.transference.wigets.LunBoViewPager;

public class LunBoFragment_ViewBinding<T extends LunBoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LunBoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is of another class; the quoted field name is used in
    // that error.
    target.vpViewPage = Utils.findRequiredViewAsType(source, R.id.vp_viewPage, "field 'vpViewPage'", LunBoViewPager.class);
    target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl1, "field 'fl1'", FrameLayout.class);
    target.llDian = Utils.findRequiredViewAsType(source, R.id.ll_dian, "field 'llDian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpViewPage = null;
    target.fl1 = null;
    target.llDian = null;

    this.target = null;
  }
}
