/*
 * Drives a Bluetooth OBU reader through BluetoothObuHandler and turns its callbacks into
 * ReadOKListener results. connect registers this object as the handler's callback and starts a
 * 10-second connection attempt. onConnect reports the device name with code 9015, while timeouts,
 * connection errors and a failed start report code 9016. readCard checks the link and the command
 * string, then passes the command to faXingCmds (type 0) or quancunCmd (type 1); here these only
 * record the tag, and subclasses override them. The tag field is shared state: it is set on each
 * request and attached to later send failures and replies.
 */
package com.jalritix.etc95022.manager;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import com.jalritix.common.util.HexBytes;
import com.jalritix.common.util.LogUtils;
import com.jalritix.common.util.ToastUtil;
import com.cgutech.bluetoothstatusapi.exception.ErrorStateException;
import com.cgutech.commonBt.log.LogHelperBt;
import com.cgutech.commonBt.util.UtilsBt;
import com.cgutech.newbluetoothapi.BluetoothObuCallback;
import com.cgutech.newbluetoothapi.BluetoothObuHandler;
import com.cgutech.newbluetoothapi.Receiver;

public class CguReader2 implements BluetoothObuCallback,Reader2 {

    /**
     * Static, so every instance uses the device given to the most recent constructor.
     */
    private static BluetoothDevice mDeviceAddress;
    /**
     * Obtained from BluetoothObuHandler.getInstance() in the constructor; every connect, send and
     * disconnect goes through it.
     */
    protected BluetoothObuHandler bluetoothObuHandler;

    private Activity act;

    /**
     * Set by readCard; 0 selects faXingCmds and 1 selects quancunCmd.
     */
    int cmdsType;
    protected String readCardCmds;
    /**
     * Subclasses use this to hold a command that is sent only after a preliminary device exchange
     * completes.
     */
    protected String CQInitCmds;


    /**
     * Receives every success and failure report. Some paths call it without a null check, so it is
     * expected to be set through setOnReadOKListener before connect or readCard.
     */
    public ReadOKListener readOKListener;

    /**
     * Identifies the request in flight and is -2 until connect or readCard sets it. Replies and
     * send errors are reported under whatever value it holds when they arrive.
     */
    protected int tag = -2;

    /**
     * Tag values that subclasses pass to their own follow-up steps.
     */
    protected final int OBU_SLEEP_GET_SE = 100001;// 获取设备SE序列号
    protected final int OBU_SLEEP_GET_FILE = 100002;// 获取设备文件
    protected final int OBU_SLEEP_GET_QC_FIRST = 100003; // 获取解密前的数据
    protected final int OBU_SLEEP_GET_QC_SECOND = 100004; // 获取解密后的数据
    protected final int OBU_SLEEP_WRITE_16DATA = 100005; // 向OBU写标签数据
    protected final int OBU_SLEEP_GET16_INFO = 100006; // 获取新标签信息
    protected final int GET_OBU_DF_CAR_FILE = 100007;// 读取OBU车辆信息
    protected final int GET_OBU_Tamper = 100010;// 获取防拆信息
    /**
     * disConnected sets this to 1, and onDisconnect reports a failure only while it is still 0.
     * connect resets it to 0.
     */
    protected int GET_OBU_DISCONNECT = 0;// 定义已经断开连接

    public CguReader2(Activity activity, BluetoothDevice bleObj) {
        this.bluetoothObuHandler = BluetoothObuHandler.getInstance();
        this.mDeviceAddress = bleObj;
        this.act = activity;
    }

    @Override
    public void connect(int tag) {
        this.tag = tag;
        // Clearing the flag lets onDisconnect report unexpected drops again after an earlier
        // disConnected.
        this.GET_OBU_DISCONNECT = 0;
        // Registers this object as the callback, so onConnect, onReceiveObuCmd and the error
        // methods below receive the handler's events.
        bluetoothObuHandler.initializeObu(act, this);
        bluetoothObuHandler.setReCount(5);
        bluetoothObuHandler.setGloableReceiver(new Receiver() {
            @Override
            public boolean onRecv(String s, byte[] bytes) {
                LogHelperBt.LogI("成谷科技", "全局接收器收到数据   channel:" + s + ", data:" + UtilsBt.bytesToHexString(bytes));
                return false;
            }
        });


        try {
            //10s没有连接成功 则连接失败
            bluetoothObuHandler.connectToObu(mDeviceAddress, 10000);
        } catch (ErrorStateException e) {
            // A failure to start the attempt is reported with the same 9016 code as a timeout or a
            // connection error.
            readOKListener.onReadeFail("连接失败，请重新尝试", 9016);
            e.printStackTrace();
        }


    }

    /**
     * 设置读卡指令
     */
    @Override
    public void readCard(int tag, String comds, int cmdsType) {
        this.tag = tag;
        this.cmdsType = cmdsType;
        LogUtils.i("成谷发送的指令：：" + comds + ":::tag::" + this.tag);
        // A request made while not connected sends nothing and is reported with code 9017 instead
        // of the caller's tag.
        if (!bluetoothObuHandler.isObuConnected()) {
            if (readOKListener != null) {
                readOKListener.onReadeFail("读卡器已断开连接！", 9017);
            }

            return;
        }

        if (TextUtils.isEmpty(comds)) {
            ToastUtil.showToast(act, "指令无效!");


            if (readOKListener != null) {
                // Unlike the disconnected case, validation failures are reported under the
                // caller's tag.
                readOKListener.onReadeFail("指令无效！", tag);
            }

            return;
        } else if (!comds.contains(":") && comds.length() % 2 != 0) {
            if (readOKListener != null) {
                readOKListener.onReadeFail("指令长度不正确", tag);
            }
            return;

        }

        // Any cmdsType other than 0 or 1 is accepted but sends nothing and reports nothing.
        if (cmdsType == 0) { //发行


            faXingCmds(this.tag, comds);

        } else if (cmdsType == 1) { //全存

            quancunCmd(this.tag, comds);
        }
    }

