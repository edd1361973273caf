/*
 * Runs a card load (圈存) on a stored-value ETC card, reached through a Bluetooth reader
 * (ReaderManager2) or through NFC (NFCReader). Each card command carries a numeric transaction
 * type, and replies come back through listeners into parseData (Bluetooth) or parseNfcData (NFC).
 * Those methods either send the next card command or post a request to a presenter. Presenter
 * results return through checkSnSuccess, qcInitBean and qcCardSuccessBean, which move the flow on
 * and finally open the success screen. Shared fields such as cardNo, SE, setquancunMoney, tradeNum
 * and the card balance carry values between steps, so the steps must run in order: read card,
 * first init, server check, load init, server command, balance read, finish.
 */
package com.jalritix.etc95022.manager;

import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalritix.common.base.BaseActivity;
import com.jalritix.common.constants.AppConstants;
import com.jalritix.common.util.Arith;
import com.jalritix.common.util.HexBytes;
import com.jalritix.common.util.LogUtils;
import com.jalritix.common.util.SpUtil;
import com.jalritix.common.util.TextUtil;
import com.jalritix.common.util.ToastUtil;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.activation.ui.widgets.RemindDialog;
import com.jalritix.etc95022.reader.BLEUtils;
import com.jalritix.etc95022.reader.NFCReader;
import com.jalritix.etc95022.transference.activity.BluetoothNfcQuancunSuccessActivity;
import com.jalritix.etc95022.transference.bean.CardBalanceQueryBean;
import com.jalritix.etc95022.transference.bean.QcCardSuccessBean;
import com.jalritix.etc95022.transference.bean.QcInitBean;
import com.jalritix.etc95022.transference.presenter.NfcTradeQuancunPresenter;
import com.jalritix.etc95022.transference.presenter.TradeQuancunPresenter;
import com.jalritix.etc95022.transference.view.TradeQuanView;
import com.jalritix.etc95022.transference.wigets.ProgressDialog;
import com.jalritix.etc95022.utils.GPSUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 蓝牙、NFC圈存界面
 */
public class BluetoothNfcQuancunActivity2 extends BaseActivity<TradeQuancunPresenter> implements TradeQuanView {


