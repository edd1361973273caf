/*
 * Collects and validates the applicant's identity and vehicle details for one step of an
 * activation flow, then asks the server what state the matching order is in and moves the user
 * forward. reshow fills the fields from a saved activation record if there is one, and otherwise
 * from recognised document data passed in the arguments. openCustomer starts a presenter round
 * trip that ends in activeOrderQuerySuccess. An empty reply leads through openCustomerSuccess to
 * addVehicleSuccess. A filled reply is routed by its orderStatus, either to addVehicle or straight
 * to a later fragment in the next chain. orderId, cardId and vehicleColor are shared state, and
 * saveStatus copies them into the next step's arguments.
 */
package com.jalritix.etc95022.activation.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalritix.common.util.LogUtils;
import com.jalritix.common.util.PhoneUtil;
import com.jalritix.common.util.SpUtil;
import com.jalritix.common.util.ToastUtil;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.activation.ui.activity.ActivateETCActivity;
import com.jalritix.etc95022.activation.ui.callback.FragmentLinker;
import com.jalritix.etc95022.activation.ui.widgets.RemindDialog;
import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;
import com.jalritix.etc95022.transference.bean.CerBackBean;
import com.jalritix.etc95022.transference.bean.CerImageBean;
import com.jalritix.etc95022.transference.bean.DriverBackBean;
import com.jalritix.etc95022.transference.bean.DriverImageBean;
import com.jalritix.etc95022.transference.presenter.InfoQueryPresenter;
import com.jalritix.etc95022.transference.view.QueryInfoView;
import com.jalritix.etc95022.transference.wigets.VehicleTipDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fragment at position 1 of a chain of linked steps, joined through last and next. As the
 * QueryInfoView, it receives the presenter's results through the success and error callbacks
 * below.
 */
public class InfoFragment extends LinkedFragment<InfoQueryPresenter> implements QueryInfoView {
    @BindView(R.id.iv_veh_recog_tip)
    ImageView ivVehRecogTip;
    @BindView(R.id.rb_color_blue)
    RadioButton rbColorBlue;
    @BindView(R.id.rb_color_grident)
    RadioButton rbColorGrident;
    @BindView(R.id.et_user_name)
    EditText et_user_name;

    @BindView(R.id.et_user_id)
    EditText et_user_id;
    @BindView(R.id.et_user_phone)
    EditText et_user_phone;
    @BindView(R.id.et_car_licence)
    EditText et_car_licence;
    @BindView(R.id.et_owner)
    EditText et_owner;
    @BindView(R.id.et_car_id)
    EditText et_car_id;
    @BindView(R.id.et_engine_id)
    EditText et_engine_id;
    @BindView(R.id.et_number_of_people)
    EditText et_number_of_people;
    @BindView(R.id.rb_color_yellow)
    RadioButton rbColorYellow;
    @BindView(R.id.iv_veh_engin)
    ImageView ivVehEngin;
    @BindView(R.id.iv_approve_num)
    ImageView ivApproveNum;
    @BindView(R.id.group_color)
    RadioGroup groupColor;
    /**
     * Created in attachView. Every server callback below depends on it being set.
     */
    InfoQueryPresenter mPresenter;
    /**
     * Starts as the same code the blue button sets, so it agrees with the default selection made
     * in initData. radioCheck replaces it. It is sent as ocrVehicleColor in the order query, in
     * the addVehicle maps and in the next step's arguments.
     */
    String vehicleColor = "600107100";
    String ocrVehicleOwnerName = "";

    VehicleTipDialog mTipDialog;
    /**
     * Written by initData and radioCheck to hold the colour button that is currently checked.
     */
    private RadioButton nowButoon;
    /**
     * Created on the first error and reused afterwards. showErrorDialog resets its text and
     * listener each time.
     */
    RemindDialog tipDialog;
    /**
     * Taken from the saved record, then overwritten by activeOrderQuerySuccess,
     * openCustomerSuccess and addVehicleSuccess. saveStatus passes the latest value on.
     */
    String orderId = "";

