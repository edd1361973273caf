/*
 * A Reader backed by the cgutech BluetoothObuHandler obtained from getInstance. isConnected and
 * getDeviceInfo each post work to the UI thread that calls initializeObu with a new callback, then
 * either connects to the stored device with a 10000 timeout or sends a command. Both return before
 * that work runs. The tag field set by readCmd appears only in log lines from the receive
 * callbacks. getComds and xor compute a byte-wise XOR checksum of a hex string.
 */
package com.jalritix.etc95022.reader;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;

import com.jalritix.common.util.HexBytes;
import com.jalritix.common.util.LogUtils;
import com.cgutech.bluetoothstatusapi.exception.ErrorStateException;
import com.cgutech.commonBt.log.LogHelperBt;
import com.cgutech.commonBt.util.UtilsBt;
import com.cgutech.newbluetoothapi.BluetoothObuCallback;
import com.cgutech.newbluetoothapi.BluetoothObuHandler;
import com.cgutech.newbluetoothapi.Receiver;

public class CguReader extends Reader {
    private BluetoothObuHandler obuMan;
    private BluetoothDevice dev;

    public CguReader(Activity context, BluetoothDevice dev) {
        super(context);
        this.dev = dev;
        obuMan = BluetoothObuHandler.getInstance();
        obuMan.setReCount(5);
    }

    @Override
    public MingWen isConnected() {
        // Returned at once, before the UI-thread work below runs. The callbacks set serviceInfo
        // later: "0" on connect, null on connect timeout, connect error, send timeout or send
        // error, or if initialisation or connection throws. Until then, it keeps its initial value.
        final MingWen mingWen = new MingWen();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Connect and failure events write into the mingWen returned below; scan,
                    // disconnect and receive events leave it unchanged.
                    obuMan.initializeObu(context, new BluetoothObuCallback() {
                        @Override
                        public void onScanSuccess(BluetoothDevice bluetoothDevice, int i) {
                        }

                        @Override
                        public void onScanTimeout() {
                        }

                        @Override
                        public void onConnect() {
                            LogUtils.e("连接成功");
                            mingWen.setServiceInfo("0");
                        }

                        @Override
                        public void onDisconnect() {

                        }

                        @Override
                        public void onConnectTimeout() {
                            mingWen.setServiceInfo(null);
                        }

                        @Override
                        public void onConnectError(String s) {
                            LogUtils.e("连接失败原因：：："+s);
                            mingWen.setServiceInfo(null);
                        }

                        @Override
                        public void onSendTimeout(String s, String s1) {
                            mingWen.setServiceInfo(null);
                        }

                        @Override
                        public void onReceiveObuCmd(String s, String s1) {
                            LogUtils.e("成谷收到数据   size:" + s1.length() + ", channel:" + s + ", data:" + s1 + ", tag:" + tag);

                        }

                        @Override
                        public void onSendError(String s) {
                            mingWen.setServiceInfo(null);
                        }
                    });

                    //连接
                    obuMan.connectToObu(dev, 10000);
                    // The receiver is set after the connection is started; it only logs the
                    // channel and the data as hex and returns false.
                    obuMan.setGloableReceiver(new Receiver() {

                        @Override
                        public boolean onRecv(String channel, byte[] data) {
                            LogHelperBt.LogI("成谷科技","全局接收器收到数据   channel:" + channel+", data:"+UtilsBt.bytesToHexString(data));
                            return false;
                        }
                    });
                } catch (Exception e) {
                    // Exceptions are printed and reported as a failure through serviceInfo.
                    e.printStackTrace();
                    mingWen.setServiceInfo(null);
                }
            }
        });

        return mingWen;
    }

    @Override
    public MingWen getDeviceInfo(final String s) {
        // Registers a callback that only logs received data, then sends "80" and "6501" through
        // the handler; this method returns null at once, so any reply shows up only in the log.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    obuMan.initializeObu(context, new BluetoothObuCallback() {
                        @Override
                        public void onScanSuccess(BluetoothDevice bluetoothDevice, int i) {
                        }

                        @Override
                        public void onScanTimeout() {

                        }

                        @Override
                        public void onConnect() {
                        }

                        @Override
                        public void onDisconnect() {

                        }

                        @Override
                        public void onConnectTimeout() {

                        }

                        @Override
                        public void onConnectError(String s) {
                        }

                        @Override
                        public void onSendTimeout(String s, String s1) {
                        }

                        @Override
                        public void onReceiveObuCmd(String s, String s1) {
                            LogUtils.e("成谷收到数据   size:" + s1.length() + ", channel:" + s + ", data:" + s1 + ", tag:" + tag);
                        }

                        @Override
                        public void onSendError(String s) {
                        }
                    });
                    obuMan.sendObuCmd("80","6501");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return null;
    }

    @Override
    public void disConnected() {
        // Disconnect is attempted only when isObuConnected is true; an ErrorStateException from
        // disconnectObu is printed and not passed to the caller.
        if (obuMan.isObuConnected()) {
            try {
                obuMan.disconnectObu();
            } catch (ErrorStateException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Holds the tag from the latest readCmd call, or -1 before any call; it is read only by the
     * receive log lines.
     */
    int tag = -1;
    @Override
    public MingWen readCmd(Cmd cmd, int time,int tag) {
        this.tag = tag;
        return null;
    }
    /**
     * 将指令按字节依次异或，得到校验码
     */
    private String getComds(String hexCmd){
        // Splits the string into two-character byte strings, so "A1B2C3" becomes A1, B2, C3; with
        // an odd length, integer division drops the last character.
        String[] strings = new String[hexCmd.length()/2];
        try{
            for (int i = 0; i < hexCmd.length()/2; i++) {
                strings[i] = hexCmd.substring(i*2, i*2+2);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Stays "" when there are fewer than two bytes, because the loop below then never runs.
        String result = "";
        // Folds XOR across the bytes: the first step combines bytes 0 and 1, and each later step
        // combines the running result with the next byte. For A1, B2, C3: A1 XOR B2 is 0x13, and
        // 0x13 XOR C3 is 0xD0.
        for (int i = 0; i < strings.length-1; i++) {
            if (i == 0){
                result = xor(strings[i], strings[i+1]);
            }else {
                result = xor(result, strings[i+1]);
            }
        }

        return result;
    }


    /**
     * Converts both hex strings to binary, pads them to 8 bits, builds the XOR bit by bit as a
     * string, then parses it back to an int and passes it to HexBytes.desToHex with width 2.
     */
    private static String xor(String strHex_x,String strHex_y){
//将x、y转成二进制形式
        String anotherBinary=Integer.toBinaryString(Integer.valueOf(strHex_x,16));
        String thisBinary=Integer.toBinaryString(Integer.valueOf(strHex_y,16));
        String result = "";
//判断是否为8位二进制，否则左补零
        if(anotherBinary.length() != 8){
            for (int i = anotherBinary.length(); i <8; i++) {
                anotherBinary = "0"+anotherBinary;
            }
        }
        if(thisBinary.length() != 8){
            for (int i = thisBinary.length(); i <8; i++) {
                thisBinary = "0"+thisBinary;
            }
        }
//异或运算
        for(int i=0;i<anotherBinary.length();i++){
//如果相同位置数相同，则补0，否则补1
            if(thisBinary.charAt(i)==anotherBinary.charAt(i))
                result+="0";
            else{
                result+="1";
            }
        }
        return HexBytes.desToHex(Integer.parseInt(result, 2), 2);
    }
}
