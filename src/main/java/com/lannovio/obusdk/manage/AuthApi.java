/*
 * Runs authentication and pass-through exchanges with the OBU through BleApi.doAuthenticate, each
 * request a one-byte code from 0xC0 to 0xCB plus parameters. Each reply must echo the code at byte
 * 4; bytes 2–3 hold a little-endian length counted from byte 4 to the end, with fields at fixed
 * offsets. auth_C0, auth_C1, auth_C2, auth_C3 and auth_C6 return true or false and leave hex
 * results in static fields read via getters, so the next call replaces them process-wide. auth_C7
 * only reports success; the rest return hex strings, two parts joined by '&' where there are two,
 * and recent_auth_C9 works through BleApi.cosCommand.
 */
package com.lannovio.obusdk.manage;

//安全认证管理
public class AuthApi {

    /**
     * Shared by several commands: Rnd1 and authFlag are set by auth_C0 or auth_C6, signatureData
     * by auth_C1, auth_C3 or auth_C6, encryptedData by auth_C1 or auth_C3, and SN by auth_C3 or
     * auth_C6, so each getter reports whichever of these ran last.
     */
    private static String Rnd1;
    private static String encryptedData;
    private static String authFlag;
    private static String authDigest;
    private static String signatureData;
    private static String SN;
    private static String DevCert;

    /**
     * Checks that offset through offset+len−1 lies inside data, so a short reply makes a command
     * return false or null instead of throwing; e.g. a 38-byte reply passes hasBytes(data, 37, 1)
     * and a 37-byte one fails.
     */
    private static boolean hasBytes(byte[] data, int offset, int len) {
        return offset >= 0 && len >= 0 && offset + len <= data.length;
    }

    //生成随机数-32字节
    public static boolean auth_C0() {
        // Clearing first means a failed call leaves getRnd1 and getA1 returning null, not a value
        // from an earlier exchange.
        Rnd1 = null;
        authFlag = null;

        byte[] authCmdData = {(byte) 0xc0};
        byte[] authData = BleApi.doAuthenticate(1, authCmdData);
        if (authData == null) {
            return false;
        }
        if (!hasBytes(authData, 4, 1) || authData[4] != (byte)0xc0) {                           //验证系统指令代码
            return false;
        }
        // The length is byte 2 plus byte 3 shifted left 8 and must be exactly 34: the echoed code,
        // 32 random bytes at 5–36 and one flag byte at 37, e.g. length bytes 0x22 0x00.
        int packLen = (int) (authData[2] & 0xFF) | (int) (authData[3] << 8 & 0xFF00);
        if (packLen != 32 + 2 || !hasBytes(authData, 37, 1)) {  //【两字节数据长度、数据（32字节随机数）】
            return false;
        }

        Rnd1 = MyUtil.binToHex(authData, 5, 32);  //【两字节数据长度、[数据（32字节随机数）]】注意：此32字节后续计算需用到，请务必更新
        authFlag = MyUtil.binToHex(authData, 37, 1);

        MyUtil.writeLog("认证指令1成功！");
        return true;
    }
    public static String getRnd1(){
        return Rnd1;
    }
    /**
     * getA1 returns the one-byte flag from auth_C0 or auth_C6 as two hex characters.
     */
    public static String getA1(){
        return authFlag;
    }

