/*
 * Runs the write step of an activation flow, in which an order's card and device are written over
 * Bluetooth by alternating reader commands with server requests. reshow loads the order id and
 * card number from the arguments. readCrad queries the order, and its success handler stores
 * orderStatus and orderId before calling ReadCard. connectBluetooth registers a listener that
 * routes each reader reply to parseData with the step index the command was sent under. Each reply
 * or presenter success sends the next command or request, so the steps chain through callbacks,
 * and SE, SN, cardNo, cmdVehicle and cmdSystem carry values from earlier steps into later
 * requests.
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
import com.jalritix.etc95022.activation.ui.activity.ActivateETCActivity;
import com.jalritix.etc95022.activation.ui.callback.FragmentLinker;
import com.jalritix.etc95022.activation.ui.entry.SignEntry;
import com.jalritix.etc95022.activation.ui.widgets.RemindDialog;
import com.jalritix.etc95022.manager.ReaderManager2;
import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;
import com.jalritix.etc95022.reader.ReaderConst;
import com.jalritix.etc95022.transference.Contanst;
import com.jalritix.etc95022.transference.bean.Write15CardBean;
import com.jalritix.etc95022.transference.bean.Write16CardBean;
import com.jalritix.etc95022.transference.bean.WriteCarBean;
import com.jalritix.etc95022.transference.bean.WriteInfoBean;
import com.jalritix.etc95022.transference.presenter.InfoQueryPresenter;
import com.jalritix.etc95022.transference.presenter.WriteCardPresenter;
import com.jalritix.etc95022.transference.view.QueryInfoView;
import com.jalritix.etc95022.transference.view.WriteCardView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WriteFragment2 extends LinkedFragment<InfoQueryPresenter> implements QueryInfoView, WriteCardView {
    /**
     * Set in attachView and used by readCrad to query the order.
     */
    InfoQueryPresenter mPresenter;
    ActiveDetailBean activeDetailBean;
    RemindDialog tipDialog;
    WriteCardPresenter writeCardPresenter;
    String orderId = "";
    String ocrUserIdNum = "";
    String ocrVehicleNum = "";
    String ocrVehicleColor = "";
    /**
     * Taken from the order query response. At step 1007 it picks where the write starts: 11 begins
     * with the first card request, 12 to 14 skip to card command 1002, 15 skips the card stage,
     * and 16 to 18 go straight to device command 1016. Any other value stops the chain after the
     * card number is read.
     */
    int orderStatus = 0;
    /**
     * Passed to setCmdType and to every readCard call, so all steps use the same command type.
     */
    int cmdsType = 0;
    String cardNo = "";
    /**
     * Filled from the reply tagged 1015 or 100001, then sent as "se" with every later device or
     * card request that includes it.
     */
    String SE = "";
    /**
     * Filled from the reply tagged 1010 and sent as "sn" alongside SE.
     */
    String SN = "";
    /**
     * Filled from the reply tagged 1011, then sent upper-cased with the 1013 reply in
     * activeOrderOper2EtcCardFour.
     */
    String cmdVehicle = "";
    /**
     * Filled from the reply tagged 1020 and sent as "cmdSystem" with the final device request.
     */
    String cmdSystem = "";
    protected CommonLoadingDialog aniDialog;
    /**
     * Bound to the looper of the thread that builds the fragment. Progress tickers and deferred
     * presenter calls are posted here, so they run on that thread rather than in the reader
     * callback.
     */
    Handler mHandler = new Handler(Looper.myLooper());
    /**
     * Progress percentage shown in the loading dialog. It resets to 0 when the card number is
     * read, and each later stage raises it one step every 100 ms up to a higher cap: 20, 40, 50,
     * 60, 80, then 99.
     */
    int processIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_write;
    }

    @Override
    public void initView() {
        reshow();
    }


    @Override
    public void attachView() {
        // Both presenters report back to this fragment. InfoQueryPresenter reports the order
        // query, and WriteCardPresenter reports each write step.
        mPresenter = new InfoQueryPresenter();
        mPresenter.setView(this);
        writeCardPresenter = new WriteCardPresenter();
        writeCardPresenter.setView(this);
    }

    @Override
    public void initData() {
        next.getFragment().getArguments();
        // The loading dialog must exist before connectBluetooth, readFail, onError or the progress
        // tickers touch it.
        aniDialog = new CommonLoadingDialog(act, null);
    }

    /**
     * Builds and returns a new fragment instead of changing this one. The new fragment gets
     * position 2, the given arguments, and el as its last link.
     */
    public WriteFragment2 create(Bundle b, FragmentLinker el) {
        WriteFragment2 baseFragment = new WriteFragment2();
        baseFragment.position = 2;
        baseFragment.setArguments(b);
        baseFragment.last = el;
        return baseFragment;
    }

    @Override
    public void reshow() {
        // Two argument shapes are accepted. A serializable "ActiveRecordBean" wins and supplies
        // only the order id and card number, leaving the OCR fields as they were. Otherwise each
        // field is read from its own string key, and a missing key yields null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            activeDetailBean = (ActiveDetailBean) arguments.getSerializable("ActiveRecordBean");
            if (activeDetailBean != null) {
                orderId = activeDetailBean.getOrderId();
                cardNo = activeDetailBean.getEtcCardId();
            } else {
                cardNo = arguments.getString("cardNo");
                orderId = arguments.getString("orderId");
                ocrUserIdNum = arguments.getString("ocrUserIdNum");
                ocrVehicleNum = arguments.getString("ocrVehicleNum");
                ocrVehicleColor = arguments.getString("ocrVehicleColor");
            }

        }

    }

    @Override
    public void getBundle(Bundle b) {
        if (b != null) {
            LogUtils.e("测试空：：；");
        }
        LogUtils.e("测试纸：：；");
    }

    @Override
    public WriteFragment2 getFragment() {
        return this;
    }

    @Override
    public boolean check() {
        return true;
    }

    @Override
    public void destroy() {
        if (readerManager != null) {
            this.readerManager.onPause();
        }
    }


    @Override
    void saveStatus() {
        // Writes into the next fragment's arguments, so next and its arguments must be non-null.
        // The card type depends on characters 8 and 9 of cardNo. For example, "1234567822…" has
        // "22" there and is marked 储值卡, and anything else is marked 记账卡. A non-empty cardNo
        // shorter than 10 characters makes substring throw.
        Bundle arguments = next.getFragment().getArguments();
        arguments.putString("cardNo", cardNo);
        arguments.putString("orderId", orderId);
        arguments.putString("from", "fragment");
        SignEntry entry = new SignEntry();
        entry.setEtcCardNumber(cardNo);
        entry.setLicence(ocrVehicleNum);
        entry.setLicenceColor(ocrVehicleColor);
        entry.setOrderId(orderId);
        if (!TextUtils.isEmpty(cardNo) && cardNo.substring(8, 10).equals("22")) {
            entry.setEtcCardType("储值卡");
        } else {
            entry.setEtcCardType("记账卡");
        }
        arguments.putSerializable("sign", entry);
    }


    /**
     * 调用查询订单状态接口
     */
    public void readCrad() {
        // The reply arrives in activeOrderQuerySuccess, which stores the status and starts the
        // read.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        mPresenter.activeOrderQuery(map);
    }


    /**
     * 连接蓝牙设备并监听读卡结果
     *
     */
    @Override
    public void connectBluetooth(BluetoothDevice device) {
        // Stops the LE scan before connecting to the chosen device.
        if (bleUtils != null) {
            bleUtils.stopLeDevice();
        }
        // Stores the device in a static field that other screens can read.
        Contanst.bluetoothDevice = device;

        aniDialog.setMsg("正在读取设备...");
        aniDialog.show();
        // The reader comes from ReaderManager2.getInstance, and all later commands go through it.
        // Replies to every readCard call come back through the listener set below.
        readerManager = ReaderManager2.getInstance(act, device);
        readerManager.setCmdType(cmdsType);
        readerManager.connect();
        readerManager.setOnAllReadOKListener(new ReaderManager2.OnAllReadOKListener() {
            @Override
            public void onReadOK(String value, int index) {
                LogUtils.i("onReadeOK==" + index + "===" + value.replace(" ", ""));
                // Trims and removes inner spaces so that parseData can slice the reply by fixed
                // character positions.
                value = value.trim().replace(" ", "");
                WriteFragment2.this.parseData(value, index);
            }

            @Override
            public void onReadFail(String error, int index) {
                WriteFragment2.this.readFail(error, index);
            }
        });
    }

    /**
     * 当前读卡步骤流程
     * 主要注意，不同的读卡流程需要将返回数据和调用数据放到正确的位置
     *
     * @param result 上条指令执行返回数据
     * @param index  当前读卡流程标记
     */
    @Override
    public void parseData(String result, int index) {
        // Each branch handles one reply and sends the next step. The card chain runs 1007,
        // EtcCardFirst, 1002, 1012, EtcCardSec, 1009, 1005, 1006, EtcCardThir, 1008, 1011, 1014,
        // 1013, EtcCardFour. The device chain then runs EtcObuFirst, 1016, 1018, EtcObuSec, 1017,
        // 1022, 1003, EtcObuThir, 1004, 1020, 1019, 1021, EtcObuFour. Tags such as 10006, 10008,
        // 100001, 100007 and 1000 are never sent from this class but are handled like their paired
        // steps.
        LogUtils.e("返回结果：：；" + result);
        //获取SE
        if (index == 1015 || index == 100001) {
            SE = result;
            readerManager.readCard(1010, "00B0810a08", cmdsType);
        } else if (index == 9015) {
            readerManager.readCard(1015, ReaderConst.GET_DEVICE_SE_CMD, cmdsType);
        } else if (index == 1010) {
            SN = result;
            readerManager.readCard(1007, ReaderConst.READ_FILE_CMD, cmdsType);
        } else if (index == 1007) {
            // Drops the first 46 characters, then takes 20 characters from offset 20 of the rest,
            // which are absolute positions 66 to 85. A 100-character reply gives a 54-character
            // rest, and the card number is rest[20,40). The reply must be at least 86 characters
            // long.
            String res = result.substring(46);
            LogUtils.e("获取卡号信息：：" + res.substring(20, 40));
            cardNo = res.substring(20, 40);
            // Restarts the progress display at 0 and ticks it up to 20 while the chosen stage
            // begins.
            processIndex = 0;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (processIndex < 20) {
                        processIndex++;
                        aniDialog.setMsg("写入中..." + processIndex + "%");
                        mHandler.postDelayed(this, 100);
                    }
                }
            }, 100);
            if (orderStatus == 11) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> map = new HashMap<>();
                        map.put("orderId", orderId);
                        map.put("etcCardId", cardNo);
                        writeCardPresenter.activeOrderOper2EtcCardFirst(map);
                    }
                });
            } else if (orderStatus == 12 || orderStatus == 13 || orderStatus == 14) {
                // Status 12 to 14 enters the card chain at the same step that
                // activeOrderOper2EtcCardFirstSuccess sends.
                readerManager.readCard(1002, "00a40000023f00", cmdsType);
            } else if (orderStatus == 15) {

                // Status 15 skips the card stage and starts the device stage with the same request
                // that activeOrderOper2EtcCardFour makes.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> map = new HashMap<>();
                        map.put("orderId", orderId);
                        map.put("se", SE);
                        map.put("sn", SN);
                        writeCardPresenter.activeOrderOper2EtcObuFirst(map);
                    }
                });
            } else if (orderStatus == 16 || orderStatus == 17 || orderStatus == 18) {
                readerManager.readCard(1016, "00a4000002df01", cmdsType);
            }
        } else if (index == 1002 || index == 10006) {
            readerManager.readCard(1012, "0084000004", cmdsType);
        } else if (index == 1012) {
            // This reply to the 1012 command is sent as "random", together with the card number,
            // SE and SN. The server answers in activeOrderOper2EtcCardSec.
            Map<String, String> map = new HashMap<>();
            map.put("orderId", orderId);
            map.put("etcCardId", cardNo);
            map.put("random", result);
            map.put("se", SE);
            map.put("sn", SN);
            writeCardPresenter.activeOrderOper2EtcCardSec(map);
        } else if (index == 1009) {
            readerManager.readCard(1005, "00A40000021001", cmdsType);
        } else if (index == 1005) {
            readerManager.readCard(1006, "0084000004", cmdsType);
        } else if (index == 1006) {
            // Posted to the handler rather than called here, so the request is made from the
            // handler's thread. The lambda captures this step's reply as "random".
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", orderId);
                    map.put("etcCardId", cardNo);
                    map.put("random", result);
                    map.put("se", SE);
                    map.put("sn", SN);
                    writeCardPresenter.activeOrderOper2EtcCardThir(map);
                }
            });
        } else if (index == 1008) {
            // The 1008 reply itself is not used; it only moves the chain to the read whose reply
            // becomes cmdVehicle.
            readerManager.readCard(1011, "00B095002B", cmdsType);
        } else if (index == 1013) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", orderId);
                    map.put("etcCardId", cardNo);
                    // The 1013 reply is sent upper-cased as "cmdUser", beside the cmdVehicle
                    // captured two steps earlier.
                    map.put("cmdUser", result.toUpperCase());
                    map.put("cmdVehicle", cmdVehicle.toUpperCase());
                    writeCardPresenter.activeOrderOper2EtcCardFour(map);
                }
            });
        } else if (index == 1011) {
            cmdVehicle = result;
            readerManager.readCard(1014, "00a40000023f00", cmdsType);
        } else if (index == 1014) {
            readerManager.readCard(1013, "00B0960037", cmdsType);
        } else if (index == 1016 || index == 10008) {
            // Reached either from the status 16 to 18 entry or from
            // activeOrderOper2EtcObuFirstSuccess.
            readerManager.readCard(1018, "0084000004", cmdsType);
        } else if (index == 1018) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", orderId);
                    map.put("random", result);
                    map.put("se", SE);
                    map.put("sn", SN);
                    writeCardPresenter.activeOrderOper2EtcObuSec(map);
                }
            });
        } else if (index == 1017) {
            readerManager.readCard(1022, "00a40000023f00", cmdsType);
        } else if (index == 1022) {
            readerManager.readCard(1003, "0084000004", cmdsType);
        } else if (index == 1003 || index == 1000) {
            // The reply to the 1003 command, or to a 1000 tag, is sent as "random" for the third
            // device request.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", orderId);
                    map.put("random", result);
                    map.put("se", SE);
                    map.put("sn", SN);
                    writeCardPresenter.activeOrderOper2EtcObuThir(map);
                }
            });
        } else if (index == 1004) {
            readerManager.readCard(1020, "00B081001b", cmdsType);
        } else if (index == 1020) {
            // Stored now and sent upper-cased with the 1021 reply in the final device request.
            cmdSystem = result.toUpperCase();
            readerManager.readCard(1019, "00a4000002df01", cmdsType);
        } else if (index == 1019 || index == 100007) {
            readerManager.readCard(1021, "00B400000A00000000000000004F00", cmdsType);
        } else if (index == 1021) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderId", orderId);
                    // The 1021 reply goes as "cmdVehicle", and cmdSystem is upper-cased again
                    // before sending.
                    map.put("cmdSystem", cmdSystem.toUpperCase());
                    map.put("cmdVehicle", result.toUpperCase());
                    map.put("se", SE);
                    map.put("sn", SN);
                    writeCardPresenter.activeOrderOper2EtcObuFour(map);
                }
            });
        }

    }


    /**
     * 调用查询订单状态接口回调成功
     *
     */
    @Override
    public void activeOrderQuerySuccess(String json) {
        // The progress dialog is hidden first, and an empty response returns without starting any
        // read.
        hideProgressDialog();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json).getJSONObject("data");
            // A missing "data", "orderStatus" or "orderId" shows an error and no read starts.
            orderStatus = object.getInt("orderStatus");
            orderId = object.getString("orderId");
            // Runs only after both orderStatus and orderId have parsed.
            ReadCard();
        } catch (Exception e) {
            e.printStackTrace();
            showErrorDialog("订单信息获取失败,请重新尝试");
        }
    }

    /**
     * 当前读卡流程中出现错误，按出错步骤提示
     */
    @Override
    protected void readFail(String msg, int index) {
        // Stops the loading dialog and pauses the reader, then chooses a message by the failed
        // step's tag. Steps in the same stage share one message, and any unlisted tag shows the
        // reader's own msg.
        aniDialog.dismiss();
        if (readerManager != null) {
            this.readerManager.onPause();
        }
        switch (index) {
            case 9016: {
                showErrorDialog("连接异常，请重启手机和设备蓝牙再次尝试");
                break;
            }
            case 1015:
                showErrorDialog("获取SE编号失败,请重新尝试");
                break;
            case 100001:
                showErrorDialog("获取SE编号失败,请重新尝试");
                break;
            case 1010:
                showErrorDialog("获取SN编号失败,请重新尝试");
                break;
            case 1007:
                showErrorDialog("获取卡号失败,请重新尝试");
                break;
            case 1002:
                showErrorDialog("卡片初始化失败,请重新尝试");
                break;
            case 1012:
                showErrorDialog("卡片初始化失败,请重新尝试");
                break;
            case 1008:
                showErrorDialog("卡片信息写入失败,请重新尝试");
                break;
            case 1013:
                showErrorDialog("卡片信息写入失败,请重新尝试");
                break;
            case 1014:
                showErrorDialog("卡片信息写入失败,请重新尝试");
                break;
            case 1011:
                showErrorDialog("卡片信息验证,请重新尝试");
                break;
            case 1016:
                showErrorDialog("卡片信息验证,请重新尝试");
                break;
            case 10008:
                showErrorDialog("卡片信息验证,请重新尝试");
                break;
            case 1017:
                showErrorDialog("设备信息写入失败，请重新尝试");
                break;
            case 1004:
                showErrorDialog("设备信息写入失败，请重新尝试");
                break;
            case 1022:
                showErrorDialog("设备信息初始化失败，请重新尝试");
                break;
            case 1003:
                showErrorDialog("设备信息初始化失败，请重新尝试");
                break;
            case 1019:
                showErrorDialog("设备信息验证，请重新尝试");
                break;
            case 100007:
                showErrorDialog("设备信息验证，请重新尝试");
                break;
            case 1020:
                showErrorDialog("设备信息验证，请重新尝试");
                break;
            case 1021:
                showErrorDialog("设备信息验证，请重新尝试");
                break;

            case 1000:
                showErrorDialog("设备信息初始化失败，请重新尝试");
                break;

            default:
                showErrorDialog(msg);
        }

    }

    public void showErrorDialog(String msg) {
        // Pauses the reader again, because callers such as onError reach this method without going
        // through readFail.
        if (readerManager != null) {
            this.readerManager.onPause();
        }
        // Posted to the UI thread because reader and presenter callbacks may call this from other
        // threads. The one tipDialog is reused, and its content and listener are replaced on each
        // call.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tipDialog == null) {
                    tipDialog = new RemindDialog(act);
                }
                tipDialog.setCanceledOnTouchOutside(true);
                tipDialog.setTitle("提示");
                tipDialog.setContent(msg);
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
    public void addVehicleSuccess(String json) {

    }

    @Override
    public void openCustomerSuccess(String json) {

    }

    @Override
    public void setLoadingMessage(String msg) {


    }


    @Override
    public void onError(int code, String errMsg) {
        // Reports the server message, but the loading dialog is left as is.
        showErrorDialog(errMsg);
    }


    @Override
    public void onError(String msg) {
        showErrorDialog(msg);
        // Closes the loading dialog on the UI thread after the error dialog has been scheduled.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                aniDialog.dismiss();
            }
        });

    }

    @Override
    public void activeOrderOper2EtcCardFirstSuccess(String response) {
        // Server accepted the first card step, so the card chain continues at 1002, the same step
        // that status 12 to 14 enters at.
        readerManager.readCard(1002, "00a40000023f00", cmdsType);
    }

    @Override
    public void activeOrderOper2EtcCardSec(Write16CardBean bean) {
        // Raises progress toward 40 while the server-supplied encData is sent to the reader as the
        // command tagged 1009.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (processIndex < 40) {
                    processIndex++;
                    aniDialog.setMsg("写入中..." + processIndex + "%");
                    mHandler.postDelayed(this, 100);
                }
            }
        }, 100);
        readerManager.readCard(1009, bean.getEncData(), cmdsType);
    }

    @Override
    public void activeOrderOper2EtcCardThir(Write15CardBean bean) {
        // Raises progress toward 50 and sends the returned encData as the command tagged 1008.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (processIndex < 50) {
                    processIndex++;
                    aniDialog.setMsg("写入中..." + processIndex + "%");
                    mHandler.postDelayed(this, 100);
                }
            }
        }, 100);
        readerManager.readCard(1008, bean.getEncData(), cmdsType);
    }

    @Override
    public void activeOrderOper2EtcCardFour(String response) {
        // Raises progress toward 60, and the card stage ends here.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (processIndex < 60) {
                    processIndex += 1;
                    aniDialog.setMsg("写入中..." + processIndex + "%");
                    mHandler.postDelayed(this, 100);
                }
            }
        }, 100);
        // Starts the device stage with the same request as the status 15 path.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("orderId", orderId);
                map.put("se", SE);
                map.put("sn", SN);
                writeCardPresenter.activeOrderOper2EtcObuFirst(map);

            }
        });
    }

    @Override
    public void activeOrderOper2EtcObuFirstSuccess(String response) {
        // Continues the device chain at 1016, the same step that status 16 to 18 enters at.
        readerManager.readCard(1016, "00a4000002df01", cmdsType);
    }

    @Override
    public void activeOrderOper2EtcObuSec(WriteCarBean bean) {
        // Raises progress toward 80 and sends the returned encData as the command tagged 1017.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (processIndex < 80) {
                    processIndex += 1;
                    aniDialog.setMsg("写入中..." + processIndex + "%");
                    mHandler.postDelayed(this, 100);
                }
            }
        }, 100);
        readerManager.readCard(1017, bean.getEncData(), cmdsType);
    }

    @Override
    public void activeOrderOper2EtcObuThir(WriteInfoBean bean) {
        // Raises progress toward 99 and sends the returned encData as the command tagged 1004.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (processIndex < 99) {
                    processIndex += 1;
                    aniDialog.setMsg("写入中..." + processIndex + "%");
                    mHandler.postDelayed(this, 100);
                }
            }
        }, 100);

        readerManager.readCard(1004, bean.getEncData(), cmdsType);
    }

    @Override
    public void activeOrderOper2EtcObuFour(String response) {
        // Navigates only when hosted by ActivateETCActivity. The toast and dialog dismissal run on
        // the UI thread, and isDisConnect is a static flag shared by every LinkedFragment.
        if (act instanceof ActivateETCActivity) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    aniDialog.dismiss();
                    ToastUtil.showToast("设备写入成功");
                }
            });
            LinkedFragment.isDisConnect = false;
            // A card number with "22" at positions 8 and 9 skips one fragment and shows the one
            // after next. Any other card number shows next.
            if (!TextUtils.isEmpty(cardNo) && cardNo.substring(8, 10).equals("22")) {
                ((ActivateETCActivity) act).showFragment(next.getFragment().next);
            } else {
                ((ActivateETCActivity) act).showFragment(next);
            }
        }
    }

}
