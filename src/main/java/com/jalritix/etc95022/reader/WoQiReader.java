/*
 * Adapts one Bluetooth OBU device to the Reader contract by forwarding each call to an
 * SdkInterface built in the constructor. isConnected opens the link, getDeviceInfo reads the
 * device SE number, readCmd packs a Cmd for one of four transfer channels chosen by mode and trims
 * the reply according to step, and disConnected closes the link. Failures are reported through
 * currentFail with a step code and message, and these methods return null so callers can tell a
 * failed call from a MingWen result. The serviceStatus field is overwritten by both isConnected
 * and disConnected.
 */
package com.jalritix.etc95022.reader;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.util.Base64;
import android.util.Log;

import com.jalritix.common.util.HexBytes;
import com.jalritix.common.util.LogUtils;
import com.garbebex.obusdkhenan.inf.SdkInterface;
import com.garbebex.obusdkhenan.inf.bean.ServiceStatus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WoQiReader extends Reader {
    /**
     * Created once per reader in the constructor; every device call goes through it.
     */
    private SdkInterface obuMan;
    private ServiceStatus serviceStatus; // 操作状态返回

    private String mDeviceAddress; // 蓝牙地址
    /**
     * Passed to connectDevice on each isConnected call; its address is cached in mDeviceAddress,
     * which isConnected only checks for null.
     */
    private BluetoothDevice mdevice;

    public WoQiReader(Activity act, BluetoothDevice mdevice) {
        super(act);

        this.mDeviceAddress = mdevice.getAddress();
        this.mdevice = mdevice;

        this.obuMan = new SdkInterface(act);
        // The timeout is handed to the SDK as the string "5000" before any connect call is made.
        obuMan.setTimeOutSecond("5000");
    }

    /**
     * 去除所有空白字符
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // \s* also matches empty runs, which replaceAll replaces with nothing, so every
            // whitespace character is removed: " a b\n" becomes "ab", and null input gives the
            // empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }


    /**
     * Connects to mdevice on each call and returns a MingWen holding "0" only when the SDK reports
     * service code 0; a thrown exception, a null status or any other code yields null, and a null
     * status also calls disConnected first.
     */
    @Override
    public MingWen isConnected() {
        if (this.obuMan != null && this.mDeviceAddress != null) {
            try {
                this.serviceStatus = this.obuMan.connectDevice(mdevice);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }


            if (serviceStatus == null) {
                this.disConnected();
                return null;
            }
            LogUtils.i("握奇连接结果：：" + serviceStatus.getServiceInfo() + "====code===" + serviceStatus.getObuCode());
            if (serviceStatus.getServiceCode() == 0) {
                return new MingWen(serviceStatus.getServiceCode() + "");
            }
        }
        return null;
    }


    /**
     * 获取设备序列号
     */
    @Override
    public MingWen getDeviceInfo(String instruction) {
        // The instruction argument is not used; the SE number comes straight from getDeivceSE, and
        // both a non-zero code and an exception report STEP_READ_SE through currentFail before
        // returning null.
        try {
            ServiceStatus serviceStatus1 = obuMan.getDeivceSE();
            Log.e("获取设备序列号返回码", "code " + serviceStatus1.getServiceCode());
            if (serviceStatus1.getServiceCode() == 0) {
                LogUtils.i("获取设备序列号返回内容 " + serviceStatus1.getServiceInfo());
                return new MingWen(serviceStatus1.getServiceInfo());
            } else {
                currentFail(ReaderConst.STEP_READ_SE, "获取SE失败，请重试");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            currentFail(ReaderConst.STEP_READ_SE, "获取SE失败，请重试");
            return null;
        }
    }


    /**
     * Sends instruction over the channel picked by mode (0 and 2 send the hex command bare or
     * framed, 1 and 3 send Base64 pieces re-encoded as length-prefixed hex), then accepts the
     * reply only if the service code is 0 and the info text contains "9000"; step decides how that
     * reply is cut down.
     */
    @Override
    public MingWen readCmd(Cmd instruction, int mode, int step) {
        LogUtils.i("握奇发送的指令：：" + instruction.getCmd());

        if (obuMan == null) {
            currentFail(-1, "操作失败!");
            return null;
        }
        if (instruction == null) {
            currentFail(-1, "指令无效");
            return null;
        }

        if (!instruction.lengthIsTrue()) {
            currentFail(-1, "指令长度不正确");
            return null;
        }

        ServiceStatus serviceStatus1 = null;

        try {
            if (mode == 0) {
                // cmdRealyLength is the byte count of "01" plus cmdLength plus the command: for a
                // 10-character hex command and a 2-character cmdLength the string has 14
                // characters, so 7 is passed to desToHex.
                String cmdLength = HexBytes.desToHex(instruction.getCmdLength(), 2);
                String cmdRealyLength = HexBytes.desToHex(("01" + cmdLength + instruction.getCmd()).length() / 2, 2);
                // QC init and PIN verification send the bare command on the A1 channel with flag
                // 0; every other step wraps it as "80" + cmdRealyLength + "01" + cmdLength +
                // command on the A0 channel.
                if (step == ReaderConst.STEP_QC_INIT || step == ReaderConst.STEP_VERIFY_PIN) {
                    serviceStatus1 = obuMan.transA1Command(0, instruction.getCmd());
                } else
                    serviceStatus1 = obuMan.transA0Command(1, "80" + cmdRealyLength + "01" + cmdLength + instruction.getCmd());
            } else if (mode == 1) {
                // The command holds Base64 pieces separated by ':'; each is decoded, turned to hex
                // and prefixed with half its hex length, and the pieces are joined in order, so a
                // piece whose hex is 6 characters contributes desToHex(3, 2) followed by those 6
                // characters.
                String[] split = instruction.getCmd().split(":");
                String cmd = "";
                for (String mw : split) {
                    LogUtils.i("获得的加密数据::" + mw);
                    byte[] bytes = Base64.decode(mw.getBytes(), Base64.DEFAULT);
                    String jieMa = HexBytes.bytes2Hex(bytes, bytes.length);

                    String lv = HexBytes.desToHex(jieMa.length() / 2, 2);
                    cmd += lv;
                    cmd += jieMa;

                    LogUtils.i("lv==" + lv + "jieMa==" + jieMa);
                }
                LogUtils.i("圈存写卡传送:" + cmd);
                serviceStatus1 = obuMan.transA1Command(1, cmd);
            } else if (mode == 2) {
                serviceStatus1 = obuMan.transA2Command(0, instruction.getCmd());
            } else if (mode == 3) {

                // Builds the same length-prefixed chain as mode 1 but sends it on the A2 channel
                // with flag 1 instead of A1.
                String[] split = instruction.getCmd().split(":");
                String cmd = "";
                for (String mw : split) {
                    LogUtils.e("获得的加密数据::" + mw);
                    byte[] bytes = Base64.decode(mw.getBytes(), Base64.DEFAULT);
                    String jieMa = HexBytes.bytes2Hex(bytes, bytes.length);

                    String lv = HexBytes.desToHex(jieMa.length() / 2, 2);

                    LogUtils.i("揭秘数据::" + jieMa);
                    LogUtils.i("解密数据的长度16进制" + lv);
                    cmd += lv;
                    cmd += jieMa;
                }

                LogUtils.e("写卡：：：：03" + cmd);
                serviceStatus1 = obuMan.transA2Command(1, cmd);
            }

        } catch (Exception e) {
            currentFail(step, "读取指令异常");
            return null;
        }


        // A mode outside 0 to 3 leaves serviceStatus1 null and fails here with an empty reason.
        if (serviceStatus1 == null || serviceStatus1.getServiceCode() != 0) {
            currentFail(step, "获取指令信息失败:" + (serviceStatus1 == null ? "" : serviceStatus1.getServiceInfo()));
            return null;
        }

        // Every branch below relies on this check: the reply must carry the 9000 status somewhere
        // in its text.
        if (!serviceStatus1.getServiceInfo().contains("9000")) {
            currentFail(step, serviceStatus1.getServiceInfo());
            return null;
        }
        if (step == ReaderConst.STEP_READ_FILE) {
            // File reads drop the first 8 characters of the reply and keep the rest, status
            // included.
            return new MingWen(serviceStatus1.getServiceInfo().substring(8, serviceStatus1.getServiceInfo().length()));
        } else if (step == ReaderConst.STEP_VERIFY_PIN) {
            return new MingWen(serviceStatus1.getServiceInfo());
        } else if (step == ReaderConst.STEP_QC_INIT) {
            String serviceInfo = serviceStatus1.getServiceInfo();
            String[] aaa;
            try {
                // split drops trailing empty parts, so "AB9000CD9000" gives ["AB", "CD"] and
                // returns "AB9000&CD", joining the first two responses with '&'; "AB9000" gives
                // ["AB"] and returns "AB90009000".
                aaa = serviceInfo.split("9000");
                if (aaa.length >= 2)
                    return new MingWen(aaa[0] + "9000&" + aaa[1]);
                else
                    return new MingWen(serviceInfo + "9000");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        } else if (step == ReaderConst.STEP_QC_MONEY) {
            String serviceInfo = serviceStatus1.getServiceInfo();
            if (serviceInfo != null && serviceInfo.contains("9000")) {
                // Keeps only the text before the first 9000 plus the status itself, so "11229000"
                // stays "11229000" and "AB9000CD9000" becomes "AB9000".
                String[] aaa = serviceInfo.split("9000");
                return new MingWen(aaa[0] + "9000");
            } else {
                currentFail(step, "圈存异常" + serviceStatus1.getServiceInfo());
                return null;
            }

        } else if (step == ReaderConst.STEP_GET_RANDOM) {
            String serviceInfo = serviceStatus1.getServiceInfo();
            try {
                if (serviceInfo.contains("9000")) {
                    String[] aaa = serviceInfo.split("9000");
                    return new MingWen(aaa[0] + "9000");
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                currentFail(step, serviceInfo);
                return null;
            }

        }
        // Steps not handled above get the same trimming: everything up to and including the first
        // 9000.
        String serviceInfo = serviceStatus1.getServiceInfo();
        try {
            if (serviceInfo.contains("9000")) {
                String[] aaa = serviceInfo.split("9000");
                return new MingWen(aaa[0] + "9000");
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            currentFail(step, serviceInfo);
            return null;
        }
    }

    @Override
    public void disConnected() {
        // The result replaces the connect status in the shared serviceStatus field; a non-zero
        // code is only logged, not reported through currentFail.
        serviceStatus = obuMan.disconnectDevice();
        if (serviceStatus.getServiceCode() != 0) {
            LogUtils.e("握奇：：断开失败" + serviceStatus.getServiceCode());
        }
    }
}
