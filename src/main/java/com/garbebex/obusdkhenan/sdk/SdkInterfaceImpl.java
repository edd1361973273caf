/*
 * Wraps a Bluetooth LE channel to an OBU device in request methods. Each method checks its string
 * arguments, builds a hex frame, sends it through ObuBleManager.sendAndReceive and turns the reply
 * into a ServiceStatus. A frame is a two-byte command prefix, then the payload's byte count as two
 * bytes (low byte first), then the payload hex itself. Across the methods, code 0 marks success,
 * -1 marks a missing reply or a failed connect, and -2 marks rejected input or a reply too short
 * to parse. setSecond and setTime pass their values to the same channel that every exchange uses.
 */
package com.garbebex.obusdkhenan.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.util.Log;

import com.garbebex.obusdkhenan.ble.ObuBleManager;
import com.garbebex.obusdkhenan.inf.bean.ServiceStatus;
import com.garbebex.obusdkhenan.protocol.HexUtil;
import com.garbebex.obusdkhenan.protocol.ObuProtocol;

public final class SdkInterfaceImpl {
    private Context context;
    /**
     * Set once in the constructor and used for every connect, exchange and disconnect; no method
     * replaces it.
     */
    private ObuBleManager channel;

    public SdkInterfaceImpl(Context context) {
        Log.i("SdkInterfaceI", "SdkInterfaceImpl: obusdkhenan version 2.6");
        this.context = context;
        channel = ObuBleManager.getInstance(context);
    }

    /**
     * Returns true when the adapter is already in the requested state or accepts the enable or
     * disable call. Returns false when the Bluetooth service or adapter is unavailable or the call
     * is refused. reset uses the result to decide whether to pause and turn Bluetooth back on.
     */
    private boolean setBluetoothEnabled(boolean enable) {
        BluetoothManager bluetoothMg = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothMg == null) {
            return false;
        }

        BluetoothAdapter bluetoothAdapter = bluetoothMg.getAdapter();
        if (bluetoothAdapter==null) {
            return false;
        }

