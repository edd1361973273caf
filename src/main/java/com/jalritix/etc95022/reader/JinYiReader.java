/*
 * Adapts the OBU SDK's OBUManager to the Reader base, so reader-agnostic steps can connect to a
 * Bluetooth OBU, read its SE and send card or ESAM commands. The manager comes from the
 * application at construction and is shared. Each call goes through it and returns a MingWen when
 * the SDK status is 0. Otherwise the method returns null, after reporting through currentFail or
 * disconnecting.
 */
package com.jalritix.etc95022.reader;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.util.Base64;

import com.jalritix.common.util.HexBytes;
import com.jalritix.common.util.LogUtils;
import com.jalritix.etc95022.application.MyApplication;
import com.lannovio.obusdk.data.ServiceStatus;
import com.lannovio.obusdk.user.interfaces.OBUManager;

/**
 * 金溢读卡器（旧读卡接口），与 JinYiReader2 使用同样的 SDK 调用
 */
public class JinYiReader extends Reader {

    private BluetoothDevice dev;
    private OBUManager obuMan;

    public JinYiReader(Activity activity, BluetoothDevice device) {
        super(activity);
        dev = device;
        // The cast requires the application context to be MyApplication. disconnectDevice takes no
        // address, so disConnected acts on this shared manager's current link.
        obuMan = ((MyApplication) activity.getApplicationContext()).getObuMan();
    }

    @Override
    public MingWen isConnected() {
        // Every call makes a fresh connect attempt by MAC address, rather than only checking an
        // existing link.
        ServiceStatus s = obuMan.connectDevice(dev.getAddress());
        LogUtils.i("金溢连接结果：：" + s.getMessage() + "====code===" + s.getStatus());
        if (s.getStatus() == 0) {
            return new MingWen("0");
        }
        // Any non-zero status disconnects the manager before null is returned.
        disConnected();
        return null;
    }

    @Override
    public MingWen getDeviceInfo(String inputInfo) {
        ServiceStatus se = obuMan.getDeviceSE();
        if (se.getStatus() == 0) {
            return new MingWen((String) se.getData());
        }
        currentFail(ReaderConst.STEP_READ_SE, "获取SE失败，请重试");
        return null;
    }

    /**
     * type 0: card plain (load init through loadCreditT0reqData, which adds the signature);
     * 1: card cipher; 2: ESAM plain; 3: ESAM cipher. Cipher text is ":"-separated Base64, sent as
     * sequence number + length + data per segment.
     */
    @Override
    public MingWen readCmd(Cmd cmds, int type, int tag) {
        LogUtils.i("金溢发送的指令：：" + cmds + ":::tag::" + tag);
        if (obuMan == null || cmds == null || !cmds.lengthIsTrue()) {
            currentFail(tag, "指令无效");
            return null;
        }
        // A type outside 0 to 3 leaves status null, which is reported as a failure below.
        ServiceStatus status = null;
        try {
            String cmd = cmds.getCmd();
            if (type == 0) {
                // The 8050 prefix is matched case-insensitively, so "8050…" and "8050…" in lower
                // case both take the load-init path.
                status = cmd.toUpperCase().startsWith("8050") ? obuMan.loadCreditT0reqData(cmd) : obuMan.cardCommand(cmd);
            } else if (type == 2) {
                status = obuMan.cosCommand((byte) 2, cmd);
            } else if (type == 1 || type == 3) {
                String[] split = cmd.split(":");
                String cmds2 = "";
                // Each segment is sent as its 1-based index, then its byte length, then its bytes
                // in hex. For example, "AQID" decodes to 01 02 03 and is sent with length 3.
                for (int i = 0; i < split.length; i++) {
                    // Malformed Base64 makes decode throw IllegalArgumentException, which the
                    // catch below reports as 读取指令异常.
                    byte[] b = Base64.decode(split[i].getBytes(), Base64.DEFAULT);
                    cmds2 += HexBytes.intToHex2(i + 1) + HexBytes.desToHex(b.length, 2) + HexBytes.bytes2Hex(b, b.length);
                }
                status = type == 1 ? obuMan.newTransA1(cmds2) : obuMan.esamActive(cmds2);
            }
        } catch (Exception e) {
            currentFail(tag, "读取指令异常");
            return null;
        }
        if (status == null || status.getStatus() != 0) {
            currentFail(tag, "获取指令信息失败:" + (status != null ? status.getMessage() : null));
            return null;
        }
        return new MingWen((String) status.getData());
    }

    @Override
    public void disConnected() {
        obuMan.disconnectDevice();
    }
}
