package com.lannovio.obusdk.data;

/**
 * 连接等操作的结果
 */
public enum FunctionStatus {
    SUCCESS, FAIL, NO_FIND_DEVICE, BLE_INVALID, PARA_INVALID
}
