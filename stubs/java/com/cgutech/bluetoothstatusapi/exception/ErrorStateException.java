package com.cgutech.bluetoothstatusapi.exception;

/**
 * Stand-in: thrown when the Bluetooth handler is in the wrong state for a call.
 */
public class ErrorStateException extends Exception {
    public ErrorStateException(String msg) {
        super(msg);
    }
}