    //使用公钥加密随机数
    //输入参数：index：密码键盘索引（1~3）
    public static boolean auth_C1(byte index, String obuPubKeyObj, String random128) {
        // The index must be 1, 2 or 3, random128 exactly 64 hex characters (32 bytes) and the key
        // at least 128 hex characters; a failed check returns false without touching the stored
        // results.
        if ((index != 1) && (index != 2) && (index != 3)) {      //判断密码键盘索引值
            return false;
        }
        if (obuPubKeyObj == null || random128 == null) {
            return false;
        }
        if (random128.length() != 32*2) {
            return false;
        }
        if (obuPubKeyObj.length() < 128) {
            return false;
        }

        signatureData = null;
        encryptedData = null;
        DevCert = null;

        byte[] keyData = MyUtil.hexToBin(obuPubKeyObj);
        // Command length is code + index + key bytes + 32; e.g. a 128-character key decodes to 64
        // bytes, giving 98.
        int cmdLen = 1 + 1 + keyData.length + 32;
        byte[] authCmdData = new byte[cmdLen];
        int offset = 0;
        authCmdData[offset++] = (byte) 0xc1;
        authCmdData[offset++] = index;

        System.arraycopy(keyData, 0, authCmdData, offset, keyData.length);
        offset = offset+keyData.length;

        byte[] finalRandom = MyUtil.hexToBin(random128);
        System.arraycopy(finalRandom, 0, authCmdData, offset, 32);

        byte[] authData = BleApi.doAuthenticate(cmdLen, authCmdData);
        if (authData == null) {
            return false;
        }
        if (!hasBytes(authData, 4, 1) || authData[4] != (byte)0xc1) {                           //验证系统指令代码
            return false;
        }
        int packLen = (int) (authData[2] & 0xFF) | (int) (authData[3]  << 8  & 0xFF00);

        // The length covers the code, a 128-byte signature at 5–132, 128 encrypted bytes at
        // 133–260 and a certificate from 261 taking the remaining packLen − 257 bytes; e.g.
        // packLen 385 gives a 128-byte certificate at 261–388.
        if (packLen >= 128 + 128 + 128 + 1 && hasBytes(authData, 261, packLen - 128 - 128 - 1)) { //【数据长度、签名数据（128个字节）、加密数据（128个字节）、公钥证书】
            signatureData = MyUtil.binToHex(authData, 5,128);    //签名
            encryptedData = MyUtil.binToHex(authData, 133,128);  //加密数据
            packLen =  packLen - 128 - 128 - 1;
            DevCert = MyUtil.binToHex(authData, 261, packLen);  //公钥证书
        } else {
            return false;
        }

        MyUtil.writeLog("认证指令2成功！");
        return true;
    }

    //对认证指令1和2的结果进行摘要计算
    public static boolean auth_C2(String digest) {
        // digest must be 40 hex characters; the 21-byte command is 0xC2 followed by its 20 bytes,
        // and a bad digest returns false, leaving the previous getF2 value in place.
        if (digest == null) {
            return false;
        }
        if (digest.length() != 20*2) {
            return false;
        }

        authDigest = null;

        byte[] authCmdData = new byte[21];
        authCmdData[0] = (byte) 0xc2;
        System.arraycopy(MyUtil.hexToBin(digest), 0, authCmdData, 1, 20);
        byte[] authData = BleApi.doAuthenticate(21, authCmdData);
        if (authData == null) {
            return false;
        }
        if (!hasBytes(authData, 4, 1) || authData[4] != (byte)0xc2) {                           //验证系统指令代码
            return false;
        }
        int recvLen = (int) (authData[2] & 0xFF) | (int) (authData[3]  << 8  & 0xFF00);
        // Exactly 21: the echoed code plus the 20-byte digest at bytes 5–24.
        if(recvLen != 20+1 || !hasBytes(authData, 5, 20)) {        //【数据长度、计算的认证数据摘要结果 (20个字节)】
            return false;
        }
        authDigest = MyUtil.binToHex(authData, 5,20); //F2
        MyUtil.writeLog("认证指令3成功！");
        return true;
    }
    public static String getF2(){
        return authDigest;
    }

    //使用私钥加密随机数
    //输入参数：1：第二代密码键盘 ；2：第三代非接密码键盘；3：接触式SAM密码键盘
    public static boolean auth_C3(byte index, String random128) {
        // Same index and random128 rules as auth_C1; the 34-byte command is 0xC3, the index and 32
        // random bytes. DevCert from auth_C1 is not cleared here.
        if ((index != 1) && (index != 2) && (index != 3)) {      //判断密码键盘索引值
            return false;
        }
        if (random128 == null) {
            return false;
        }
        if (random128.length() != 32*2) {
            return false;
        }

        signatureData = null;
        encryptedData = null;
        SN = null;

        byte[] authCmdData = new byte[34];
        int offset = 0;
        authCmdData[offset++] = (byte) 0xc3;
        authCmdData[offset++] = index;
        System.arraycopy(MyUtil.hexToBin(random128), 0, authCmdData, 2, 32);
        byte[] authData = BleApi.doAuthenticate(34, authCmdData);
        if (authData == null) {
            return false;
        }
        if (!hasBytes(authData, 4, 1) || authData[4] != (byte)0xc3) {                           //验证系统指令代码
            return false;
        }
        int recvlen = (int) (authData[2] & 0xFF) | (int) (authData[3]  << 8  & 0xFF00);
        // Exactly 265: the code, the signature at 5–132, the encrypted data at 133–260 and the SN
        // at 261–268, the last range the check covers.
        if(recvlen != 128 + 128 + 8 + 1 || !hasBytes(authData, 261, 8)) { //【数据长度、签名数据（128个字节）、加密数据（128个字节） SN（8个字节）】
            return false;
        }

        signatureData = MyUtil.binToHex(authData, 5, 128);   //签名
        encryptedData = MyUtil.binToHex(authData, 133, 128); //加密数据

        SN = MyUtil.binToHex(authData, 261, 8);

        MyUtil.writeLog("认证指令4成功！");
        return true;
    }
    public static String getS1(){
        return signatureData;
    }
    public static String getE1(){
        return encryptedData;
    }
    public static String getSN(){
        return SN;
    }

