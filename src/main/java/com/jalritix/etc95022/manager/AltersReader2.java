/*
 * Drives a Bluetooth OBU card reader through ArtcObuManager for the Reader2 contract: connect
 * opens the link, readCard routes a command by its tag and type to a worker thread, and results
 * come back through the shared readOKListener field. Each device call in connect, readCard and
 * disConnected runs on its own Thread, so listener callbacks arrive off the UI thread. Plain
 * commands go through transCommand, Base64 ciphertext writes are re-encoded as length-prefixed hex
 * for miwenCommand, and serial-number requests use getDeviceSE. A reply counts as successful when
 * it ends in status 9000, and onPause, failed connects and exceptions in command threads call
 * disConnected.
 */
package com.jalritix.etc95022.manager;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.jalritix.common.util.HexBytes;
import com.jalritix.common.util.LogUtils;
import com.jalritix.common.util.ToastUtil;
import com.altator.development.artcblehenansdk.ArtcObuManager;
import com.altator.development.artcblehenansdk.ServiceStatus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AltersReader2 implements Reader2 {

    /**
     * Set by the constructor through a task posted to the UI thread; while it is still null,
     * connect does nothing and readCard reports failure.
     */
    ArtcObuManager obuManager;

    private String mDeviceAddress;
    private  BluetoothDevice dev;
    private int tag = -1;
    private Activity act;

    /**
     * The device and its address are stored at once, but creating the manager is posted to the UI
     * thread, so obuManager may still be null right after construction.
     */
    public AltersReader2(Activity act, BluetoothDevice dev) {
        mDeviceAddress = dev.getAddress();
        this.dev = dev;
        this.act = act;

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //初始化OBU管理器
                obuManager = ArtcObuManager.OBUManager();
            }
        });



    }

    @Override
    public void connect(int tag) {
        LogUtils.i("连接艾特斯读卡器");
        // The connect thread starts only when the manager exists and the address is known;
        // otherwise no callback is fired at all.
        if (null != obuManager && null != mDeviceAddress) {
            new Connecthread(dev, tag).start();
        }
    }

    /**
     * 发送读卡指令
     *
     * @param dataStr 传输指令
     */
    @Override
    public void readCard(int tag, String dataStr, int type) {
        // Checks run in order: a missing manager fails with a generic message, then an empty
        // command shows a toast and fails. Type 0 routes to the issuing commands, type 1 to the
        // top-up commands, and any other type sends nothing and calls no listener.
        this.tag = tag;
        String data = dataStr;
        if (obuManager == null) {
            if (readOKListener != null) {
                readOKListener.onReadeFail("操作失败!", tag);
            }
            return;
        }
        if (TextUtils.isEmpty(dataStr)) {
            ToastUtil.showToast(act, "指令无效!");
            if (readOKListener != null) {
                readOKListener.onReadeFail("指令无效", tag);
            }
            return;
        }
        if (type == 0) {
            faXingCmds(tag, data);
        } else if (type == 1) {
            quancunCmd(tag, data);
        }
    }

    /**
     * 发行指令发送
     *
     * @param cmdTag
     * @param data
     */
    private void faXingCmds(int cmdTag, String data) {
        // Tags are grouped by how the reader must handle them: file reads go as mode "0" through
        // transCommand, other commands as mode "1", ciphertext writes through miwenCommand, and
        // 1015 asks for the device serial. A tag in no group sends nothing and never calls the
        // listener.
        if (cmdTag == 1007 || cmdTag == 1002 || cmdTag == 1005 || cmdTag == 1006 || cmdTag == 1012 || cmdTag == 1013 || cmdTag == 1011 || cmdTag == 1014
                || cmdTag == 2004 || cmdTag == 2009 || cmdTag == 2006 || cmdTag == 2011 || cmdTag == 2003) { //读文件信息

            LogUtils.e("读文件信息：：" + cmdTag);
            new TransCommand("0", data, cmdTag).start();
        } else if (cmdTag == 1010 || cmdTag == 1022 || cmdTag == 1003 || cmdTag == 1020 || cmdTag == 1023) {//其他指令
            LogUtils.i("其他指令");
            new TransCommand("1", data, cmdTag).start();
        } else if (cmdTag == 1008 || cmdTag == 1009 || cmdTag == 3003) {//密文写卡
            LogUtils.e("密文写卡");
            // The data holds Base64 segments separated by colons; each is decoded, turned to hex,
            // and preceded by a length field that HexBytes.desToHex builds from the byte count at
            // width 2. For example a segment decoding to 5 bytes yields 10 hex characters, and
            // desToHex(5, 2) gives its prefix. Segments are concatenated in input order.
            String[] strArr = data.split(":");
            String paramar = "";
            for (String str : strArr) {
                LogUtils.e("获得的加密数据::" + str);
                byte[] data2 = Base64.decode(str.getBytes(), Base64.DEFAULT);
                String nodeStr = HexBytes.bytes2Hex(data2, data2.length);
                String paramterlht = HexBytes.desToHex(nodeStr.length() / 2, 2);
                LogUtils.e("揭秘数据::" + nodeStr);
                LogUtils.e("解密数据的长度16进制" + paramterlht);

                paramar = paramar + paramterlht + nodeStr;
            }
            // Mode "0" here, while tags 1017 and 1004 below use mode "1" with the same encoding.
            new MiWenCommand("0", paramar, cmdTag).start();


        } else if (cmdTag == 1015) {//获取设备的序列号

            new getDeviceSEThread(1015).start();
        } else if (cmdTag == 1016 || cmdTag == 1018 || cmdTag == 1021 ||
                cmdTag == 1019 || cmdTag == 1001) {
            new TransCommand("1", data, cmdTag).start();
        } else if (cmdTag == 1017 || cmdTag == 1004) {//密文写卡增值写卡

            String[] strArr = data.split(":");
            String paramar = "";
            for (String str : strArr) {
                LogUtils.e("获得的加密数据::" + str);
                byte[] data2 = Base64.decode(str.getBytes(), Base64.DEFAULT);
                String nodeStr = HexBytes.bytes2Hex(data2, data2.length);
                String paramterlht = HexBytes.desToHex(nodeStr.length() / 2, 2);
                LogUtils.i("揭秘数据::" + nodeStr);
                LogUtils.i("解密数据的长度16进制" + paramterlht);
                paramar = paramar + paramterlht + nodeStr;
            }

            LogUtils.e("写卡：：：：03" + paramar);
            new MiWenCommand("1", paramar, cmdTag).start();
        }
    }

    /**
     * 圈存指令发送
     *
     * @param cmdTag
     * @param data
     */
    public void quancunCmd(int cmdTag, String data) {
        LogUtils.e("艾特斯指令发送：：：：" + data);
        HexBytes.desToHex(data.length() / 2, 2);
        // 2001 asks for the device serial, file reads use transCommand mode "0", and 2008 is the
        // ciphertext write with mode "0"; other tags send nothing and call no listener.
        if (cmdTag == 2001) {
            new getDeviceSEThread(cmdTag).start();
        } else if (cmdTag == 2002 || cmdTag == 2004 || cmdTag == 2003 || cmdTag == 2006 || cmdTag == 2009) {//读文件信息
            new TransCommand("0", data, cmdTag).start();
        } else if (cmdTag == 2008) {//密文写卡
            String[] strArr = data.split(":");
            String paramar = "";
            for (String str : strArr) {
                LogUtils.i("获得的加密数据::" + str);
                byte[] data2 = Base64.decode(str.getBytes(), Base64.DEFAULT);
                String nodeStr = HexBytes.bytes2Hex(data2, data2.length);
                String paramterlht = HexBytes.desToHex(nodeStr.length() / 2, 2);
                LogUtils.i("揭秘数据::" + nodeStr);
                LogUtils.i("解密数据的长度16进制" + paramterlht);
                paramar = paramar + paramterlht + nodeStr;
            }
            new MiWenCommand("0", paramar, cmdTag).start();
        }


    }

    /**
     * 获取设备的序列号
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
                // A zero serviceCode means success and serviceInfo is passed on as the serial; any
                // other code or an exception reports failure under the same tag, without
                // disconnecting.
                ServiceStatus serviceStatus = obuManager.getDeviceSE();
                Log.e("获取设备序列号返回码", "code " + serviceStatus.serviceCode);
                if (serviceStatus.serviceCode == 0) {
                    LogUtils.i("获取设备序列号返回内容 " + serviceStatus.serviceCode);
                    if (null != readOKListener) {
                        readOKListener.onReadeOK(serviceStatus.serviceInfo, tag);
                    }
                } else {
                    if (null != readOKListener) {
                        readOKListener.onReadeFail("获取设备序列号失败!", tag);
                    }
                }
            }catch (Exception e){
                if (null != readOKListener) {
                    readOKListener.onReadeFail("获取设备序列号失败!", tag);
                }
                e.printStackTrace();
            }

        }
    }

    /**
     * 发送命令
     */
    public class TransCommand extends Thread {
        String cmd = "";
        String reqData = "";
        private int tag;

        public TransCommand(String cmd, String reqData, int tag) {
            this.cmd = cmd;
            this.reqData = reqData;
            this.tag = tag;
        }

        @Override
        public void run() {
            super.run();
            try {
                // cmd is the mode chosen by faXingCmds or quancunCmd and reqData the command
                // string passed through unchanged.
                ServiceStatus serviceStatus = obuManager.transCommand(cmd, reqData);
                if (serviceStatus.serviceCode == 0) {
                    LogUtils.i("返回内容 :" + serviceStatus.serviceInfo);
                    // Spaces and other whitespace are removed, then the reply is split on '&': the
                    // first part is the card response ending in a status word, the optional second
                    // part is extra data kept in sfzm.
                    String commands[] = replaceBlank(serviceStatus.serviceInfo.replaceAll(" ", "").trim()).trim().split("&");
                    String sfzm = "";
                    String backString = "";
                    if (commands != null) {
                        backString = commands[0];
                        if (commands.length > 1) {
                            sfzm = commands[1];
                        }
                        // Tags 2003 and 2006 keep the status word and append "00" plus the extra
                        // part; every other tag gets the response with its last four characters
                        // removed, so "A1B29000" becomes "A1B2".
                        if (backString.trim().endsWith("9000")) {
                            LogUtils.i("ming::" + backString);


                            if (tag == 2003 || tag == 2006) {//取主文件信息
                                if (null != readOKListener) {
                                    readOKListener.onReadeOK(backString + "00" + sfzm, tag);
                                }
                            } else {
                                if (null != readOKListener) {
                                    readOKListener.onReadeOK(backString.substring(0, backString.length() - 4), tag);
                                }
                            }


                        } else if (backString.trim().endsWith("6985")) {
                            if (null != readOKListener) {
                                readOKListener.onReadeOK(backString, 3005);
                            }
                        } else {
                            LogUtils.i("执行失败 :" + serviceStatus.serviceInfo);
                            if (null != readOKListener) {
                                readOKListener.onReadeFail(serviceStatus.serviceInfo, tag);
                            }
                        }
                    } else {
                        if (null != readOKListener) {
                            readOKListener.onReadeFail(serviceStatus.serviceInfo, tag);
                        }
                    }
                } else {
                    LogUtils.i("执行失败 :" + serviceStatus.serviceInfo);
                    if (null != readOKListener) {
                        readOKListener.onReadeFail(serviceStatus.serviceInfo, tag);
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from a null serviceInfo, disconnects the reader
                // before a generic failure is reported.
                e.printStackTrace();
                disConnected();
                if (null != readOKListener) {
                    readOKListener.onReadeFail("读卡异常，请重新尝试！", tag);
                }
            }

        }
    }

    /**
     * 密文发送
     */
    public class MiWenCommand extends Thread {
        String cmd = "";
        String reqData = "";
        private int tag;

        public MiWenCommand(String cmd, String reqData, int tag) {
            this.cmd = cmd;
            this.reqData = reqData;
            this.tag = tag;
        }

        @Override
        public void run() {
            super.run();
            try {
                LogUtils.i("整体的指令::" + reqData);
                // Unlike TransCommand, a 9000 reply is always passed on whole with "00" and the
                // extra part appended, so "9000&AB" becomes "900000AB", and no status word maps to
                // tag 3005.
                ServiceStatus serviceStatus = obuManager.miwenCommand(cmd, reqData);
                if (serviceStatus.serviceCode == 0) {
                    LogUtils.i("返回内容 :" + serviceStatus.serviceInfo);
                    String commands[] = replaceBlank(serviceStatus.serviceInfo.replaceAll(" ", "").trim()).trim().split("&");
                    String sfzm = "";
                    if (commands != null) {
                        String backString = commands[0];
                        if (commands.length > 1) {
                            sfzm = commands[1];
                        }
                        if (backString.trim().endsWith("9000")) {
                            if (null != readOKListener) {
                                readOKListener.onReadeOK(backString + "00" + sfzm, tag);
                            }
                        } else {
                            LogUtils.i("执行失败 " + serviceStatus.serviceInfo);
                            if (null != readOKListener) {
                                readOKListener.onReadeFail(serviceStatus.serviceInfo + "", tag);
                            }
                        }
                    } else {
                        if (null != readOKListener) {
                            readOKListener.onReadeFail(serviceStatus.serviceInfo, tag);
                        }
                    }
                } else {
                    LogUtils.i("执行失败 :" + serviceStatus.serviceInfo);
                    if (null != readOKListener) {
                        readOKListener.onReadeFail(serviceStatus.serviceInfo, tag);
                    }
                }
            } catch (Exception e) {
                // Exceptions here also tear down the connection before the listener hears of them.
                e.printStackTrace();
                disConnected();
                if (null != readOKListener) {
                    readOKListener.onReadeFail("读卡异常，请重新尝试！", tag);
                }
            }
        }
    }



    @Override
    public void onPause() {
        disConnected();
    }

    /**
     * One listener shared by every worker thread; it is read when each callback fires, so
     * replacing it affects commands already running, and its methods run on those threads rather
     * than the UI thread.
     */
    public ReadOKListener readOKListener;

    @Override
    public void setOnReadOKListener(ReadOKListener OKListener) {
        this.readOKListener = OKListener;
    }

    private class Connecthread extends Thread {
        BluetoothDevice dev = null;

        public Connecthread(BluetoothDevice dev, int tag) {
            this.dev = dev;
            // Records the tag on the outer reader; the connection result itself always uses the
            // fixed tags 9015 and 9016.
            AltersReader2.this.tag = tag;
        }

        public void run() {
            super.run();
            ServiceStatus serviceStatus = null;
            try {
                serviceStatus = obuManager.connectDevice(act, dev);
            } catch (Exception e) {
                if (readOKListener != null)
                    readOKListener.onReadeFail("链接异常，请重新打开设备蓝牙重试", 9016);
                e.printStackTrace();
            }

            // An exception leaves serviceStatus null, so the failure callback from the catch is
            // followed by a disconnect; a non-zero code disconnects and reports 9016, while
            // success reports the device name under 9015.
            if (null == serviceStatus) {
                disConnected();
            } else {
                LogUtils.i("艾特斯连接结果：：" + serviceStatus.serviceInfo + "====code===" + serviceStatus.serviceCode);
                if (serviceStatus.serviceCode != 0) {
                    LogUtils.e("艾特斯连接失败" + serviceStatus.serviceInfo);
                    disConnected();
                    if (readOKListener != null)
                        readOKListener.onReadeFail("艾特斯连接超时！", 9016);
                } else {
                    if (readOKListener != null)
                        readOKListener.onReadeOK(dev.getName(), 9015);
                }
            }
        }
    }

    public void disConnected() {
        LogUtils.i("艾特斯断开连接");
        // Skipped when the manager or address is missing; otherwise the disconnect runs on its own
        // thread and this returns at once.
        if (null != obuManager && null != mDeviceAddress) {
            new DisConnecthread().start();
        }
    }

    public class DisConnecthread extends Thread {
        @Override
        public void run() {
            super.run();
            // Relies on disConnected having checked obuManager; the outcome is only logged and no
            // listener is called.
            ServiceStatus serviceStatus = obuManager.disconnectDevice();
            if (serviceStatus.serviceCode != 0) {
                LogUtils.e("艾特斯：：断开失败" + serviceStatus.serviceInfo);
            } else {
                LogUtils.i("艾特斯：：断开成功" + serviceStatus.serviceInfo);
            }
        }
    }

    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Every whitespace character is removed and a null input gives an empty string; for
            // example " 90 00\n" becomes "9000".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

}
