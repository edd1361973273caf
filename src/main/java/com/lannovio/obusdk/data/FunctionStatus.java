package com.lannovio.obusdk.data;

/**
 * Outcome of a ServiceControl connect.
 */
public enum FunctionStatus {
    SUCCESS, FAIL, NO_FIND_DEVICE, BLE_INVALID, PARA_INVALID
}