    public static String getDevCert() {
        return DevCert;
    }

    //生成随机数
    public static boolean auth_C6() {
        // Here Rnd1 is 16 bytes, so getRnd1 gives 32 hex characters after this call, against 64
        // after auth_C0.
        Rnd1 = null;
        authFlag = null;
        SN = null;
        signatureData = null;

        byte[] authCmdData = {(byte) 0xC6};
        byte[] authData = BleApi.doAuthenticate(1, authCmdData);
        if (authData == null) {
            return false;
        }
        if (!hasBytes(authData, 4, 1) || authData[4] != (byte)0xC6) {                           //验证系统指令代码
            return false;
        }
        int packLen = (int) (authData[2] & 0xFF) | (int) (authData[3] << 8 & 0xFF00);
        // 154 = the code, SN at 5–12, a 16-byte random at 13–28, a 128-byte signature at 29–156
        // and the flag at 157.
        if (packLen != 1 + 8 + 16 + 128 + 1 || !hasBytes(authData, 157, 1)) {
            return false;   //返回数据格式错误。
        }
        SN = MyUtil.binToHex(authData, 5, 8);
        Rnd1 = MyUtil.binToHex(authData, 13, 16);  //  注意：此16字节后续计算需用到，请务必更新
        signatureData = MyUtil.binToHex(authData, 29, 128);  //签名
        authFlag = MyUtil.binToHex(authData, 157, 1);

        MyUtil.writeLog("认证指令1成功！");
        return true;

    }

    //下发两段认证数据
    public static boolean auth_C7(byte[] cmdData1, byte[] cmdData2) {
        // Both arrays are sent unchanged after 0xC7; only the echoed code is checked and nothing
        // from the reply is kept.
        byte[] authCmdData = new byte[1 + cmdData1.length + cmdData2.length];
        authCmdData[0] = (byte) 0xC7;
        System.arraycopy(cmdData1, 0, authCmdData, 1, cmdData1.length);
        System.arraycopy(cmdData2, 0, authCmdData, cmdData1.length+1, cmdData2.length);

        byte[] authData = BleApi.doAuthenticate(authCmdData.length, authCmdData);
        if (authData == null) {
            return false;
        }
        if (!hasBytes(authData, 4, 1) || authData[4] != (byte)0xC7) {                           //验证系统指令代码
            return false;
        }

        MyUtil.writeLog("认证指令2成功！");
        return true;
    }

    //圈存初始化指令
    public static String auth_C8(String auth_cmd) {
        String cmdData;
        byte[] cmd = MyUtil.hexToBin(auth_cmd);
        // The command is 0xC8, 0x01, the decoded length as one byte and then the bytes; e.g.
        // "A1B2C3" gives C8 01 03 A1 B2 C3.
        byte[] authCmdData = new byte[3+cmd.length];
        authCmdData[0] = (byte) 0xC8;
        authCmdData[1] = 0x01;
        authCmdData[2] = (byte)cmd.length;

        System.arraycopy(cmd, 0, authCmdData, 3, cmd.length);
        byte[] authData = BleApi.doAuthenticate(authCmdData.length, authCmdData);
        if (authData == null) {
            return null;
        }
        if (!hasBytes(authData, 4, 1) || authData[4] != (byte)0xC8) {                           //验证系统指令代码
            return null;
        }

        MyUtil.writeLog("河南圈存初始化指令成功！");

        if (!hasBytes(authData, 6, 1)) {
            return null;
        }
        // Byte 6 gives the length L of a field at 7, and byte 8+L gives the length of a second
        // field at 9+L; bytes 5 and 7+L are not read. E.g. L = 2 with bytes 7–8 AABB, byte 10 = 1
        // and byte 11 CC returns "AABB&CC".
        int sysInventoryLength = authData[6] & 0xFF;
        if (!hasBytes(authData, 8 + sysInventoryLength, 1)) {
            return null;
        }
        int countLen = authData[8 + sysInventoryLength] & 0xFF;
        if (!hasBytes(authData, 9 + sysInventoryLength, countLen)) {
            return null;
        }

        cmdData =  MyUtil.binToHex(authData, 7, sysInventoryLength) +"&"+
                MyUtil.binToHex(authData, 9 + sysInventoryLength, countLen);


        return cmdData;
    }

