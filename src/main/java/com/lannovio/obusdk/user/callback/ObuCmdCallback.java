package com.lannovio.obusdk.user.callback;

/**
 * OBU指令回调
 */
public interface ObuCmdCallback {
}
