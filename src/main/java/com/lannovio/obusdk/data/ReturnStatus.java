/*
 * Defines the SDK's integer result codes, 0 for success and failures from 0x00010000 upward, and
 * holds one operation's outcome as a status plus the error code reported by the device. setStatus
 * records the pair and turns two pass-through error statuses into success when the device code
 * shows success; getStatus and getErrString then report the result as a number or as Chinese text.
 */
package com.lannovio.obusdk.data;

//返回状态数据管理
public class ReturnStatus {
    public final static int SUCCESS              = 0;                 //操作成功
    public final static int FAIL                 = 0x00010000;        //操作失败
    public final static int BLE_INVALID          = 0x00010001;        //无蓝牙功能
    public final static int RECV_TIMEOUT         = 0x00010002;        //指令接收超时
    public final static int NO_FIND_DEVICE       = 0x00010003;        //未找到蓝牙设备
    public final static int PARA_INVALID         = 0x00010004;        //指令参数错误
    public final static int SERVICE_INVALID      = 0x00010005;        //未找到蓝牙服务
    public final static int DISCONNECTED         = 0x00010006;        //蓝牙未连接
    public final static int OTHER_ERROR          = 0x00010007;        //其他错误
    public final static int ACK_ERROR            = 0x00010008;        //透传回应包状态错误
    public final static int COS_ERROR            = 0x00010009;        //COS返回错误
    public final static int REPEAT_ERROR         = 0x0001000A;        //重复操作
    public final static int BT_DISABLE           = 0x0001000B;        //蓝牙未打开
    public final static int RECV_LENERR          = 0x0001000C;        //接收数据长度错误
    public final static int CRC_ERR              = 0x0001000D;        //数据校验错误
    public final static int CONNECT_TIMEOUT      = 0x0001000E;        //设备连接超时
    public final static int BUSY                 = 0x0001000F;        //设备忙
    public final static int VALID_FAIL           = 0x00010010;        //设备验证失败

    /**
     * One of the constants above, possibly rewritten to SUCCESS by setStatus.
     */
    private int status;
    /**
     * Code from the device; only read when status is ACK_ERROR or COS_ERROR.
     */
    private int errCode;

    /**
     * errCode is always stored as given and only status is rewritten. Example:
     * setStatus(COS_ERROR, 0x9000) stores SUCCESS, as does setStatus(ACK_ERROR, 0), but
     * setStatus(COS_ERROR, 0x1234) keeps COS_ERROR.
     */
    public void setStatus(int status, int errCode){
        this.status  = status;
        this.errCode = errCode;
        if ((status == ACK_ERROR) && (errCode == 0)) {
            this.status = SUCCESS;
        }
        if ((status == COS_ERROR) && (errCode == 0x009000)) {
            this.status = SUCCESS;
        }
    }

    public int getStatus() {
        // For ACK_ERROR and COS_ERROR the device code replaces the SDK constant, so a caller gets
        // 0x1234 rather than 0x00010009; other statuses come back as stored.
        if ((status == ACK_ERROR) || (status == COS_ERROR)) {
            return errCode;
        }
        return status;
    }

    public String getErrString(){
        String str;

        // Switches on the stored status, not on getStatus, so device codes never reach the cases;
        // OTHER_ERROR and any unknown value fall to the default text.
        switch(status) {
            case SUCCESS:
                str = "操作成功";
                break;
            case ACK_ERROR:
                str = String.format("回应包状态错误，错误码为：0x%X", errCode);
                break;
            case BLE_INVALID:
                str = "无蓝牙功能";
                break;
            case RECV_TIMEOUT:
                str = "指令接收超时";
                break;
            case CONNECT_TIMEOUT:
                str = "设备连接超时";
                break;
            case NO_FIND_DEVICE:
                str = "未找到蓝牙设备";
                break;
            case PARA_INVALID:
                str = "指令参数错误";
                break;
            case SERVICE_INVALID:
                str = "未找到蓝牙服务";
                break;
            case DISCONNECTED:
                str = "蓝牙未连接";
                break;
            case FAIL:
                str = "操作失败";
                break;
            case RECV_LENERR:
                str = "接收数据长度错误";
                break;
            case REPEAT_ERROR:
                str = "重复操作";
                break;
            case BT_DISABLE:
                str = "蓝牙未打开";
                break;
            case COS_ERROR:
                str = String.format("COS回应包状态错误，错误码为：0x%X", errCode);
                break;
            case CRC_ERR:
                str = "数据校验错误";
                break;
            case BUSY:
                str = "设备忙";
                break;
            case VALID_FAIL:
                str = "设备验证失败";
                break;
            default:
                str = "其他错误";
                break;
        }
        return str;
    }

}
