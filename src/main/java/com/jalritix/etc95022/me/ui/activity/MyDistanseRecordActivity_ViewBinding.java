/*
 * Assigns the six view fields of a MyDistanseRecordActivity by looking each id up on the root
 * view, and nulls them on unbind. Lookups throw at construction if a view is missing or has the
 * wrong class, and unbind throws if it is called a second time.
 */
package com.jalritix.etc95022.me.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalritix.etc95022.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MyDistanseRecordActivity_ViewBinding<T extends MyDistanseRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyDistanseRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    target.txtNoDataDesc = Utils.findRequiredViewAsType(source, R.id.txt_no_data_desc, "field 'txtNoDataDesc'", TextView.class);
    // The view under this id must be a PullToRefreshScrollView in the layout, or the typed lookup
    // throws.
    target.scrollview_refresh = Utils.findRequiredViewAsType(source, R.id.scrollview_refresh, "field 'scrollview_refresh'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reaching this with a null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv = null;
    target.llContent = null;
    target.ll_no_data = null;
    target.txtNodata = null;
    target.txtNoDataDesc = null;
    target.scrollview_refresh = null;

    // Cleared last so the null check at the top of unbind catches a repeated call.
    this.target = null;
  }
}
