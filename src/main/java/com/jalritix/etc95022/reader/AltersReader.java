/*
 * Wraps one Bluetooth card reader behind the Reader base class, sending every device call through
 * the ArtcObuManager instance fetched in the constructor. isConnected opens the link to the device
 * passed to the constructor, and disConnected closes it. getDeviceInfo reads the reader's SE
 * string. readCmd uses type to choose a channel and either a plain or a re-encoded send. The
 * MingWen-returning methods signal failure by returning null, and getDeviceInfo and readCmd also
 * report it through currentFail with a step value.
 */
package com.jalritix.etc95022.reader;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.util.Base64;
import android.util.Log;

import com.jalritix.common.util.HexBytes;
import com.jalritix.common.util.LogUtils;
import com.altator.development.artcblehenansdk.ArtcObuManager;
import com.altator.development.artcblehenansdk.ServiceStatus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 艾特斯读卡器
 */
public class AltersReader extends Reader {

    private BluetoothDevice dev;// 接收蓝牙设备对象
    private String mDeviceAddress; // 接收蓝牙设备的mac地址
    /**
     * Every device call in this class goes through this manager, so when it is null, isConnected
     * and readCmd return null without touching the device.
     */
    ArtcObuManager obuMan;

    /**
     * Device must not be null, since its address is read at once; the address is kept only to gate
     * isConnected.
     */
    public AltersReader(Activity activity, BluetoothDevice Device) {
        super(activity);
        mDeviceAddress = Device.getAddress();
        dev = Device;
        obuMan = ArtcObuManager.OBUManager();

    }

    /**
     * 初始化连接
     */
    @Override
    public MingWen isConnected() {
        // No connection is tried unless both the manager and the address are present; otherwise
        // null comes back with no failure reported.
        if (obuMan != null && mDeviceAddress != null) {
            ServiceStatus s = null;
            try {
                s = obuMan.connectDevice(context, dev);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // A null status counts as failure: disConnected is called to release the device before
            // null is returned.
            if (s == null) {
                disConnected();
                return null;
            }
            LogUtils.i("艾特斯连接结果：："+s.serviceInfo+"====code==="+s.serviceCode);
            // serviceCode 0 marks success, and the returned MingWen holds that code as text, "0".
            // Any other code gives null but, unlike the null case, leaves the device connected.
            if (s.serviceCode == 0) {
                return new MingWen(s.serviceCode + "");
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * 获取设备信息
     *
     * @param inputInfo
     * @return 读卡器SE
     */
    @Override
    public MingWen getDeviceInfo(String inputInfo) {
        // inputInfo is not used; the SE string comes straight from the manager. A non-zero code or
        // any exception is reported under ReaderConst.STEP_READ_SE, and null is returned.
        try {
            ServiceStatus se = obuMan.getDeviceSE();
            Log.e("获取设备序列号返回码", "code " + se.serviceCode);
            if (se.serviceCode == 0) {
                LogUtils.i("获取设备序列号返回内容 " + se.serviceCode);
                return new MingWen(se.serviceInfo);
            } else {
                currentFail(ReaderConst.STEP_READ_SE, "获取SE失败，请重试");
                return null;
            }

        } catch (Exception e1) {
            e1.printStackTrace();
            currentFail(ReaderConst.STEP_READ_SE, "获取SE失败，请重试");

            return null;
        }
    }

    /**
     * type selects the call: 0 and 2 pass the command text as is to transCommand on channel "0"
     * and "1"; 1 and 3 re-encode it for miwenCommand on channel "0" and "1". Any other type sends
     * nothing, so status stays null and the call fails under tag.
     */
    @Override
    public MingWen readCmd(Cmd cmds, int type, int tag) {
        LogUtils.i("艾特斯发送的指令：："+cmds+":::tag::"+tag);
        ServiceStatus status = null;
        // These three guards report under step -1 rather than under tag.
        if (obuMan == null) {
            currentFail(-1, "操作失败!");
            return null;
        }
        if (cmds == null) {
            currentFail(-1, "指令无效");
            return null;

        }
        if (!cmds.lengthIsTrue()) {
            currentFail(-1, "指令长度不正确");
            return null;
        }
        try {
            if (type == 0) {
                status = obuMan.transCommand("0", cmds.getCmd());
            } else if (type == 1) {
                // The command holds colon-separated Base64 segments. Each one is decoded to hex
                // and prefixed by its byte count (hex length divided by 2) from desToHex with
                // width 2, and the pairs are joined. Example: a segment decoding to 3 bytes gives
                // 6 hex characters and a count of 3.
                String[] cdath = cmds.getCmd().split(":");
                String aString = "";
                for (String s : cdath) {
                    LogUtils.i("获得的加密数据::"+s);
                    byte[] bytes = Base64.decode(s.getBytes(), Base64.DEFAULT);
                    String datas = HexBytes.bytes2Hex(bytes, bytes.length);
                    String hexLength = HexBytes.desToHex(datas.length() / 2, 2);
                    LogUtils.i("揭秘数据::"+datas);
                    LogUtils.i("解密数据的长度16进制"+hexLength);
                    aString += hexLength + datas;
                }
                status = obuMan.miwenCommand("0", aString);
            } else if (type == 2) {
                status = obuMan.transCommand("1", cmds.getCmd());
            } else if (type == 3) {
                // The same length-prefixed encoding as type 1, sent on channel "1".
                String[] cdath = cmds.getCmd().split(":");
                String aString = "";
                for (String s : cdath) {
                    LogUtils.e("获得的加密数据::"+s);
                    byte[] bytes = Base64.decode(s.getBytes(), Base64.DEFAULT);
                    String datas = HexBytes.bytes2Hex(bytes, bytes.length);
                    String hexLength = HexBytes.desToHex(datas.length() / 2, 2);
                    LogUtils.i("揭秘数据::"+datas);
                    LogUtils.i("解密数据的长度16进制"+hexLength);
                    aString += hexLength + datas;
                }
                LogUtils.e("写卡：：：：03" + aString);
                status = obuMan.miwenCommand("1", aString);
            }
        } catch (Exception e) {
            currentFail(tag, "读取指令异常");
            return null;
        }
        // Success needs a non-null status with serviceCode 0; its serviceInfo text is the reply,
        // and otherwise that text goes into the failure message.
        if (status == null || status.serviceCode != 0) {
            currentFail(tag, "获取指令信息失败:"+(status != null ? status.serviceInfo : null));
            return null;
        }
        return new MingWen(status.serviceInfo);
    }

    /**
     * 断开连接
     */
    @Override
    public void disConnected() {
        // The outcome is only logged; a non-zero code is not passed back to callers.
        ServiceStatus resultCode = obuMan.disconnectDevice();
        if (resultCode.serviceCode != 0) {
            LogUtils.e("艾特斯：：断开失败" + resultCode.serviceInfo);
        } else {
            LogUtils.i("艾特斯：：断开成功" + resultCode.serviceInfo);
        }
    }

    /**
     * Returns str with all whitespace characters removed, or an empty string when str is null.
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

}
