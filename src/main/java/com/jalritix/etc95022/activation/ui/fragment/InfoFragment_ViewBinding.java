/*
 * Binds the info form's views into an InfoFragment with Butter Knife and routes their events back
 * to it. The constructor looks up each view by resource id in the given root and assigns it to the
 * matching target field. It wires three color radio buttons to radioCheck and three icons to
 * onViewClicked. Those six event views are also kept in this binder's own fields, so unbind can
 * detach their listeners after the target's fields are cleared. unbind may run once, after the
 * constructor; a second call throws.
 */
package com.jalritix.etc95022.activation.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalritix.etc95022.R;

public class InfoFragment_ViewBinding<T extends InfoFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the checked-change listener, because the target's rbColorBlue
   * field is nulled before the listeners are removed.
   */
  private View blueRadio;

  private View yellowRadio;

  private View grientRadio;

  /**
   * Like the radio fields, this is held so unbind can clear the click listener after the target's
   * ivVehRecogTip field is gone.
   */
  private View vehRecogTipIcon;

  private View vehEnginIcon;

  private View approveNumIcon;

  /**
   * Must run on the UI thread with source as the inflated root containing every id used below. A
   * missing id, or a view of the wrong class, makes the lookup throw, and the quoted text names
   * the field in the message.
   */
  @UiThread
  public InfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: the untyped lookup gets the
    // listener, while castView produces the typed field.
    View view;
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_user_id = Utils.findRequiredViewAsType(source, R.id.et_user_id, "field 'et_user_id'", EditText.class);
    target.et_user_phone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'et_user_phone'", EditText.class);
    target.et_car_licence = Utils.findRequiredViewAsType(source, R.id.et_car_licence, "field 'et_car_licence'", EditText.class);
    target.et_owner = Utils.findRequiredViewAsType(source, R.id.et_owner, "field 'et_owner'", EditText.class);
    target.et_car_id = Utils.findRequiredViewAsType(source, R.id.et_car_id, "field 'et_car_id'", EditText.class);
    target.et_engine_id = Utils.findRequiredViewAsType(source, R.id.et_engine_id, "field 'et_engine_id'", EditText.class);
    target.et_number_of_people = Utils.findRequiredViewAsType(source, R.id.et_number_of_people, "field 'et_number_of_people'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rb_color_blue, "field 'rbColorBlue' and method 'radioCheck'");
    target.rbColorBlue = Utils.castView(view, R.id.rb_color_blue, "field 'rbColorBlue'", RadioButton.class);
    blueRadio = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // All three color buttons call the same radioCheck with the button and its new checked
        // state, so radioCheck must tell them apart by the button passed in.
        target.radioCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_color_yellow, "field 'rbColorYellow' and method 'radioCheck'");
    target.rbColorYellow = Utils.castView(view, R.id.rb_color_yellow, "field 'rbColorYellow'", RadioButton.class);
    yellowRadio = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.radioCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_color_grident, "field 'rbColorGrident' and method 'radioCheck'");
    target.rbColorGrident = Utils.castView(view, R.id.rb_color_grident, "field 'rbColorGrident'", RadioButton.class);
    grientRadio = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.radioCheck(p0, p1);
      }
    });
    target.groupColor = Utils.findRequiredViewAsType(source, R.id.group_color, "field 'groupColor'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_veh_recog_tip, "field 'ivVehRecogTip' and method 'onViewClicked'");
    target.ivVehRecogTip = Utils.castView(view, R.id.iv_veh_recog_tip, "field 'ivVehRecogTip'", ImageView.class);
    vehRecogTipIcon = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap on an icon calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The three icons share onViewClicked, which receives the clicked view to tell them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_veh_engin, "field 'ivVehEngin' and method 'onViewClicked'");
    target.ivVehEngin = Utils.castView(view, R.id.iv_veh_engin, "field 'ivVehEngin'", ImageView.class);
    vehEnginIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_approve_num, "field 'ivApproveNum' and method 'onViewClicked'");
    target.ivApproveNum = Utils.castView(view, R.id.iv_approve_num, "field 'ivApproveNum'", ImageView.class);
    approveNumIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the fragment drop its references to the destroyed view tree.
    target.et_user_name = null;
    target.et_user_id = null;
    target.et_user_phone = null;
    target.et_car_licence = null;
    target.et_owner = null;
    target.et_car_id = null;
    target.et_engine_id = null;
    target.et_number_of_people = null;
    target.rbColorBlue = null;
    target.rbColorYellow = null;
    target.rbColorGrident = null;
    target.groupColor = null;
    target.ivVehRecogTip = null;
    target.ivVehEngin = null;
    target.ivApproveNum = null;

    ((CompoundButton) blueRadio).setOnCheckedChangeListener(null);
    // With the listener detached on the line above, the stored view can be released. The same pair
    // of steps follows for each of the six event views, so none of them calls into the fragment
    // after unbind.
    blueRadio = null;
    ((CompoundButton) yellowRadio).setOnCheckedChangeListener(null);
    yellowRadio = null;
    ((CompoundButton) grientRadio).setOnCheckedChangeListener(null);
    grientRadio = null;
    vehRecogTipIcon.setOnClickListener(null);
    vehRecogTipIcon = null;
    vehEnginIcon.setOnClickListener(null);
    vehEnginIcon = null;
    approveNumIcon.setOnClickListener(null);
    approveNumIcon = null;

    // Marks the binder as spent; the null check at the start of unbind relies on this.
    this.target = null;
  }
}