    public static String auth_C9(String auth_cmd) {
        String cmdData;
        byte[] cmd = MyUtil.hexToBin(auth_cmd);
        // Same reply parsing as auth_C8, but the command is just 0xC9 and the decoded bytes, with
        // no 0x01 or length byte.
        byte[] authCmdData = new byte[1+cmd.length];
        authCmdData[0] = (byte) 0xC9;
        System.arraycopy(cmd, 0, authCmdData, 1, cmd.length);

        byte[] authData = BleApi.doAuthenticate(authCmdData.length, authCmdData);
        if (authData == null) {
            return null;
        }
        if (!hasBytes(authData, 4, 1) || authData[4] != (byte)0xC9) {                           //验证系统指令代码
            return null;
        }

        MyUtil.writeLog("auth_C9成功！");

        if (!hasBytes(authData, 6, 1)) {
            return null;
        }
        int sysInventoryLength = authData[6] & 0xFF;
        if (!hasBytes(authData, 8 + sysInventoryLength, 1)) {
            return null;
        }
        int countLen = authData[8 + sysInventoryLength] & 0xFF;
        if (!hasBytes(authData, 9 + sysInventoryLength, countLen)) {
            return null;
        }

        cmdData =  MyUtil.binToHex(authData, 7, sysInventoryLength) +"&"+
                MyUtil.binToHex(authData, 9 + sysInventoryLength, countLen);

        return cmdData;
    }

    public static String new_auth_C9(String authCmd) {
        String cmdData;
        // Expects byte 1 to hold the length n of a data area at bytes 2 to n+1, with n at least
        // 16, followed by any trailing bytes; reply parsing matches auth_C8.
        byte[] cmd = MyUtil.hexToBin(authCmd);

        // 去掉数据区末尾的16个字节：第二个字节为数据区长度，改写为长度-16
        // 其后的数据原样接在截短的数据区之后
        int length = cmd[1] & 0xFF;
        int newLength = length - 16;
        byte[] con16Bytes = new byte[2 + newLength];
        System.arraycopy(cmd, 0, con16Bytes, 0, con16Bytes.length);
        con16Bytes[1] = (byte) newLength;


        // Length is cmd.length + 1 − 16. E.g. a 38-byte cmd with n = 32 and 4 trailing bytes gives
        // newLength 16, keeps bytes 0–17 with byte 1 set to 0x10, copies the trailing bytes from
        // offset 34 and sends 23 bytes.
        byte[] authCmdData = new byte[cmd.length + 1 - 16];
        authCmdData[0] = (byte) 0xC9;
        System.arraycopy(con16Bytes, 0, authCmdData, 1, con16Bytes.length);

        System.arraycopy(cmd, 2+length, authCmdData, 1 + con16Bytes.length, cmd.length-2-length);

        byte[] authData = BleApi.doAuthenticate(authCmdData.length, authCmdData);
        if (authData == null) {
            return null;
        }
        if (!hasBytes(authData, 4, 1) || authData[4] != (byte)0xC9) {
            return null;
        }

        MyUtil.writeLog("new_auth_C9成功！");
        if (!hasBytes(authData, 6, 1)) {
            return null;
        }
        int sysInventoryLength = authData[6] & 0xFF;
        if (!hasBytes(authData, 8 + sysInventoryLength, 1)) {
            return null;
        }
        int countLen = authData[8 + sysInventoryLength] & 0xFF;
        if (!hasBytes(authData, 9 + sysInventoryLength, countLen)) {
            return null;
        }
        cmdData =  MyUtil.binToHex(authData, 7, sysInventoryLength) +"&"+
                MyUtil.binToHex(authData, 9 + sysInventoryLength, countLen);

        return cmdData;
    }