    /**
     * 发行指令处理
     */
    protected void faXingCmds(int tag, String comds) {
        // Overriding methods call this first, so the tag is in place before the command goes out
        // and its reply is matched against it.
        this.tag = tag;

    }

    /**
     * 全存指令操作
     */
    protected void quancunCmd(int tag, String comds) {
        this.tag = tag;
    }

    @Override
    public void onPause() {
        // Pausing disconnects and marks the drop as intentional, so onDisconnect stays silent.
        disConnected();
    }

    @Override
    public void onScanSuccess(BluetoothDevice device, int rssi) {

    }

    /**
     * 设置读卡完成监听
     */
    @Override
    public void setOnReadOKListener(ReadOKListener listener) {
        this.readOKListener = listener;
    }


    /**
     * 断开蓝牙连接
     */
    public void disConnected() {

        // Set before disconnecting so the onDisconnect callback that follows is not reported as a
        // failure.
        this.GET_OBU_DISCONNECT = 1;

        LogUtils.e("成谷断开连接");

        if ((bluetoothObuHandler != null) && (bluetoothObuHandler.isObuConnected())) {

            LogUtils.e("成谷disconnectObu");

            try {
                bluetoothObuHandler.disconnectObu();
            } catch (ErrorStateException e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onReceiveObuCmd(String channel, String data) {

        LogUtils.e("成谷收到数据   size:" + data.length() + ", channel:" + channel + ", data:" + data + ", tag:" + this.tag);

    }

    @Override
    public void onConnect() {
        Log.e("已连接", "成谷");
        try {
            // Scanning is stopped once the link is up; a failure to stop is only logged.
            bluetoothObuHandler.stopScan();
        } catch (ErrorStateException e) {
            e.printStackTrace();
        }
        if (readOKListener != null) {
            // A successful connection is reported with the device name as data and code 9015.
            readOKListener.onReadeOK(mDeviceAddress.getName(), 9015);
        }


    }

    @Override
    public void onConnectTimeout() {
        Log.e("连接超时", "测试+tag::" + tag);
        if (readOKListener != null) {
            readOKListener.onReadeFail("连接超时，请重新尝试", 9016);
        }
    }

    @Override
    public void onConnectError(String s) {
        if (readOKListener != null) {
            readOKListener.onReadeFail("连接异常，请重新尝试", 9016);
        }
    }

    @Override
    public void onDisconnect() {
        Log.e("已断开", "成谷" + tag);


        if (GET_OBU_DISCONNECT != 1) {

            // The reported code is the flag itself, which is 0 on this path in the shown code.
            readOKListener.onReadeFail("指令发送超时，请重新尝试", GET_OBU_DISCONNECT);
        }

    }

    @Override
    public void onScanTimeout() {
        Log.e("scan", "扫描超时");
    }


    public void onError(String s, String s1) {


    }

    @Override
    public void onSendError(String s) {
        // Send failures and timeouts carry the current tag, so the caller can match them to the
        // pending request.
        if (readOKListener != null) {
            readOKListener.onReadeFail("数据发送失败", tag);
        }
    }

    @Override
    public void onSendTimeout(String s, String s1) {
        if (readOKListener != null) {
            readOKListener.onReadeFail("数据发送超时", tag);
        }
        LogUtils.e("onSendTimeout=====result==" + s + "msg==" + s1 + "tag==" + tag);
    }


    /**
     * 获取 CS CHA checkcode
     *
     * @return 指令各字节的异或校验码
     */
    protected String getComds(String command) {
        // XORs every byte of the hex string: the string is cut into two-character pairs in
        // motherArray, and these are folded left to right. For example, "c40001" gives c4 xor 00 =
        // c4, then c4 xor 01 = c5. A string of one byte or none returns an empty string, and an
        // odd trailing character is ignored.
        String[] motherArray;
        int comlen = command.length() / 2;
        motherArray = new String[comlen];
        try {
            for (int i = 0; i < command.length() / 2; i++) {
                motherArray[i] = command.substring(i * 2, i * 2 + 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sXor = "";
        for (int i = 0; i < motherArray.length - 1; i++) {
            if (i == 0) {
                sXor = xor(motherArray[i], motherArray[i + 1]);

            } else {
                sXor = xor(sXor, motherArray[i + 1]);
            }

        }
        return sXor;
    }

    /**
     * 异或运算
     */
    private static String xor(String a, String b) {
        // Each input is one hex byte, so its binary form has at most 8 digits and is left-padded
        // to exactly 8 below; for example "05" becomes 00000101.
        a = Integer.toBinaryString(Integer.valueOf(a, 16)); // 十六进制转换为二进制
        b = Integer.toBinaryString(Integer.valueOf(b, 16)); // 十六进制转换为二进制
        String c = "";

        if (a.length() != 8) {
            for (int i = a.length(); i < 8; i++) {
                a = "0" + a;
            }
        }

        if (b.length() != 8) {
            for (int i = b.length(); i < 8; i++) {
                b = "0" + b;
            }
        }

        // Compares bit characters position by position, writing 0 where they match and 1 where
        // they differ, which is XOR; 00000101 and 00000011 give 00000110.
        for (int i = 0; i < a.length(); i++) {
            if (b.charAt(i) == a.charAt(i)) {
                c += "0";
            } else {
                c += "1";
            }
        }
        // The 8-bit result is passed to HexBytes.desToHex with width 2 to form the returned hex
        // byte.
        return HexBytes.desToHex(Integer.parseInt(c, 2), 2);
    }

}
