/*
 * Sends tagged commands to an OBU through the inherited Bluetooth handler and turns each reply
 * into an onReadeOK or onReadeFail callback carrying the tag. For tags 2002, 2003 and 2006,
 * quancunCmd sends a fixed preliminary command and keeps the caller's payload in readCardCmds or
 * CQInitCmds. After the reply, onReceiveObuCmd calls quancunCmd again with a follow-up tag
 * (100002–100004) that sends the stored payload. Tag 2001 chains the same way to 100001 with a
 * fixed frame. Replies are routed by the inherited tag field, not by the cmd argument.
 */
package com.jalritix.etc95022.manager;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.util.Base64;

import com.jalritix.common.util.HexBytes;
import com.jalritix.common.util.LogUtils;

//成谷案列
public class CguReaderQCImp extends CguReader2 {


    public CguReaderQCImp(Activity mainActivity,  BluetoothDevice mBlueDevice) {
        super(mainActivity,  mBlueDevice);
    }

    /**
     * Runs the superclass first, then sends the frame for the tag. Any exception while building or
     * sending is reported through onReadeFail with an empty message and the same tag. Tags not
     * listed here send nothing.
     */
    @Override
    protected void quancunCmd(int tag, String dataCmds) {
        super.quancunCmd(tag, dataCmds);
        LogUtils.e("成谷指令发送：：：："+dataCmds);
        try {
            switch (tag) {
                case 2001:
                    try {
                        // dataCmds is ignored for 2001; the reply handler chains straight to the
                        // 100001 request.
                        bluetoothObuHandler.sendObuCmd("80","6501");
                    } catch (Exception e) {
                        readOKListener.onReadeFail("",tag);
                        e.printStackTrace();
                    }
                    break;
                case 2002:
                    try {
                        // Kept for the 100002 send, which onReceiveObuCmd issues when this
                        // preliminary command is answered.
                        this.readCardCmds=dataCmds;
                        bluetoothObuHandler.sendObuCmd("d1","40");
                    } catch (Exception e) {
                        readOKListener.onReadeFail("",tag);
                        e.printStackTrace();
                    }
                    break;
                case 2003:
                    try {
                        // Kept for the 100003 send made from onReceiveObuCmd.
                        this.CQInitCmds=dataCmds;
                        bluetoothObuHandler.sendObuCmd("d1","40");
                    } catch (Exception e) {
                        readOKListener.onReadeFail("",tag);
                        e.printStackTrace();
                    }

                    break;
                case 2006:
                        try {
                            // Uses the same field as 2003, but a different second argument, and
                            // its reply chains to 100004.
                            this.CQInitCmds=dataCmds;
                            bluetoothObuHandler.sendObuCmd("d1","14");
                        } catch (Exception e) {
                            readOKListener.onReadeFail("",tag);
                            e.printStackTrace();
                        }
                       break;
                case 2004:
                case 2009:
                case 100002:
                    try {

                        // The length is the payload's byte count, two hex characters per byte,
                        // passed to desToHex with 2 as its second argument. For example, a
                        // 10-character payload counts as 5.
                        String val3 = HexBytes.desToHex(dataCmds.length() / 2, 2);
                        bluetoothObuHandler.sendObuCmd("a3", "01"+val3+dataCmds,3,10000);
                    } catch (Exception e) {
                        readOKListener.onReadeFail("",tag);
                        e.printStackTrace();
                    }
                    break;
                case 100003:
                case 100004:
                    try {
                        String val3 = HexBytes.desToHex(dataCmds.length() / 2, 4);
                        // getComds is computed over exactly the string sent ahead of it, so the
                        // "c3" header, length and payload must stay identical in both places.
                        String comds=getComds("c3"+val3+dataCmds);
                        bluetoothObuHandler.sendObuCmd("a7","c3"+val3+dataCmds+comds,3,10000);
                    } catch (Exception e) {
                        readOKListener.onReadeFail("",tag);
                        e.printStackTrace();
                    }
                    break;
                case 100001:  //获取设备序列号
                    try {
                        // Sent unchanged; when reached from the 2001 reply, this is the fixed
                        // frame built there.
                        bluetoothObuHandler.sendObuCmd("a7",dataCmds,3,10000);
                    } catch (Exception e) {
                        readOKListener.onReadeFail("",tag);
                        e.printStackTrace();
                    }
                    break;
                case  2008:
                    try {
                        // 各段以":"分隔，Base64解码后转16进制，每段前加其字节长度
                        String[] parts = dataCmds.split(":");
                        String data = "";
                        for (String part : parts) {
                            LogUtils.i("获得的加密数据::" + part);
                            byte[] bs = Base64.decode(part.getBytes(), Base64.DEFAULT);
                            String hex = HexBytes.bytes2Hex(bs, bs.length);
                            // hex.length()/2 equals bs.length, since bytes2Hex writes two
                            // characters per byte.
                            String hexLength = HexBytes.intToHex(hex.length() / 2);
                            LogUtils.i("揭秘数据::" + hex);
                            LogUtils.i("解密数据的长度16进制" + hexLength);
                            data = data + hexLength + hex;
                        }
                        // This outer length covers all segments together with their own length
                        // prefixes.
                        String val3 = HexBytes.desToHex(data.length() / 2, 4);

                        String comds=getComds("c4"+val3+data);
                        LogUtils.e("tag==" + tag + "成谷发送命令:::c4" + val3 + data + comds);
                        try {
                            // Blocks the calling thread for 500 ms before the send.
                            Thread.sleep(500);
                            bluetoothObuHandler.sendObuCmd("a7","c4"+val3+data+comds,3,10000);
                        } catch (Exception e) {
                            readOKListener.onReadeFail("",tag);
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        readOKListener.onReadeFail("",tag);
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            readOKListener.onReadeFail("",tag);
            e.printStackTrace();
        }
    }

    /**
        *  描    述: 获得响应命令回调
        */
    @Override
    public void onReceiveObuCmd(String cmd, String response) {
        // Runs the superclass first. An exception from parsing, such as an out-of-range substring,
        // falls to the outer catch and reports failure.
        super.onReceiveObuCmd(cmd, response);
        try {
            switch (this.tag) {
                case 2001:
                    // The content of the 2001 reply is not checked before the serial-number
                    // request is sent.
                    String cmd14="55000A010000000000000000005E";
                    quancunCmd(100001,cmd14);
                    break;
                case 2002:
                    quancunCmd(100002,readCardCmds);
                    break;
                case 2003:
                    quancunCmd(100003,CQInitCmds);
                    break;

                case 2006:
                    quancunCmd(100004, CQInitCmds);
                    break;

                case 2004:
                case 2009:
                    // Success needs a trailing "9000". The result drops the first 6 characters and
                    // the 4-character status, so "AABBCC1234569000" yields "123456".
                    if (response != null && response.length() >= 10 && response.endsWith("9000")) {
                        readOKListener.onReadeOK(response.substring(6, response.length()-4), tag);
                    } else {
                        readOKListener.onReadeFail("读卡信息失败", tag);
                    }
                    break;
                case 100003:
                case 100004:
                    // Needs at least 166 characters and "00" at positions 6–7. The result is
                    // everything from position 8 onward.
                    if (response != null && response.length() >=   166   && "00".equals(response.substring(6, 8))) {
                        readOKListener.onReadeOK(response.substring(8, response.length()), tag);
                    } else {
                        readOKListener.onReadeFail("读卡信息失败", tag);
                    }

                    break;
                case 100001:
                    // Needs "00" at positions 6–7. The result drops 8 leading and 6 trailing
                    // characters, so "0102030012349F00" yields "12".
                    if (response != null && response.length() > 14 && "00".equals(response.substring(6, 8))) {
                        readOKListener.onReadeOK(response.substring(8, response.length()-6), tag);
                    } else {
                        readOKListener.onReadeFail("获取设备序列号失败", tag);
                    }
                    break;


                case 100002:
                    // Length must be strictly over 10. A reply of exactly "AABBCC9000" passes the
                    // 2004/2009 branch with an empty result but fails here.
                    if (response != null && response.length() > 10 && response.endsWith("9000")) {
                        readOKListener.onReadeOK(response.substring(6, response.length()-4), tag);
                    } else {
                        readOKListener.onReadeFail("读卡信息失败", tag);
                    }

                    break;

                case 2008:
                    // The "9000" status is read at positions 16–19, and the reply must exceed 142
                    // characters. The result starts at position 8.
                    if (response != null && response.length() > 142 && "9000".equals(response.substring(16, 20))) {
                        readOKListener.onReadeOK(response.substring(8, response.length()), tag);
                    } else {
                        readOKListener.onReadeFail("圈存失败，请重新连接进行补圈", tag);
                    }
                    break;

                default:
                    // Any other tag, including one that sent nothing, ends in a failure callback.
                    readOKListener.onReadeFail("读卡信息失败", this.tag);
                    break;
            }
        } catch (Exception e) {
            readOKListener.onReadeFail("读卡信息失败", this.tag);
            e.printStackTrace();
        }
    }

}