        if(enable){
            if(!bluetoothAdapter.isEnabled()){
                if(bluetoothAdapter.enable()){
                    return true;
                }else{
                    return false;
                }
            }
        }else{
            if(bluetoothAdapter.isEnabled()){
                if(bluetoothAdapter.disable()){
                    return true;
                }else {
                    return false;
                }
            }
        }
        return true;
    }

    public final ServiceStatus reset() {
        // The interface variant is fixed at build time; these comparisons select the disconnect behaviour
        if(("dkInterface_normal".equals("dkInterface_without_disconnect_command")
                ||("dkInterface_with_disconnect_patch".equals("dkInterface_without_disconnect_command")))){
            this.disconnectObu();
            ObuBleManager.sleep(300L);
        }
        // The BLE link is closed whatever the variant branches above did, so every reset
        // disconnects the channel.
        channel.disconnect();

        if(("dkInterface_with_disconnect_patch".equals("dkInterface_without_disconnect_command"))
                &&setBluetoothEnabled(false)){
            ObuBleManager.sleep(5000L);
            setBluetoothEnabled(true);
        }
        // Reports 0 without checking the result of any step above.
        return new ServiceStatus(0);
    }

    /**
     * Accepts channel 0, 1 or 2, each with its own two-byte prefix, and a non-empty hex payload of
     * at most 768 characters (384 bytes). Every rejection returns -2 with a reason and leaves the
     * message field unset.
     */
    public final ServiceStatus sendServiceRequest(int ch, String reqData) {
        String message = null;
        ServiceStatus status = new ServiceStatus();
        if ((ch != 0) && (ch != 1) && (ch != 2)) {
            message = "ch error!";
            return status.setCodeAndInfo(-2, message);
        }
        if ((reqData == null) || (reqData.length() == 0)) {
            message = "reqData is null!";
            return status.setCodeAndInfo(-2, message);
        }
        if (reqData.length() > 768) {
            message = "reqData length error!";
            return status.setCodeAndInfo(-2, message);
        }
        if (!ObuProtocol.isHexString(reqData)) {
            message = "reqData is not hexadecimal!";
            return status.setCodeAndInfo(-2, message);
        }


        if (ch == 0) {
            // The count is in bytes, written low byte then high byte. For example, 8 hex
            // characters give 4 bytes, so the header is A4000400. The 768-character maximum gives
            // 384 = 0x180, written as 8001.
            message = "A400" + String.format("%02x", (reqData.length() / 2) % 256) + String.format("%02x", (reqData.length() / 2) / 256) + reqData;
        } else if (ch == 1) {
            message = "A300" + String.format("%02x", (reqData.length() / 2) % 256) + String.format("%02x", (reqData.length() / 2) / 256) + reqData;
        } else if (ch == 2) {
            message = "AD00"+  String.format("%02x", (reqData.length() / 2) % 256) + String.format("%02x",(reqData.length() / 2) / 256) + reqData ;
        }
        // A null result means no reply bytes came back, and that case maps to -1.
        byte[] obuInfo = channel.sendAndReceive(HexUtil.fromHexString(message));

        if (obuInfo == null) {
            status.setServiceCode(-1);
        } else {
            String retMessage = HexUtil.toHexString(obuInfo);
            // The first 10 hex characters (5 bytes) of the reply are dropped. For example, a
            // 7-byte reply of 14 characters leaves its last 4 characters as serviceInfo. A reply
            // of 5 bytes or fewer gets -2, with the raw hex in obuInfo.
            if (retMessage.length() > 10) {
                status.setServiceCode(0);
                status.setServiceInfo(retMessage.substring(10, retMessage.length()));
            } else {
                status.setServiceCode(-2);
                status.setObuInfo(retMessage);
            }
        }
        // The sent frame is recorded whether or not a reply came back.
        status.setMessage(message);
        return status;
    }

    /**
     * Returns -2 for a null device. Otherwise it returns 0 or -1, depending on whether
     * channel.connect reports success.
     */
    public final ServiceStatus connect(BluetoothDevice bt) {
        if (bt == null) {
            return new ServiceStatus(-2, "BluetoothDeviceInfo is null!");
        }
        if (channel.connect(bt)) {
            return new ServiceStatus(0);
        }
        return new ServiceStatus(-1);
    }

    /**
     * Accepts a decimal string from 1 to 10000 inclusive and passes it to the channel as its
     * timeout. Anything outside that range, including 0, gets -2.
     */
    public final ServiceStatus setSecond(String second) {
        ServiceStatus status = new ServiceStatus();
        if (!ObuProtocol.isDecimal(second)) {
            status.setServiceCode(-2);
            status.setServiceInfo("second format error!");
        } else if ((Integer.parseInt(second) > 0) && (Integer.parseInt(second) <= 10000)) {
            channel.setTimeout(Integer.parseInt(second));
            status.setServiceCode(0);
        } else {
            status.setServiceCode(-2);
            status.setServiceInfo("second error!");
        }
        return status;
    }

    /**
     * Takes cmd as the string "0" or "1" rather than an int, which selects prefix ABA0 or ACA0.
     * Unlike sendServiceRequest, it puts no length cap on reqData. The reply is parsed with the
     * same 5-byte strip used there.
     */
    public final ServiceStatus transmitCommand(String cmd, String reqData) {
        ServiceStatus status = new ServiceStatus();
        if (("0".equals(cmd)) || ("1".equals(cmd))) {
            String message = null;
            byte[] obuInfo;
            if ((reqData == null) || (reqData.length() == 0)) {
                status.setServiceCode(-2);
                message = "reqData is null!";
                status.setServiceInfo(message);
            } else if (ObuProtocol.isHexString(reqData)) {
                if ("0".equals(cmd)) {
                    // The same byte-count header as in sendServiceRequest: 4 payload bytes give
                    // ABA00400 followed by the payload.
                    message = "ABA0" + String.format("%02x", (reqData.length() / 2) % 256) + String.format("%02x", (reqData.length() / 2) / 256) + reqData;
                } else {
                    message = "ACA0" + String.format("%02x", (reqData.length() / 2) % 256) + String.format("%02x", (reqData.length() / 2) / 256) + reqData;
                }
                obuInfo = channel.sendAndReceive(HexUtil.fromHexString(message));
                if (obuInfo == null) {
                    status.setServiceCode(-1);
                } else {
                    String retMessage = HexUtil.toHexString(obuInfo);
                    if (retMessage.length() > 10) {
                        status.setServiceCode(0);
                        status.setServiceInfo(retMessage.substring(10, retMessage.length()));
                    } else {
                        status.setServiceCode(-2);
                        status.setObuInfo(retMessage);
                    }
                }
                status.setMessage(message);
            } else {
                status.setServiceCode(-2);
                message = "reqData is not hexadecimal!";
                status.setServiceInfo(message);
            }
        } else {
            status.setServiceCode(-2);
            String message = "cmd error! cmd=" + cmd;
            status.setServiceInfo(message);
        }
        return status;
    }

    /**
     * Sends a fixed frame that takes no caller input. The reply must be at least 22 hex characters
     * (11 bytes), and its first 9 bytes and last 2 bytes are cut off. For example, a 15-byte reply
     * of 30 characters yields characters 18 to 25, which is 4 bytes, as serviceInfo.
     */
    public final ServiceStatus queryCardInfo() {
        ServiceStatus status = new ServiceStatus();
        String message = "A4001B008019810700A40000023F00820700A40000020015030500B0000c08";
        byte[] obuInfo = channel.sendAndReceive(HexUtil.fromHexString(message));
        if (obuInfo == null) {
            status.setServiceCode(-1);
        } else {
            // Set before the length check and overwritten with -2 when the reply is too short.
            status.setServiceCode(0);
            String retMessage = HexUtil.toHexString(obuInfo);
            if (retMessage.length() >= 22) {
                status.setServiceInfo(retMessage.substring(18, retMessage.length() - 4));
            } else {
                status.setServiceCode(-2);
                status.setObuInfo(retMessage);
            }
        }
        status.setMessage(message);
        return status;
    }

    /**
     * Type 0 or 1 chooses prefix AAA0 or AAA1. The checks run in the order type, empty payload,
     * hex format, and the first failure returns -2 with its reason. There is no length cap here.
     */
    public final ServiceStatus sendTypeRequest(int type, String reqData) {
        String message = null;
        ServiceStatus status = new ServiceStatus();
        if ((type != 0) && (type != 1)) {
            message = "type error!";
            status.setCodeAndInfo(-2, message);
            return status;
        }
        if ((reqData == null) || (reqData.length() == 0)) {
            message = "reqData is null!";
            status.setCodeAndInfo(-2, message);
            return status;
        }
        if (!ObuProtocol.isHexString(reqData)) {
            message = "reqData is not hexadecimal!";
            status.setCodeAndInfo(-2, message);
            return status;
        }
        if (type == 0) {
            message = "AAA0" + String.format("%02x", (reqData.length() / 2) % 256) + String.format("%02x", (reqData.length() / 2) / 256) + reqData;
        } else {
            message = "AAA1" + String.format("%02x", (reqData.length() / 2) % 256) + String.format("%02x", (reqData.length() / 2) / 256) + reqData;
        }
        byte[] obuInfo = channel.sendAndReceive(HexUtil.fromHexString(message));
        if (obuInfo == null) {
            status.setServiceCode(-1);
        } else {
            String retMessage = HexUtil.toHexString(obuInfo);
            if (retMessage.length() > 10) {
                status.setServiceCode(0);
                status.setServiceInfo(retMessage.substring(10, retMessage.length()));
            } else {
                status.setServiceCode(-2);
                status.setObuInfo(retMessage);
            }
        }
        status.setMessage(message);
        return status;
    }

    /**
     * Despite the parameter name, the value goes to setMaxResends and may be 0 to 20 inclusive. So
     * 0 is valid here, while setSecond rejects it.
     */
    public final ServiceStatus setTime(String second) {
        ServiceStatus status = new ServiceStatus();
        if (!ObuProtocol.isDecimal(second)) {
            status.setServiceCode(-2);
            status.setServiceInfo("time format error!");
        } else if ((Integer.parseInt(second) >= 0) && (Integer.parseInt(second) <= 20)) {
            channel.setMaxResends(Integer.parseInt(second));
            status.setServiceCode(0);
        } else {
            status.setServiceCode(-2);
            status.setServiceInfo("time error!");
        }
        return status;
    }

    /**
     * Uses the same checks and reply handling as transmitCommand, but with prefixes ABA1 and ACA1.
     * The success path returns early, and only validation failures reach the final return.
     */
    public final ServiceStatus transmitMode(String cmd, String reqData) {
        ServiceStatus status = new ServiceStatus();
        if (("0".equals(cmd)) || ("1".equals(cmd))) {
            if ((reqData == null) || (reqData.length() == 0)) {
                status.setServiceCode(-2);
                status.setServiceInfo("reqData is null!");

            } else if (ObuProtocol.isHexString(reqData)) {
                String message = null;
                if ("0".equals(cmd)) {
                    message = "ABA1" +  String.format("%02x", (reqData.length() / 2) % 256) + String.format("%02x", (reqData.length() / 2) / 256)+ reqData;
                } else {
                    message = "ACA1" +  String.format("%02x", (reqData.length() / 2) % 256) + String.format("%02x", (reqData.length() / 2) / 256) + reqData;
                }
                byte[] obuInfo = channel.sendAndReceive(HexUtil.fromHexString(message));
                if (obuInfo == null) {
                    status.setServiceCode(-1);
                } else {
                    String retMessage = HexUtil.toHexString(obuInfo);
                    if (retMessage.length() > 10) {
                        status.setServiceCode(0);
                        status.setServiceInfo(retMessage.substring(10, retMessage.length()));
                    } else {
                        status.setServiceCode(-2);
                        status.setObuInfo(retMessage);
                    }
                }
                status.setMessage(message);
                // message is set only on this path, so a rejected call leaves it unset.
                return status;

            } else {
                status.setServiceCode(-2);
                status.setServiceInfo("reqData is not hexadecimal!");

            }
        } else {
            status.setServiceCode(-2);
            status.setServiceInfo("cmd error! cmd=" + cmd);

        }
        return status;
    }

    /**
     * Sends a fixed three-byte frame. The whole reply hex goes to serviceInfo, not a stripped part
     * of it. obuCode is 0 only when the reply has at least 6 bytes and its sixth byte equals 1.
     */
    public final ServiceStatus queryObuStatus() {
        ServiceStatus status = new ServiceStatus();
        String message = "A501C7";
        byte[] obuInfo = channel.sendAndReceive(HexUtil.fromHexString(message));
        if (obuInfo == null) {
            status.setServiceCode(-1);
        } else {
            status.setServiceCode(0);
            // The length test comes first, so a short reply cannot index past the end of the
            // array.
            if ((obuInfo.length >= 6) && (obuInfo[5] == 1)) {
                status.setObuCode(0);
            } else {
                status.setObuCode(-1);
            }
            String retMessage = HexUtil.toHexString(obuInfo);
            status.setServiceInfo(retMessage);
        }
        status.setMessage(message);
        return status;
    }

    /**
     * Type 0 or 1 chooses prefix AEA0 or AEA1. Framing and reply parsing match sendTypeRequest,
     * but the checks are nested rather than returning early, so each failure falls through to the
     * single return.
     */
    public final ServiceStatus sendEncryptedRequest(int type, String reqData) {
        ServiceStatus status = new ServiceStatus();
        if ((type == 0) || (type == 1)) {
            if ((reqData == null) || (reqData.length() == 0)) {
                status.setServiceCode(-2);
                status.setServiceInfo("reqData is null!");
            } else {
                if (ObuProtocol.isHexString(reqData)) {
                    String message = null;
                    if (type == 0) {
                        message = "AEA0" + String.format("%02x", (reqData.length() / 2) % 256)+String.format("%02x", (reqData.length() / 2) / 256) + reqData;
                    } else {
                        message = "AEA1" + String.format("%02x", (reqData.length() / 2) % 256)+ String.format("%02x",(reqData.length() / 2) / 256) + reqData;
                    }
                    byte[] obuInfo = channel.sendAndReceive(HexUtil.fromHexString(message));
                    if (obuInfo == null) {
                        status.setServiceCode(-1);
                    } else {
                        String retMessage = HexUtil.toHexString(obuInfo);
                        // The same strip as elsewhere: more than 10 hex characters gives 0 and the
                        // remainder after 5 bytes, otherwise -2 with the raw hex.
                        if (retMessage.length() > 10) {
                            status.setServiceCode(0);
                            status.setServiceInfo(retMessage.substring(10, retMessage.length()));
                        } else {
                            status.setServiceCode(-2);
                            status.setObuInfo(retMessage);
                        }
                    }
                    status.setMessage(message);
                } else {
                    status.setServiceCode(-2);
                    status.setServiceInfo("reqData is not hexadecimal!");
                }
            }
        } else {
            status.setServiceCode(-2);
            status.setServiceInfo("type error!");
        }
        return status;
    }

    /**
     * Reads only the channel's connection flag. Nothing is sent to the device, and message and
     * serviceInfo stay unset.
     */
    public final ServiceStatus checkConnection() {
        ServiceStatus status=new ServiceStatus();
        status.setServiceCode(channel.isConnected()?0:-1);
        return status;
    }

    /**
     * Sends a fixed frame and reports 0, with the raw reply hex, whenever any reply arrives,
     * whatever its content. reset's variant branch may call this before closing the BLE link.
     */
    public final ServiceStatus disconnectObu() {
        ServiceStatus status = new ServiceStatus();
        String message = "A501C3";
        byte[] obuInfo = channel.sendAndReceive(HexUtil.fromHexString(message));
        if (obuInfo == null) {
            status.setServiceCode(-1);
        } else {
            status.setServiceCode(0);
            String retMessage = HexUtil.toHexString(obuInfo);
            status.setServiceInfo(retMessage);
        }
        status.setMessage(message);
        return status;
    }
}