    @BindView(R.id.txt_bluetooth_connect)
    TextView txtBluetoothConnect;
    @BindView(R.id.txt_nfc_connect)
    TextView txtNfcConnect;
    @BindView(R.id.ll_step_one)
    LinearLayout llStepOne;
    @BindView(R.id.iv_step_top)
    View ivStepTop;
    @BindView(R.id.txt_plate_num)
    TextView txtPlateNum;
    @BindView(R.id.txt_company_plate_num)
    TextView txtCompanyPlateNum;
    @BindView(R.id.txt_card_balance)
    TextView txtCardBalance;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_quancun_sure)
    TextView tvQuancunSure;
    @BindView(R.id.txt_tip_desc)
    TextView txtTipDesc;
    @BindView(R.id.txt_quancun_money)
    TextView txtQuancunMoney;
    @BindView(R.id.txt_account_balance)
    TextView txtAccountBalance;
    @BindView(R.id.ll_step_two)
    LinearLayout llStepTwo;
    @BindView(R.id.txt_card_num)
    TextView txtCardNum;

    /**
     * Passed as the last argument to every ReaderManager2.readCard call; nothing in this class
     * changes it from 1.
     */
    int cmdType = 1;
    /**
     * Reader serial: on Bluetooth it is the reply to type 2001/100001, and on NFC it is set to a
     * fixed value when the NFC button is pressed. CQInit drops its first four characters, so a
     * shorter value ends in CQInit's catch branch. It is also sent to the server as sn, se and
     * terminal.
     */
    String SE = "";
    /**
     * Twenty hex characters cut from the card-info reply (type 2002). Its characters 8-10 decide
     * whether the card is accepted, and characters 12-14 decide whether a PIN check runs first. It
     * is sent in every server request.
     */
    String cardNo = "";
    /**
     * Load amount in fen. checkSnSuccess sets it to the pending fill, else the whole account
     * balance or 1, and it is sent as operationMoney.
     */
    private int setquancunMoney = 0;

    private PendingIntent mPendingIntent;
    protected NfcAdapter mNfcAdapter;
    /**
     * Built during field initialisation, so posted runnables run on the looper of the thread that
     * created the activity; every presenter call from a card reply goes through it.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    /**
     * On the NFC path, checkSn, load init and finish go to this presenter instead of mPresenter.
     */
    NfcTradeQuancunPresenter nfcTradeQuancunPresenter;
    protected ReaderManager2 readerManager;
    protected ProgressDialog aniDialog;
    NFCReader nfcReader;
    /**
     * Also picks the reader in CQInit and qcInitBean, and the wording of the card-number failure
     * message in readFail.
     */
    int qcType = 0;//0 蓝牙 1 NFC
    protected BLEUtils bleUtils;
    /**
     * Cleared by readFail and set back to true by a button press or a successful load. While it is
     * false, the confirm button re-reads the card, and checkSnSuccess starts the load without
     * waiting for the button.
     */
    boolean isBluetoothNormal = true;
    CardBalanceQueryBean cardBalanceQueryBean;
    /**
     * Set in qcInitBean before the card write, so the finish request and the success screen both
     * see it.
     */
    private String tradeNum;//交易流水号
    RemindDialog tipDialog;
    /**
     * Balance from the first init (type 2003) or from the post-load read (2009). For example, hex
     * 000003E8 gives 1000 fen, which is formatted as "10.00".
     */
    private String cardBalanceYuan;
    private int cardBalanceFen;

    /**
     * Rebuilt inside each posted runnable before a presenter call; the NFC 9007 branch uses its
     * own local map instead.
     */
    Map<String, String> map;

    @Override
    public void attachView() {
        // Both presenters report to this activity, so their callbacks meet in the same
        // TradeQuanView methods.
        mPresenter.setView(this);
        nfcTradeQuancunPresenter = new NfcTradeQuancunPresenter();
        nfcTradeQuancunPresenter.setView(this);

    }


    @Override
    public void initView() {
        ivStepTop.setBackgroundResource(R.mipmap.icon_quancun_step_one);
    }

    @Override
    public void initData() {
        // Progress dialog that the click handlers, the parse steps, readFail and onError show or
        // dismiss throughout the flow.
        aniDialog = new ProgressDialog(act, null);
    }

    @Override
    public void setTitle() {
        toolbarTitle.setText("圈存");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the views of this activity.
        ButterKnife.bind(this);
    }


    public void setBluetoothNormal(boolean bluetoothNormal) {
        isBluetoothNormal = bluetoothNormal;
    }

    public boolean isBluetoothNormal() {
        return isBluetoothNormal;
    }

    @OnClick({R.id.txt_bluetooth_connect, R.id.tv_quancun_sure, R.id.txt_nfc_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_nfc_connect:
                // The channel and the fixed SE are set before the guards below, so they change
                // even when a guard returns early.
                qcType = 1;
                SE = "0000000000000002";
                isBluetoothNormal = true;
                if (mNfcAdapter == null) {
                    ToastUtil.showToast(act, "您的手机不支持NFC！");
                    return;
                }
                if (mNfcAdapter != null && !mNfcAdapter.isEnabled()) {
                    ToastUtil.showToast(act, "请在系统设置中先启用NFC功能！");
                    return;
                }
                // nfcReader exists only after a tag has arrived through onNewIntent and
                // connectNFC; before that, the user is told to place the card.
                if (nfcReader == null) {
                    ToastUtil.showToast("请将卡片放好！");
                    return;
                }
                // The reply is tagged 2002 and is handled by parseNfcData, which continues the
                // chain.
                nfcReader.connect(9000);
                // 获取ETC卡应用程序
                nfcReader.readCard(2002, "00A40000021001");

                break;
            case R.id.txt_bluetooth_connect:
                qcType = 0;
                isBluetoothNormal = true;
                // On API 23 and above, GPSUtil is asked to open GPS if it is off, but the read
                // starts either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //检测GPS是否打开
                    if (!GPSUtil.isOPen(act)) {
                        //如果GPS没有打开，需要跳转去打开
                        GPSUtil.openGPS(act);

                    }
                }
                ReadCard();
                break;
            // While isBluetoothNormal is true, the load init (2006) starts with the amount chosen
            // in checkSnSuccess. A positive fill amount is a pending fill; a negative one requires
            // a positive account balance; zero loads without any balance check. After a failure
            // (flag false), the card is read again on the current channel instead.
            case R.id.tv_quancun_sure:
                if (isBluetoothNormal) {
                    aniDialog.show();
                    if (cardBalanceQueryBean.getFillAmout() > 0) {
                        aniDialog.setMsg("正在补圈，请不要移动ETC卡...");
                        CQInit(2006, setquancunMoney);
                    } else if (cardBalanceQueryBean.getFillAmout() < 0) {
                        if (cardBalanceQueryBean.getCardAccountBalance() > 0) {
                            //账户余额充足
                            aniDialog.setMsg("正在圈存，请不要移动ETC卡");
                            CQInit(2006, setquancunMoney);
                        } else {
                            ToastUtil.showToast("账户余额不足,请先充值!");
                            if (aniDialog != null) {
                                aniDialog.dismiss();
                            }
                            onPause();
                            return;
                        }
                    } else {
                        aniDialog.setMsg("正在圈存，请不要移动ETC卡");
                        CQInit(2006, setquancunMoney);
                    }

                } else {
                    if (qcType == 0) {
                        ReadCard();

                    } else {
                        nfcReader.connect(9000);
                        // 获取ETC卡应用程序
                        nfcReader.readCard(2002, "00A40000021001");
                    }


                }


                break;
        }
    }

    /**
     * 读卡
     */
    protected void ReadCard() {
        // Any earlier Bluetooth session is paused before a new device search starts.
        if (readerManager != null) {
            readerManager.onPause();
        }
        aniDialog.setMsg("读卡中...");
        //获取蓝牙设备
        bleUtils = new BLEUtils(act);
        // Shows the device search dialog; the listener below connects only when a device is found.
        bleUtils.showReadCardDialog(act, "");
        bleUtils.setOnSearchOKListener(new BLEUtils.OnSearchOKListener() {
            @Override
            public void onSearchOK(BluetoothDevice bluetoothDevice) {
                aniDialog.setCancelable(true);
                aniDialog.show();
                connectBluetooth(bluetoothDevice);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Tags arrive through the foreground dispatch set up in onStart/onResume; intents that
        // carry no tag are ignored.
        Parcelable p = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        if (p == null) {
            return;
        }
        LogUtils.i("NFC启动运行了");
        connectNFC(p);
    }

    private void connectNFC(Parcelable p) {
        // A new TradeQuancunPresenter replaces mPresenter and is bound to this view. Each
        // delivered tag also gets its own NFCReader, so the NFC button works only after a card has
        // been tapped.
        mPresenter = new TradeQuancunPresenter();
        mPresenter.setmContext(this);
        mPresenter.setView(this);
        nfcReader = new NFCReader(act, p);
        nfcReader.setIsReadCard(true);
        nfcReader.setReadOKListener(new ReadOKListener() {
            @Override
            public void onReadeOK(String s, int i) {
                parseNfcData(s, i);

            }

            @Override
            public void onReadeFail(String s, int i) {
                readFail(s, i);
            }
        });

    }

    private void connectBluetooth(BluetoothDevice bluetoothDevice) {
        // Stops the device scan before connecting to the chosen device.
        if (bleUtils != null)
            bleUtils.stopLeDevice();
        if (bluetoothDevice != null) {
            // The reader instance comes from ReaderManager2.getInstance for this device.
            readerManager = ReaderManager2.getInstance(act, bluetoothDevice);
        }
        readerManager.setCmdType(1);
        readerManager.connect();
        // 蓝牙设备通信监听事件
        readerManager.setOnAllReadOKListener(new ReaderManager2.OnAllReadOKListener() {
            @Override
            public void onReadOK(String s, int transientype) {
                try {
                    LogUtils.i("onReadeOK==" + transientype + "===" + s.replace(" ", ""));
                    String result = s.trim().replace(" ", "");
                    parseData(result, transientype);
                } catch (Exception e) {
                    readFail(s, transientype);
                    e.printStackTrace();
                }
            }

            @Override
            public void onReadFail(String s, int transientype) {
                readFail(s, transientype);
            }
        });


    }

    /**
     * 蓝牙解析数据
     *
     * @param result
     */
    private void parseData(String result, int transientype) {
        // Bluetooth state machine keyed by transaction type. Each branch either sends the next
        // card command or posts a server request, and types 100001-100004 are handled like their
        // 2001, 2002, 2003 and 2006 counterparts.
        switch (transientype) {
            case 9015:
                // 获取设备序列号
                readerManager.readCard(2001, "55000A010000000000000000005E", cmdType);
                break;
            case 2001:
            case 100001:
                LogUtils.i("获取设备序列号:::" + result);
                SE = result;
                // 获取ETC卡应用程序
                readerManager.readCard(2002, "00A40000021001", cmdType);
                break;
            case 2002:
            case 100002:
                LogUtils.i("解析读卡信息:::" + result);
                // Takes characters 66 to 85 of the reply (offset 46 plus 20..40), giving the
                // 20-character card number.
                cardNo = result.substring(46 + 0).substring(20, 40);
                // Only cards with "22" at characters 8-10 of cardNo go on; any other value stops
                // the reader with a toast.
                if (!"22".equals(cardNo.substring(8, 10))) {
                    ToastUtil.showToast(act, "您的卡不是储值卡!");
                    aniDialog.dismiss();
                    if (readerManager != null)
                        readerManager.onPause();
                    return;
                }
                // Codes "03"/"05" at characters 12-14 need the PIN command (2004) first, which
                // leads on to CQInit(2003, 0). Codes "01"/"02"/"04" go straight to CQInit, and all
                // other codes are rejected.
                if ("03".equals(cardNo.substring(12, 14)) || "05".equals(cardNo.substring(12, 14))) {
                    LogUtils.e("校验pin");
                    readerManager.readCard(2004, "0020000006313233343536", cmdType);
                } else if ("01".equals(cardNo.substring(12, 14)) || "02".equals(cardNo.substring(12, 14)) || "04".equals(cardNo.substring(12, 14))) {
                    // First init with amount 0; its reply carries the current card balance, which
                    // case 2003 parses.
                    CQInit(2003, 0);
                } else {
                    ToastUtil.showToast(act, "请选择正确的ETC卡片进行圈存");
                    aniDialog.dismiss();
                    if (readerManager != null)
                        readerManager.onPause();
                }
                break;
            case 2003:
            case 100003:
                //第一次圈存初始化
                LogUtils.e("第一次圈存初始化完成：：：" + result);
                LogUtils.e("分：：：" + result.substring(0, 8));
                // The first 8 hex characters are the balance in fen; for example, 00001388 gives
                // 5000 fen, shown as "50.00".
                cardBalanceFen = Integer.parseInt(result.substring(0, 8), 16);
                cardBalanceYuan = new DecimalFormat("0.00").format(Arith.div(cardBalanceFen, 100.0));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        map = new HashMap<>();
                        map.put("cardNo", cardNo);
                        // The first 36 hex characters of the init reply go to the server as
                        // cardInfo; the answer arrives in checkSnSuccess.
                        map.put("cardInfo", result.substring(0, 36));
                        map.put("sn", SE);
                        mPresenter.checkSn(map);
                    }
                });


                break;
            case 2004:
                LogUtils.i("校验pin成功:::" + result);
                CQInit(2003, 0);


                break;
            case 2005:


                break;
            case 2006:
            case 100004:
                // 圈存初始化
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i("result::" + result);
                        map = new HashMap<>();

                        map.put("cardNo", cardNo);
                        map.put("se", SE);
                        map.put("operationMoney", "" + setquancunMoney);
                        map.put("cardInfo", result.substring(0, 36));
                        map.put("terminal", SE);
                        // Hex characters 38 to 165 (128 characters, 64 bytes) are turned into
                        // bytes and sent Base64-encoded as signData, so the reply must be at least
                        // 166 characters long.
                        String signData = result.substring(38, 166);
                        LogUtils.i("签名：：：" + signData);
                        map.put("signData", Base64.encodeToString(HexBytes.hex2Bytes(signData), Base64.DEFAULT));
                        map.put("employeeNo", (String) SpUtil.get("loginMobile", ""));
                        map.put("token", (String) SpUtil.get("token", ""));
                        // The server answer arrives in qcInitBean, which writes the returned
                        // command to the card as type 2008.
                        mPresenter.etcCardQcInit(map);
                    }
                });


                break;
            case 2008:
                // Type 2008 is the reply to the server-supplied command; the card balance is read
                // next as type 2009.
                LogUtils.i("获取的tac值::" + result);
                // 读金额
                readerManager.readCard(2009, "805C000204", cmdType);
                break;
            case 2009:
                //读金额
                cardBalanceFen = Integer.parseInt(result.substring(result.length() - 8), 16);
                cardBalanceYuan = new DecimalFormat("0.00").format(Arith.div(cardBalanceFen, 100.0));
                LogUtils.e("圈存完成读卡余额:::" + cardBalanceFen);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        map = new HashMap<>();
                        map.put("tradeNum", tradeNum);
                        map.put("cardNo", cardNo);
                        map.put("operationMoney", "" + setquancunMoney);
                        map.put("userId", (String) SpUtil.get("sp_user_id", ""));
                        // The finish result arrives in qcCardSuccessBean.
                        mPresenter.etcCardQcFinish(map);

                    }
                });
                break;
        }
    }

    /**
     * The int parameter named qcType here is the transaction type and hides the field of the same
     * name. The NFC chain is 2002, then optionally 2004, then 2003, checkSn, 2006, qcInitBean,
     * 9013, 9007 and finally finish.
     */
    private void parseNfcData(String qcInitData, int qcType) {
        LogUtils.e("NFC返回数据：：" + qcInitData);
        // 获取ETC卡信息
        switch (qcType) {
            case 2002:
                LogUtils.i("解析读卡信息:::" + qcInitData);
                // Same card-number slice and the same "22" check as the Bluetooth case 2002.
                cardNo = qcInitData.substring(46 + 0).substring(20, 40);
                if (!"22".equals(cardNo.substring(8, 10))) {
                    ToastUtil.showToast(act, "您的卡不是储值卡!");
                    aniDialog.dismiss();
                    if (readerManager != null)
                        readerManager.onPause();
                    return;
                }
                if ("03".equals(cardNo.substring(12, 14)) || "05".equals(cardNo.substring(12, 14))) {
                    LogUtils.e("校验pin");
                    nfcReader.readCard(2004, "0020000006313233343536");
                } else if ("01".equals(cardNo.substring(12, 14)) || "02".equals(cardNo.substring(12, 14)) || "04".equals(cardNo.substring(12, 14))) {
                    CQInit(2003, 0);
                } else {
                    ToastUtil.showToast(act, "请选择正确的ETC卡片进行圈存");
                }

                break;
            case 2003:

                //第一次圈存初始化
                LogUtils.e("第一次圈存初始化完成：：：" + qcInitData);
                LogUtils.e("分：：：" + qcInitData.substring(0, 8));
                cardBalanceFen = Integer.parseInt(qcInitData.substring(0, 8), 16);
                cardBalanceYuan = new DecimalFormat("0.00").format(Arith.div(cardBalanceFen, 100.0));

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        map = new HashMap<>();
                        map.put("cardNo", cardNo);
                        map.put("cardInfo", qcInitData.substring(0, 36));
                        map.put("sn", SE);
                        nfcTradeQuancunPresenter.checkSn(map);
                    }
                });

                break;
            case 2004:
                LogUtils.i("校验pin成功:::" + qcInitData);
                CQInit(2003, 0);

                break;
            // The 9007 reply is only logged; the finish request carries memberId, tradeNum and
            // cardNo, without the amount.
            case 9007://读金额
                LogUtils.e("读取金额：：：" + qcInitData);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Map map = new HashMap<>();
                        map.put("memberId", SpUtil.get("sp_user_id", ""));
                        map.put("tradeNum", tradeNum);
                        map.put("cardNo", cardNo);
                        nfcTradeQuancunPresenter.etcCardQcFinish(map);

                    }
                });

                break;
            // Type 9013 is the reply to the server command from qcInitBean; the balance is read
            // next as type 9007.
            case 9013:
                nfcReader.readCard(9007, "805C000204");

                break;
            // Unlike the Bluetooth branch, the whole reply is sent as cardInfo, and no signData or
            // token is added.
            case 2006:
                LogUtils.i("qcInitData::" + qcInitData);
                mHandler.post(new Runnable() { // 第一次圈存操作
                    @Override
                    public void run() {
                        map = new HashMap<>();
                        map.put("memberId", (String) SpUtil.get("sp_user_id", ""));
                        map.put("cardNo", cardNo);
                        map.put("operationMoney", "" + setquancunMoney);
                        map.put("cardInfo", qcInitData);
                        map.put("terminal", SE);
                        map.put("employeeNo", (String) SpUtil.get("loginMobile", ""));
                        nfcTradeQuancunPresenter.etcCardQcInit(map);
                    }
                });
                break;
            default:
                break;

        }
    }

    /**
     * Builds the load-init command as a fixed prefix, then the amount as 8 hex digits, then SE
     * without its first four characters, and sends it to the current reader under commandType.
     */
    private void CQInit(int commandType, int money) {
        try {
            // Left-padded to 8 characters; for example, 1000 fen gives 3E8, which becomes
            // 000003E8.
            String hexMoney = Integer.toHexString(money).toUpperCase();
            LogUtils.e("hexMoney===" + hexMoney);
            if (hexMoney.length() < 8) {
                int diff = 8 - hexMoney.length();
                for (int i = 0; i < diff; i++) {
                    hexMoney = "0" + hexMoney;
                }
            }
            LogUtils.i("hexMoney::" + hexMoney);
            LogUtils.e("terminalNo===" + SE);
            LogUtils.e("截取的se:::" + SE.substring(4));
            String command05 = "805000020B01" + hexMoney + SE.substring(4);
            if (qcType == 0)
                readerManager.readCard(commandType, command05, cmdType);
            else
                nfcReader.readCard(commandType, command05);

        } catch (Exception e) {
            ToastUtil.showToast(act, "圈存金额有误，请重新尝试！");
            aniDialog.dismiss();
            if (readerManager != null)
                readerManager.onPause();
            e.printStackTrace();

        }

    }

    private void readFail(String s, int transientype) {
        // Every failure dismisses progress, clears isBluetoothNormal so the next confirm re-reads
        // the card, and pauses the Bluetooth reader. Types with no case below show no dialog.
        aniDialog.dismiss();
        isBluetoothNormal = false;
        if (readerManager != null)
            readerManager.onPause();
        switch (transientype) {
            case 2001:
            case 100001:
                showErrorDialog("获取SE失败，请重试", transientype);
                break;
            case 2002:
            case 100002:

                if (qcType == 0) {
                    showErrorDialog("卡号读取失败，请确保卡片和设备放好后重新尝试", transientype);
                } else {
                    showErrorDialog("卡号读取失败，请确保卡片放好后重新尝试", transientype);
                }
                break;
            case 2003:
            case 100003:
                showErrorDialog("获取余额失败，请重试", transientype);


                break;
            case 2004:
                showErrorDialog("校验pin失败，请重试", transientype);


                break;
            case 2006:
                showErrorDialog("圈存初始化失败，请重试", transientype);
                break;

            // These types come after the server command has been sent to the card, so the message
            // asks the user to load again.
            case 2008:
            case 2009:
            case 9013:
            case 9007:
                showErrorDialog("圈存异常.请再次圈存进行补圈操作！", transientype);
                break;
            case 9016:
                showErrorDialog("设备连接异常,请重启设备蓝牙功能后重新连接【" + transientype + "】", transientype);
                break;
            default:

                break;
        }
    }

    /**
     * 提示对话框
     *
     * @param result
     * @param transientype
     */

    public void showErrorDialog(String result, int transientype) {
        // Runs on the UI thread because failures arrive from reader callbacks. One RemindDialog is
        // reused, and its content and listener are replaced on each call.
        act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (tipDialog == null)
                    tipDialog = new RemindDialog(act);
                tipDialog.setCanceledOnTouchOutside(true);
                tipDialog.setTitle("提示");
                tipDialog.setContent(result);
                tipDialog.singleButton("确定");
                tipDialog.setOnButtonClickListener(new RemindDialog.OnButtonClickListener() {
                    @Override
                    public void onSingleButtonClick(RemindDialog dialog) {
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onLeftButtonClick(RemindDialog dialog) {

                    }

                    @Override
                    public void onRightButtonClick(RemindDialog dialog) {

                    }
                });
                tipDialog.show();

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quancun_query_info;
    }

    @Override
    public void checkSnSuccess(CardBalanceQueryBean cardBalanceQueryBean) {
        // A null result is ignored, so the progress dialog stays as it was.
        if (cardBalanceQueryBean == null) return;
        this.cardBalanceQueryBean = cardBalanceQueryBean;
        // Switches the screen to step two and fills in the plate, the account balance, the card
        // balance (from the first init) and the card number.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivStepTop.setBackgroundResource(R.mipmap.icon_quancun_step_two);
                llStepOne.setVisibility(View.GONE);
                llStepTwo.setVisibility(View.VISIBLE);
                txtPlateNum.setText(cardBalanceQueryBean.getCarLicense());
                txtAccountBalance.setText(new DecimalFormat("0.00").format(Arith.div(cardBalanceQueryBean.getCardAccountBalance(), 100.0)));
                txtCardBalance.setText("" + cardBalanceYuan);
                txtCardNum.setText("NO:" + TextUtil.divideCard(cardNo));
                // The default amount is the whole account balance when AppConstants.isQCQuanQuan
                // is set (for example, 2500 fen shows "25.00"); otherwise it is 1 fen.
                if (AppConstants.isQCQuanQuan) {// 圈存全部金额
                    setquancunMoney = cardBalanceQueryBean.getCardAccountBalance();
                    txtQuancunMoney.setText(new DecimalFormat("0.00").format(Arith.div(cardBalanceQueryBean.getCardAccountBalance(), 100.0)));
                } else {// 圈存1分
                    setquancunMoney = 1;
                    txtQuancunMoney.setText("0.01");
                }


                // A pending fill amount is loaded at once: it is the amount sent, shown and passed on.
                if (cardBalanceQueryBean.getFillAmout() > 0) {
                    //需补圈金额大于0，自动补圈
                    setquancunMoney = cardBalanceQueryBean.getFillAmout();
                    txtQuancunMoney.setText(new DecimalFormat("0.00").format(Arith.div(setquancunMoney, 100.0)));
                    aniDialog.show();
                    aniDialog.setMsg("正在圈存，请不要移动ETC卡");
                    CQInit(2006, setquancunMoney);
                } else {

                    // With no pending fill, the load starts at once only if a failure cleared the
                    // flag; otherwise the dialog closes and the flow waits for the confirm button.
                    if (!isBluetoothNormal) {
                        aniDialog.show();
                        aniDialog.setMsg("正在圈存，请不要移动ETC卡");
                        CQInit(2006, setquancunMoney);
                    } else
                        aniDialog.dismiss();

                }


            }
        });

    }

    @Override
    public void qcInitBean(QcInitBean bean) {
        if (bean == null) return;
        // The command from the server is written to the card, tagged 2008 on Bluetooth, whose
        // reply parseData handles.
        tradeNum = bean.getTradeNum();
        if (qcType == 0)
            readerManager.readCard(2008, bean.getShsmk(), cmdType);
        else {
            //nfc是9013.蓝牙是2008
            nfcReader.readCard(9013, bean.getShsmk());
        }

    }

    @Override
    public void qcCardSuccessBean(QcCardSuccessBean qcCardSuccessBean) {
        // The success screen opens only while the progress dialog is still showing and the bean is
        // not null; this activity then finishes.
        isBluetoothNormal = true;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (aniDialog != null && aniDialog.isShow()) {
                    aniDialog.dismiss();

                    if (qcCardSuccessBean != null) {
                        Intent intent = new Intent(act, BluetoothNfcQuancunSuccessActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("QcCardSuccessBean", qcCardSuccessBean);
                        // Passes the amount shown on screen (the amount sent).
                        bundle.putString("QcMoney", txtQuancunMoney.getText().toString());
                        bundle.putString("TradeNum", tradeNum);
                        bundle.putInt("QCType", qcType);//1nfc 0蓝牙
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        });
    }

    @Override
    public void onError(String message) {
        // Server errors show a toast and close progress; the current step is not retried.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(message);
                aniDialog.dismiss();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is null on devices without NFC, and onResume and the NFC button both check for
        // that.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // This PendingIntent targets this activity class, so foreground dispatch delivers tags to
        // it and they reach onNewIntent.
        mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()), 0);


    }

    @Override
    public void onResume() {
        super.onResume();
        // With null filters and tech lists, every discovered tag is sent to this activity while it
        // is in the foreground.
        if (mNfcAdapter != null)
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);

    }

    @Override
    protected void onDestroy() {
        // The Bluetooth reader is paused before the activity is destroyed.
        if (readerManager != null) {
            readerManager.onPause();
        }

        super.onDestroy();
    }
}
