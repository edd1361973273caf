package com.lannovio.obusdk.user.callback;

/**
 * Listener a client may register with JSObuInterface; it declares no call of its own here.
 */
public interface ObuCmdCallback {
}
