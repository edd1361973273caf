/*
 * Looks up each of a screen's views by resource id on the given root view and stores it in the
 * matching field of a MeActivity, then clears those fields again on unbind. The constructor fills
 * every field at once, and unbind nulls the same fields and then drops the target, so each is
 * meant to run once, in that order. A missing view, or one of the wrong class, makes the lookup
 * throw during construction rather than leave a field null.
 */
package com.jalritix.etc95022.me.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalritix.etc95022.R;

public class MeActivity_ViewBinding<T extends MeActivity> implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and nulled at the end of unbind, which
   * is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public MeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the result to the given class. The quoted
    // description is used only in the exception message when the view is absent or has another
    // type.
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvNewMsg = Utils.findRequiredViewAsType(source, R.id.tv_new_msg, "field 'tvNewMsg'", TextView.class);
    target.llNoActivite = Utils.findRequiredViewAsType(source, R.id.ll_no_activite, "field 'llNoActivite'", LinearLayout.class);
    target.llHaveActivite = Utils.findRequiredViewAsType(source, R.id.ll_have_activite, "field 'llHaveActivite'", LinearLayout.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    target.llTrip = Utils.findRequiredViewAsType(source, R.id.ll_trip, "field 'llTrip'", LinearLayout.class);
    target.llMyEtc = Utils.findRequiredViewAsType(source, R.id.ll_my_etc, "field 'llMyEtc'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.llTou = Utils.findRequiredViewAsType(source, R.id.ll_tou, "field 'llTou'", LinearLayout.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.lv2 = Utils.findRequiredViewAsType(source, R.id.lv2, "field 'lv2'", ListView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
    target.rlCenter = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'rlCenter'", RelativeLayout.class);
    // Looked up without a type, so the field receives a plain View and no cast check is made.
    target.ll_person = Utils.findRequiredView(source, R.id.ll_person, "field 'll_person'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so the null check and all the clears act on the same instance.
    T target = this.target;
    // Unbinding twice is an error: the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSetting = null;
    target.ivClose = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.iv = null;
    target.tvNewMsg = null;
    target.llNoActivite = null;
    target.llHaveActivite = null;
    target.llRecord = null;
    target.llTrip = null;
    target.llMyEtc = null;
    target.llShare = null;
    target.llService = null;
    target.llTip = null;
    target.ivBack = null;
    target.lv = null;
    target.llTou = null;
    target.gridview = null;
    target.lv2 = null;
    target.ivArrow = null;
    target.llCenter = null;
    target.rlCenter = null;
    target.ll_person = null;

    // Dropping the reference last ends this binder's hold on the activity, and any later unbind
    // will throw.
    this.target = null;
  }
}
