/*
 * Frames commands: "A4", decimal cmd, four-hex-digit data length, then data.
 */
package com.garbebex.obusdkhenan.inf;

public class DataProtocol {
    private final static String A4 = "A4";

    //Se命令报文封装
    public String SeCmd(int cmd, String data){
        return A4 + cmd + String.format("%04x", data.length()) + data;
    }
}
