/*
 * Holds a lazily created singleton subclass of BasicInterface with no operations of its own.
 * getInstance returns the one instance, and the flag check in the private constructor throws on
 * any second construction.
 */
package com.lannovio.obusdk.user.interfaces;

public class ObuInterface extends BasicInterface
{
    private static boolean flag = false;

    /**
     * 单例模式,静态内部类实现创建
     */
    private static class InstanceClass
    {
        private static ObuInterface obuInterface = new ObuInterface();
    }

    /**
     * 单例对象获取
     *
     * @return 返回本对象
     **/
    public static ObuInterface getInstance()
    {
        return InstanceClass.obuInterface;
    }

    /**
     * 防止通过反射重复创建实例
     */
    private ObuInterface()
    {
        synchronized (ObuInterface.class)
        {
            if (flag == true)
            {
                throw new RuntimeException("单例模式被攻击");
            }
            flag = !flag;
        }
    }
}
