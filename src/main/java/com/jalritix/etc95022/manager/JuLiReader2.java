/*
 * Drives a Bluetooth OBU card reader through OBUManager for the Reader2 interface. connect opens
 * the link and resets the card, and readCard routes each hex command by its numeric tag to one of
 * several worker threads. The workers report back through ReadOKListener with either the request
 * tag or a fixed status code. The OBUManager is created through runOnUiThread in the constructor,
 * so connect and readCard only do work once it exists. The A3 and cipher workers strip whitespace
 * from the reply, cut out the text between the 明文 and 签名内容 markers, and treat a trailing 9000 as
 * success.
 */
package com.jalritix.etc95022.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.jalritix.common.util.HexBytes;
import com.jalritix.common.util.LogUtils;
import com.jalritix.common.util.ToastUtil;

import etc.obu.service.OBUManager;
import etc.obu.service.ServiceStatus;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JuLiReader2 implements Reader2 {

    /**
     * MAC address read from the device at construction; connect and disConnected do nothing while
     * it is null.
     */
    private String mDeviceAddress;
    private Activity act;

    public ReadOKListener readOKListener;
    public OBUManager obuMan;
    /**
     * Last tag set by readCard or a Connecthread constructor; each worker thread keeps its own tag
     * copy, so callbacks carry the tag captured when the worker was built, not the current value
     * of this field.
     */
    private int tag = -1;
    private BluetoothDevice dev;


    /**
     * dev must be non-null because its address is read at once. runOnUiThread executes immediately
     * only when called on the UI thread and otherwise queues the runnable, so obuMan can still be
     * null right after construction.
     */
    public JuLiReader2(final Activity act, BluetoothDevice dev) {
        mDeviceAddress = dev.getAddress();
        this.dev = dev;
        this.act = act;

        this.act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                obuMan = new OBUManager(JuLiReader2.this.act);



                LogUtils.i("obuMan::" + obuMan + "mDeviceAddress:::" + mDeviceAddress);
            }
        });


    }

    @Override
    public void connect(int tag) {
        LogUtils.i("连接聚利读卡器");
        // Guards against the queued OBUManager creation not having run yet; in that case the call
        // returns and no callback is fired.
        if (obuMan != null && mDeviceAddress != null) {

            // The connection runs on its own thread so the caller is not held; the outcome arrives
            // through readOKListener with code 9015, 9016 or 9018.
            new Connecthread(dev, tag).start();
        }
    }

    /**
     * 断开连接
     */
    public void disConnected() {
        LogUtils.i("聚利断开连接");
        if (obuMan != null && mDeviceAddress != null) {
            // DisConnecthread only logs the outcome, so the listener is never told whether the
            // disconnect succeeded.
            new DisConnecthread().start();
        }
    }

    @Override
    public void readCard(int tag, String cmd, int mType) {
        this.tag = tag;

        // Without a manager the listener gets a failure right away, before the command is checked.
        if (obuMan == null) {
            if (readOKListener != null) {
                readOKListener.onReadeFail("操作失败!", tag);

            }
            return;
        }
        if (TextUtils.isEmpty(cmd)) {
            ToastUtil.showToast(act, "指令无效!");
            if (readOKListener != null) {
                readOKListener.onReadeFail("指令无效", tag);
            }
            return;
        }
        // Any mType other than 0 or 1 returns without starting work or calling the listener.
        if (mType == 0) {
            faXingCmds(tag, cmd);
        } else if (mType == 1) {
            quancunCmd(tag, cmd);
        }
    }

    private void faXingCmds(int tag, String cmd) {

        // Byte count of the hex command, two characters per byte, formatted by HexBytes.desToHex
        // with width 2; a 10-character command gives 5, and an odd length is truncated by integer
        // division.
        String len2 = HexBytes.desToHex(cmd.length() / 2, 2);

        // These tags take the plaintext A3 path: the payload is 01, the byte count, then the
        // command, while reqDataLen counts only the command bytes, so a 10-character command gives
        // reqDataLen 5.
        if (tag == 1007
                || tag == 1002
                || tag == 1005
                || tag == 1006
                || tag == 1012
                || tag == 1013
                || tag == 1011
                || tag == 1014
                || tag == 2004
                || tag == 2009
                || tag == 2006
                || tag == 2011
                || tag == 2003) {

            LogUtils.e("读文件信息：：" + tag);
            new mingTransMingwenThread("A3", "01" + len2 + cmd, cmd.length() / 2, tag).start();

        } else if (tag == 1010
                || tag == 1022
                || tag == 1003
                || tag == 1020
                || tag == 1023) {
            LogUtils.i("其他指令");
            // run() is called directly instead of start(), so this exchange and its listener
            // callback execute on the caller's thread before readCard returns.
            new OBUESAMMingWenThread(cmd, len2, tag).run();
        } else if (tag == 1016
                || tag == 1018
                || tag == 1021
                || tag == 1019
                || tag == 1001) {
            // Same synchronous ESAM plaintext call as the previous branch, under a separate tag
            // list.
            new OBUESAMMingWenThread(cmd, len2, tag).run();
        } else if (tag == 1015) {
            // Tag 1015 ignores cmd and asks the manager for the device serial number.
            new getDeviceSEThread(1015).start();
        } else if (tag == 1008
                || tag == 1009
                || tag == 3003) {
            LogUtils.e("密文写卡");

            String str = cmd;
            // The cipher payload arrives as Base64 pieces joined by colons; each piece is decoded
            // to bytes, rendered as hex and prefixed with its own byte count.
            String strKey[] = str.split(":");

            String decode = "";
            for (String s : strKey) {

                LogUtils.e("获得的加密数据::" + s);
                byte[] decode1 = Base64.decode(s.getBytes(), Base64.DEFAULT);
                String reqData = HexBytes.bytes2Hex(decode1, decode1.length);
                String miwenLen = HexBytes.desToHex(reqData.length() / 2, 2);
                LogUtils.e("揭秘数据::" + reqData);
                LogUtils.e("解密数据的长度16进制" + miwenLen);
                // A piece that decodes to 3 bytes gives 6 hex characters and a count of 3, so it
                // adds the count field plus those 6 characters; segments are appended in input
                // order.
                decode += miwenLen + reqData;
            }
            // The length passed counts only the concatenated segments; the leading 03 goes into
            // the content but is not included in that byte count.
            new miTransMingwenThread(decode.length() / 2, "03" + decode, tag).start();

        } else if (tag == 1017
                || tag == 1004) {

            String str = cmd;
            // Same per-piece decoding as the 1008 branch, but the result goes to the ESAM cipher
            // worker, which adds the 03 prefix itself.
            String strKey[] = str.split(":");

            String decode = "";
            for (String s : strKey) {

                LogUtils.e("获得的加密数据::" + s);
                byte[] decode1 = Base64.decode(s.getBytes(), Base64.DEFAULT);
                String reqData = HexBytes.bytes2Hex(decode1, decode1.length);
                String miwenLen = HexBytes.desToHex(reqData.length() / 2, 2);
                LogUtils.i("揭秘数据::" + reqData);
                LogUtils.i("解密数据的长度16进制" + miwenLen);
                decode += miwenLen + reqData;
            }
            LogUtils.e("写卡：：：：03" + decode);
            // Called through run(), so this write also completes on the caller's thread.
            new OBUTransESAMmiWen(decode, len2, tag).run();


        } else {
            LogUtils.e("聚利指令发送：：：：" + cmd);
            // Tags not listed above fall back to the same A3 plaintext exchange as the first
            // branch.
            new mingTransMingwenThread("A3", "01" + len2 + cmd, cmd.length() / 2, tag).start();
        }
    }


    /**
     * Handles mType 1 requests. Tags 2003, 2004, 2006 and 2009 appear here and in faXingCmds and
     * take the same A3 path in both; tags outside these branches are dropped without a callback.
     */
    public void quancunCmd(int tag, String cmd) {

        LogUtils.e("聚利指令发送：：：：" + cmd);
        String len = HexBytes.desToHex(cmd.length() / 2, 2);
        if (tag == 2001) {
            // Tag 2001 ignores cmd and requests the device serial number.
            new getDeviceSEThread(tag).start();
        } else if (tag == 2002
                || tag == 2004
                || tag == 2003
                || tag == 2006
                || tag == 2009) {
            new mingTransMingwenThread("A3", "01" + len + cmd, cmd.length() / 2, tag).start();
        } else if (tag == 2008) {
            String str = cmd;
            String strKey[] = str.split(":");

            String decode = "";
            for (String s : strKey) {

                LogUtils.i("获得的加密数据::" + s);
                byte[] decode1 = Base64.decode(s.getBytes(), Base64.DEFAULT);
                String reqData = HexBytes.bytes2Hex(decode1, decode1.length);
                String miwenLen = HexBytes.desToHex(reqData.length() / 2, 2);
                LogUtils.i("揭秘数据::" + reqData);
                LogUtils.i("解密数据的长度16进制" + miwenLen);
                decode += miwenLen + reqData;
            }
            // Builds the same count-prefixed cipher payload as the faXingCmds cipher branch.
            new miTransMingwenThread(decode.length() / 2, "03" + decode, tag).start();
        }
    }

    @Override
    public void onPause() {
        // Pausing requests a disconnect through disConnected, so a later connect is needed before
        // further reads.
        disConnected();
    }

    @Override
    public void setOnReadOKListener(ReadOKListener readOKListener) {
        this.readOKListener = readOKListener;
    }

    /**
     * Removes every whitespace character. The \s* alternative also matches empty positions, and
     * replacing those with nothing changes nothing. A null input yields an empty string.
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
     * Runs one plaintext A3 exchange through TransMingwenCommand and reports the plaintext cut
     * from the reply.
     */
    public class mingTransMingwenThread extends Thread {
        public String cmd = "";
        public String reqData = "";
        public int reqDataLen = 0;
        private int tag;

        public mingTransMingwenThread(String cmd, String reqData, int reqDataLen, int tag) {
            this.tag = tag;
            this.cmd = cmd;
            this.reqData = reqData;
            this.reqDataLen = reqDataLen;

        }

        @Override
        public void run() {
            super.run();
            try {
                // The cmd passed to the constructor is overwritten here, so every exchange from
                // this worker uses A3.
                cmd = "A3";

                ServiceStatus serviceStatus = obuMan.TransMingwenCommand(cmd, reqData, reqDataLen);

                Log.i("读卡返回", "code " + serviceStatus.getServiceCode());
                if (serviceStatus.getServiceCode() == 0) {
                    LogUtils.i("返回内容 :" + serviceStatus.getServiceInfo());
                    String serviceInfo = serviceStatus.getServiceInfo();
                    // Spaces and all other whitespace are removed so the marker search and the
                    // status check see one unbroken string.
                    serviceInfo = serviceInfo.replaceAll(" ", "");
                    serviceInfo = serviceInfo.trim();
                    serviceInfo = replaceBlank(serviceInfo);
                    serviceInfo = serviceInfo.trim();
                    // 明文 is two characters and 签名内容 four, hence the +2 and +4 offsets; if 签名内容 is
                    // absent, i2 is -1, substring throws, and the catch block disconnects and
                    // reports failure.
                    int i = serviceInfo.indexOf("明文");
                    int i2 = serviceInfo.indexOf("签名内容");
                    String ming = serviceInfo.substring(i + 2, i2);
                    String qianming = serviceInfo.substring(i2 + 4);

                    // A trailing 9000 status word means success and is stripped before reporting,
                    // so 0102039000 is reported as 010203.
                    if (ming.trim().endsWith("9000")) {
                        LogUtils.i("ming::" + ming);

                        // Tags 2003 and 2006 keep the status word and get 00 plus the signature
                        // appended; every other tag gets the bare plaintext.
                        if (tag != 2003 && tag != 2006) {
                            if (readOKListener != null) {
                                readOKListener.onReadeOK(ming.substring(0, ming.length() - 4), tag);
                            }

                        } else {
                            // 明文后附带签名内容
                            if (readOKListener != null) {
                                readOKListener.onReadeOK(ming + "00" + qianming, tag);
                            }

                        }


                    } else if (ming.trim().endsWith("6985")) {
                        // A 6985 status goes to onReadeOK, not onReadeFail, under the fixed code
                        // 3005 instead of the request tag, and the status word is left on.
                        if (readOKListener != null) {
                            readOKListener.onReadeOK(ming, 3005);
                        }

                    } else {
                        // Any other status reports the full unparsed service info as the failure
                        // message.
                        LogUtils.i("执行失败 :" + serviceStatus.getServiceInfo());
                        if (readOKListener != null) {
                            readOKListener.onReadeFail(serviceStatus.getServiceInfo(), tag);
                        }

                    }
                } else {
                    LogUtils.i("执行失败 :" + serviceStatus.getServiceInfo());
                    if (readOKListener != null) {
                        readOKListener.onReadeFail(serviceStatus.getServiceInfo(), tag);
                    }

                }


            } catch (Exception e) {
                // Any exception, including a marker missing from the reply, disconnects the reader
                // and sends a generic retry message.
                e.printStackTrace();
                disConnected();
                if (readOKListener != null) {
                    readOKListener.onReadeFail("读卡异常，请重新尝试！", tag);
                }


            }


        }
    }


    /**
     * Sends a prepared cipher payload through transMiwenCommand; on success the plaintext is
     * reported with its trailing 9000 still attached, unlike the A3 worker.
     */
    public class miTransMingwenThread extends Thread {
        public String miwenContent = "";
        public int miwenLen = 0;
        private int tag;

        public miTransMingwenThread(int miwenLen, String miwenContent, int tag) {
            this.tag = tag;
            this.miwenLen = miwenLen;
            this.miwenContent = miwenContent;
        }

        @Override
        public void run() {
            super.run();


            try {

                ServiceStatus serviceStatus = obuMan.transMiwenCommand(miwenLen, miwenContent);

                if (serviceStatus.getServiceCode() == 0) {
                    LogUtils.i("返回内容 :" + serviceStatus.getServiceInfo());


                    String serviceInfo = serviceStatus.getServiceInfo();
                    serviceInfo = serviceInfo.replaceAll(" ", "");
                    serviceInfo = serviceInfo.trim();
                    serviceInfo = replaceBlank(serviceInfo);
                    serviceInfo = serviceInfo.trim();
                    int i = serviceInfo.indexOf("明文");
                    int i2 = serviceInfo.indexOf("签名内容");
                    // Only the plaintext section is used here; any signature after the marker is
                    // discarded.
                    String ming = serviceInfo.substring(i + 2, i2);


                    if (ming.trim().endsWith("9000")) {
                        if (readOKListener != null) {
                            readOKListener.onReadeOK(ming, tag);
                        }

                    } else {
                        LogUtils.i("执行失败 " + serviceStatus.getServiceInfo());
                        if (readOKListener != null) {
                            readOKListener.onReadeFail("" + serviceStatus.getServiceInfo(), tag);
                        }

                    }


                } else {

                    LogUtils.i("执行失败 " + serviceStatus.getServiceInfo());
                    if (readOKListener != null) {
                        readOKListener.onReadeFail("" + serviceStatus.getServiceInfo(), tag);
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
                disConnected();
                if (readOKListener != null) {
                    readOKListener.onReadeFail("密文写卡失败", tag);
                }


            }


        }
    }

    /**
     * Wraps the command as 01, byte count, command and sends it with transESAMMingwenCommand;
     * faXingCmds invokes run() directly, so it executes on the caller's thread.
     */
    public class OBUESAMMingWenThread extends Thread {
        public String cmds = "";
        public String len2 = "";
        private int tag;

        public OBUESAMMingWenThread(String cmds, String len2, int tag) {
            this.tag = tag;

            this.cmds = cmds;
            this.len2 = len2;


        }

        @Override
        public void run() {
            super.run();


            try {

                ServiceStatus serviceStatus = obuMan.transESAMMingwenCommand("01" + len2 + cmds);


                // A non-zero service code is reported as a failure.
                if (serviceStatus.getServiceCode() == 0) {
                    LogUtils.i("返回 " + serviceStatus.getServiceInfo());
                    String serviceInfo = serviceStatus.getServiceInfo();
                    serviceInfo = serviceInfo.replaceAll(" ", "");
                    serviceInfo = serviceInfo.trim();
                    serviceInfo = replaceBlank(serviceInfo);
                    serviceInfo = serviceInfo.trim();


                    int i = serviceInfo.indexOf("明文");
                    int i2 = serviceInfo.indexOf("签名内容");

                    String ming = serviceInfo.substring(i + 2, i2);

                    // Success trims the plaintext and strips its 4-character status; on any other
                    // status the trimmed plaintext, status word included, becomes the failure
                    // message.
                    if (ming.trim().endsWith("9000")) {
                        if (readOKListener != null) {
                            readOKListener.onReadeOK(ming.trim().substring(0, ming.trim().length() - 4), tag);
                        }

                    } else {

                        if (readOKListener != null) {
                            readOKListener.onReadeFail(ming.trim(), tag);
                        }

                    }
                } else {
                    if (readOKListener != null) {
                        readOKListener.onReadeFail(serviceStatus.getServiceInfo(), tag);
                    }
                }


            } catch (Exception e) {
                if (readOKListener != null) {
                    readOKListener.onReadeFail("请重新尝试", tag);
                }
                disConnected();
                e.printStackTrace();
            }


        }
    }

    /**
     * Sends the concatenated count-prefixed cipher segments, with 03 in front, through
     * transESAMMiwenCommand.
     */
    public class OBUTransESAMmiWen extends Thread {
        public String cmds = "";
        public String len2 = "";
        private int tag;

        public OBUTransESAMmiWen(String cmds, String len2, int tag) {
            this.tag = tag;

            this.cmds = cmds;
            this.len2 = len2;


        }

        @Override
        public void run() {
            super.run();


            try {

                ServiceStatus serviceStatus = obuMan.transESAMMiwenCommand("03" + cmds);

                // This check has no else branch, so a non-zero service code reaches neither
                // listener method and the caller gets no callback.
                if (serviceStatus.getServiceCode() == 0) {
                    LogUtils.i("写标签返回 " + serviceStatus.getServiceInfo());
                    String serviceInfo = serviceStatus.getServiceInfo();
                    serviceInfo = serviceInfo.replaceAll(" ", "");
                    serviceInfo = serviceInfo.trim();
                    serviceInfo = replaceBlank(serviceInfo);
                    serviceInfo = serviceInfo.trim();
                    int i = serviceInfo.indexOf("明文");
                    int i2 = serviceInfo.indexOf("签名内容");
                    String ming = serviceInfo.substring(i + 2, i2);

                    if (ming.trim().endsWith("9000")) {
                        if (readOKListener != null) {
                            // Success passes the untrimmed plaintext with its 9000 status still on
                            // the end.
                            readOKListener.onReadeOK(ming, tag);
                        }

                    } else {
                        if (readOKListener != null) {
                            readOKListener.onReadeFail(ming.trim(), tag);
                        }
                    }

                }
            } catch (Exception e) {
                // An exception here reports a failure and disconnects the device.
                if (readOKListener != null) {
                    readOKListener.onReadeFail("请重新尝试", tag);
                }
                disConnected();
                e.printStackTrace();

            }


        }
    }

    /**
     * Requests the device serial number and passes the service info through unchanged, without
     * marker parsing.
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

                ServiceStatus serviceStatus = obuMan.getDeviceSE();


                Log.e("获取设备序列号返回码", "code " + serviceStatus.getServiceCode());
                if (serviceStatus.getServiceCode() == 0) {
                    LogUtils.i("获取设备序列号返回内容 " + serviceStatus.getServiceInfo());

                    if (readOKListener != null) {
                        readOKListener.onReadeOK(serviceStatus.getServiceInfo(), tag);
                    }

                } else {
                    if (readOKListener != null) {
                        readOKListener.onReadeFail("获取设备序列号失败!", tag);
                    }

                }

            } catch (Exception e) {
                if (readOKListener != null) {
                    readOKListener.onReadeFail("获取设备序列号失败!", tag);
                }
                disConnected();
                e.printStackTrace();
            }


        }
    }

    /**
     * Plaintext worker that takes its result from the mingwen and signature entries of the status
     * map instead of parsing marker text.
     */
    public class newTransMingWenTread extends Thread {
        public String reqData = "";
        public int reqDataLen = 0;
        private int tag;

        public newTransMingWenTread(String reqData, int reqDataLen, int tag) {
            this.tag = tag;
            this.reqData = reqData;
            this.reqDataLen = reqDataLen;
        }

        @Override
        public void run() {
            super.run();
            try {

                LogUtils.i("reqData::" + reqData + ":::reqDataLen::" + reqDataLen);

                // The map must hold a mingwen entry; if it is missing, trim() throws and execution
                // lands in the catch block, which, unlike the older workers, does not disconnect.
                ServiceStatus serviceStatus = obuMan.TransCommand("0", reqData);

                Log.i("读卡返回", "code " + serviceStatus.getServiceCode());
                if (serviceStatus.getServiceCode() == 0) {
                    LogUtils.i("返回内容 :" + serviceStatus.getMap());
                    Map<String, String> map = serviceStatus.getMap();

                    if (map != null) {
                        String mingwen = map.get("mingwen");
                        String signature = map.get("signature");
                        if (mingwen.trim().endsWith("9000")) {
                            // Only tag 2003 keeps the status word and appends 00 plus the
                            // signature; every other tag gets the plaintext without its last 4
                            // characters.
                            if (tag == 2003) {
                                if (readOKListener != null) {
                                    readOKListener.onReadeOK(mingwen + "00" + signature, tag);
                                }
                            } else {
                                if (readOKListener != null) {
                                    readOKListener.onReadeOK(mingwen.trim().substring(0, mingwen.trim().length() - 4), tag);
                                }
                            }


                        } else {
                            if (readOKListener != null) {
                                readOKListener.onReadeFail(serviceStatus.getServiceInfo(), tag);
                            }
                        }
                    } else {
                        LogUtils.i("执行失败 :" + serviceStatus.getServiceInfo());
                        if (readOKListener != null) {
                            readOKListener.onReadeFail(serviceStatus.getServiceInfo(), tag);
                        }
                    }
                } else {
                    LogUtils.i("执行失败 :" + serviceStatus.getServiceInfo());
                    if (readOKListener != null) {
                        readOKListener.onReadeFail(serviceStatus.getServiceInfo(), tag);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
                if (readOKListener != null) {
                    readOKListener.onReadeFail("读卡异常，请重新尝试！", tag);
                }
            }


        }
    }

    /**
     * Cipher worker that sends through MiwenCommand and reads its result from the status map.
     */
    public class newMiWenThread extends Thread {
        public String miwenContent = "";
        private int tag;

        public newMiWenThread(String miwenContent, int tag) {
            this.tag = tag;
            this.miwenContent = miwenContent;


        }

        @Override
        public void run() {
            super.run();
            try {

                ServiceStatus serviceStatus = obuMan.MiwenCommand("0", miwenContent);
                if (serviceStatus.getServiceCode() == 0) {
                    LogUtils.i("返回内容 :" + serviceStatus.getMap());
                    Map<String, String> map = serviceStatus.getMap();
                    // Empty-string defaults make a null map fall through to the failure branch
                    // instead of throwing.
                    String mingwen = "";
                    String signature = "";
                    if (map != null) {
                        mingwen = map.get("mingwen");
                        signature = map.get("signature");
                    }


                    if (mingwen.trim().endsWith("9000")) {
                        if (readOKListener != null) {
                            // Success returns the plaintext with its status word, then 00, then
                            // the signature, whatever the tag.
                            readOKListener.onReadeOK(mingwen + "00" + signature, tag);
                        }


                    } else {
                        LogUtils.i("执行失败 " + serviceStatus.getServiceInfo());
                        if (readOKListener != null) {
                            readOKListener.onReadeFail("" + serviceStatus.getServiceInfo(), tag);
                        }
                    }


                } else {

                    LogUtils.i("执行失败 " + serviceStatus.getServiceInfo());
                    if (readOKListener != null) {
                        readOKListener.onReadeFail("" + serviceStatus.getServiceInfo(), tag);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (readOKListener != null) {
                    readOKListener.onReadeFail("圈存写卡失败", tag);
                }
            }


        }
    }


    /**
     * Connects and then resets the card. The listener receives 9015 on success, 9016 when the
     * connection itself fails, and 9018 when the reset fails or anything throws.
     */
    private class Connecthread extends Thread {
        BluetoothDevice dev = null;


        public Connecthread(BluetoothDevice dev, int tag) {
            this.dev = dev;
            // Writes the outer class's shared tag field; this thread keeps no tag of its own.
            JuLiReader2.this.tag = tag;

        }

        @Override
        @TargetApi(Build.VERSION_CODES.ECLAIR)
        public void run() {
            super.run();
            try {
                // The product 30 * 1000, which is 30000, is passed unchanged to setTimeOutSecond.
                obuMan.setTimeOutSecond(30 * 1000);
                ServiceStatus data = obuMan.connectDevice(dev.getName(), dev.getAddress());
                // A null status starts a disconnect without notifying the listener.
                if (data == null) {
                    disConnected();


                    return;
                }

                LogUtils.i("连接结果：：" + data);
                if (data.getServiceCode() != 0) {
                    LogUtils.e("连接失败" + data.getServiceInfo());

                    // Disconnects directly on this thread rather than through disConnected.
                    obuMan.disconnectDevice();

                    if (readOKListener != null) {
                        readOKListener.onReadeFail((data.getServiceInfo()), 9016);
                    }

                } else if ("00".equals(obuMan.ICCReset().getServiceInfo())) {
                    // 卡片复位成功
                    LogUtils.i("连接成功");

                    if (readOKListener != null) {

                        // The connection counts as ready only when the card reset reports exactly
                        // 00; the device name is the success message.
                        readOKListener.onReadeOK(dev.getName(), 9015);

                    }
                } else {
                    LogUtils.e("卡片复位失败!");
                    obuMan.disconnectDevice();
                    if (readOKListener != null) {
                        // Any other reset reply is reported as the ETC card not being inserted in
                        // the tag.
                        readOKListener.onReadeFail("请将ETC卡插入电子标签内!", 9018);
                    }
                }


            } catch (Exception e) {

                if (readOKListener != null) {
                    readOKListener.onReadeFail("请将ETC卡插入电子标签内!", 9018);
                }
                // The exception path notifies first and then disconnects directly on this thread.
                obuMan.disconnectDevice();

                e.printStackTrace();
            }
        }
    }

    /**
     * Calls disconnectDevice on its own thread and only logs the result; no listener method is
     * called.
     */
    public class DisConnecthread extends Thread {

        @Override
        public void run() {
            super.run();
            ServiceStatus result = obuMan.disconnectDevice();
            if (result.getServiceCode() != 0) {
                LogUtils.e("聚利：：断开失败" + result.getServiceInfo());
            } else {
                LogUtils.i("聚利：：断开成功" + result.getServiceInfo());
            }


        }
    }


}
