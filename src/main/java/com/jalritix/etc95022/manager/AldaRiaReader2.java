/*
 * Drives a Bluetooth OBU reader through the wjOBU service. The constructor fetches the service
 * instance on the UI thread, and connect opens the device on a worker thread. readCard checks the
 * link, battery and command, then routes the command by main type and flag to one of several
 * worker threads. Each worker makes one blocking service call, splits the reply text on "&", and
 * reports through the shared readOKListener with a result string and a code. readCard reports
 * failure until obuMan has been set, and the link check inside it fails until the device is
 * connected.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import aldaria.etc.obu.service.ServiceStatus;
import aldaria.etc.obu.service.wjOBU;

public class AldaRiaReader2 implements Reader2 {
    private Activity act;
    /**
     * Callbacks fire on worker threads, not the UI thread; most call sites check for null before
     * use.
     */
    public ReadOKListener readOKListener;
    private String mDeviceAddress;
    private BluetoothDevice dev;
    private wjOBU obuMan;
    /**
     * Records the flag of the latest readCard or connect call; each worker thread keeps its own
     * copy of its tag.
     */
    private int tag=-1;
    private Handler handler;

    @Override
    public void setOnReadOKListener(ReadOKListener readOKListener) {
        this.readOKListener = readOKListener;
    }

    public AldaRiaReader2(Context act, BluetoothDevice dev) {
        mDeviceAddress = dev.getAddress();
        // The context must really be an Activity, since toasts and the UI-thread hop need it; any
        // other Context makes this cast throw ClassCastException.
        this.act = (Activity) act;
        this.dev = dev;
        handler=new Handler();
        // runOnUiThread runs the body at once when already on the UI thread and posts it
        // otherwise, so obuMan can still be null right after construction from a background
        // thread.
        this.act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                obuMan = wjOBU.getInstance();
                LogUtils.i("obuMan::"+obuMan+"mDeviceAddress:::"+mDeviceAddress);
            }
        });

    }
    @Override
    public void connect(int tag) {
        LogUtils.i("连接万集读卡器");
        // With no service instance yet, connect does nothing and no callback fires.
        if (obuMan != null && null != mDeviceAddress) {
            new Connecthread(dev, tag).start();
        }
    }



    @Override
    public void readCard(int flag, String cmd, int mainType) {

        this.tag=flag;

        LogUtils.i("万杰发送的指令：："+cmd+":::tag::"+flag);
        if (obuMan == null) {
            if (null != readOKListener)
                readOKListener.onReadeFail("操作失败!",flag);
            return;
        }

        //检查蓝牙是否还在蓝牙连接状态
        int code = isConn();
        if (1 == code) {
            if (null != readOKListener)
                readOKListener.onReadeFail("读卡器断开连接！", 9017);
            return;
        }else if(code==2){
            ToastUtil.showToast(act,"电池电量过低！");
            if (null != readOKListener)
                readOKListener.onReadeFail("读卡器电量过低！", -2);
            return;
        }


        if (TextUtils.isEmpty(cmd)) {
            ToastUtil.showToast(act, "指令无效!");
            if (null != readOKListener)
                readOKListener.onReadeFail("指令无效", flag);
            return;
        }

        // Plain commands are hex, so they need an even length, e.g. "00A4" passes and "00A" fails;
        // a ':' marks a list of Base64 segments, which skips this check.
        if (cmd.length()%2!=0 && !cmd.contains(":")) {
            if (null != readOKListener)
                readOKListener.onReadeFail("指令长度不正确", flag);
            return;
        }


        // A mainType other than 0 or 1 sends nothing and fires no callback.
        if(mainType==0) {
            faXingCmds(flag, cmd);
        }else if(mainType==1){
            quancunCmd(flag,cmd);

        }





    }

    /**
     * Handles mainType 0: the flag decides whether cmd is plain hex or ':'-separated Base64, and
     * which service call and channel code ("10" or "20") carry it.
     */
    private void faXingCmds(int flag, String cmd) {
        HexBytes.desToHex(cmd.length() / 2, 2);

        switch (flag) {
            case 1007:
            case 1002:
            case 1005:
            case 1006:
            case 1012:
            case 1013:
            case 1011:
            case 1014:
            case 2004:
            case 2009:
            case 2006:
            case 2011:
            case 2003: //读文件
                LogUtils.e("读文件信息：："+flag);
                // The length passed is the byte count of the hex text, e.g. "00B0950000" has 10
                // characters, so 5 bytes.
                new mingTransMingwenThread("10", cmd, cmd.length() / 2,flag).start();
                break;
            case 1008:
            case 1009:
            case 3003:

                LogUtils.e("密文写卡");
                // Each Base64 segment is decoded, turned into hex, and prefixed with
                // HexBytes.desToHex of its byte count. For example, a segment decoding to 5 bytes
                // gives 10 hex characters preceded by desToHex(5, 2). The prefixed segments are
                // joined in order.
                String[] cmds=cmd.split(":");
                String transString="";
                for (int i = 0; i < cmds.length; i++) {

                    LogUtils.e("获得的加密数据::"+cmds[i]);

                    byte[] bytes = Base64.decode(cmds[i].getBytes(), Base64.DEFAULT);
                    String  jiemi =HexBytes.bytes2Hex(bytes, bytes.length);

                    String s = HexBytes.desToHex(jiemi.length() / 2, 2);
                    LogUtils.e("揭秘数据::"+jiemi);
                    LogUtils.e("解密数据的长度16进制"+s);

                   transString=transString+s+jiemi;
                }
                new miTransMingwenThread(transString.length()/2,transString,flag).start();
                break;

            case 1010:
            case 1022:
            case 1003:
            case 1020:
            case 1023://其他指令
                LogUtils.i("其他指令");
                new mingTransMingwenThread("20", cmd, cmd.length() / 2,flag).start();
                break;

            case 1015:
                // Asks the device for its SE info; cmd itself is not sent.
                new getDeviceSEThread(flag).start();
                break;
            case 1016:
            case 1018:
            case 1019:
            case 1021:
                new mingTransMingwenThread("20", cmd, cmd.length() / 2,flag).start();
                break;
            case 1001: //获取拆卸状态
                LogUtils.i("获取拆卸状态");
                new mingTransMingwenThread("20", cmd, cmd.length() / 2,flag).start();
                break;

            case 1017:
            case 1004:
                // Builds the same length-prefixed hex chain as the encrypted write cases above,
                // but sends it through the ESAM call instead.
                String[] cmds1=cmd.split(":");
                String transString1="";
                for (int i = 0; i < cmds1.length; i++) {

                    LogUtils.e("获得的加密数据::"+cmds1[i]);

                    byte[] bytes = Base64.decode(cmds1[i].getBytes(), Base64.DEFAULT);
                    String  jiemi =HexBytes.bytes2Hex(bytes, bytes.length);

                    String s = HexBytes.desToHex(jiemi.length() / 2, 2);
                    LogUtils.i("揭秘数据::"+jiemi);
                    LogUtils.i("解密数据的长度16进制"+s);

                    transString1=transString1+s+jiemi;
                }
                // The ESAM exchange runs on its own worker thread.
                new TransESAMMIThread(flag,transString1).start();
                break;

            default:
                // Any flag not listed is sent as a plain command on channel "10".
                LogUtils.e("万集指令发送：：：：" + cmd);
                new mingTransMingwenThread("10", cmd, cmd.length() / 2,flag).start();
                break;

        }
    }

    /**
     * Handles mainType 1. Only the flags listed here send anything; others fire no callback.
     */
    public void quancunCmd(int flag,String cmd) {

        LogUtils.e("万集指令发送：：：：" + cmd);
        HexBytes.desToHex(cmd.length() / 2, 2);
        switch (flag) {
            case 2001: //获取SE
                new getDeviceSEThread(flag).start();
                break;

            case 2002:
            case 2004:
            case 2003:
            case 2006:
            case 2009:
                new mingTransMingwenThread("10", cmd, cmd.length() / 2,flag).start();
                break;

            case 2008:
                // Same per-segment Base64 decoding and length prefixing as in faXingCmds, sent as
                // one encrypted command.
                String[] cmds1=cmd.split(":");
                String transString1="";
                for (int i = 0; i < cmds1.length; i++) {

                    LogUtils.i("获得的加密数据::"+cmds1[i]);

                    byte[] bytes = Base64.decode(cmds1[i].getBytes(), Base64.DEFAULT);
                    String  jiemi =HexBytes.bytes2Hex(bytes, bytes.length);

                    String s = HexBytes.desToHex(jiemi.length() / 2, 2);
                    LogUtils.i("揭秘数据::"+jiemi);
                    LogUtils.i("解密数据的长度16进制"+s);

                    transString1=transString1+s+jiemi;
                }
                new miTransMingwenThread(transString1.length()/2,transString1,flag).start();
                break;

        }
    }

    /**
     * Maps the service status to a link code: a nonzero service code gives 1. Otherwise info
     * "true" gives 0, "false" gives 1, "low" gives 2, and any other text gives 1. The status query
     * runs on the calling thread.
     */
    private int isConn() {
        ServiceStatus ss = obuMan.searchBleStatus();
        int code = ss.ServiceCode;
        String info = ss.ServiceInfo;
        //code 0：连接成功;
        LogUtils.e("获取电量。。。。");
        if (0 == code) {
            if ("true".equals(info))
                return 0;
            else if ("false".equals(info))
                return 1;
            else if ("low".equals(info))
                return 2;
            else
                return 1;
        } else return 1;

    }

    @Override
    public void onPause() {
        // Pausing always starts a disconnect; reconnecting needs a new connect call.
        disConnected();
    }

    public void disConnected() {
        LogUtils.e("万集做断开连接操作");
        // The disconnect runs on its own thread, and its outcome is only logged.
        if (obuMan != null && mDeviceAddress != null) {
            new DisConnecthread().start();
        }
    }

    //连接
    private class Connecthread extends Thread {

        BluetoothDevice dev = null;

        public Connecthread(BluetoothDevice dev, int flag) {
            this.dev = dev;
            // Writes the outer reader's tag, not a field of this thread.
            tag = flag;
        }

        public void run() {
            super.run();
            ServiceStatus connectDevice = null;
            try {
                // A blocking call; if it throws, failure 9016 is reported and connectDevice stays
                // null, which leads to the disconnect below.
                connectDevice = obuMan.connectDevice(dev, act);
            } catch (Exception e) {
                readOKListener.onReadeFail("链接异常，请重新打开设备蓝牙重试", 9016);
                e.printStackTrace();
            }
            if (connectDevice == null) {
                disConnected();
                return;
            }
            LogUtils.i("万集连接结果：：" + connectDevice.ServiceInfo+"===="+"code==="+connectDevice.ServiceCode);
            // A nonzero code disconnects and reports 9016; success reports the device name with
            // code 9015.
            if (0 != connectDevice.ServiceCode) {
                LogUtils.e("万集连接失败" + connectDevice.ServiceInfo);
                disConnected();
                if (null != readOKListener)
                    readOKListener.onReadeFail("万集连接超时！", 9016);
            } else {
                if (null != readOKListener)
                    readOKListener.onReadeOK(dev.getName(), 9015);
            }
        }
    }

    public class DisConnecthread extends Thread {
        @Override
        public void run() {
            super.run();
            // No callback is made here; success or failure only shows in the log.
            ServiceStatus ss = obuMan.disconnectDevice();
            if (0 != ss.ServiceCode) {
                LogUtils.e("万集：：断开失败" + ss.ServiceInfo);
            }else{
                LogUtils.i("万集：：断开成功" + ss.ServiceInfo);
            }
        }
    }
    public class getDeviceSEThread extends Thread {

        private int tag;

        public getDeviceSEThread(int flag) {
            this.tag = flag;
        }

        @Override
        public void run() {
            super.run();
            try {
                ServiceStatus SeInfo = obuMan.getDeivceSE();
                Log.e("获取设备序列号返回码", "code " + SeInfo.ServiceCode);
                // On success the raw service info is the payload, reported with this thread's tag.
                if (0 == SeInfo.ServiceCode) {

                    LogUtils.i("获取设备序列号返回内容 " + SeInfo.ServiceInfo);

                    if (null != readOKListener)
                        readOKListener.onReadeOK(SeInfo.ServiceInfo, tag);
                } else {
                    if (null != readOKListener)
                        readOKListener.onReadeFail("获取设备序列号失败!", tag);
                }
            } catch (Exception e) {
                if (null != readOKListener)
                    readOKListener.onReadeFail("获取设备序列号失败!", tag);
                e.printStackTrace();
            }

        }
    }

    public class mingTransMingwenThread extends Thread {

        private int tag;
        /**
         * Holds the channel code ("10" or "20"), while reqData holds the hex command itself.
         */
        public String cmd = "";
        public String reqData = "";
        public int reqDataLen = 0;


        public mingTransMingwenThread(String cmd, String reqData, int reqDataLen,int tag) {

            this.tag=tag;
            this.cmd = cmd;
            this.reqData = reqData;
            this.reqDataLen = reqDataLen;
        }

        @Override
        public void run() {
            super.run();
            try {
                LogUtils.i("cmd::"+cmd+":::reqData::"+reqData+":::reqDataLen::"+reqDataLen);
                ServiceStatus tInfo = obuMan.TransMingwenCommand(cmd, reqData, reqDataLen);
                Log.i("读卡返回", "code " + tInfo.ServiceCode);
                if (0 == tInfo.ServiceCode) {
                    LogUtils.i("返回内容 :" + tInfo.ServiceInfo);
                    // All whitespace is removed. The part before the first "&" is the plain reply,
                    // and it ends in a four-character status word.
                    String retStr = replaceBlank(tInfo.ServiceInfo.replaceAll(" ", "").trim()).trim();
                    String[] split = retStr.split("&");
                    String ming = split[0];
                    LogUtils.i("ming::" + ming);
                    // On "9000" most flags get the reply minus the status word, e.g. "1234569000"
                    // becomes "123456".
                    if (ming.trim().endsWith("9000")) {
                        LogUtils.i("ming::" + ming);
                        if(tag==2003||tag==2006){
                            // Flags 2003 and 2006 expect a second part after "&". If it is absent,
                            // split[1] throws and the catch below reports a failure.
                            String mi = split[1];
                            if (null != readOKListener)
                                readOKListener.onReadeOK(ming + "00" + mi, tag);
                        }else {
                            if (null != readOKListener)
                                readOKListener.onReadeOK(ming.substring(0, ming.length() - 4), tag);
                        }
                    } else if(ming.trim().endsWith("6985")){
                        if(null != readOKListener)
                            readOKListener.onReadeOK(ming, 3005);

                    } else {
                        // Any other status word is reported as a failure with the status word cut
                        // off.
                        if (null != readOKListener)
                            readOKListener.onReadeFail(ming.trim().substring(0, ming.length() - 4), tag);
                    }
                } else {
                    LogUtils.i("执行失败 :" + tInfo.ServiceInfo);
                    if (null != readOKListener)
                        readOKListener.onReadeFail(tInfo.ServiceInfo, tag);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != readOKListener)
                    readOKListener.onReadeFail("读卡异常，请重新尝试！", tag);
            }
        }
    }


    public class miTransMingwenThread extends Thread {
        private int tag;
        public String miwenContent = "";
        public int miwenLen = 0;

        public miTransMingwenThread(int miwenLen, String miwenContent,int tag) {
            this.tag=tag;
            this.miwenLen = miwenLen;
            this.miwenContent = miwenContent;
        }

        @Override
        public void run() {
            super.run();
            LogUtils.i("整体的指令::"+miwenContent);
            try {
                ServiceStatus tInfo = obuMan.TransMiwenCommand(miwenContent);
                if (0 == tInfo.ServiceCode) {
                    LogUtils.i("返回内容 :" + tInfo.ServiceInfo);
                    String retStr = replaceBlank(tInfo.ServiceInfo.replaceAll(" ", "").trim()).trim();
                    // The second part after "&" is optional and becomes empty when absent. For
                    // example, "AB9000&CD" reports "AB900000CD", and "AB9000" reports "AB900000".
                    String[] split = retStr.split("&");
                    String ming = split[0];
                    String mi ="";
                    if(split.length>1) {
                        mi = split[1];
                    }
                    // Unlike the plain-command thread, success keeps the status word and the "00"
                    // joiner in the payload.
                    if (ming.trim().endsWith("9000")) {
                        if (null != readOKListener)
                            readOKListener.onReadeOK(ming + "00" + mi, tag);
                    } else {
                        LogUtils.i("执行失败 " + tInfo.ServiceInfo);
                        if (null != readOKListener)
                            readOKListener.onReadeFail(tInfo.ServiceInfo+"", tag);
                    }
                } else {
                    LogUtils.i("执行失败 " + tInfo.ServiceInfo);
                    if (null != readOKListener)
                        readOKListener.onReadeFail(tInfo.ServiceInfo+"", tag);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != readOKListener)
                    readOKListener.onReadeFail("圈存写卡失败", tag);
            }

        }
    }

    //执行ESAM密文指令
    private class TransESAMMIThread extends Thread {
        int tag;
        String command;

        public TransESAMMIThread(int tag, String command) {
            this.tag = tag;
            this.command = command;
        }

        @Override
        public void run() {
            super.run();
            try {
                // The length argument is the byte count of the hex command. A nonzero service code
                // reports failure.
                ServiceStatus tInfo = obuMan.TransESAMMiwenCommand(command.length() / 2, command);
                if (0 == tInfo.ServiceCode) {
                    LogUtils.i("返回数据 " + tInfo.ServiceInfo);
                    String retStr = replaceBlank(tInfo.ServiceInfo.replaceAll(" ", "").trim()).trim();
                    try {
                        // Here the status word is expected at the start of the raw reply, not at
                        // the end. A match passes on the whole whitespace-free reply, any "&"
                        // parts included.
                        if (tInfo.ServiceInfo.startsWith("9000")) {
                            String[] split = tInfo.ServiceInfo.split("&");
                            if (split != null && split.length > 0) {
                                if (null != readOKListener)
                                    readOKListener.onReadeOK(retStr, tag);
                            } else {
                                // Failures in this thread report the status Message field rather
                                // than ServiceInfo.
                                readOKListener.onReadeFail(tInfo.Message, tag);
                            }
                        } else {
                            readOKListener.onReadeFail(tInfo.Message, tag);
                        }

                    } catch (Exception e) {
                        readOKListener.onReadeFail(tInfo.Message, tag);
                        e.printStackTrace();
                    }
                } else {
                    if (null != readOKListener)
                        readOKListener.onReadeFail(tInfo.ServiceInfo+"", tag);
                }
            } catch (Exception e) {
                // Any exception from the ESAM call itself ends up here with a fixed message.
                readOKListener.onReadeFail("修改拆卸状态", tag);
                e.printStackTrace();
            }
        }
    }

    /**
     * 去除字符串中的所有空白(空格、换行、制表符)
     *
     * @param str 字符串
     * @return 处理后的字符串
     */
    public static String replaceBlank(String str) {
        // A null input gives an empty string rather than null.
        String dest = "";
        if (str != null) {
            // The pattern removes every run of whitespace, e.g. "90 00\n" becomes "9000"; the
            // empty matches of \s* replace nothing.
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            Matcher matcher = pattern.matcher(str);
            dest = matcher.replaceAll("");
        }
        return dest;
    }
}