    /**
     * Set only in the argument branch of reshow, so it stays null when a saved record is used.
     */
    String ocrUserId;
    String ocrVehicleId;

    /**
     * Filled only by order statuses 19 to 24. saveStatus forwards it only when it is non-empty.
     */
    String cardId = "";

    Unbinder unbinder;
    /**
     * Decides both where reshow prefills from and which key openCustomer queries by.
     */
    ActiveDetailBean activeRecordBean;

    @Override
    public void initView() {
        reshow();
    }

    @Override
    public void attachView() {
        // The presenter reports back to this fragment through setView, so it must be attached
        // before openCustomer runs.
        mPresenter = new InfoQueryPresenter();
        mPresenter.setView(this);
    }

    @Override
    public void initData() {
        // Blue is the default colour, matching the initial value of vehicleColor.
        nowButoon = rbColorBlue;
        rbColorBlue.setChecked(true);
    }

    @Override
    public void setLoadingMessage(String message) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    public void destroy() {
    }

    @Override
    public InfoFragment getFragment() {
        return this;
    }

    /**
     * Builds a fresh instance rather than setting up this one. The history bundle becomes the
     * arguments that reshow later reads, and last links back to the previous step.
     */
    public InfoFragment create(Bundle history, FragmentLinker last) {
        InfoFragment fragment = new InfoFragment();
        fragment.position = 1;
        fragment.last = last;
        fragment.setArguments(history);
        return fragment;
    }

    @Override
    public void reshow() {
        // Reads the keys written by earlier steps. Every bean is optional and may come back null.
        Bundle bundle = getArguments();

        CerImageBean cerImageBean = (CerImageBean) bundle.getSerializable("CerImageBean");
        CerBackBean cerBackBean = (CerBackBean) bundle.getSerializable("CerBackBean");
        DriverImageBean driverImageBean = (DriverImageBean) bundle.getSerializable("DriverImageBean");
        DriverBackBean driverBackBean = (DriverBackBean) bundle.getSerializable("DriverBackBean");
        activeRecordBean = (ActiveDetailBean) bundle.getSerializable("ActiveRecordBean");
        // With a saved record, every field comes from it, including orderId and ocrVehicleId.
        // openCustomer then queries by orderId alone.
        if (activeRecordBean != null) {
            et_user_name.setText("" + activeRecordBean.getUserName());
            et_user_id.setText("" + activeRecordBean.getUserCertNum());
            et_user_phone.setText("" + activeRecordBean.getUserTel());
            et_car_licence.setText(activeRecordBean.getEtcCardVehicleNum());

            ocrVehicleOwnerName = activeRecordBean.getUserName();
            et_owner.setText("" + ocrVehicleOwnerName);
            et_car_id.setText("" + activeRecordBean.getVehicleVin());
            et_engine_id.setText("" + activeRecordBean.getVehicleEngineNum());
            et_number_of_people.setText(activeRecordBean.getOcrVehicleCapacity());
            orderId = activeRecordBean.getOrderId();
            ocrVehicleId = activeRecordBean.getOcrVehicleId();
        } else {
            ocrUserId = bundle.getString("ocrUserId");
            ocrVehicleId = bundle.getString("ocrVehicleId");
            if (cerImageBean != null) {
                LogUtils.e("姓名：：：" + cerImageBean.getName());
                et_user_name.setText("" + cerImageBean.getName());
                et_user_id.setText("" + cerImageBean.getIdCode());
            }
            if (driverImageBean != null) {
                et_car_licence.setText(driverImageBean.getCarLincense());
                et_owner.setText(driverImageBean.getUserName());
                ocrVehicleOwnerName = driverImageBean.getUserName();
                et_car_id.setText(driverImageBean.getVehicleNo());
                et_engine_id.setText(driverImageBean.getEngineNo());
            }
            if (driverBackBean != null) {
                et_number_of_people.setText(driverBackBean.getAppprovedPassengerCapacity());
            }
            // The phone number falls back to the stored login mobile, or to "" if none was saved.
            et_user_phone.setText((String) SpUtil.get("loginMobile", ""));
        }
    }


