/*
 * Drives a Bluetooth card-reader device through SdkInterface. The constructor builds the SDK
 * object on the UI thread, connect opens the link on a worker thread, and readCard checks the
 * connection, card presence and command shape before handing the hex command to one of several
 * Thread subclasses chosen by type and tag. Each worker makes one blocking SDK call, trims or
 * reshapes the hex reply, and reports it to the single ReadOKListener with onReadeOK or
 * onReadeFail from that worker thread. The SDK object and the listener are the state the workers
 * share, and nothing orders commands that run at the same time.
 */
package com.jalritix.etc95022.manager;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Base64;

import com.jalritix.common.util.HexBytes;
import com.jalritix.common.util.LogUtils;
import com.jalritix.common.util.ToastUtil;
import com.garbebex.obusdkhenan.inf.SdkInterface;
import com.garbebex.obusdkhenan.inf.bean.ServiceStatus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements Reader2; one instance serves the one Bluetooth device given at construction.
 */
public class WoQiReader2 implements Reader2 {

    /**
     * Read from the device at construction; connect and disConnected only use it as a non-null
     * guard, while the connection itself uses mdevice.
     */
    private String mDeviceAddress;
    private BluetoothDevice mdevice;
    private SdkInterface obuMan;
    private Activity act;
    /**
     * Last tag passed to readCard; each worker thread carries its own copy of the tag instead of
     * reading this field.
     */
    private int tag = -1;

    /**
     * Result of the last connectDevice call, written by Connecthread on its own thread.
     */
    private ServiceStatus serviceStatus;

