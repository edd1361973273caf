/*
 * Runs a two-step load (圈存) screen over a Bluetooth card reader. Tapping the Bluetooth button
 * searches for a device, connects a reader and requests the card number; the reader's success
 * callback then swaps step one for step two, fills in plate, balances, card number and load
 * amount, and either starts the load at once or waits for the confirm button. A later success
 * callback of type 102 opens the success screen with the result and closes this one. The NFC
 * button has no action, and onDestroy pauses and drops the reader.
 */
package com.jalritix.etc95022.transference.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalritix.common.base.BaseActivity;
import com.jalritix.common.constants.AppConstants;
import com.jalritix.common.util.Arith;
import com.jalritix.common.util.TextUtil;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.reader.BLEUtils;
import com.jalritix.etc95022.reader.BlueToothReader;
import com.jalritix.etc95022.reader.Reader;
import com.jalritix.etc95022.transference.bean.CardBalanceQueryBean;
import com.jalritix.etc95022.transference.bean.QcCardSuccessBean;

import java.text.DecimalFormat;

public class BluetoothNfcQuancunActivity extends BaseActivity {
    @BindView(R.id.iv_step_top)
    View ivStepTop;
    @BindView(R.id.txt_tip_desc)
    TextView txtTipDesc;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.txt_bluetooth_connect)
    TextView txtBluetoothConnect;
    @BindView(R.id.txt_nfc_connect)
    TextView txtNfcConnect;
    @BindView(R.id.ll_step_one)
    LinearLayout llStepOne;
    @BindView(R.id.txt_company_plate_num)
    TextView txtCompanyPlateNum;
    @BindView(R.id.txt_plate_num)
    TextView txtPlateNum;
    @BindView(R.id.txt_account_balance)
    TextView txtAccountBalance;
    @BindView(R.id.txt_card_balance)
    TextView txtCardBalance;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.txt_card_num)
    TextView txtCardNum;
    @BindView(R.id.txt_quancun_money)
    TextView txtQuancunMoney;
    @BindView(R.id.tv_quancun_sure)
    TextView tvQuancunSure;
    @BindView(R.id.ll_step_two)
    LinearLayout llStepTwo;

    /**
     * Set only in connectBluetooth; the confirm button and onDestroy do nothing while it is null.
     */
    protected Reader reader;
    private BLEUtils bleUtils;

    @Override
    public void setTitle() {
        toolbarTitle.setText("圈存");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quancun_query_info;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void attachView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.txt_bluetooth_connect, R.id.txt_nfc_connect, R.id.tv_quancun_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_bluetooth_connect:
                //连接蓝牙，读卡
                ReadCard();
                break;
            case R.id.txt_nfc_connect:
                break;
            case R.id.tv_quancun_sure:
                //圈存确认
                if (reader != null)
                    reader.initQcdata();
                break;
        }
    }


    /**
     * Disconnects any earlier reader before a new search so a second tap does not leave two device
     * links open.
     */
    protected void ReadCard() {
        if (reader != null) {
            reader.disConnected();
        }
        bleUtils = new BLEUtils(act);
        bleUtils.showReadCardDialog(act, "");
        bleUtils.setOnSearchOKListener(new BLEUtils.OnSearchOKListener() {
            @Override
            public void onSearchOK(BluetoothDevice bluetoothDevice) {
                if (bluetoothDevice != null) {
                    connectBluetooth(bluetoothDevice);
                }
            }
        });
    }

    private void connectBluetooth(BluetoothDevice bluetoothDevice) {
        if (bleUtils != null) {
            bleUtils.stopLeDevice();
        }
        reader = BlueToothReader.getReader(bluetoothDevice, act);
        reader.getCardNum(true, false, new Reader.ReadOKFailLisenter() {
            @Override
            public void success(int type, Bundle b) {
                // Types 100 and 101 both carry the card data and switch to step two; only 100 goes
                // straight on to initQcdata, while 101 waits for the confirm button.
                if (type == 100 || type == 101) {
                    llStepOne.setVisibility(View.GONE);
                    llStepTwo.setVisibility(View.VISIBLE);
                    if (b != null) {
                        CardBalanceQueryBean cardAccount = (CardBalanceQueryBean) b.getSerializable("cardAccount");
                        if (cardAccount != null) {
                            txtPlateNum.setText(cardAccount.getCarLicense());
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            // The account balance is divided by 100.0 and printed with two
                            // decimals by "0.00", so a quotient of 123.4 shows as "123.40".
                            txtAccountBalance.setText(decimalFormat.format(Arith.div(cardAccount.getCardAccountBalance(), 100.0)));
                            txtCardBalance.setText(b.getString("cardMoney"));
                            txtCardNum.setText("NO:" + TextUtil.divideCard(b.getString("cardNo")));
                            // With isQCQuanQuan set, the load amount is the whole account balance
                            // in yuan; otherwise it is fixed at "0.01".
                            if (AppConstants.isQCQuanQuan)
                                txtQuancunMoney.setText(cardAccount.getCardAcountBalanceYuan());
                            else
                                txtQuancunMoney.setText("0.01");
                        }
                    }
                        // Runs even when the bundle is null, so a type-100 result always starts
                        // the load.
                        if (type == 100)
                            reader.initQcdata();
                } else if (type == 102) {
                    // Type 102 carries the load result; the success page gets the result bean, the
                    // amount shown on this screen and the trade number, and this activity finishes
                    // so back does not return to it.
                    QcCardSuccessBean qcCardSuccessBean= (QcCardSuccessBean) b.getSerializable("QcCardSuccessBean");
                            if (qcCardSuccessBean!=null){
                                //跳转到圈存成功页面
                                Intent intent=new Intent(act, BluetoothNfcQuancunSuccessActivity.class);
                                Bundle bundle=new Bundle();
                                bundle.putSerializable("QcCardSuccessBean",qcCardSuccessBean);
                                bundle.putString("QcMoney",txtQuancunMoney.getText().toString());
                                bundle.putString("TradeNum",b.getString("tradeNum"));
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }
                }
            }

            @Override
            public void onFail(String msg, int step) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (reader != null) {
            // onPause is called on the reader before the reference is dropped; disConnected is not
            // called here.
            reader.onPause();
            reader = null;
        }
        super.onDestroy();
    }

}
