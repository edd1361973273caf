/*
 * Holds an OBU's system information, either parsed in one go from the device's hex record by
 * setxsSysInfo or set field by field, and rebuilds that record with getxsSysInfo. Apart from
 * Provider, which is stored as decoded text, each field is kept as a hex substring. The flag byte
 * is stored raw in xsFlag and also turned into two Chinese labels, removed or not and battery low
 * or normal, by both setxsSysInfo and setTearFlag.
 */
package com.lannovio.obusdk.data;

import com.lannovio.obusdk.manage.MyUtil;

public class ObuSystemInformation {
    private String TearFlag;       //是否已经拆卸
    private String Battery;        //电池状态
    private String Provider;       //生产厂商
    private String Type;           //OBU设备类型
    private String Version;        //OBU版本编号
    private String SerialNumber;   //序列号
    private String SignedDate;     //签发日期
    private String ExpiredDate;    // 失效日期
    /**
     * Two hex characters; setxsSysInfo and setTearFlag derive TearFlag and Battery from it, while
     * the plain setters leave it alone.
     */
    private String xsFlag;         //状态标志字节（拆卸、电量）
    private String ObuId;          //Obu设备号
    private String EsamId;         //ESAM设备号

    /**
     * Needs at least 54 hex characters (27 bytes); null or shorter input returns with every field
     * unchanged. Character offsets are twice byte offsets, so 16–18 is byte 8, 20–36 is bytes
     * 10–17 and 52–54 is byte 26.
     */
    public void setxsSysInfo(String xsSysInfo) {
        if (xsSysInfo == null) {
            return;
        }
        if (xsSysInfo.length() < 54) {
            return;
        }

        MyUtil.writeLog("xsSysInfo = " + xsSysInfo);
        byte[] xsSysData = MyUtil.hexToBin(xsSysInfo);
        Provider = MyUtil.byteToString(xsSysData, 0, 8);              //获取Provider
        Type = xsSysInfo.substring(16, 18);                                                     //获取Type
        Version = xsSysInfo.substring(18, 20);                                                  //获取Version
        SerialNumber = xsSysInfo.substring(20, 36);                                             //获取SerialNumber
        SignedDate = xsSysInfo.substring(36, 44);                                               //获取SignedDate
        ExpiredDate = xsSysInfo.substring(44, 52);                                              //获取ExpiredDate
        this.xsFlag = xsSysInfo.substring(52, 54);                                              //获取Flag

        // ObuId and EsamId, 4 bytes each at bytes 27–34, are read only from a record of 70 or more
        // characters; otherwise they keep any earlier value.
        if (xsSysInfo.length() >= 70) {
            ObuId = xsSysInfo.substring(54, 62);
            EsamId = xsSysInfo.substring(62, 70);
        }

        // xsSysData[26] is the same byte saved as xsFlag: bit 0x02 means removed and bit 0x01
        // means low battery, e.g. 0x03 gives both and 0x02 gives removed with normal battery.
        if ((xsSysData[26] & 0x02) != 0) {
            TearFlag = "已拆卸";
        } else {
            TearFlag = "未拆卸";
        }

        if ((xsSysData[26] & 0x01) != 0) {
            Battery = "电量低";
        } else {
            Battery = "正常";
        }
        MyUtil.writeLog("Battery = " + Battery);
    }

    public void setSerialNumber(String serialNumber) {
        this.SerialNumber = serialNumber;
    }

    public void setSignedDate(String signedDate) {
        this.SignedDate = signedDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.ExpiredDate = expiredDate;
    }

    /**
     * Applies the same bit tests as setxsSysInfo to the first byte of the hex flags, so flags must
     * encode at least one byte.
     */
    public void setTearFlag(String flags) {
        this.xsFlag = flags;
        byte[] xsFlags = MyUtil.hexToBin(flags);

        if ((xsFlags[0] & 0x02) != 0) {
            TearFlag = "已拆卸";
        } else {
            TearFlag = "未拆卸";
        }

        if ((xsFlags[0] & 0x01) != 0) {
            Battery = "电量低";
        } else {
            Battery = "正常";
        }
    }

    public void setProvider(String provider) {
        this.Provider = provider;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public void setVersion(String version) {
        this.Version = version;
    }

    public void setObuId(String obuId) {
        this.ObuId = obuId;
    }

    public void setEsamId(String esamId) {
        this.EsamId = esamId;
    }

    //组装系统信息十六进制串
    public String getxsSysInfo() {
        // Reassembles the first 27 bytes of the parsed layout without ObuId and EsamId: Provider
        // is encoded back to bytes into an 8-byte buffer prepared by MyUtil.memset, so it must fit
        // in 8 bytes, then the other hex fields follow in parse order.
        byte[] ProData = new byte[8];
        MyUtil.memset(ProData, 8);
        byte[] data = MyUtil.stringToByte(Provider);
        System.arraycopy(data, 0, ProData, 0, data.length);
        String Provider = MyUtil.binToHex(ProData, 0, 8);  //Provider -  8字节【厂商信息】
        String Type = this.Type;               //Type -         【设备类型】
        String Version = this.Version;           //Version -      【版本编号】
        String SerialNumber = this.SerialNumber;   //SerialNumber - 【序列号】
        String SignedDate = this.SignedDate;     //SignedDate -   【签发日期】
        String ExpiredDate = this.ExpiredDate;    //ExpiredDate -  【失效日期】
        String Flags = this.xsFlag;

        return Provider + Type + Version + SerialNumber + SignedDate + ExpiredDate + Flags;
    }

    public String getObuId() {
        return ObuId;
    }

    public String getProvider() {
        return Provider;
    }

    public String getType() {
        return Type;
    }

    public String getVersion() {
        return Version;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public String getSignedDate() {
        return SignedDate;
    }

    public String getExpiredDate() {
        return ExpiredDate;
    }

    public String getTearFlag() {
        return TearFlag;
    }

    public String getBattery() {
        return Battery;
    }

    public String getEsamId() {
        return EsamId;
    }
}
