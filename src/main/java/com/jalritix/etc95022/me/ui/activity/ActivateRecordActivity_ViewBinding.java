/*
 * Looks up the views of an activate-record screen inside a given root view, stores them in the
 * target activity's fields, and clears those fields again on unbind. The constructor must run
 * before the activity touches any of these fields. Every lookup is required. A missing id, or a
 * view of another type under a typed id, makes the Butter Knife lookup throw while binding, so the
 * source layout must contain all twelve ids. The binding can be released once per instance.
 */
package com.jalritix.etc95022.me.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalritix.etc95022.R;
import com.jalritix.etc95022.transference.wigets.BaseListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class ActivateRecordActivity_ViewBinding<T extends ActivateRecordActivity> implements Unbinder {
  /**
   * Set by the constructor and held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ActivateRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.group1 = Utils.findRequiredViewAsType(source, R.id.group1, "field 'group1'", RadioButton.class);
    target.group2 = Utils.findRequiredViewAsType(source, R.id.group2, "field 'group2'", RadioButton.class);
    target.group3 = Utils.findRequiredViewAsType(source, R.id.group3, "field 'group3'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    // The three lines are looked up as plain View, so any view type under these ids is accepted,
    // unlike the typed lookups around them.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", BaseListView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.scrollview_refresh = Utils.findRequiredViewAsType(source, R.id.scrollview_refresh, "field 'scrollview_refresh'", PullToRefreshScrollView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check with target already null and throws instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.group1 = null;
    target.group2 = null;
    target.group3 = null;
    target.rg = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.llLine = null;
    target.lv = null;
    target.llContent = null;
    target.scrollview_refresh = null;
    target.llNoData = null;

    // Clearing the reference last lets the check above detect a repeated unbind.
    this.target = null;
  }
}