    public static String recent_auth_C9(String command) {
        String cmdData = null;
        MyUtil.writeLog("recent_auth_C9-command:"+command);
        // Input: byte 1 is the cipher length m, the cipher sits at 2 to m+1, byte 3+m is the key
        // length k, the key starts at 4+m and the last 8 bytes are the MAC; byte 2+m is not read.
        byte[] cmd = MyUtil.hexToBin(command);
        int miwenLength = cmd[1] & 0xFF;
        byte keyLength = cmd[3+miwenLength];
        // 密文
        byte[] miwenData = new byte[miwenLength];
        System.arraycopy(cmd, 2, miwenData, 0, miwenLength);
        // mac
        byte[] mac = new byte[8];
        System.arraycopy(cmd, cmd.length-8, mac, 0, 8);
        // 密钥
        byte[] keyData = new byte[keyLength];
        System.arraycopy(cmd, 4+miwenLength, keyData, 0, keyLength);
        // 如果mi小于16，需要补充到16，不足的补80000000000000000000000000000000
        // 如果mi大于16，且不是16的整数倍，需要补到16的整数倍，补80000000000000000000000000000000
        int shengyu = miwenLength%16;
        // E.g. m = 20 leaves 4, so 12 bytes (0x80 then 11 zeros) bring the cipher to 32 bytes; m =
        // 32 or m = 0 adds nothing.
        if (shengyu>0) {
            int bulen = 16-shengyu;
            byte[] bytes = new byte[bulen];
            for(int i=0; i<bulen;i++){
                if (i==0) {
                    bytes[i] = (byte)0x80;
                } else {
                    bytes[i] = (byte)0x00;
                }
            }

            byte[] newBytes = new byte[miwenLength+bulen];
            System.arraycopy(miwenData, 0, newBytes, 0, miwenLength);
            System.arraycopy(bytes, 0, newBytes, miwenLength, bulen);
            miwenData = newBytes;
        }

        MyUtil.writeLog("mac:"+MyUtil.binToHex(mac, 0, mac.length));
        MyUtil.writeLog("miwenData:"+MyUtil.binToHex(miwenData, 0, miwenData.length));
        MyUtil.writeLog("keyData-len:"+keyLength);

        // 1、导密钥，80D9DA017E0400+96字节数据+00000010+16字节数据+8字节Mac
        String putKeyCmd = String.format("80D9DA017E0400%s00000010%s%s",MyUtil.binToHex(keyData, 0, 96),
                MyUtil.binToHex(keyData, 96, 16),
                MyUtil.binToHex(mac, 0, mac.length));
        MyUtil.writeLog("putKeyCmd-len:"+putKeyCmd.length());
        // The key command takes key bytes 0–95 and 96–111, so k must be at least 112; any null
        // reply from cosCommand ends the flow with null before the next step.
        if (BleApi.cosCommand((byte)0x01, putKeyCmd) == null) {
            MyUtil.writeLog("recent_auth_C9-导密钥失败");
            return null;
        }
        // 2、密文数据解密，80d70200+1字节密文长度+密文数据
        String decryptCmd = String.format("80d70200%02x%s", miwenData.length,MyUtil.binToHex(miwenData, 0, miwenData.length));
        MyUtil.writeLog("decryptCmd:"+decryptCmd);
        String decryptData = BleApi.cosCommand((byte)0x01, decryptCmd);
        if (decryptData == null) {
            MyUtil.writeLog("recent_auth_C9-密文数据解密失败");
            return null;
        }
        MyUtil.writeLog("密文数据解密返回:"+decryptData);
        byte[] dataDecryptData = MyUtil.hexToBin(decryptData);
        if (!hasBytes(dataDecryptData, 4, 1)) {
            MyUtil.writeLog("recent_auth_C9-密文数据解密失败");
            return null;
        }
        // E.g. byte 4 = 0x10 keeps 21 bytes; they are sent on as a new command with 0x00 instead
        // of 0x01, and that reply becomes expressData.
        int validLen = dataDecryptData[4]+5;// 加解密返回数据中有效数据长度（9000除外）等于第五个字节+5
        if (!hasBytes(dataDecryptData, 0, validLen)) {
            MyUtil.writeLog("recent_auth_C9-密文数据解密失败");
            return null;
        }
        byte[] validData = new byte[validLen];
        System.arraycopy(dataDecryptData, 0, validData, 0, validLen);
        String dataCmd = MyUtil.binToHex(validData, 0, validData.length);
        MyUtil.writeLog("续期操作-dataCmd:"+dataCmd);
        String expressData = BleApi.cosCommand((byte)0x00, dataCmd);
        if(expressData == null){
            MyUtil.writeLog("续期操作失败");
            return null;
        }
        MyUtil.writeLog("expressData:"+expressData);
        // 3、计算签名
        String keyIndex = "0101"; //密钥索引
        // Length byte = 2 + 3 + 16 + expressData bytes; e.g. 40 hex characters (20 bytes) give 41,
        // written "29".
        String signCmd = String.format("80CD%s%02xDA01CA011031323334353637383132333435363738%s",keyIndex,2+3+16+expressData.length()/2,expressData);
        MyUtil.writeLog("签名-signCmd:"+signCmd);
        String signData = BleApi.cosCommand((byte)0x01, signCmd);
        if (signData == null) {
            MyUtil.writeLog("签名失败");
            return null;
        }
        MyUtil.writeLog("签名-signData:"+signData);

        // 返回续期数据与签名，以&分隔
        cmdData = expressData + "&" + signData;

        return cmdData;
    }

