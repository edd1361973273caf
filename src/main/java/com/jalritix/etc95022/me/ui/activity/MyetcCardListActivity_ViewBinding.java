/*
 * Assigns the six view fields of a MyetcCardListActivity through id lookups on the root view and
 * clears them on unbind, throwing if unbind runs twice.
 */
package com.jalritix.etc95022.me.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalritix.etc95022.R;
import com.jalritix.etc95022.transference.wigets.BaseListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MyetcCardListActivity_ViewBinding<T extends MyetcCardListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyetcCardListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Cast to BaseListView, so the layout's lv element must be of that class or the lookup throws
    // at construction.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", BaseListView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    target.txtNoDataDesc = Utils.findRequiredViewAsType(source, R.id.txt_no_data_desc, "field 'txtNoDataDesc'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    // A failed lookup surfaces here as an exception, not as a null field.
    target.scrollview_refresh = Utils.findRequiredViewAsType(source, R.id.scrollview_refresh, "field 'scrollview_refresh'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the check and the clears on one instance.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv = null;
    target.llContent = null;
    target.txtNodata = null;
    target.txtNoDataDesc = null;
    target.llNoData = null;
    target.scrollview_refresh = null;

    // Clearing target last marks the binder as spent.
    this.target = null;
  }
}
