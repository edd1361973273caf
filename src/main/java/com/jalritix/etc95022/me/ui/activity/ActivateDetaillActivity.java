/*
 * Shows one activation order. On every resume it queries the presenter with the order id taken
 * from the launching intent. When the result arrives through activeOrderQuery, it shows or hides
 * the ETC, personal and vehicle sections and sets the status text, icon and action label from the
 * order status. It then fills in the fields, with the user and owner names partly masked. The
 * loaded order is kept in data so the action button can pass it to ActivateETCActivity, and two
 * copy buttons put the displayed card and OBU numbers on the clipboard.
 */
package com.jalritix.etc95022.me.ui.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalritix.common.base.BaseActivity;
import com.jalritix.common.util.TextUtil;
import com.jalritix.common.util.ToastUtil;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.activation.ui.activity.ActivateETCActivity;
import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;
import com.jalritix.etc95022.me.ui.presenter.ActiveDetailPresent;
import com.jalritix.etc95022.me.ui.view.ActivateDetailView;
import com.jalritix.etc95022.utils.faxing.FaXingColorUtils;

import java.util.HashMap;
import java.util.Map;

public class ActivateDetaillActivity extends BaseActivity<ActiveDetailPresent> implements ActivateDetailView {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_etc_num)
    TextView tvEtcNum;
    @BindView(R.id.tv_copy_etc)
    TextView tvCopyEtc;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.tv_card_state)
    TextView tvCardState;
    @BindView(R.id.tv_obu_num)
    TextView tvObuNum;
    @BindView(R.id.tv_copy_obu)
    TextView tvCopyObu;
    @BindView(R.id.ll_etc)
    LinearLayout llEtc;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_per_card_type)
    TextView tvPerCardType;
    @BindView(R.id.tv_per_id)
    TextView tvPerId;
    @BindView(R.id.tv_per_validity)
    TextView tvPerValidity;
    @BindView(R.id.ll_person_msg)
    LinearLayout llPersonMsg;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_car_color)
    TextView tvCarColor;
    @BindView(R.id.tv_ower_name)
    TextView tvOwerName;
    @BindView(R.id.tv_Identification_code)
    TextView tvIdentificationCode;
    @BindView(R.id.tv_engine)
    TextView tvEngine;
    @BindView(R.id.tv_passengers)
    TextView tvPassengers;
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Order id read from the "orderId" extra in initData and sent with each query in onResume. It
     * stays empty when the intent has no extras, and becomes null if extras exist without that
     * key.
     */
    String orderId = "";
    /**
     * Last order received from the query. It is null until the first result arrives, which is why
     * the action button ignores clicks before then.
     */
    ActiveDetailBean data;
    @BindView(R.id.iv_active)
    ImageView iv_active;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @Override
    public void attachView() {
        mPresenter.setView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activate_detaill;
    }

    @Override
    public void initView() {
        hideTooBar();



    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            orderId = bundle.getString("orderId");
        }

    }

    @Override
    protected void onResume() {
        // Queries again on every resume, not only after creation, so the shown status is reloaded
        // each time the screen returns to the foreground.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        mPresenter.activeOrderQuery(map);
        super.onResume();
    }


    @Override
    public void setTitle() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void activeOrderQuery(ActiveDetailBean beans) {
        // A null result leaves both the screen and data as they were.
        if (beans == null) return;
        data = beans;
        // Section visibility by status: 10 shows only personal info, 1001 and 11–14 add the
        // vehicle section, and 15–24 show all three. Any other status leaves visibility as an
        // earlier result set it.
        switch (beans.getOrderStatus()) {
            case 10:
                llEtc.setVisibility(View.GONE);
                llPersonMsg.setVisibility(View.VISIBLE);
                llCar.setVisibility(View.GONE);
                break;
            case 1001:
                llEtc.setVisibility(View.GONE);
                llPersonMsg.setVisibility(View.VISIBLE);
                llCar.setVisibility(View.VISIBLE);
                break;
            case 11:
            case 12:
            case 13:
            case 14:
                llEtc.setVisibility(View.GONE);
                llPersonMsg.setVisibility(View.VISIBLE);
                llCar.setVisibility(View.VISIBLE);
                break;
            case 15:
            case 16:
            case 17:
            case 18:
                llEtc.setVisibility(View.VISIBLE);
                llPersonMsg.setVisibility(View.VISIBLE);
                llCar.setVisibility(View.VISIBLE);
                break;

            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                llEtc.setVisibility(View.VISIBLE);
                llPersonMsg.setVisibility(View.VISIBLE);
                llCar.setVisibility(View.VISIBLE);
                break;
        }
        // Action label, status text and icon are chosen by status, checked in order. 10 or 1001
        // asks for vehicle editing, 11–18 for writing, 19 for password-free payment or activation,
        // and 20–23 for activation. 24 marks completion and hides the bottom bar. A status
        // matching none of these keeps the previous texts and bar visibility.
        if (beans.getOrderStatus() == 10 || beans.getOrderStatus() == 1001) {//编辑车辆
            llBottom.setVisibility(View.VISIBLE);
            tvNext.setText("编辑车辆信息");
            tvMsg.setText("等待编辑车辆信息");
            iv_active.setBackgroundResource(R.mipmap.icon_wait);
        } else if (beans.getOrderStatus() > 10 && beans.getOrderStatus() <= 18) {
            llBottom.setVisibility(View.VISIBLE);
            tvNext.setText("写入");
            tvMsg.setText("等待写入");
            iv_active.setBackgroundResource(R.mipmap.icon_wait);
        } else if (beans.getOrderStatus() == 19) {
            llBottom.setVisibility(View.VISIBLE);
            // Password-free payment is chosen when the characters at index 8 and 9 of the card ID
            // are "2" and "3". Any non-empty ID is assumed to have at least 10 characters, since
            // substring(8, 10) needs them.
            if (!TextUtils.isEmpty(beans.getEtcCardId()) && beans.getEtcCardId().substring(8, 10).equals("23")) {
                tvNext.setText("开通免密支付");
                tvMsg.setText("等待开通免密支付");
            } else {
                tvNext.setText("激活");
                tvMsg.setText("等待激活");
            }
            iv_active.setBackgroundResource(R.mipmap.icon_wait);
        } else if (beans.getOrderStatus() >= 20 && beans.getOrderStatus() < 24) {
            llBottom.setVisibility(View.VISIBLE);
            tvNext.setText("激活");
            tvMsg.setText("等待激活");
            iv_active.setBackgroundResource(R.mipmap.icon_wait);
        } else if (beans.getOrderStatus() == 24) {
            tvMsg.setText("已完成");
            llBottom.setVisibility(View.GONE);
            iv_active.setBackgroundResource(R.mipmap.icon_active_success);
        }


        tvEtcNum.setText(TextUtil.divideCard(beans.getEtcCardId()));
        // Concatenating with an empty string hands setText a String; a null value therefore shows
        // as the text "null".
        tvCardType.setText(beans.getEtcCardType() + "");
        tvCardState.setText(beans.getEtcCardStatus() + "");
        tvObuNum.setText(TextUtil.divideCard(beans.getEtcObuNum() + ""));
        // Masks the name by replacing its first character with an asterisk, e.g. "ABC" becomes
        // "*BC". An empty or null name leaves whatever text the view already had.
        if (!TextUtils.isEmpty(beans.getUserName())) {
            tvUserName.setText("*" + beans.getUserName().substring(1, beans.getUserName().length()));
        }
        tvTel.setText(beans.getUserTelView()+"");
        tvPerCardType.setText(beans.getUserCertTypeView()+"");
        tvPerId.setText(beans.getUserCertNumView()+"");
        tvPerValidity.setText(beans.getUserCertDate()+"");
        tvCarNum.setText(beans.getEtcCardVehicleNum()+"");
        FaXingColorUtils faXingColorUtils=new FaXingColorUtils();
        // The colour code is shown only when present, and only after mapping through
        // FaXingColorUtils.paseId.
        if (!TextUtils.isEmpty( beans.getEtcCardVehicleNumColor())){
            tvCarColor.setText(faXingColorUtils.paseId( beans.getEtcCardVehicleNumColor()));
        }
        // Owner name is masked the same way as the user name.
        if (!TextUtils.isEmpty(beans.getOcrVehicleOwnerName())){
            tvOwerName.setText("*" + beans.getOcrVehicleOwnerName().substring(1, beans.getOcrVehicleOwnerName().length()));
        }


        tvIdentificationCode.setText(beans.getVehicleVin()+"");
        tvEngine.setText(beans.getVehicleEngineNum()+"");
        tvPassengers.setText(beans.getOcrVehicleCapacity()+"");
    }
    /**
     * Puts the text on the system clipboard through android.content.ClipboardManager.setText and
     * confirms with a toast.
     */
    private void copy(String s) {
        ClipboardManager clipboardManager = (ClipboardManager) act.getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.setText(s);
        ToastUtil.showToast(act, "复制成功");
    }
    @OnClick({R.id.tv_copy_etc, R.id.tv_copy_obu, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_etc:
                // Copies the number as displayed, that is after TextUtil.divideCard formatting,
                // with surrounding whitespace trimmed.
                copy(tvEtcNum.getText().toString().trim());
                break;
            case R.id.tv_copy_obu:
                copy(tvObuNum.getText().toString().trim());
                break;
            case R.id.tv_next:
                // Passes the last loaded order: nothing to resume until the query result arrives.
                if (data == null) break;
                // Hands the whole order to ActivateETCActivity as a Serializable extra under the
                // key "ActiveRecordBean"; the receiving side has to read that same key.
                Intent intent = new Intent(act, ActivateETCActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ActiveRecordBean", data);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
}
