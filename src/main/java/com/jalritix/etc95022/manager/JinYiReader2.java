/*
 * Drives a Bluetooth OBU reader through the Reader2 interface by turning connect, card-command and
 * pause calls into background threads that call obuMan. The constructor fetches obuMan from the
 * application on the UI thread, so connect and readCard do nothing, or report failure, until that
 * runnable has run. readCard checks the command and then routes it by orgid and tag. Each worker
 * thread makes one blocking obuMan call and reports the outcome through readOKListener.onReadeOK
 * or onReadeFail. The tag the caller sent is passed back, except that connection results use
 * 9015/9016 and one credit-load case uses 3005. The shared tag field keeps the last tag set by
 * readCard, Connecthread or DisConnecthread, and onPause reuses it.
 */
package com.jalritix.etc95022.manager;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.jalritix.common.util.HexBytes;
import com.jalritix.common.util.LogUtils;
import com.jalritix.common.util.ToastUtil;
import com.jalritix.etc95022.application.MyApplication;
import com.lannovio.obusdk.data.ServiceStatus;
import com.lannovio.obusdk.user.interfaces.OBUManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JinYiReader2 implements Reader2 {

    private Activity act;
    private Handler handler;
    private String mDeviceAddress;
    /**
     * Starts at -1 and is overwritten by readCard and by the Connecthread and DisConnecthread
     * constructors; onPause passes whatever value it holds when the disconnect is started.
     */
    private int tag = -1;
    /**
     * May be null; every callback site checks it first. Callbacks run on the worker threads, not
     * on the UI thread, so a listener that touches views must post back itself.
     */
    public ReadOKListener readOKListener;
    /**
     * Assigned only inside the runOnUiThread runnable in the constructor; it stays null if the
     * application returns null or the runnable has not run yet.
     */
    private OBUManager obuMan;
    private BluetoothDevice dev;

    public JinYiReader2(final Context context, BluetoothDevice dev) {
        this.mDeviceAddress = dev.getAddress();
        // The context must be an Activity, or this cast throws ClassCastException.
        this.act = (Activity) context;
        this.dev = dev;
        this.handler = new Handler();

        // runOnUiThread runs the runnable at once when called on the UI thread and posts it
        // otherwise, so obuMan may still be null when the constructor returns.
        act.runOnUiThread(new Runnable() {
            public void run() {
                //初始化金溢遥读的管理类
                obuMan = ((MyApplication) context.getApplicationContext()).getObuMan();

                LogUtils.i("obuMan::" + obuMan + "mDeviceAddress:::" + mDeviceAddress);
            }
        });
    }

    //连接金溢遥读器
    @Override
    public void connect(int tag) {
        LogUtils.i("连接金溢读卡器");
        // Returns without any callback, so a caller waiting for 9015/9016 gets no answer when
        // obuMan or the address is missing.
        if (obuMan == null) {
            return;
        }
        if (mDeviceAddress == null) {
            return;
        }
        // The Connecthread constructor also writes this tag into the shared tag field.
        new Connecthread(dev, tag).start();
    }

    //进行读卡任务
    @Override
    public void readCard( int tag, String cmd,int orgid) {
        // Stored before any check, so a later onPause disconnects under this tag even when the
        // command is rejected.
        this.tag = tag;
        LogUtils.i("金溢发送的指令：：" + cmd + ":::tag::" + tag);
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
        // Hex commands need two characters per byte. The ":"-separated Base64 form some tags use
        // is not hex, so it is not checked here.
        if (!cmd.contains(":") && cmd.length() % 2 != 0) {
            if (readOKListener != null) {
                readOKListener.onReadeFail("指令长度不正确", tag);
            }
            return;
        }
        // Any orgid other than 0 or 1 starts no thread and makes no callback.
        if(orgid==0) {//发行
            faXingCmds(tag,cmd);
        }else if(orgid==1){//圈存
            quancunCmd(tag,cmd);
        }

    }
    /**
     * Routes a command by tag through an if/else chain, so the first matching branch wins. Tags
     * that match no branch fall through to cardCommand. Only the Base64 branches change cmd before
     * it is sent.
     */
    private void faXingCmds(int tag,String cmd){
        int len = cmd.length() / 2;
        HexBytes.desToHex(len, 2);
        if (tag == 1007 || tag == 1002 || tag == 1005 || tag == 1006 || tag == 1012 || tag == 1013
                || tag == 1011 || tag == 1014 || tag == 2004 || tag == 2009 || tag == 2011) {
            LogUtils.e("读文件信息：：" + tag);
            // Sent as a plain card command; mingCardTransMingwenThread decides per tag whether the
            // trailing 9000 is stripped.
            new mingCardTransMingwenThread(cmd, tag).start();


            //其他
        } else if (tag == 1010 || tag == 1022 || tag == 1003 || tag == 1020 || tag == 1023) {
            LogUtils.i("其他指令");
            // The byte 2 is passed unchanged as the first argument of cosCommand.
            new CosCommandThread((byte) 2, cmd, tag).start();
        } else if (tag == 1008 || tag == 1009 || tag == 3003) {
            //每段Base64解码后按 序号+长度+数据 拼接
            String[] split = cmd.split(":");
            String cmds2 = "";
            for (int i = 0; i < split.length; i++) {
                String base64Mi = split[i];
                LogUtils.i("获得的加密数据::" + base64Mi);
                byte[] b = Base64.decode(base64Mi.getBytes(), Base64.DEFAULT);
                String mcmd = HexBytes.bytes2Hex(b, b.length);
                String mingendesLenth = HexBytes.desToHex(mcmd.length() / 2, 2);
                LogUtils.i("揭秘数据::" + mcmd);
                LogUtils.i("解密数据的长度16进制" + mingendesLenth);
                cmds2 = cmds2 + HexBytes.intToHex2(i + 1) + mingendesLenth + mcmd;
            }
            LogUtils.e("cmds2：：：" + cmds2);
            // The framed string, not the raw cmd, goes to newTransA1.
            new newtransA1Thread(cmds2, tag).start();
        } else if (tag == 3002) {
            //每段Base64解码后按 序号+长度+数据 拼接
            String[] split = cmd.split(":");
            String cmds2 = "";
            for (int i = 0; i < split.length; i++) {
                String base64Mi = split[i];
                LogUtils.i("获得的加密数据::" + base64Mi);
                byte[] b = Base64.decode(base64Mi.getBytes(), Base64.DEFAULT);
                String mcmd = HexBytes.bytes2Hex(b, b.length);
                String mingendesLenth = HexBytes.desToHex(mcmd.length() / 2, 2);
                LogUtils.i("揭秘数据::" + mcmd);
                LogUtils.i("解密数据的长度16进制" + mingendesLenth);
                cmds2 = cmds2 + HexBytes.intToHex2(i + 1) + mingendesLenth + mcmd;
            }
            LogUtils.e("cmds2：：：" + cmds2);
            // Same framing as the branch above, but sent through recentTransA1 instead of
            // newTransA1.
            new recentA1Thread(cmds2, tag).start();

        } else if (tag == 1015) {

            // cmd is ignored; only the device serial request is made.
            new getDeviceSEThread(tag).start();

        } else if (tag == 1016 || tag == 1018 || tag == 1021 || tag == 1019 || tag == 1001) {
            /** COS交易 */
            new CosCommandThread((byte) 2, cmd, tag).start();

        } else if (tag == 1017 || tag == 1004) {
            //每段Base64解码后按 序号+长度+数据 拼接
            String[] split = cmd.split(":");
            String cmds2 = "";
            for (int i = 0; i < split.length; i++) {
                String base64Mi = split[i];
                LogUtils.e("获得的加密数据::" + base64Mi);
                byte[] b = Base64.decode(base64Mi.getBytes(), Base64.DEFAULT);
                String mcmd = HexBytes.bytes2Hex(b, b.length);
                String mingendesLenth = HexBytes.desToHex(mcmd.length() / 2, 2);
                LogUtils.i("揭秘数据::" + mcmd);
                LogUtils.i("解密数据的长度16进制" + mingendesLenth);
                cmds2 = cmds2 + HexBytes.intToHex2(i + 1) + mingendesLenth + mcmd;
            }
            LogUtils.e("cmds2::::" + cmds2);
            // The framed segments go to esamActive, which reports success on a different rule from
            // the transA1 threads.
            new EsamActiveThread(cmds2, tag).start();


        } else if (tag == 2006) {
            new loadCreditT0reqDataThread(cmd, tag).start();
        } else {
            // Every tag not listed above is sent as a plain card command.
            new mingCardTransMingwenThread(cmd, tag).start();
        }
    }
/**
 * Smaller routing table for orgid 1. Any tag other than 2001, 2002, 2003, 2004, 2006, 2008 and
 * 2009 starts no thread and gets no callback.
 */
public void quancunCmd(int tag,String cmd){
    LogUtils.e("金溢指令发送：：：："+cmd);
    int len = cmd.length() / 2;
    HexBytes.desToHex(len, 2);
    if (tag == 2001) {
        new getDeviceSEThread(tag).start();
    }else if(tag == 2002
            || tag == 2004
            || tag == 2003
            || tag == 2009){
        new mingCardTransMingwenThread(cmd, tag).start();
    }else if (tag == 2006) {
        new loadCreditT0reqDataThread(cmd, tag).start();
    }else if (tag == 2008) {
        //每段Base64解码后按 序号+长度+数据 拼接
        String[] split = cmd.split(":");
        String cmds2 = "";
        for (int i = 0; i < split.length; i++) {
            String base64Mi = split[i];
            LogUtils.i("获得的加密数据::" + base64Mi);
            byte[] b = Base64.decode(base64Mi.getBytes(), Base64.DEFAULT);
            String mcmd = HexBytes.bytes2Hex(b, b.length);
            String mingendesLenth = HexBytes.desToHex(mcmd.length() / 2, 2);
            LogUtils.i("揭秘数据::" + mcmd);
            LogUtils.i("解密数据的长度16进制" + mingendesLenth);
            cmds2 = cmds2 + HexBytes.intToHex2(i + 1) + mingendesLenth + mcmd;
        }
        LogUtils.e("cmds2：：：" + cmds2);
        // Uses the same sequence/length/data framing as the 1008/1009/3003 branch of faXingCmds.
        new newtransA1Thread(cmds2, tag).start();
    }


}
    //释放连接
    @Override
    public void onPause() {
        // Reuses the last stored tag, so any failure from the disconnect is reported under the tag
        // of the most recent operation.
        new DisConnecthread(dev, tag).start();
    }

    @Override
    public void setOnReadOKListener(ReadOKListener readOKListener) {
        this.readOKListener = readOKListener;
    }

    /**
     * Calls transA1 and splits the space-stripped reply on "&". The first part must end in 9000,
     * and the second part is appended after "00". Example: "AB9000&CDEF" is reported as
     * "AB900000CDEF". A reply with no "&" part after a 9000 ending throws on split[1], and the
     * catch reports the generic retry message.
     */
    private class transA1Thread extends Thread {

        private int tag;
        public String reqData = "";

        public transA1Thread(String reqData, int tag) {
            this.tag = tag;
            this.reqData = reqData;
        }

        @Override
        public void run() {
            super.run();
            try {
                LogUtils.i(":::reqData::" + reqData);
                ServiceStatus service = obuMan.transA1(reqData);

                Log.i("读卡返回", "code " + service.getStatus());


                int code = service.getStatus();
                if (code == 0) {
                    LogUtils.i("返回内容 :" + service.getData());


                    // The data is cast to String; any other type throws ClassCastException, which
                    // the catch below turns into the generic failure.
                    String[] split = ((String) service.getData()).replaceAll(" ", "").trim().split("&");
                    String ming = split[0];
                    LogUtils.i("ming::" + ming);

                    if (ming.endsWith("9000")) {

                        String qianming = split[1];
                        LogUtils.i("ming::" + ming + ":::qianming::" + qianming+"----签名的长度：：："+qianming.length());
                        if (readOKListener != null) {
                            readOKListener.onReadeOK(ming + "00" + qianming, tag);
                        }
                    } else {
                        if (readOKListener != null) {
                            readOKListener.onReadeFail(service.getMessage(), tag);
                        }
                    }
                } else {
                    LogUtils.i("执行失败 :" + service.getMessage());
                    if (readOKListener != null) {
                        readOKListener.onReadeFail(service.getMessage(), tag);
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
     * Same reply handling as transA1Thread, but the request goes through recentTransA1.
     */
    private class recentA1Thread extends Thread {
        private int tag;
        public String reqData = "";

        public recentA1Thread(String reqData, int tag) {
            this.tag = tag;
            this.reqData = reqData;
        }

        @Override
        public void run() {
            super.run();
            try {
                LogUtils.i(":::reqData::" + reqData);
                ServiceStatus service = obuMan.recentTransA1(reqData);
                Log.i("recentTransA1返回", "code " + service.getStatus());
                int code = service.getStatus();
                if (code == 0) {
                    LogUtils.i("recentTransA1返回内容 :" + service.getData());
                    String[] split = ((String) service.getData()).replaceAll(" ", "").trim().split("&");
                    String ming = split[0];
                    LogUtils.i("ming::" + ming);

                    if (ming.endsWith("9000")) {
                        String qianming = split[1];
                        LogUtils.i("ming::" + ming + ":::qianming::" + qianming+"----签名的长度：：："+qianming.length());
                        if (readOKListener != null) {
                            readOKListener.onReadeOK(ming + "00" + qianming, tag);
                        }
                    } else {
                        if (readOKListener != null) {
                            readOKListener.onReadeFail(service.getMessage(), tag);
                        }
                    }
                } else {
                    LogUtils.i("执行失败 :" + service.getMessage());
                    if (readOKListener != null) {
                        readOKListener.onReadeFail(service.getMessage(), tag);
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
     * Calls loadCreditT0reqData and has three outcomes for status 0. A first part ending in 9000
     * succeeds, and only tag 2006 gets "00" plus the signature appended. A first part ending in
     * 6985 is also reported as success, but under tag 3005 instead of the request tag. Anything
     * else fails with the raw reply data as the message.
     */
    public class loadCreditT0reqDataThread extends Thread {

        private int tag;
        public String reqData = "";

        public loadCreditT0reqDataThread(String reqData, int tag) {
            this.tag = tag;
            this.reqData = reqData;
        }

        @Override
        public void run() {
            super.run();
            try {
                LogUtils.i(":::reqData::" + reqData);
                ServiceStatus service = obuMan.loadCreditT0reqData(reqData);
                Log.i("读卡返回", "code " + service.getStatus());


                int code = service.getStatus();
                if (code == 0) {
                    LogUtils.i("返回内容 :" + service.getData());

                    // replaceBlank removes tabs and line breaks as well as spaces, so a reply
                    // split over lines still parses.
                    String[] split = replaceBlank(((String) service.getData()).replaceAll(" ", "").trim()).trim().split("&");
                    String ming = split[0];
                    LogUtils.i("ming::" + ming);

                    if (ming.endsWith("9000")) {
                        if (tag == 2006) {
                            String qianming = split[1];
                            LogUtils.i("ming::" + ming + ":::qianming::" + qianming+"----签名的长度：：："+qianming.length());
                            if (readOKListener != null) {
                                readOKListener.onReadeOK(ming + "00" + qianming, tag);
                            }
                        } else {
                            if (readOKListener != null) {
                                readOKListener.onReadeOK(ming, tag);
                            }
                        }
                    } else if (ming.trim().endsWith("6985")) {
                        if (readOKListener != null) {
                            // The listener must handle tag 3005 to see this case; the original tag
                            // is not passed along.
                            readOKListener.onReadeOK(ming, 3005);
                        }
                    } else {
                        if (readOKListener != null) {
                            readOKListener.onReadeFail((String) service.getData(), tag);
                        }
                    }
                } else {
                    LogUtils.i("执行失败 :" + service.getMessage());
                    if (readOKListener != null) {
                        readOKListener.onReadeFail(service.getMessage(), tag);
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
     * Returns "" for null. "\\s*" already matches any run of whitespace, including tabs, CR and
     * LF, so every whitespace character is removed; for example "90 00\r\n" becomes "9000". The
     * pattern is compiled on every call.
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
     * Sends a plain card command through cardCommand and keeps only the text before the first "&".
     * A status-0 reply ending in 9000 succeeds, and a status of 0x9406 is reported as success with
     * the literal "9406" under the request tag. Every other status fails with getMessage.
     */
    public class mingCardTransMingwenThread extends Thread {

        private int tag;
        public String reqData = "";

        public mingCardTransMingwenThread(String reqData, int tag) {
            this.tag = tag;
            this.reqData = reqData;
        }

        @Override
        public void run() {
            super.run();
            ServiceStatus service = null;
            try {
                LogUtils.i(":::reqData::" + reqData);
                service = obuMan.cardCommand(reqData);
                Log.i("读卡返回", "status " + service.getStatus() + "data::");
                int code = service.getStatus();
                if (code == 0) {
                    LogUtils.i("返回内容 :" + service.getData());
                    String ming = replaceBlank(((String) service.getData()).replaceAll(" ", "").trim()).trim().split("&")[0];
                    LogUtils.i("ming::" + ming);
                    if (ming.trim().endsWith("9000")) {
                        LogUtils.i("ming::" + ming + ":::qianming::");
                        int len = ming.length();
                        // For these six tags the last four characters (the 9000) are dropped, so
                        // "0A0B9000" is reported as "0A0B"; other tags receive "0A0B9000"
                        // unchanged.
                        if (tag == 2009 || tag == 1012
                                || tag == 1006
                                || tag == 1011
                                || tag == 1013
                                || tag == 2011) {
                            //去掉末尾的状态码9000
                            if (readOKListener != null) {
                                readOKListener.onReadeOK(ming.substring(0, len - 4), tag);
                            }
                        } else {
                            if (readOKListener != null) {
                                readOKListener.onReadeOK(ming.substring(0, len), tag);
                            }
                        }
                    } else {
                        if (readOKListener != null) {
                            readOKListener.onReadeFail((String) service.getData(), tag);
                        }
                    }
                } else if (code == 0x9406) {
                    LogUtils.i("获取上次交易失败 :" + service.getStatus());
                    if (readOKListener != null) {
                        readOKListener.onReadeOK("9406", tag);
                    }
                } else {
                    LogUtils.i("执行失败 :" + service.getMessage());
                    if (readOKListener != null) {
                        readOKListener.onReadeFail(service.getMessage(), tag);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (readOKListener != null) {
                    // service is non-null only when the exception came after cardCommand returned,
                    // such as a cast or parse error; the call's own message is then reported
                    // instead of the generic one.
                    readOKListener.onReadeFail(service != null ? service.getMessage() : "读卡异常，请重新尝试！", tag);
                }
            }
        }
    }

    /**
     * 获取设备序列号
     */
    private class getDeviceSEThread extends Thread {
        /**
         * Ignores any command and asks obuMan for the device serial. Success needs status 0, and
         * the data is passed on as a String.
         */
        int tag;

        public getDeviceSEThread(int tag) {
            this.tag = tag;
        }

        public void run() {
            super.run();
            try {
                ServiceStatus service = obuMan.getDeviceSE();
                Log.e("获取设备序列号返回码", "code " + service.getStatus());
                if (service.getStatus() == 0) {
                    LogUtils.i("获取设备序列号返回内容 " + service.getData());
                    if (readOKListener != null) {
                        readOKListener.onReadeOK((String) service.getData(), tag);
                        // The return is reached only when a listener exists, so onReadeOK is never
                        // followed by onReadeFail.
                        return;
                    }
                }
                if (readOKListener != null) {
                    readOKListener.onReadeFail("获取设备序列号失败!", tag);
                }
            } catch (Exception e) {
                if (readOKListener != null) {
                    readOKListener.onReadeFail("获取设备序列号失败!", tag);
                }
                e.printStackTrace();
            }

        }
    }

    /**
     * 连接金溢读卡器
     */
    private class Connecthread extends Thread {
        /**
         * Connects by the device address. Success is reported with the device name under tag 9015,
         * and any failure under 9016 after a disconnect is started.
         */
        BluetoothDevice dev = null;

        public Connecthread(BluetoothDevice dev, int tag) {
            this.dev = dev;
            // Runs on the caller's thread, so the shared tag changes as soon as connect is called,
            // before the thread starts.
            JinYiReader2.this.tag = tag;
        }

        @Override
        public void run() {
            super.run();
            ServiceStatus ss = null;
            try {
                // A thrown exception leaves ss null, which the check below treats as a failed
                // connection.
                ss = obuMan.connectDevice(this.dev.getAddress());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null result, whether from an exception or a null return, closes the connection
            // and reports tag 9016, as a non-zero status does.
            if (ss == null) { //连接失败
                //关闭连接
                new DisConnecthread(this.dev, tag).start();
                if (readOKListener != null) {
                    readOKListener.onReadeFail("金溢连接超时！", 9016);
                }
                return;
            }
            // A non-zero status takes the same disconnect and 9016 path as a null result.
            if (ss.getStatus() != 0) {
                LogUtils.e("金溢连接失败" + ss.getMessage());
                //关闭连接
                new DisConnecthread(this.dev, tag).start();
                if (readOKListener != null) {
                    readOKListener.onReadeFail("金溢连接超时！", 9016);
                }
            } else {
                LogUtils.i("金溢连接结果：：====code===" + ss.getStatus());

                if (readOKListener != null) {
                    readOKListener.onReadeOK(this.dev.getName(), 9015);
                }
            }
        }
    }

    /**
     * 断开金溢读卡器
     */
    private class DisConnecthread extends Thread {
        /**
         * Calls disconnectDevice, which takes no address. Success makes no callback, and an
         * exception is reported as "连接失败" under the stored tag.
         */
        BluetoothDevice dev = null;

        public DisConnecthread(BluetoothDevice dev, int tag) {
            this.dev = dev;
            // Also overwrites the shared tag; when started from another worker it writes back that
            // worker's tag.
            JinYiReader2.this.tag = tag;
        }


        @Override
        public void run() {
            super.run();
            try {
                LogUtils.e("金溢断开连接");
                obuMan.disconnectDevice();
            } catch (Exception e) {
                if (readOKListener != null) {
                    readOKListener.onReadeFail("连接失败", tag);
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * COS指令通道
     */
    private class CosCommandThread extends Thread {
        /**
         * Sends command through cosCommand with byteCmd. A status-0 reply ending in 9000 is
         * reported with those four characters removed. An exception reports failure and then
         * starts a disconnect.
         */
        String command = "";
        byte byteCmd;
        int tag = -1;

        public CosCommandThread(byte byteCmd, String command, int tag) {
            this.byteCmd = byteCmd;
            this.command = command;
            this.tag = tag;
        }

        public void run() {
            super.run();

            Log.e("有关标签指令指令:::", command + "---tag---" + tag);
            ServiceStatus service = null;
            try {
                service = obuMan.cosCommand(byteCmd, command);
                // A non-zero status fails with getMessage and does not disconnect; only an
                // exception does.
                if (service.getStatus() == 0) {
                    LogUtils.e("有关标签指令指令返回信息：：" + service.getData());
                    String status = (String) service.getData();
                    int len = status.length();
                    if (status.endsWith("9000")) {
                        if (readOKListener != null) {
                            readOKListener.onReadeOK(status.substring(0, len - 4), tag);
                        }
                    } else {
                        if (readOKListener != null) {
                            readOKListener.onReadeFail((String) service.getData(), tag);
                        }
                    }
                } else {
                    if (readOKListener != null) {
                        readOKListener.onReadeFail((String) service.getMessage(), tag);
                    }
                }
            } catch (Exception e1) {
                if (readOKListener != null) {
                    readOKListener.onReadeFail(service != null ? service.getMessage() : "读卡异常，请重新尝试！", tag);
                }
                // Uses the outer dev field and this thread's tag, which DisConnecthread's
                // constructor writes into the shared tag.
                new DisConnecthread(dev, tag).start();
                e1.printStackTrace();
            }

        }


    }

    /**
     * 加密通道分段指令
     */
    private class EsamActiveThread extends Thread {
        /**
         * Sends the framed segments through esamActive. Success here means the data contains 9000
         * anywhere, not only at its end, and the listener then gets getMessage rather than the
         * data.
         */
        String command;
        int tag = -1;

        public EsamActiveThread(String command, int tag) {
            this.command = command;
            this.tag = tag;
        }

        @Override
        public void run() {
            super.run();
            try {
                ServiceStatus service = obuMan.esamActive(command);
                if (service.getStatus() == 0) {
                    LogUtils.i("修改拆卸状态返回 " + service.getStatus());
                    String status = (String) service.getData();
                    LogUtils.i("密文通道返回：：： " + (String) service.getData());
                    if (status.contains("9000")) {
                        if (readOKListener != null) {
                            readOKListener.onReadeOK(service.getMessage(), tag);
                        }
                    } else {
                        if (readOKListener != null) {
                            readOKListener.onReadeFail(service.getMessage(), tag);
                        }
                    }
                } else {
                    if (readOKListener != null) {
                        readOKListener.onReadeFail(service.getMessage(), tag);
                    }
                }
            } catch (Exception e) {
                // The disconnect is started before the failure callback, and both use this
                // thread's tag.
                new DisConnecthread(dev, tag).start();
                if (readOKListener != null) {
                    readOKListener.onReadeFail("修改拆卸状态失败", tag);
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Same reply handling as transA1Thread (first "&" part ending in 9000, then "00" and the
     * second part), but the request goes through newTransA1.
     */
    private class newtransA1Thread extends Thread {

        private int tag;
        public String reqData = "";

        public newtransA1Thread(String reqData, int tag) {
            this.tag = tag;
            this.reqData = reqData;
        }

        @Override
        public void run() {
            super.run();
            try {
                LogUtils.i(":::reqData::" + reqData);
                ServiceStatus service = obuMan.newTransA1(reqData);
                Log.i("新的newtransA1Thread返回", "code " + service.getStatus());


                int code = service.getStatus();
                if (code == 0) {
                    LogUtils.i("返回内容 :" + service.getData());
                    String[] split = ((String) service.getData()).replaceAll(" ", "").trim().split("&");
                    String ming = split[0];
                    LogUtils.i("ming::" + ming);

                    if (ming.endsWith("9000")) {

                        String qianming = split[1];
                        LogUtils.i("ming::" + ming + ":::qianming::" + qianming+"----签名的长度：：："+qianming.length());
                        if (readOKListener != null) {
                            readOKListener.onReadeOK(ming + "00" + qianming, tag);
                        }
                    } else {
                        if (readOKListener != null) {
                            readOKListener.onReadeFail(service.getMessage(), tag);
                        }
                    }
                } else {
                    LogUtils.i("执行失败 :" + service.getMessage());
                    if (readOKListener != null) {
                        readOKListener.onReadeFail(service.getMessage(), tag);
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


}
