/*
 * Drives ETC card and on-board-unit activation over a Bluetooth reader as a chain of reader
 * commands and server requests. Each reader reply comes back through an OnAllReadOKListener with a
 * numeric tag, and parseData uses that tag to choose the next reader command or presenter request.
 * Each presenter success callback then sends the next reader command. The order status read in
 * activeOrderQuerySuccess decides whether the card steps run before the unit steps or the unit
 * steps run alone. Fields such as orderId, cardId, SN, orderStatus and cardBalance carry state
 * between the steps, and any read failure or server error ends in showErrorDialog.
 */
package com.jalritix.etc95022.activation.ui.fragment;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalritix.common.util.LogUtils;
import com.jalritix.common.util.ToastUtil;
import com.jalritix.common.widgets.CommonLoadingDialog;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.activation.ui.callback.FragmentLinker;
import com.jalritix.etc95022.activation.ui.widgets.RemindDialog;
import com.jalritix.etc95022.manager.ReaderManager2;
import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;
import com.jalritix.etc95022.reader.ReaderConst;
import com.jalritix.etc95022.transference.Contanst;
import com.jalritix.etc95022.transference.bean.ActiveCardBean;
import com.jalritix.etc95022.transference.bean.ActiveObuBean;
import com.jalritix.etc95022.transference.presenter.ActiveCardObuCardPresenter;
import com.jalritix.etc95022.transference.presenter.InfoQueryPresenter;
import com.jalritix.etc95022.transference.view.ActiveCardObuView;
import com.jalritix.etc95022.transference.view.QueryInfoView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActivateFragment2 extends LinkedFragment<InfoQueryPresenter> implements QueryInfoView, ActiveCardObuView {

    String orderId = "";
    String cardId = "";
    /**
     * Set from the order query reply. parseData branches on 19, on 20 or 21, and on 22 or 23, and
     * sends no follow-up command for any other value.
     */
    int orderStatus = 0;
    /**
     * Passed with reader commands and to setCmdType. It is never reassigned in this class, so it
     * stays 0.
     */
    int cmdsType = 0;
    String SN = "";
    /**
     * Target amount for a top-up. The amount loaded is maxAmount minus cardBalance, so an empty
     * card gets 2000000000, which CQInit encodes as 77359400.
     */
    int maxAmount = 2000000000;
    int cardBalance = 0;
    RemindDialog tipDialog;
    /**
     * Bound to the main looper, so progress ticks and the presenter calls posted from parseData
     * run on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    ActiveDetailBean activeDetailBean;
    protected CommonLoadingDialog aniDialog;
    InfoQueryPresenter mPresenter;
    ActiveCardObuCardPresenter activeCardObuCardPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activate;
    }

    /**
     * Shared percentage for every progress ticker. It is reset to 0 when the SN arrives. Each
     * later ticker carries on from the current value until its own cap (50 or 30, then 60, 90 and
     * 99).
     */
    int processIndex = 0;

    @Override
    public void initView() {
        // Loads the order and card IDs from the arguments before the listener below can trigger
        // parseData.
        reshow();
        // Reuses a device already stored in Contanst. Otherwise readerManager is set later, in
        // connectBluetooth.
        if (Contanst.bluetoothDevice != null) {//  蓝牙设备初始化
            readerManager = ReaderManager2.getInstance(act, Contanst.bluetoothDevice);
            readerManager.setOnAllReadOKListener(new ReaderManager2.OnAllReadOKListener() {
                @Override
                public void onReadOK(String result, int cmdCount) {
                    LogUtils.i("onReadeOK==" + cmdCount + "===" + result.replace(" ", ""));
                    // Replies are hex text that may contain spaces. Stripping the spaces keeps the
                    // fixed substring offsets in parseData aligned.
                    String replace = result.trim().replace(" ", "");
                    parseData(replace, cmdCount);
                }

                @Override
                public void onReadFail(String result, int cmdCount) {
                    readFail(result, cmdCount);

                }
            });
        }
    }

    @Override
    public void attachView() {
        mPresenter = new InfoQueryPresenter();
        mPresenter.setView(this);
        activeCardObuCardPresenter = new ActiveCardObuCardPresenter();
        activeCardObuCardPresenter.setView(this);
    }

    @Override
    public void initData() {
        aniDialog = new CommonLoadingDialog(act, null);

    }

    /**
     * Builds and returns a new fragment instead of configuring this one, setting its inherited
     * position and last fields and its arguments.
     */
    public ActivateFragment2 create(Bundle arg, FragmentLinker prev) {
        ActivateFragment2 fragment = new ActivateFragment2();
        fragment.position = 4;
        fragment.last = prev;
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * With an ActiveDetailBean, the order ID comes from the bean, and once the bean's status is
     * above 19 the card ID does too. Without a bean, both IDs come from plain argument keys. If
     * there are no arguments, the previous values stay.
     */
    @Override
    public void reshow() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            activeDetailBean = (ActiveDetailBean) arguments.getSerializable("ActiveRecordBean");
            cardId = arguments.getString("cardNo");
            if (activeDetailBean != null) {
                orderId = activeDetailBean.getOrderId();
                if (activeDetailBean.getOrderStatus() > 19) {
                    cardId = activeDetailBean.getEtcCardId();
                }
            } else {
                orderId = arguments.getString("orderId");
            }
        }
    }

    @Override
    public void setLoadingMessage(String loadingMessage) {

    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public ActivateFragment2 getFragment() {
        return this;
    }

    @Override
    public void destroy() {
        // Pauses the reader so no further replies reach parseData once the fragment is destroyed.
        if (readerManager != null) {
            readerManager.onPause();

        }
    }

    @Override
    void saveStatus() {
        if (readerManager != null) {
            readerManager.onPause();
        }
    }

    /**
     * Stores orderId and orderStatus from the reply's data object, then starts reading. When
     * isDisConnect is set or there is no reader, it calls ReadCard. Otherwise it reuses the
     * connection by sending tag 1023, whose reply leads parseData to read the SN. Both
     * activeDetailBean branches take these same steps.
     */
    @Override
    public void activeOrderQuerySuccess(String data) {
        hideProgressDialog();
        // An empty reply returns without showing any message, and the flow stops here.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject1 = new JSONObject(data);
            JSONObject object = jsonObject1.getJSONObject("data");
            orderId = object.getString("orderId");
            orderStatus = object.getInt("orderStatus");

            if (activeDetailBean != null) {
                if (isDisConnect) {// 需要连接蓝牙
                    ReadCard();
                } else {
                    if (readerManager != null) {
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                aniDialog.show();
                            }
                        });
                        readerManager.readCard(1023, "00a40000023f00", cmdsType);
                    } else {
                        ReadCard();
                    }
                }
            } else {
                if (isDisConnect) {// 需要连接蓝牙
                    ReadCard();
                } else {
                    if (readerManager != null) {
                        aniDialog.show();
                        readerManager.readCard(1023, "00a40000023f00", cmdsType);
                    } else {
                        ReadCard();
                    }
                }
            }
        } catch (Exception e) {
            // A missing data, orderId or orderStatus key lands here and shows a retry prompt.
            e.printStackTrace();
            showErrorDialog("订单查询失败，请重新尝试！");
        }
    }

    @Override
    public void onError(int code, String msg) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                aniDialog.dismiss();
            }
        });
        showErrorDialog(msg);
    }

    /**
     * The reply comes back through activeOrderQuerySuccess, or through onError on failure.
     */
    public void orderQuery() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        mPresenter.activeOrderQuery(map);
    }

    @Override
    public void connectBluetooth(BluetoothDevice data) {
        if (bleUtils != null)
            bleUtils.stopLeDevice();
        readerManager = ReaderManager2.getInstance(act, data);
        readerManager.setCmdType(cmdsType);
        readerManager.connect();// 开始连接蓝牙
        aniDialog.setMsg("激活中...");
        aniDialog.show();
        readerManager.setOnAllReadOKListener(new ReaderManager2.OnAllReadOKListener() {
            @Override
            public void onReadOK(String result, int cmdCount) {
                LogUtils.i("onReadeOK==" + cmdCount + "===" + result.replace(" ", ""));
                String replace = result.trim().replace(" ", "");
                parseData(replace, cmdCount);
            }

            @Override
            public void onReadFail(String result, int cmdCount) {
                readFail(result, cmdCount);

            }
        });
    }


    @Override
    public void parseData(String replace, int cmdCount) {
        LogUtils.e("返回结果： " + replace);
        // Tags 9015 and 1023 both lead to reading the SN under tag 1010.
        if (cmdCount == 9015) {// 获取SN编号
            readerManager.readCard(1010, "00B0810a08", cmdsType);
        } else if (cmdCount == 1023) {
            readerManager.readCard(1010, "00B0810a08", cmdsType);

        } else if (cmdCount == 1010) {// 保存SN编号
            // The SN is sent with every later server request, and CQInit appends it without its
            // first four characters.
            SN = replace;
            LogUtils.e("sn：：；" + SN);
            LogUtils.e("订单状态：：" + orderStatus);
            processIndex = 0;
            // Starts the first progress ticker. It runs at 50 ms steps up to 50%, or at 100 ms
            // steps up to 30% for a card whose characters 8–9 are "23".
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {// 计算百分比
                    if (!TextUtils.isEmpty(cardId)) {
                        // Characters 8–9 of cardId choose the path here and below, which needs a
                        // cardId at least ten characters long.
                        if (!cardId.substring(8, 10).equals("23")) {
                            if (processIndex < 50) {
                                processIndex++;
                                aniDialog.setMsg("激活中..." + processIndex + "%");
                                mHandler.postDelayed(this, 50);
                            }
                        } else {
                            if (processIndex < 30) {
                                processIndex++;
                                aniDialog.setMsg("激活中..." + processIndex + "%");
                                mHandler.postDelayed(this, 100);
                            }
                        }
                    } else {
                        if (processIndex < 50) {
                            processIndex++;
                            aniDialog.setMsg("激活中..." + processIndex + "%");
                            mHandler.postDelayed(this, 50);
                        }
                    }
                }
            }, 100);

            // Status 19 starts the card steps (tag 1005) only for a "23" card and otherwise goes
            // straight to the unit steps (tag 1022). Statuses 20 and 21 run the card steps, and 22
            // and 23 run the unit steps.
            if (orderStatus == 19) {
                if (!TextUtils.isEmpty(cardId)) {
                    if (!cardId.substring(8, 10).equals("23")) {
                        readerManager.readCard(1022, "00a40000023f00", cmdsType);
                    } else {
                        readerManager.readCard(1005, "00A40000021001", cmdsType);
                    }
                } else {
                    readerManager.readCard(1022, "00a40000023f00", cmdsType);
                }
            } else if (orderStatus == 20 || orderStatus == 21) {
                // Sends command type 0 here rather than cmdsType.
                readerManager.readCard(1005, "00A40000021001", 0);
            } else if (orderStatus == 22 || orderStatus == 23) {
                readerManager.readCard(1022, "00a40000023f00", cmdsType);
            }
        } else if (cmdCount == 1005) {//  读取卡片信息
            readerManager.readCard(1007, "00A40000021001", cmdsType);
        } else if (cmdCount == 1007) {//  获取卡片信息
            // The card ID sits at reply characters 66 to 85 (46+20 to 46+40). The reply must
            // therefore hold at least 86 characters, and the card ID is 20 characters long. It
            // replaces any card ID taken from the arguments.
            String replace1 = replace.substring(46, 86);
            cardId = replace1.substring(20, 40);
            LogUtils.e("卡号：：：" + cardId);
            readerManager.readCard(2004, "0020000006313233343536", cmdsType);
        } else if (cmdCount == 2004) {
            // An init with amount 0 is sent so that its reply, tagged 2003, carries the current
            // balance.
            CQInit(2003, 0);
        } else if (cmdCount == 2003 || cmdCount == 100003) {
            LogUtils.e("卡余额信息：：：" + replace);
            // The first eight hex characters are the balance. For example, 000003E8 gives 1000.
            cardBalance = Integer.parseInt(replace.substring(0, 8), 16);

            // A card that already holds money skips loading and just reports its balance. An empty
            // card gets an init for maxAmount minus the balance, tagged 2006.
            if (cardBalance > 0) {
                Map<String, String> map = new HashMap<>();
                map.put("orderId", orderId);
                map.put("sn", SN);
                map.put("cardAmount", cardBalance + "");
                activeCardObuCardPresenter.activeOrderOper2EtcCardActiveSec(map);
            } else {// 圈存
                CQInit(2006, (maxAmount - cardBalance));
            }

        } else if (cmdCount == 2006 || cmdCount == 100004) {
            // The init reply goes up as cardInfo. The server's data comes back in
            // activeOrderOper2EtcCardActiveFirstSuccess and is written under tag 3003.
            Map<String, String> map = new HashMap<>();
            map.put("orderId", orderId);
            map.put("cardInfo", replace);
            map.put("sn", SN);
            map.put("cardAmount", (maxAmount - cardBalance) + "");
            map.put("cardId", cardId);
            activeCardObuCardPresenter.activeOrderOper2EtcCardActiveFirst(map);

        } else if (cmdCount == 3003) {
            // After the write, the balance is read again under tag 2011.
            readerManager.readCard(2011, "805C000204", cmdsType);

        } else if (cmdCount == 2011) {
            LogUtils.e("卡余额信息：：：" + replace);
            // The whole reply is parsed as hex. For example, 77359400 gives 2000000000.
            cardBalance = Integer.parseInt(replace, 16);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", orderId);
                    map.put("sn", SN);
                    map.put("cardAmount", cardBalance + "");
                    activeCardObuCardPresenter.activeOrderOper2EtcCardActiveSec(map);
                }
            });

        } else if (cmdCount == 1022) {
            // Tag 1022 leads to tag 1003, whose reply is sent to the server as the random value.
            readerManager.readCard(1003, "0084000004", cmdsType);

        } else if (cmdCount == 1003 || cmdCount == 1000) {// 上送随机校验信息

            // The server's answer arrives in activeOrderOper2EtcObuActiveFirstSuccess, which
            // writes it to the unit under tag 1004.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", orderId);
                    map.put("random", replace);
                    map.put("sn", SN);
                    activeCardObuCardPresenter.activeOrderOper2EtcObuActiveFirst(map);
                }
            });
        } else if (cmdCount == 1004) {
            // After the unit write, the system information is read under tag 1020 for the final
            // server step.
            readerManager.readCard(1020, "00B081001b", cmdsType);
        } else if (cmdCount == 1020) {

            LogUtils.e("系统信息：：" + replace);
            // 后台激活
            Map<String, String> map = new HashMap<>();
            map.put("orderId", orderId);
            map.put("cmdSystem", replace.toUpperCase());
            map.put("sn", SN);
            activeCardObuCardPresenter.activeOrderOper2EtcObuActiveSec(map);
        }
    }


    @Override
    public void readFail(String msg, int cmdCount) {
        aniDialog.dismiss();
        if (readerManager != null) {
            readerManager.onPause();
        }
        switch (cmdCount) {
            case 1010: // 获取SN编号
                showErrorDialog("获取SN编号失败，请重新尝试！");
                break;
            case 1022: // 标签初始化
                showErrorDialog("标签初始化失败，请重新尝试！");
                break;
            case 1005: // 读卡
                showErrorDialog("读卡失败，请重新尝试！");
                break;
            case 1007: // 读卡
                showErrorDialog("读卡失败，请重新尝试！");
                break;
            case 1020: // 激活信息验证
                showErrorDialog("激活信息验证失败，请重新尝试！");
                break;
            case 2009: // 初始化卡片
                showErrorDialog("初始化卡片失败，请重新尝试！");
                break;
            case 1003: // 初始化标签
                showErrorDialog("标签初始化失败，请重新尝试！");
                break;
            case 9016: //其他异常
                showErrorDialog("连接异常，请重启手机和设备蓝牙再次尝试");
                break;
            case 1004: //标签激活信息写入
                showErrorDialog("标签激活信息写入失败，请重新尝试！");
                break;
            case 2011: // 标签初始化
                showErrorDialog("标签初始化失败，请重新尝试！");
                break;
            case 100004: // 激活初始化
            case 2006: // 激活初始化
                showErrorDialog("激活初始化失败，请重新尝试!");
                break;
            case 3003: // 卡片激活信息写入
                showErrorDialog("卡片激活信息写入失败,请重新重试");
                break;
            default:
                showErrorDialog(msg);
                break;
        }
    }

    public void showErrorDialog(String msg) {
        // Makes the next successful order query call ReadCard instead of reusing the paused
        // reader.
        isDisConnect = true;// 设置读卡蓝牙将连接状态置否
        if (readerManager != null) {
            readerManager.onPause();
        }
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // One dialog is created and reused, and each call resets its title, button,
                // listener and message. The single button only dismisses it.
                if (tipDialog == null) {
                    tipDialog = new RemindDialog(act);
                }
                tipDialog.setCanceledOnTouchOutside(true);
                tipDialog.setTitle("提示");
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
                tipDialog.setContent(msg);
                tipDialog.show();
            }
        });

    }


    /**
     * Builds a load-init command: ReaderConst.QUAN_INIT_CMD, then the amount as eight uppercase
     * hex digits, then the SN without its first four characters. The parameter hides the field of
     * the same name. Any exception, such as an SN shorter than four characters, shows a toast,
     * closes the dialog and pauses the reader instead of sending.
     */
    private void CQInit(int code, int maxAmount) {
        try {
            String hexMoney = Integer.toHexString(maxAmount).toUpperCase();
            LogUtils.e("hexMoney===" + hexMoney);
            // 左侧补零至8位
            if (hexMoney.length() < 8) {
                // For example, 0 becomes 00000000 and 1000 (3E8) becomes 000003E8. A negative
                // amount already yields eight hex digits, so it is not padded.
                int zeroCount = 8 - hexMoney.length();
                for (int i = 0; i < zeroCount; i++) {
                    hexMoney = "0" + hexMoney;
                }
            }
            LogUtils.i("hexMoney::" + hexMoney);
            String cmd = ReaderConst.QUAN_INIT_CMD + hexMoney + SN.substring(4);
            readerManager.readCard(code, cmd, cmdsType);
        } catch (Exception e) {
            ToastUtil.showToast(act, "圈存金额有误，请重新尝试！");
            aniDialog.dismiss();
            if (readerManager != null) {
                readerManager.onPause();
            }
            e.printStackTrace();
        }
    }


    @Override
    public void openCustomerSuccess(String result) {

    }

    @Override
    public void activeOrderOper2EtcCardActiveFirstSuccess(ActiveCardBean result) {
        // Starts a ticker toward 60% while the server's data is written to the card under tag
        // 3003.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (processIndex < 60) {
                    processIndex++;
                    aniDialog.setMsg("激活中..." + processIndex + "%");
                    mHandler.postDelayed(this, 100);
                }
            }
        }, 100);
        readerManager.readCard(3003, result.getEncData(), cmdsType);
    }

    @Override
    public void activeOrderOper2EtcCardActiveSecSuccess(String result) {
        // The card steps are done. A ticker runs toward 90%, and the unit steps start with tag
        // 1022, the same entry that the unit-only statuses use.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (processIndex < 90) {
                    processIndex++;
                    aniDialog.setMsg("激活中..." + processIndex + "%");
                    mHandler.postDelayed(this, 100);
                }
            }
        }, 100);
        readerManager.readCard(1022, "00a40000023f00", cmdsType);
    }

    @Override
    public void activeOrderOper2EtcObuActiveFirstSuccess(ActiveObuBean result) {
        // Starts a ticker toward 99% while the server's data is written to the unit under tag
        // 1004.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (processIndex < 99) {
                    processIndex++;
                    aniDialog.setMsg("激活中..." + processIndex + "%");
                    mHandler.postDelayed(this, 100);
                }
            }
        }, 100);
        readerManager.readCard(1004, result.getEncData(), cmdsType);
    }

    @Override
    public void activeOrderOper2EtcObuActiveSec(String result) {
        // Last step of the chain: on the UI thread it shows success, closes the dialog and
        // finishes the activity.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast("激活成功");
                aniDialog.dismiss();
                act.finish();
            }
        });
    }

    @Override
    public void onError(String msg) {
        // The error dialog also marks the reader as disconnected and pauses it, so a retry
        // reconnects.
        showErrorDialog(msg);
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                aniDialog.dismiss();
            }
        });
    }

    @Override
    public void addVehicleSuccess(String result) {

    }


    @Override
    public boolean check() {
        // Always passes, so nothing in this fragment holds back the check.
        return true;
    }

}
