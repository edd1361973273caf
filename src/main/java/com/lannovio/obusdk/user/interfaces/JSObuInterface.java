/*
 * Lazily created singleton that inherits the basic OBU operations through AuthAbstract. A flag
 * blocks any second construction. It also holds one static ObuCmdCallback, shared process-wide and
 * replaced by each call to setObuCmdCallback.
 */
package com.lannovio.obusdk.user.interfaces;

import com.lannovio.obusdk.user.abstracts.AuthAbstract;
import com.lannovio.obusdk.user.callback.ObuCmdCallback;

public class JSObuInterface extends AuthAbstract {
    private static boolean flag = false; // 防止反射破坏单例模式

    private JSObuInterface() {
        synchronized (JSObuInterface.class) {
            if (flag) {
                throw new RuntimeException("单例模式被攻击");
            }
            flag = !flag;
        }
    }

    public static JSObuInterface getInstance() {
        return InstanceClass.jsObuInterface;
    }

    /**
     * 私有化内部类，保证懒加载
     */
    private static class InstanceClass {
        private static JSObuInterface jsObuInterface = new JSObuInterface();
    }

    /**
     * OBU命令回调
     */
    public static ObuCmdCallback obuCmdCallback;

    /**
     * Replaces any earlier callback. Passing null clears it.
     */
    public static void setObuCmdCallback(ObuCmdCallback obuCmdCallback) {
        JSObuInterface.obuCmdCallback = obuCmdCallback;
    }

}
