/*
 * Lists the stages of a BLE link to an OBU, from idle and adapter checks through scanning, device
 * found and service discovery to disconnect, and turns each stage into a Chinese label for
 * display.
 */
package com.lannovio.obusdk.data;

public enum ConnectStatus {
    CONNECT_IDLE,     //空闲状态
    ADAPTER_NULL,     //手机不支持BLE蓝牙
    BT_DISABLE,       //蓝牙未开启
    SERVICE_INVALID,  //不支持蓝牙4.0的服务
    CONNECT_ALREADY,  //蓝牙已连接
    SCANNING,         //正在搜索蓝牙
    SCAN_TIMEOUT,     //搜索蓝牙超时
    FOUND_DEVICE,     //找到设备
    NO_FIND_DEVICE,   //未找到OBU
    SERVICES_DISCOVERED,//连接OBU成功,在扫描服务
    DISCONNECTED;      //连接断开

    /**
     * CONNECT_IDLE has no case of its own and gets the default label; a null status throws
     * NullPointerException at the switch.
     */
    public static String toName(ConnectStatus status) {
        switch (status) {
            case ADAPTER_NULL:
                return "不支持蓝牙";
            case BT_DISABLE:
                return "蓝牙未打开";
            case CONNECT_ALREADY:
                return "连接已建立";
            case SCANNING:
                return "正在搜索蓝牙";
            case SCAN_TIMEOUT:
                return "蓝牙搜索超时";
            case NO_FIND_DEVICE:
                return "未找到蓝牙设备";
            case FOUND_DEVICE:
                return "找到蓝牙设备";
            case SERVICE_INVALID:
                return "蓝牙4.0服务无效";
            case SERVICES_DISCOVERED:
                return "搜索到服务";
            case DISCONNECTED:
                return "连接断开";
            default:
                return "未连接";
        }
    }
}
