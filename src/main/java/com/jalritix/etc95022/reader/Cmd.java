/*
 * Holds a command as a hex string and reports whether it is empty, whether its length is even, and
 * its length in bytes at two characters per byte.
 */
package com.jalritix.etc95022.reader;

import android.text.TextUtils;

public class Cmd {
    private String cmd;

    public Cmd(String cmd) {
        this.cmd = cmd;
    }
    public boolean isNull(){
        return TextUtils.isEmpty(cmd);
    }

    public boolean lengthIsTrue(){
        // Unlike isNull, this calls length directly, so a null command throws here.
        return cmd.length() % 2 == 0;
    }
    public int getCmdLength(){
        return cmd.length() / 2;
    }

    public String getCmd() {
        return cmd;
    }
}