    /**
     * Fires both when a button is checked and when one is unchecked. Only the checked event acts,
     * so the unchecking of the previous button changes nothing. Each case sets the colour code and
     * gives only the chosen button its checked background.
     */
    @OnCheckedChanged({R.id.rb_color_blue, R.id.rb_color_yellow, R.id.rb_color_grident})
    public void radioCheck(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.rb_color_blue:
                if (isChecked) {
                    vehicleColor = "600107100";

                    rbColorBlue.setBackgroundResource(R.drawable.shape_radiobutton_blue_checked);
                    rbColorYellow.setBackgroundResource(R.drawable.shape_radiobutton_unchecked);
                    rbColorGrident.setBackgroundResource(R.drawable.shape_radiobutton_unchecked);

                    nowButoon = rbColorBlue;
                }
                break;
            case R.id.rb_color_yellow:
                if (isChecked) {
                    vehicleColor = "600107101";

                    rbColorYellow.setBackgroundResource(R.drawable.shape_radiobutton_yellow_checked);
                    rbColorBlue.setBackgroundResource(R.drawable.shape_radiobutton_unchecked);
                    rbColorGrident.setBackgroundResource(R.drawable.shape_radiobutton_unchecked);

                    nowButoon = rbColorYellow;
                }
                break;
            case R.id.rb_color_grident:
                if (isChecked) {
                    vehicleColor = "600107104";

                    rbColorGrident.setBackgroundResource(R.drawable.shape_radiobutton_grident_checked);
                    rbColorBlue.setBackgroundResource(R.drawable.shape_radiobutton_unchecked);
                    rbColorYellow.setBackgroundResource(R.drawable.shape_radiobutton_unchecked);

                    nowButoon = rbColorGrident;
                }
                break;
        }
    }

    @Override
    public boolean check() {
        // Checks fields in order and stops at the first empty one, showing a toast that asks for
        // that field. Whitespace-only input counts as empty. The user name is not checked here and
        // is only compared with the owner below.
        if (TextUtils.isEmpty(et_user_id.getText().toString().trim())) {
            ToastUtil.showToast("请先输入身份证号");
            return false;
        }
        if (TextUtils.isEmpty(et_user_phone.getText().toString().trim())) {
            ToastUtil.showToast("请先输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(et_car_licence.getText().toString().trim())) {
            ToastUtil.showToast("请先输入车牌号");
            return false;
        }
        if (TextUtils.isEmpty(et_owner.getText().toString().trim())) {
            ToastUtil.showToast("请先输入车主姓名");
            return false;
        }
        if (TextUtils.isEmpty(et_car_id.getText().toString().trim())) {
            ToastUtil.showToast("请先输入车辆识别代码");
            return false;
        }
        if (TextUtils.isEmpty(et_engine_id.getText().toString().trim())) {
            ToastUtil.showToast("请先输入车辆发动机号码");
            return false;
        }
        if (TextUtils.isEmpty(et_number_of_people.getText().toString().trim())) {
            ToastUtil.showToast("请先输入核定载人数");
            return false;
        }
        // A capacity of zero, or one that is not a number, is rejected even though the field is filled.
        int capacity;
        try {
            capacity = Integer.parseInt(et_number_of_people.getText().toString().trim());
        } catch (NumberFormatException e) {
            capacity = 0;
        }
        if (capacity == 0) {
            ToastUtil.showToast("请输入正确的核定载人数");
            return false;
        }
        // This comparison is untrimmed and exact. For example, name "Li" with owner "Li " does not
        // match and shows the dialog.
        boolean isEquale = et_user_name.getText().toString().equals(et_owner.getText().toString());
        if (!isEquale) {
            // The dialog says the driving licence and ID card belong to different people.
            // Returning false keeps the user on this step, and the single button only dismisses
            // it.
            RemindDialog dialog = new RemindDialog(mContext);
            dialog.singleButton("确定");
            dialog.setTitle("提示");
            dialog.setContent("行驶证与身份证不是同一个人");
            dialog.setOnButtonClickListener(new RemindDialog.OnButtonClickListener() {
                @Override
                public void onLeftButtonClick(RemindDialog dialog) {

                }

                @Override
                public void onRightButtonClick(RemindDialog dialog) {

                }

                @Override
                public void onSingleButtonClick(RemindDialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return false;
        }
        // Reached only when every check passed, so it returns true.
        return isEquale;
    }

    @Override
    public void getBundle(Bundle bundle) {
        if (bundle != null) {
            ActiveDetailBean activeRecordBean = (ActiveDetailBean) bundle.getSerializable("ActiveRecordBean");
        }
    }

    @Override
    void saveStatus() {
        // Writes into the next fragment's own argument bundle, so that step sees these values when
        // it reads its arguments.
        Bundle mBundle = next.getFragment().getArguments();
        if (mBundle != null) {
            mBundle.putBoolean("showDialog", false);
        }
        // cardNo is added only once an order status has supplied a card id.
        if (!TextUtils.isEmpty(cardId)) {
            mBundle.putString("cardNo", cardId);
        }
        mBundle.putString("orderId", orderId);

        //身份证号
        mBundle.putString("ocrUserIdNum", et_user_id.getText().toString().trim());

        //车号
        mBundle.putString("ocrVehicleNum", et_car_licence.getText().toString().trim());
        //车辆颜色
        mBundle.putString("ocrVehicleColor", vehicleColor);
    }


    @Override
    public void activeOrderQuerySuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            Map<String, String> mapCus = new HashMap<>();
            mapCus.put("ocrUserId", ocrUserId);
            mapCus.put("ocrUserName", et_user_name.getText().toString().trim());
            mapCus.put("ocrUserIdNum", et_user_id.getText().toString().trim());
            mapCus.put("ocrUserTel", et_user_phone.getText().toString().trim());
            mapCus.put("ocrVehicleOwnerName", et_owner.getText().toString().trim());
            mapCus.put("ocrVehicleId", ocrVehicleId);
            mPresenter.openCustomer(mapCus);
        } else {
            try {
                // Expects an object with a data member holding an integer orderStatus and a string
                // orderId. A missing key throws and is handled by the catch below.
                JSONObject resultObject = new JSONObject(result);
                JSONObject dataObject = resultObject.getJSONObject("data");
                int orderStatus = dataObject.getInt("orderStatus");
                // orderId is updated before the status switch, so every branch, including
                // addVehicle, uses the server's id.
                orderId = dataObject.getString("orderId");

                switch (orderStatus) {
                    // Statuses 10 and 1001 send the same vehicle map to addVehicle, and
                    // addVehicleSuccess then moves to next.
                    case 10:
                        Map<String, String> mapVeh = new HashMap<>();
                        mapVeh.put("ocrVehicleId", ocrVehicleId);
                        mapVeh.put("ocrVehicleNum", et_car_licence.getText().toString().trim());
                        mapVeh.put("ocrVehicleColor", vehicleColor);
                        mapVeh.put("ocrVehicleOwnerName", et_owner.getText().toString().trim());
                        mapVeh.put("ocrVehicleVin", et_car_id.getText().toString().trim());
                        mapVeh.put("ocrVehicleEngineNum", et_engine_id.getText().toString().trim());
                        mapVeh.put("ocrVehicleCapacity", et_number_of_people.getText().toString().trim());
                        mapVeh.put("orderId", orderId);
                        mPresenter.addVehicle(mapVeh);
                        break;
                    // Statuses 11 to 18 need no more requests and go straight to the next step.
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                        hideProgressDialog();
                        if (act instanceof ActivateETCActivity) {
                            ((ActivateETCActivity) act).showFragment(next);
                        }
                        break;
                    // Example: for card id "ABCDEFGH23", substring(8, 10) gives "23", so next.next
                    // is shown. Any other id goes to next.next.next. An empty id also takes the
                    // longer path.
                    case 19:
                        cardId = dataObject.getString("etcCardId");
                        hideProgressDialog();
                        if (act instanceof ActivateETCActivity) {
                            // 卡号第9、10位为"23"时少跳过一个页面
                            if (!TextUtils.isEmpty(cardId) && cardId.substring(8, 10).equals("23")) {
                                ((ActivateETCActivity) act).showFragment(next.getFragment().next.getFragment());
                            } else
                                ((ActivateETCActivity) act).showFragment(next.getFragment().next.getFragment().next.getFragment());
                        }
                        break;
                    // Statuses 20 to 23 always jump three steps ahead, like status 19 when the
                    // card does not match.
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        cardId = dataObject.getString("etcCardId");
                        hideProgressDialog();
                        if (act instanceof ActivateETCActivity) {
                            ((ActivateETCActivity) act).showFragment(next.getFragment().next.getFragment().next.getFragment());
                        }
                        break;
                    // Status 24 shows a message that this plate's device is already activated and
                    // where activation records can be seen. Confirming closes the dialog and
                    // finishes the hosting activity.
                    case 24:
                        cardId = dataObject.getString("etcCardId");
                        hideProgressDialog();
                        RemindDialog dialog3 = new RemindDialog(act);
                        dialog3.setContent("此车牌" + et_car_licence.getText().toString().trim() + "的ETC设备已激活，请勿重读激活，激活记录可在ETC95022APP首页，点击右上角“头像”图标，点击【已激活】，即可查看所有已激活记录。");
                        dialog3.singleButton("确定");
                        dialog3.setOnButtonClickListener(new RemindDialog.OnButtonClickListener() {
                            @Override
                            public void onLeftButtonClick(RemindDialog dialog) {

                            }

                            @Override
                            public void onRightButtonClick(RemindDialog dialog) {

                            }

                            @Override
                            public void onSingleButtonClick(RemindDialog dialog) {
                                dialog3.dismiss();
                                act.finish();
                            }
                        });
                        dialog3.show();
                        break;
                    case 1001:
                        Map<String, String> map = new HashMap<>();
                        map.put("ocrVehicleId", ocrVehicleId);
                        map.put("ocrVehicleNum", et_car_licence.getText().toString().trim());
                        map.put("ocrVehicleColor", vehicleColor);
                        map.put("ocrVehicleOwnerName", et_owner.getText().toString().trim());
                        map.put("ocrVehicleVin", et_car_id.getText().toString().trim());
                        map.put("ocrVehicleEngineNum", et_engine_id.getText().toString().trim());
                        map.put("ocrVehicleCapacity", et_number_of_people.getText().toString().trim());
                        map.put("orderId", orderId);
                        mPresenter.addVehicle(map);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                hideProgressDialog();
                ToastUtil.showToast("订单查询失败，请稍后重试");
            }
        }

    }

    @Override
    public void hideProgressDialog() {
        super.hideProgressDialog();
    }

    @Override
    public void openCustomerSuccess(String orderId) {
        this.orderId = orderId;
        Map<String, String> mapCus = new HashMap<>();
        mapCus.put("ocrVehicleId", ocrVehicleId);
        mapCus.put("ocrVehicleNum", et_car_licence.getText().toString().trim());
        mapCus.put("ocrVehicleColor", vehicleColor);
        mapCus.put("ocrVehicleOwnerName", et_owner.getText().toString().trim());
        mapCus.put("ocrVehicleVin", et_car_id.getText().toString().trim());
        mapCus.put("ocrVehicleEngineNum", et_engine_id.getText().toString().trim());
        mapCus.put("ocrVehicleCapacity", et_number_of_people.getText().toString().trim());
        mapCus.put("orderId", orderId);
        mPresenter.addVehicle(mapCus);
    }

    @Override
    public void addVehicleSuccess(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        this.orderId = orderId;
        if (act instanceof ActivateETCActivity) {
            ((ActivateETCActivity) act).showFragment(next);
        }
    }

    @Override
    public void onError(int code, String message) {
        showErrorDialog(code, message);
    }

    public void showErrorDialog(final int errorCode, final String result) {

        // Posting to the UI thread lets this method be called from any thread before it touches
        // the dialog.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reuses one dialog, so repeated errors replace its content instead of stacking
                // new dialogs.
                if (tipDialog == null) {
                    tipDialog = new RemindDialog(act);
                }
                tipDialog.setCanceledOnTouchOutside(true);
                tipDialog.setTitle("提示");
                tipDialog.setContent(result);

                tipDialog.setLeftButtonText("联系客服");
                tipDialog.setRightButtonText("知道了");
                tipDialog.setOnButtonClickListener(new RemindDialog.OnButtonClickListener() {

                    @Override
                    public void onLeftButtonClick(RemindDialog dialog) {
                        dialog.dismiss();
                        // The left button, labelled to contact customer service, dismisses the
                        // dialog and tries to place a call through getCallPerssion.
                        getCallPerssion("000-0000000");
                    }

                    @Override
                    public void onRightButtonClick(RemindDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSingleButtonClick(RemindDialog dialog) {
                        tipDialog.dismiss();
                    }
                });
                tipDialog.show();
            }
        });

    }

    /**
     * Starts the order query, not a customer opening. With a saved record it sends only orderId.
     * Otherwise it sends the ID number, plate and colour code, for example the plate plus
     * "600107101" when yellow is selected.
     */
    public void openCustomer() {
        Map<String, String> map = new HashMap<>();
        if (activeRecordBean != null) {
            map.put("orderId", orderId);
        } else {
            map.put("ocrUserIdNum", et_user_id.getText().toString().trim());
            map.put("ocrVehicleNum", et_car_licence.getText().toString().trim());
            map.put("ocrVehicleColor", vehicleColor);
        }
        mPresenter.activeOrderQuery(map);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come after the base class returns the inflated view. The unbinder is kept
        // so onDestroyView can release the bound views.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed drops the references to the dead views.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_veh_engin, R.id.iv_approve_num, R.id.iv_veh_recog_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_veh_engin:
                if (mTipDialog == null) {
                    mTipDialog = new VehicleTipDialog(act);
                }
                mTipDialog.setImgBg(R.mipmap.icon_vehicle_engin);
                mTipDialog.setTitle("车辆识别代号及发动机号码说明");
                mTipDialog.show();
                break;
            case R.id.iv_approve_num:
                if (mTipDialog == null) {
                    mTipDialog = new VehicleTipDialog(act);
                }
                mTipDialog.setImgBg(R.mipmap.icon_vehicle_tip_back);
                mTipDialog.setTitle("核定载人数说明");
                mTipDialog.show();
                break;
            case R.id.iv_veh_recog_tip:
                if (mTipDialog == null) {
                    mTipDialog = new VehicleTipDialog(act);
                }
                mTipDialog.setTitle("车辆识别代号及发动机号码说明");

                mTipDialog.setImgBg(R.mipmap.icon_vehicle_engin);
                mTipDialog.show();

                break;
        }
    }

    /**
     * If the call permission is missing and a rationale applies, the user is sent to the app's
     * settings page and nothing else happens. Otherwise the permission is requested with code
     * 1001, and this path places no call itself. Only an already granted permission dials straight
     * away.
     */
    private void getCallPerssion(String phone) {
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(act,
                    Manifest.permission.CALL_PHONE)) {
                //跳转到应用设置界面，由用户手动开启权限
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", act.getPackageName(), null));
                act.startActivity(intent);
                return;
            } else {
                ActivityCompat.requestPermissions(act,
                        new String[]{Manifest.permission.CALL_PHONE}, 1001);
            }
        } else {
            PhoneUtil.Call(act, phone);
        }
    }
}