    //OBU激活指令
    public static String auth_CA(String auth_cmd) {
        String cmdData = null;
        // Sends 0xCA and the decoded bytes, then returns the reply's first data_len + 4 bytes as
        // hex, header included; e.g. length bytes 0x06 0x00 return 10 bytes and drop anything
        // after.
        byte[] cmd = MyUtil.hexToBin(auth_cmd);
        byte[] authCmdData = new byte[1+cmd.length];
        authCmdData[0] = (byte) 0xCA;
        System.arraycopy(cmd, 0, authCmdData, 1, cmd.length);

        byte[] authData = BleApi.doAuthenticate(authCmdData.length, authCmdData);
        if (authData == null) {
            return null;
        }

        MyUtil.writeLog("auth_CA-authData:"+MyUtil.binToHex(authData, 0, authData.length));
        if (!hasBytes(authData, 4, 1) || authData[4] != (byte)0xCA) {                           //验证系统指令代码
            return null;
        }

        int data_len = (int) (authData[2] & 0xFF) | (int) (authData[3] << 8 & 0xFF00);
        MyUtil.writeLog("auth_CA-data_len:"+data_len);
        if (!hasBytes(authData, 0, data_len+4)) {
            return null;
        }
        byte[] resultData = new byte[data_len+4];//前4个字节为包头及2字节数据长度
        MyUtil.writeLog("auth_CA-resultData-len:"+resultData.length);
        System.arraycopy(authData, 0, resultData, 0, resultData.length);
        MyUtil.writeLog("auth_CA-resultData:"+MyUtil.binToHex(resultData, 0, resultData.length));
        MyUtil.writeLog("河南OBU激活成功！");

        return MyUtil.binToHex(resultData, 0, resultData.length);
    }

    //发送透传数据指令
    public static String auth_CB(byte cmdFlag, byte encryMode, String auth_cmd) {
        String cmdData;
        byte[] cmd = MyUtil.hexToBin(auth_cmd);
        byte[] authCmdData = new byte[2+cmd.length];
        authCmdData[0] = (byte) 0xCB;
        // cmdFlag fills the low nibble and encryMode the high one; e.g. cmdFlag 2 and encryMode 1
        // give 0x12.
        authCmdData[1] = (byte) ((byte)(cmdFlag&0x0F) | (byte)(encryMode<<4&0xF0));
        System.arraycopy(cmd, 0, authCmdData, 2, cmd.length);

        byte[] authData = BleApi.doAuthenticate(authCmdData.length, authCmdData);
        if (authData == null) {
            return null;
        }
        if (!hasBytes(authData, 4, 1) || authData[4] != (byte)0xCB) {                           //验证系统指令代码
            return null;
        }

        int recvDataLen = (authData[2] & 0xFF) | (authData[3] << 8 & 0xFF00);
        // The body runs from byte 4 for recvDataLen bytes and ends in 64 bytes returned after '&';
        // before it come bytes 5 up to those 64. E.g. recvDataLen 100 gives 35 bytes at 5–39 and
        // 64 bytes at 40–103.
        if (recvDataLen < 64 + 1 || !hasBytes(authData, recvDataLen - 64 + 4, 64)) {
            return null;
        }

        cmdData = MyUtil.binToHex(authData, 5, recvDataLen-64-1) + "&" +MyUtil.binToHex(authData, recvDataLen-64+4, 64) ;
        MyUtil.writeLog("河南透传指令成功："+cmdData);

        return  cmdData;
    }
}
