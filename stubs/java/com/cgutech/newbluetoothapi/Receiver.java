package com.cgutech.newbluetoothapi;

/**
 * Stand-in: a receiver of every frame; true means it consumed the frame.
 */
public interface Receiver {
    boolean onRecv(String channel, byte[] data);
}
