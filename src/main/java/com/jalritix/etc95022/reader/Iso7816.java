package com.jalritix.etc95022.reader;

import android.nfc.tech.IsoDep;

import com.jalritix.common.util.HexBytes;
import com.jalritix.common.util.LogUtils;

/**
 * ISO 7816-4 access to a contactless CPU card over NFC.
 */
public class Iso7816 {

    /** Error status word handed back when the link fails, so cmd never returns null. */
    public static final String SW_IO_ERROR = "6F00";

    /** An IsoDep card that exchanges APDUs as hex text. */
    public static class Tag {
        private final IsoDep nfcTag;

        public Tag(IsoDep tag) {
            nfcTag = tag;
        }

        public void connect() {
            try {
                if (!nfcTag.isConnected()) nfcTag.connect();
            } catch (Exception e) {
                LogUtils.e("NFC连接失败：" + e.getMessage());
            }
        }

        /** Sends one hex APDU; returns the reply as upper-case hex with its status word. */
        public String cmd(String hexApdu) {
            try {
                byte[] rsp = nfcTag.transceive(HexBytes.hex2Bytes(hexApdu.replace(" ", "")));
                return rsp == null ? SW_IO_ERROR : HexBytes.bytes2Hex(rsp, rsp.length);
            } catch (Exception e) {
                LogUtils.e("NFC指令失败：" + e.getMessage());
                return SW_IO_ERROR;
            }
        }

        public void close() {
            try {
                nfcTag.close();
            } catch (Exception e) {
                LogUtils.e("NFC关闭失败：" + e.getMessage());
            }
        }
    }
}