    /**
     * obuMan is created later on the UI thread, so right after construction it can still be null.
     * Until then connect does nothing and readCard reports 操作失败!.
     */
    public WoQiReader2(final Activity activity, BluetoothDevice mdevice) {
        this.mDeviceAddress = mdevice.getAddress();
        this.mdevice = mdevice;
        this.act = activity;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                obuMan = new SdkInterface(activity);
                obuMan.setTimeOutSecond("5000");
                LogUtils.i("obuMan::" + obuMan + "mDeviceAddress:::" + mDeviceAddress);
            }
        });
    }

    @Override
    public void connect(int tag) {
        LogUtils.i("连接握奇读卡器");
        if (obuMan != null && mDeviceAddress != null) {
            new Connecthread(mdevice, tag).start();
        }
    }

    @Override
    public void readCard(int tag, String cmd, int type) {
        try {
            // Recorded on the instance.
            this.tag = tag;

            if (obuMan == null) {
                if (readOKListener != null)
                    readOKListener.onReadeFail("操作失败!", tag);
                return;
            }

            if (!isConnect()) {
                if (readOKListener != null)
                    readOKListener.onReadeFail("读卡器已经断开连接", 9017);
                return;
            }
            if (!isCardOk()) {
                ToastUtil.showToast(act, "请将ETC卡插入电子标签内!");
                if (readOKListener != null)
                    readOKListener.onReadeFail("请将ETC卡插入电子标签内", tag);
                return;
            }
            if (TextUtils.isEmpty(cmd)) {
                ToastUtil.showToast(act, "指令无效!");
                if (readOKListener != null)
                    readOKListener.onReadeFail("指令无效", tag);
                return;
            }
            // The command is a hex string with two characters per byte, so an odd length such as 7
            // cannot form whole bytes.
            if ((cmd.length()) % 2 != 0) {
                if (readOKListener != null)
                    readOKListener.onReadeFail("指令长度不正确", tag);
                return;
            }

            if (type == 0) {  //发行指令
                faXingCmds(tag, cmd);
            } else if (type == 1) {  //圈存指令
                quancunCmd(tag, cmd);
            }
        } catch (Exception e) {
            readOKListener.onReadeFail("操作失败！", tag);
            e.printStackTrace();
        }
    }


    /**
     * Picks a worker by tag, and tags not listed fall to transComdsThread. The same tag can route
     * differently under type 1: 2004 goes to transComdsThread here but to QCInitThread in
     * quancunCmd, while 2003 and 2006 reach QCInitThread in both.
     */
    private void faXingCmds(int tag, String cmds) {
        HexBytes.desToHex(cmds.length() / 2, 2);
        if (tag == 1007 || tag == 1002 || tag == 1005 || tag == 1006
                || tag == 1012 || tag == 1013 || tag == 1011 || tag == 1014
                || tag == 2009 || tag == 2004 || tag == 2011) {
            LogUtils.e("读文件信息：：" + tag);
            new transComdsThread(cmds, tag).start();
        } else if (tag == 1010 || tag == 1022 || tag == 1003
                || tag == 1020
                || tag == 1023) {
            LogUtils.i("其他指令");
            new transESAMCommand(tag, cmds).start();
        } else if (tag == 1008 || tag == 1009 || tag == 3003) {
            LogUtils.e("密文写卡");
            // The encrypted payload arrives as Base64 pieces joined by ':'. Each piece is decoded,
            // hex-encoded and prefixed with its byte count from desToHex, then all are
            // concatenated in order. For a piece decoding to 3 bytes, jm has 6 characters and lv
            // is desToHex(3, 2).
            String g[] = cmds.split(":");
            String hexData = "";
            for (String it : g) {
                LogUtils.i("获得的加密数据::" + it);
                byte[] jieMa = Base64.decode(it.getBytes(), Base64.DEFAULT);
                String jm = HexBytes.bytes2Hex(jieMa, jieMa.length);
                String lv = HexBytes.desToHex(jm.length() / 2, 2);
                hexData += lv + jm;

                LogUtils.i("lv==" + lv + "jieMa==" + jm);
            }
            LogUtils.i("密文写卡传送:" + hexData);
            new QCThread(hexData, tag).start();
        } else if (tag == 1015) {//获取设备SE号
            new getDeviceSEThread(tag).start();
        } else if (tag == 1016 || tag == 1018 || tag == 1021 ||
                tag == 1019 || tag == 1001) {
            new transESAMCommand(tag, cmds).start();
        } else if (tag == 1017 || tag == 1004) {
            new ObuESAMmiWenThread(cmds, tag).start();
        } else if (tag == 2003 || tag == 2006) {
            new QCInitThread(cmds, tag).start();
        } else {
            LogUtils.e("握奇指令发送：：：：" + cmds);
            new transComdsThread(cmds, tag).start();
        }
    }

    /**
     * 圈存指令
     *
     * @param tag
     * @param cmds
     */
    public void quancunCmd(int tag, String cmds) {
        try {
            LogUtils.e("握奇指令发送：：：：" + cmds);

            HexBytes.desToHex(cmds.length() / 2, 2);
            if (tag == 2001) {//获取设备SE号
                new getDeviceSEThread(tag).start();
            } else if (tag == 2002 || tag == 2009) {
                new transComdsThread(cmds, tag).start();
            } else if (tag == 2003 || tag == 2006 || tag == 2004) {
                new QCInitThread(cmds, tag).start();
            } else if (tag == 2008) {//圈存写卡
                // Same ':'-separated Base64 to length-prefixed hex packing as the cipher-write
                // branch of faXingCmds.
                String[] g = cmds.split(":");
                String hexData = "";
                for (String it : g) {
                    LogUtils.i("获得的加密数据::" + it);
                    byte[] jieMa = Base64.decode(it.getBytes(), Base64.DEFAULT);
                    String jm = HexBytes.bytes2Hex(jieMa, jieMa.length);
                    String lv = HexBytes.desToHex(jm.length() / 2, 2);
                    hexData += lv + jm;

                    LogUtils.i("lv==" + lv + "jieMa==" + jm);
                }
                LogUtils.i("圈存写卡传送:" + hexData);
                new QCThread(hexData, tag).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the SDK's checkConnect reports service code 0; each call queries the SDK again.
     */
    private boolean isConnect() {
        return obuMan.checkConnect().getServiceCode() == 0;
    }

    /**
     * Card presence is decided by checkCard returning service code 0.
     */
    private boolean isCardOk() {
        ServiceStatus serviceStatus = obuMan.checkCard();
        return serviceStatus.getServiceCode() == 0 &&
                serviceStatus.getServiceCode() == 0;
    }

    @Override
    public void onPause() {
        if (isConnect())
            disConnected();
    }

    @Override
    public void setOnReadOKListener(ReadOKListener readOKListener) {
        this.readOKListener = readOKListener;
    }

    /**
     * Single receiver for every result. Worker threads read it when they finish, so replacing it
     * while a command runs changes who gets that command's result.
     */
    ReadOKListener readOKListener;

    /**
     * 发送指令线程
     */
    private class transComdsThread extends Thread {
        public String cmds = "";
        private int tag;

        public transComdsThread(String cmds, int tag) {
            this.tag = tag;
            this.cmds = cmds;
        }

        @Override
        public void run() {
            super.run();
            try {
                String len = HexBytes.desToHex(cmds.length() / 2, 2);
                // size counts the bytes after the size field. With a 10-character cmds and a
                // two-character len, "01"+len+cmds has 14 characters, so size is 7.
                int size = ("01" + len + cmds).length() / 2;
                String sendsize = HexBytes.desToHex(size, 2);
                String send = "80" + sendsize + "01" + len + cmds;
                LogUtils.i("发送的命令::" + send);
                ServiceStatus status = obuMan.transA0Command(1, send);
                if (status.getServiceCode() == 0) {
                    if (readOKListener != null) {
                        String str = status.getServiceInfo();
                        // A reply ending in 9000 counts as success. The first 8 characters and the
                        // trailing 4 are cut off, so for a 20-character reply the listener gets
                        // characters 8 to 15. Any other reply, including an empty one, goes to
                        // onReadeFail unchanged.
                        if (!TextUtils.isEmpty(str) && str.trim().endsWith("9000"))
                            readOKListener.onReadeOK(str.substring(8, str.length() - 4), tag);
                        else
                            readOKListener.onReadeFail(str, tag);
                    }
                } else {
                    if (readOKListener != null)
                        readOKListener.onReadeFail(status.getServiceInfo(), tag);
                }
                LogUtils.i("返回::" + status.getServiceInfo() + "");
            } catch (Exception e) {
                if (readOKListener != null)
                    readOKListener.onReadeFail("操作失败！", tag);
                e.printStackTrace();
            }

        }
    }

    /**
     * 发送指令线程
     */
    private class transESAMCommand extends Thread {
        int tag;
        String command;

        public transESAMCommand(int tag, String command) {
            this.tag = tag;
            this.command = command;
        }

        @Override
        public void run() {
            super.run();
            ServiceStatus status = null;
            try {
                LogUtils.e("command:::;" + command);
                status = obuMan.transA2Command(0, command);
                LogUtils.e("ServiceCode:::;" + status.getServiceCode());
                if (status.getServiceCode() == 0) {
                    LogUtils.i("返回内容 :" + status.getServiceInfo());
                    // Spaces are removed before the search, so 9000 still matches when the SDK
                    // text spaces it out. For example, "AB CD 90 00" becomes "ABCD9000" and the
                    // listener gets "ABCD".
                    String result = status.getServiceInfo().replaceAll(" ", "").trim();
                    if (result.contains("9000")) {
                        String ming = replaceBlank(result).trim().split("9000")[0];
                        LogUtils.i("ming::" + ming);
                        if (readOKListener != null)
                            readOKListener.onReadeOK(ming, tag);
                    } else {
                        if (readOKListener != null)
                            readOKListener.onReadeFail(status.getMessage(), tag);
                    }
                } else {
                    if (readOKListener != null)
                        readOKListener.onReadeFail(status.getMessage(), tag);
                }
            } catch (Exception e) {
                if (readOKListener != null)
                    readOKListener.onReadeFail(status != null ? status.getMessage() : "操作失败！", tag);
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every whitespace character, and a null input yields an empty string. The \s*
     * alternative also matches empty positions, which replaceAll replaces with nothing, so the
     * result is the same as stripping all \s characters.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 断开连接
     */
    public void disConnected() {
        LogUtils.e("握奇做断开连接操作");
        if (obuMan != null && mDeviceAddress != null)
            new DisConnecthread().start();
    }

    private class DisConnecthread extends Thread {

        @Override
        public void run() {
            super.run();
            ServiceStatus status = obuMan.disconnectDevice();
            if (status.getServiceCode() != 0) {
                LogUtils.e("沃奇：：断开失败" + status.getServiceInfo());
            } else {
                LogUtils.i("沃奇：：断开成功" + status.getServiceInfo());
            }
        }
    }

    /**
     * Sends cmds with transA1Command(0, …). A null status disconnects the device and returns with
     * no listener call.
     */
    private class QCInitThread extends Thread {
        public String cmds = "";
        private int tag;

        public QCInitThread(String cmds, int tag) {
            this.tag = tag;
            this.cmds = cmds;
        }

        @Override
        public void run() {
            super.run();
            try {
                ServiceStatus status = obuMan.transA1Command(0, cmds);
                if (status == null) {
                    disConnected();
                    return;
                }
                if (status.getServiceCode() == 0) {
                    String ret = status.getServiceInfo();
                    // For tag 2004 only a reply starting with 9000 counts, and the listener gets
                    // just "9000", not the reply.
                    if (tag == 2004) {//校验PIN
                        LogUtils.i("校验pin：：" + cmds);
                        LogUtils.i("校验pin返回：：" + status.getServiceInfo());
                        if (!TextUtils.isEmpty(ret) && ret.trim().startsWith("9000")) {
                            if (readOKListener != null) {
                                readOKListener.onReadeOK("9000", tag);
                            }
                        } else {
                            if (readOKListener != null)
                                readOKListener.onReadeFail(ret, tag);
                        }
                    } else {
                        LogUtils.i("圈存初始化命令：：" + cmds);
                        LogUtils.i("圈存初始化返回：：" + status.getServiceInfo());
                        // Other tags need at least 36 characters, with "9000" ending that prefix,
                        // and "00" is inserted after it. A 40-character reply gives the
                        // 36-character head, then "00", then the last 4 characters. A shorter
                        // reply goes on to the 6985 check.
                        if (ret != null && ret.length() >= 36 && ret.substring(0, 36).endsWith("9000")) {
                            String atr = ret.substring(0, 36);
                            if (readOKListener != null) {
                                readOKListener.onReadeOK(atr + "00" + ret.substring(36), tag);
                            }
                        } else if (ret != null && ret.startsWith("6985")) {
                            if (readOKListener != null) {
                                readOKListener.onReadeOK(ret, 3005);
                            }
                        } else {
                            if (readOKListener != null)
                                readOKListener.onReadeFail(status.getServiceInfo(), tag);
                        }
                    }
                } else {
                    if (readOKListener != null)
                        readOKListener.onReadeFail(status.getServiceInfo(), tag);
                }
                LogUtils.i("返回::" + status.getServiceInfo() + "");

            } catch (Exception e) {
                if (readOKListener != null)
                    readOKListener.onReadeFail("操作失败！", tag);
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the length-prefixed hex built by the write branches through transA1Command(1, …).
     */
    private class QCThread extends Thread {
        public String cmd2 = "";
        private int tag;

        public QCThread(String cmds2, int tag) {
            this.tag = tag;
            this.cmd2 = cmds2;
        }

        @Override
        public void run() {
            super.run();
            try {
                ServiceStatus status = obuMan.transA1Command(1, cmd2);
                if (status.getServiceCode() == 0) {
                    String ret = status.getServiceInfo();
                    // Success needs 9000 somewhere in the first 12 characters, and "00" is then
                    // inserted after those 12. For "AAAAAAAA9000BBBB" the listener gets
                    // "AAAAAAAA900000BBBB". A reply shorter than 12 characters throws in substring
                    // and is reported through the catch as 操作失败！.
                    if (ret != null && ret.substring(0, 12).contains("9000")) {
                        String atr = ret.substring(0, 12);
                        if (readOKListener != null)
                            readOKListener.onReadeOK(atr + "00" + ret.substring(12), tag);
                    } else {
                        if (readOKListener != null)
                            readOKListener.onReadeFail(status.getServiceInfo(), tag);
                    }
                } else {
                    if (readOKListener != null)
                        readOKListener.onReadeFail(status.getServiceInfo(), tag);
                }
                LogUtils.i("圈存写卡返回::" + status.getServiceInfo() + "返回状态：" + status.getServiceCode());
            } catch (Exception e) {
                if (readOKListener != null)
                    readOKListener.onReadeFail("操作失败！", tag);
                e.printStackTrace();
            }
        }
    }

    /**
     * Does the Base64 packing on its own thread, then sends with transA2Command(1, …) and reads
     * the reply the same way as transESAMCommand.
     */
    private class ObuESAMmiWenThread extends Thread {
        String cmds = "";
        int tag = -1;

        public ObuESAMmiWenThread(String cmds, int tag) {
            this.cmds = cmds;
            this.tag = tag;
        }

        @Override
        public void run() {
            super.run();
            try {
                String g[] = cmds.split(":");
                String hexData = "";
                for (String it : g) {
                    LogUtils.e("获得的加密数据::" + it);
                    byte[] jieMa = Base64.decode(it.getBytes(), Base64.DEFAULT);
                    String jm = HexBytes.bytes2Hex(jieMa, jieMa.length);
                    String lv = HexBytes.desToHex(jm.length() / 2, 2);
                    LogUtils.i("揭秘数据::" + jm);
                    LogUtils.i("解密数据的长度16进制" + lv);
                    hexData += lv + jm;
                }
                LogUtils.e("写卡：：：：03" + hexData);
                LogUtils.e("cmds2:::;" + hexData);
                ServiceStatus status = obuMan.transA2Command(1, hexData);
                LogUtils.e("ServiceCode:::;" + status.getServiceCode());
                if (status.getServiceCode() == 0) {
                    LogUtils.i("返回内容 :" + status.getServiceInfo());
                    String result = status.getServiceInfo().replaceAll(" ", "").trim();
                    if (result.contains("9000")) {
                        String ming = replaceBlank(result).trim().split("9000")[0];
                        LogUtils.i("ming::" + ming);
                        if (readOKListener != null)
                            readOKListener.onReadeOK(ming, tag);
                    } else {
                        if (readOKListener != null)
                            readOKListener.onReadeFail(status.getMessage(), tag);
                    }
                } else {
                    if (readOKListener != null)
                        readOKListener.onReadeFail(status.getMessage(), tag);
                }
            } catch (Exception e) {
                if (readOKListener != null)
                    readOKListener.onReadeFail("操作失败！", tag);
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取设备SE编号
     */
    public class getDeviceSEThread extends Thread {
        private int tag;

        public getDeviceSEThread(int tag) {
            this.tag = tag;
        }

        @Override
        public void run() {
            super.run();
            try {
                ServiceStatus status = obuMan.getDeivceSE();
                if (status.getServiceCode() == 0) {
                    String ret = status.getServiceInfo();
                    LogUtils.i("SE===" + ret);
                    readOKListener.onReadeOK(ret, tag);
                } else {
                    if (readOKListener != null)
                        readOKListener.onReadeFail("获取设备序列号失败", tag);
                }
            } catch (Exception e) {
                if (readOKListener != null)
                    readOKListener.onReadeFail("获取设备序列号失败!", tag);
                e.printStackTrace();
            }
        }
    }

    /**
     * Connects with the outer mdevice; dev only supplies the name reported on success.
     */
    private class Connecthread extends Thread {

        BluetoothDevice dev = null;
        int connectTag = -1;

        public Connecthread(BluetoothDevice dev, int tag) {
            this.dev = dev;
            // Stored on this thread so the catch below can report a failure under this tag.
            this.connectTag = tag;
        }

        @Override
        public void run() {
            super.run();
            try {
                LogUtils.i("连接沃奇读卡器");
                serviceStatus = obuMan.connectDevice(mdevice);
                // This local tag holds the SDK service code, not a command tag; 0 means connected.
                int tag = serviceStatus.getServiceCode();
                LogUtils.e("serviceCode：：：" + tag);
                if (tag == 0) {
                    if (readOKListener != null) {
                        LogUtils.i("连接沃奇读卡器成功！");
                        readOKListener.onReadeOK(dev.getName(), 9015);
                    }
                } else {
                    if (readOKListener != null)
                        readOKListener.onReadeFail("连接超时", 9016);
                }
            } catch (Exception e) {
                if (readOKListener != null)
                    readOKListener.onReadeFail("连接失败！", connectTag);
                e.printStackTrace();
            }
        }
    }

}
