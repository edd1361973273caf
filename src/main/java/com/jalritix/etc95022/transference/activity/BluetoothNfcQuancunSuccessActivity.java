/*
 * Shows the outcome screen after an ETC card top-up done over Bluetooth or NFC. initView reads a
 * QcCardSuccessBean and the amounts from the launching intent's extras and writes them into views,
 * which ButterKnife binds into the fields below. The "QCType" extra decides how the card number
 * and balances are formatted. The "tradeChargeType" extra swaps the plus-amount header for a
 * combined charge-and-top-up line. Tapping the finish view returns RESULT_OK to the caller and
 * closes the screen.
 */
package com.jalritix.etc95022.transference.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalritix.common.base.BaseActivity;
import com.jalritix.common.util.Arith;
import com.jalritix.common.util.TextUtil;
import com.jalritix.common.widgets.BottomLineLinearLayout;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.transference.bean.QcCardSuccessBean;

import java.text.DecimalFormat;

public class BluetoothNfcQuancunSuccessActivity extends BaseActivity {
    @BindView(R.id.txt_quancun_money)
    TextView txtQuancunMoney;
    @BindView(R.id.txt_card_num)
    TextView txtCardNum;
    @BindView(R.id.ll_card_no)
    BottomLineLinearLayout llCardNo;
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.ll_user_name)
    BottomLineLinearLayout llUserName;
    @BindView(R.id.txt_plate_num)
    TextView txtPlateNum;
    @BindView(R.id.ll_plate_num)
    BottomLineLinearLayout llPlateNum;
    @BindView(R.id.txt_card_account_balance)
    TextView txtCardAccountBalance;
    @BindView(R.id.ll_card_account_balance)
    BottomLineLinearLayout llCardAccountBalance;
    @BindView(R.id.txt_card_balance)
    TextView txtCardBalance;
    @BindView(R.id.ll_card_balance)
    BottomLineLinearLayout llCardBalance;
    @BindView(R.id.txt_card_charge_type)
    TextView txtCardChargeType;
    @BindView(R.id.ll_card_charge_type)
    BottomLineLinearLayout llCardChargeType;
    @BindView(R.id.txt_card_qc_type)
    TextView txtCardQcType;
    @BindView(R.id.ll_card_qc_type)
    BottomLineLinearLayout llCardQcType;
    @BindView(R.id.txt_order_create_time)
    TextView txtOrderCreateTime;
    @BindView(R.id.ll_order_create_time)
    BottomLineLinearLayout llOrderCreateTime;
    @BindView(R.id.txt_corder_num)
    TextView txtCorderNum;
    @BindView(R.id.ll_order_num)
    LinearLayout llOrderNum;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    /**
     * Set only in initView, and every later read there uses it without a check, so a launch
     * without the "QcCardSuccessBean" extra ends in a NullPointerException.
     */
    QcCardSuccessBean qcCardSuccessBean;
    String QcMoney;
    /**
     * Zero selects the Bluetooth formatting branch and any other value selects NFC; a missing
     * "QCType" extra reads as 0, so it falls into the Bluetooth branch.
     */
    int qcType;
    @BindView(R.id.iv_step_top)
    View iv_step_top;
    @BindView(R.id.txt_quancun__charge_money)
    TextView txt_quancun__charge_money;
    @BindView(R.id.txt_trade_desc)
    TextView txt_trade_desc;
    /**
     * Only the value 1 changes the layout; 0, which is also the default when the extra is absent,
     * keeps the plain top-up header.
     */
    int tradeChargeType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the tv_finish click handler through
        // BluetoothNfcQuancunSuccessActivity_ViewBinding; those fields stay null until this call
        // has run.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is filled in, and the layout's own placeholder texts remain on
        // screen.
        if (extras != null) {
            qcCardSuccessBean = (QcCardSuccessBean) extras.getSerializable("QcCardSuccessBean");
            QcMoney = extras.getString("QcMoney");
            qcType = extras.getInt("QCType");

            tradeChargeType = extras.getInt("tradeChargeType",0);
            String tradeNum = extras.getString("TradeNum");
            // Read from a lowercase key separate from "QcMoney" and used only in the combined
            // charge line below.
            String qcMoney  =  extras.getString("qcMoney");
            // Charge-then-top-up case: the combined sentence replaces both the trade description
            // and the plus-amount, which are set to GONE so they also give up their space.
            if(tradeChargeType == 1) {
                txt_quancun__charge_money.setVisibility(View.VISIBLE);
                txt_trade_desc.setVisibility(View.GONE);
                txtQuancunMoney.setVisibility(View.GONE);
                String tradeChargeMoney = extras.getString("ChargeMoney");
                txt_quancun__charge_money.setText("成功充值"+tradeChargeMoney+"元，共圈存"+qcMoney+"元");
            }
            // Still set when the view was hidden above, so in the charge case it has no visible
            // effect.
            txtQuancunMoney.setText("+" + QcMoney);
            txtUserName.setText(qcCardSuccessBean.getEtcUserName());
            txtPlateNum.setText(qcCardSuccessBean.getEtcCarLicense());

            // Bluetooth amounts arrive ready to show and only get a ￥ prefix. NFC amounts are
            // integer strings passed to Arith.div with 100.0 and printed with
            // DecimalFormat("0.00"), which always shows two decimals; for example, a quotient of
            // 5.0 becomes ￥5.00.
            if (qcType == 0) {
                txtCardQcType.setText("蓝牙");
                txtCardNum.setText(qcCardSuccessBean.getEtcCardIdView());
                txtCardAccountBalance.setText("￥"+qcCardSuccessBean.getCardAccountBalance());
                txtCardBalance.setText("￥"+qcCardSuccessBean.getCardBalance());
            } else {
                txtCardQcType.setText("NFC");
                // Integer.parseInt throws NumberFormatException for a null, empty or non-numeric
                // balance string, and for a value outside int range.
                txtCardNum.setText(TextUtil.divideCard(qcCardSuccessBean.getCardNo()));
                txtCardAccountBalance.setText("￥"+new DecimalFormat("0.00")
                        .format(Arith.div(Integer.parseInt(qcCardSuccessBean.getCardAccountBalance()), 100.0)));
                txtCardBalance.setText("￥"+new DecimalFormat("0.00")
                        .format(Arith.div(Integer.parseInt(qcCardSuccessBean.getCardBalance()), 100.0)));
            }
            txtOrderCreateTime.setText(qcCardSuccessBean.getCompleteDateTime());
            // TextUtils.isEmpty treats null and "" alike. In the fallback, concatenating with ""
            // turns a null "TradeNum" extra into the visible text "null".
            if(!TextUtils.isEmpty(qcCardSuccessBean.getOrderId())) {
                txtCorderNum.setText(qcCardSuccessBean.getOrderId());
            }else {
                txtCorderNum.setText(tradeNum + "");
            }

        }
    }

    @Override
    public void setTitle() {
        toolbarTitle.setText("圈存");
    }

    @Override
    public void attachView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qunacun_success;
    }


    @OnClick(R.id.tv_finish)
    public void onViewClicked() {
        // The result code reaches the starting activity only when that activity used
        // startActivityForResult.
        setResult(RESULT_OK);
        finish();
    }
}
