/*
 * Implements the issuing (type 0) command path for the OBU reader. faXingCmds picks a channel and
 * a framing by tag, and onReceiveObuCmd parses the reply for whichever tag is then in force.
 * Several tags run in two steps: faXingCmds caches the caller's command in cmdsNew or CQInitCmds
 * and first sends a short device command. The reply to that short command calls faXingCmds again
 * with a follow-up tag and the cached command. Because super.faXingCmds rewrites the tag field,
 * each reply is read by the most recent step, and a new two-step request replaces any cached
 * command still pending.
 */
package com.jalritix.etc95022.manager;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Base64;

import com.jalritix.common.util.HexBytes;
import com.jalritix.common.util.LogUtils;

public class CguReaderFaXingImp extends CguReader2 {

    public CguReaderFaXingImp(Activity activity, BluetoothDevice device) {
        super(activity, device);

    }

    /**
     * Holds the caller's command while a preliminary device command runs; the follow-up step for
     * tags 1002, 1003, 1001, 1016 and 1019 reads it back.
     */
    String cmdsNew = "";

    @Override
    protected void faXingCmds(int tag, String comds) {
        // Sets the tag field before sending, so the reply is matched to this step.
        super.faXingCmds(tag, comds);
        LogUtils.e("成谷指令发送：：：：" + comds);
        try {
            // Tag 1015 sends only d1 30; its reply starts the serial-number read with a fixed
            // command under OBU_SLEEP_GET_SE.
            if (tag == 1015) {

                bluetoothObuHandler.sendObuCmd("d1", "30");
            } else if (tag == OBU_SLEEP_GET_SE) {// 获取 se序列号

                bluetoothObuHandler.sendObuCmd("a7", comds, 3, 10000);

            } else if (tag == 1007 || tag == 1002 || tag == 1005 || tag == 1006
                    || tag == 1012 || tag == 1013 || tag == 1011 || tag == 1014
                    || tag == 2004 || tag == 2009 || tag == 2011 || tag == 2003) {
                // 1002 defers the caller's command behind a d1 30 exchange, and the reply to that
                // exchange runs it as tag 10006.
                if (tag == 1002) {
                    cmdsNew = comds;
                    bluetoothObuHandler.sendObuCmd("d1", "30");
                } else {
                    // The a3 payload is 01, then the command's byte count from desToHex with width
                    // 2, then the command; a 14-character command counts as 7 bytes.
                    String len = HexBytes.desToHex(comds.length() / 2, 2);
                    bluetoothObuHandler.sendObuCmd("a3", "01" + len + comds, 3, 10000);
                }

            } else if (tag == 1010 || tag == 1022 || tag == 1003 || tag == 1020 || tag == 1023) {
                // 1003 defers its command behind d1 30, and the reply resends it to the ESAM as
                // tag 1000.
                if (tag == 1003) {
                    cmdsNew = comds;
                    bluetoothObuHandler.sendObuCmd("d1", "30");
                } else {
                    bluetoothObuHandler.sendEsamCmd(comds);
                }
            } else if (tag == 10006) {
                // 发送之前缓存的指令
                String len = HexBytes.desToHex(cmdsNew.length() / 2, 2);
                bluetoothObuHandler.sendObuCmd("a3", "01" + len + cmdsNew, 3, 10000);

            } else if (tag == 1000 || tag == GET_OBU_DF_CAR_FILE) {

                bluetoothObuHandler.sendEsamCmd(comds);
            } else if (tag == 1008 || tag == 1009 || tag == 3003) {
                // 多段 base64 数据，每段前加单字节长度
                String[] comdD = comds.split(":");
                String comddsend = "";
                for (String d : comdD) {
                    LogUtils.i("获得的加密数据::" + d);
                    byte[] bse = Base64.decode(d.getBytes(), Base64.DEFAULT);
                    d = HexBytes.bytes2Hex(bse, bse.length);

                    String len = HexBytes.intToHex(d.length() / 2);
                    LogUtils.i("揭秘数据::" + d);
                    LogUtils.i("解密数据的长度16进制" + len);
                    comddsend = comddsend + len + d;
                }

                // The frame is c4, then the body length in bytes at width 4, then the body, then
                // the XOR of all frame bytes from getComds. For example, segments of 2 and 3 bytes
                // give a body of 1+2+1+3 = 7 bytes.
                int lencomds = comddsend.length() / 2;
                comds = HexBytes.desToHex(lencomds, 4);

                comds = "c4" + comds;
                comds = comds + comddsend;
                //  校验码 有效标签的长度

                String CScomds = getComds(comds);


                comds = comds + CScomds;
                LogUtils.e("tag==" + tag + "成谷发送命令:::" + comds);
                try {

                    // Pauses 500 ms before the send; an interruption is caught here and skips the
                    // send.
                    Thread.sleep(500);
                    bluetoothObuHandler.sendObuCmd("a7", comds, 3, 10000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            } else if (tag == 1016 || tag == 1018 || tag == 1021 || tag == 1019 || tag == 1001 || tag == GET_OBU_Tamper) {
                // 1001 first sends the query d2 0200; its reply decides whether the cached command
                // goes out under GET_OBU_Tamper.
                if (tag == 1001) {
                    // 先查询防拆按钮状态
                    cmdsNew = comds;
                    bluetoothObuHandler.sendObuCmd("d2", "0200");
                } else if (tag != 1016 && tag != 1019) {
                    bluetoothObuHandler.sendEsamCmd(comds);
                } else {
                    cmdsNew = comds;
                    bluetoothObuHandler.sendObuCmd("d1", "15");
                }
            } else if (tag == 10008) {

                bluetoothObuHandler.sendEsamCmd(comds);
            } else if (tag == 1017 || tag == 1004) {
                // 多段 base64 数据，每段前加两字节长度
                String[] comdD = comds.split(":");
                String comddsend = "";
                for (String d : comdD) {
                    LogUtils.e("获得的加密数据::" + d);
                    byte[] bse = Base64.decode(d.getBytes(), Base64.DEFAULT);
                    d = HexBytes.bytes2Hex(bse, bse.length);

                    String len = HexBytes.desToHex(d.length() / 2, 4);
                    LogUtils.i("揭秘数据::" + d);
                    LogUtils.i("解密数据的长度16进制" + len);
                    comddsend = comddsend + len + d;
                }
                LogUtils.e("tag==" + tag + "成谷发送命令:::" + comddsend);
                // An interrupted sleep here is caught by the outer handler and reported as a read
                // failure.
                Thread.sleep(500);
                bluetoothObuHandler.sendEncryptEsamCmd(comddsend);

            } else if (tag == 2006) {
                // The init command waits in CQInitCmds until the reply to d1 14 sends it as
                // OBU_SLEEP_GET_QC_SECOND.
                CQInitCmds = comds;
                bluetoothObuHandler.sendObuCmd("d1", "14");
            } else if (tag == OBU_SLEEP_GET_QC_SECOND) {
                // The frame is c3, the byte count at width 4, the command, then the XOR checksum
                // of all three; this is the same layout as the c4 frame.
                String len = HexBytes.desToHex(comds.length() / 2, 4);
                String CScomds = getComds("c3" + len + comds);
                bluetoothObuHandler.sendObuCmd("a7", "c3" + len + comds + CScomds, 3, 10000);
            } else {
                // Any other tag uses the a3 framing.
                String len = HexBytes.desToHex(comds.length() / 2, 2);
                bluetoothObuHandler.sendObuCmd("a3", "01" + len + comds, 3, 10000);
            }

        } catch (Exception e) {
            // Any exception while building or sending, such as a malformed Base64 segment, is
            // reported under the same tag.
            readOKListener.onReadeFail("读卡失败，请重新尝试！", tag);


            e.printStackTrace();
        }


    }


    @Override
    public void onReceiveObuCmd(String channel, String data) {
        super.onReceiveObuCmd(channel, data);
        try {
            // Replies are dispatched on the tag field that the last faXingCmds call set, so a
            // reply to a preliminary command can start the next step here.
            if (tag == 1015) {
                //获取 OBU 设备序列号

                faXingCmds(OBU_SLEEP_GET_SE, "55000A010000000000000000005E");

            } else if (tag == OBU_SLEEP_GET_SE) {
                //获取se序列号

                if (data != null && data.length() > 14 && "00".equals(data.substring(6, 8))) {
                    // The status byte sits at characters 6-7. The serial runs from character 8 up
                    // to six characters before the end, so a 20-character reply yields characters
                    // 8 to 13.
                    data = data.substring(8, data.length() - 6);


                    readOKListener.onReadeOK(data, tag);
                } else {

                    readOKListener.onReadeFail("获取设备序列号失败", tag);

                }

            } else if (tag == 1007 || tag == 1002 || tag == 1005 || tag == 1006
                    || tag == 1012 || tag == 1013 || tag == 1011 || tag == 1014
                    || tag == 2004 || tag == 2009 || tag == 2011) {

                // The content of the reply to 1002 is ignored; the reply only starts the cached
                // send as tag 10006.
                if (tag == 1002) {
                    faXingCmds(10006, cmdsNew);
                } else if (tag == 2004) {
                    // 2004 keeps the whole reply except the trailing 9000.
                    if (data.endsWith("9000")) {
                        readOKListener.onReadeOK(data.substring(0, data.length() - 4), tag);
                    } else {
                        readOKListener.onReadeFail(data, tag);
                    }
                } else if (data != null && data.length() > 10 && data.endsWith("9000")) {
                    readOKListener.onReadeOK(data.substring(6, data.length() - 4), tag);
                } else {
                    readOKListener.onReadeFail("读卡信息失败", tag);
                }

            } else if (tag == 10006) {

                if (data != null && data.length() > 10 && data.endsWith("9000")) {
                    readOKListener.onReadeOK(data.substring(6, data.length() - 4), tag);
                } else {
                    readOKListener.onReadeFail("读卡信息失败", tag);
                }

            } else if (tag == 1008 || tag == 1009) {

                // A write reply must be longer than 142 characters and have 9000 at characters
                // 8-11; the returned data starts at that status word.
                if (data != null && data.length() > 142 && "9000".equals(data.substring(8, 12))) {
                    data = data.substring(8, data.length());

                    readOKListener.onReadeOK(data, tag);
                } else {
                    readOKListener.onReadeFail("卡信息写入失败", tag);

                }

            } else if (tag == 1010 || tag == 1022 || tag == 1003 || tag == 1020 || tag == 1023) {

                if (tag == 1003) {
                    faXingCmds(1000, cmdsNew);
                } else {
                    // Waits 500 ms before reporting an ESAM reply.
                    Thread.sleep(500);
                    if (!TextUtils.isEmpty(data) && data.endsWith("9000")) {
                        // On channel b4, six more leading characters are dropped before the
                        // trailing 9000 is removed; on other channels only the 9000 is dropped.
                        if (channel.equals("b4")) {
                            data = data.substring(6);
                            readOKListener.onReadeOK(data.substring(0, data.length() - 4), tag);
                        } else {
                            readOKListener.onReadeOK(data.substring(0, data.length() - 4), tag);
                        }
                    } else {
                        readOKListener.onReadeFail(data, tag);
                    }
                }

            } else if (tag == 1016 || tag == 1018 || tag == 1021 || tag == 1019 || tag == 1001 || tag == GET_OBU_Tamper) {

                if (tag == 1001) {
                    LogUtils.e("防拆按钮是否按下：：" + data);
                    // A reply ending in 0200 is reported as a failure under GET_OBU_Tamper rather
                    // than 1001. Any other reply sends the cached command under GET_OBU_Tamper,
                    // and its reply is then handled by the 9000 check below.
                    if (data.endsWith("0200")) {

                        if (readOKListener != null) {
                            readOKListener.onReadeFail("防拆按钮处于按下状态才可进行激活", GET_OBU_Tamper);
                        }

                    } else {


                        faXingCmds(GET_OBU_Tamper, cmdsNew);

                    }
                } else if (tag == 1016) {
                    // The d1 15 reply is ignored: 1016 continues as 10008 and 1019 as
                    // GET_OBU_DF_CAR_FILE, and both send the cached command to the ESAM.
                    faXingCmds(10008, cmdsNew);
                } else if (tag == 1019) {
                    faXingCmds(GET_OBU_DF_CAR_FILE, cmdsNew);
                } else if (!TextUtils.isEmpty(data) && data.endsWith("9000")) {
                    if (channel.equals("b4")) {
                        data = data.substring(6);
                        readOKListener.onReadeOK(data.substring(0, data.length() - 4), tag);
                    } else {
                        readOKListener.onReadeOK(data.substring(0, data.length() - 4), tag);
                    }
                } else {
                    readOKListener.onReadeFail(data, tag);
                }

            } else if (tag == 10008) {

                if (!TextUtils.isEmpty(data) && data.endsWith("9000")) {
                    if (channel.equals("b4")) {
                        data = data.substring(6);
                        data = data.substring(0, data.length() - 4);
                        readOKListener.onReadeOK(data, tag);
                    } else {
                        data = data.substring(0, data.length() - 4);
                        readOKListener.onReadeOK(data, tag);
                    }
                } else {
                    readOKListener.onReadeFail(data, tag);
                }

            } else if (tag == 1000) {

                if (!TextUtils.isEmpty(data) && data.endsWith("9000")) {
                    if (channel.equals("b4")) {
                        data = data.substring(6);
                        data = data.substring(0, data.length() - 4);
                        readOKListener.onReadeOK(data, tag);
                    } else {
                        data = data.substring(0, data.length() - 4);
                        readOKListener.onReadeOK(data, tag);
                    }
                } else {
                    readOKListener.onReadeFail(data, tag);
                }

            } else if (tag == 1004 || tag == 1017) {

                // Only replies on channel b7 are answered, and replies on other channels produce
                // no result. The first 12 characters hold the outcome, which counts as success
                // when they end in 9000.
                if (channel.equals("b7")) {
                    String command = data.substring(0, 12);
                    LogUtils.e("command:::" + command);
                    if (command.endsWith("9000")) {
                        readOKListener.onReadeOK(command, tag);
                    } else {
                        readOKListener.onReadeFail(command, tag);
                    }
                }

            } else if (tag == GET_OBU_DF_CAR_FILE) {

                // The GET_OBU_DF_CAR_FILE reply is passed on whole, status word included.
                if (data.endsWith("9000")) {


                    readOKListener.onReadeOK(data, tag);


                } else {

                    readOKListener.onReadeFail(data, tag);

                }

            } else if (tag == 2006) {

                // Any reply to d1 14 sends the cached init command as OBU_SLEEP_GET_QC_SECOND.
                faXingCmds(OBU_SLEEP_GET_QC_SECOND, CQInitCmds);

            } else if (tag == OBU_SLEEP_GET_QC_SECOND) {

                // Needs at least 166 characters with 00 at characters 6-7; everything from
                // character 8 onward is returned.
                if (data != null && data.length() >= 166 && "00".equals(data.substring(6, 8))) {
                    readOKListener.onReadeOK(data.substring(8, data.length()), tag);
                } else {
                    readOKListener.onReadeFail("读卡信息失败", tag);
                }

            } else if (!TextUtils.isEmpty(data) && data.endsWith("9000")) {
                if (channel.equals("b4")) {
                    data = data.substring(6);
                    data = data.substring(0, data.length() - 4);
                    readOKListener.onReadeOK(data, tag);
                } else {
                    data = data.substring(6);
                    data = data.substring(0, data.length() - 4);
                    readOKListener.onReadeOK(data, tag);
                }
            } else if (!TextUtils.isEmpty(data) && data.endsWith("6985")) {
                if (readOKListener != null) {
                    readOKListener.onReadeOK(data, 3005);
                }
            } else {
                readOKListener.onReadeFail(data, tag);
            }


        } catch (Exception e) {
            // Parsing errors, such as a substring on a reply shorter than expected or a null
            // reply, end as a failure with an empty message.
            readOKListener.onReadeFail("", tag);


            e.printStackTrace();
        }


    }

}
