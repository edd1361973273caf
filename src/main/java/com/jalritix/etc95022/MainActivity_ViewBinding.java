/*
 * Binds MainActivity's nine view fields by resource id when constructed, and clears them again in
 * unbind. The required-view lookups throw when an id is missing from the inflated layout or the
 * view has the wrong type, naming the field in the message. Binding keeps the activity as its
 * target until unbind. unbind may run only once, since it clears the target and a second call
 * throws.
 */
package com.jalritix.etc95022;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalritix.etc95022.transference.wigets.BaseGridView;
import com.jalritix.etc95022.transference.wigets.ObservableScrollView2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ivMe = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'ivMe'", ImageView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView2.class);
        target.scrollviewRefresh = Utils.findRequiredViewAsType(source, R.id.scrollview_refresh, "field 'scrollviewRefresh'", PullToRefreshScrollView.class);
        // These two fields are declared as plain View, so no type check is done, unlike the other
        // fields.
        target.rl_top_content = Utils.findRequiredView(source, R.id.rl_top_content, "field 'rl_top_content'");
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", BaseGridView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.txt_out_count = Utils.findRequiredViewAsType(source, R.id.txt_out_count, "field 'txt_out_count'", TextView.class);
        target.ll_me = Utils.findRequiredView(source, R.id.ll_me, "field 'll_me'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so a second call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivMe = null;
        target.llContent = null;
        target.scrollView = null;
        target.scrollviewRefresh = null;
        target.rl_top_content = null;
        target.gridview = null;
        target.txt_title = null;
        target.txt_out_count = null;
        target.ll_me = null;

        // Dropping the reference lets the activity be released and marks this binding as cleared.
        this.target = null;
    }
}
