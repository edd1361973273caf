/*
 * Reads and writes EF04 through BleApi behind a lazily created singleton. Each result goes into a
 * fresh ServiceStatus stored in the inherited serviceStatus field. A non-null read string or a
 * true write result sets status 0; otherwise RESULT_FAIL_MESSAGE is set. Exceptions are printed
 * and logged instead of thrown.
 */
package com.lannovio.obusdk.user.interfaces;

import com.lannovio.obusdk.data.ServiceStatus;
import com.lannovio.obusdk.manage.BleApi;
import com.lannovio.obusdk.manage.MyUtil;
import com.lannovio.obusdk.user.api.UnionPayInterfaceApi;

public class UnionPayInterface extends BasicInterface implements UnionPayInterfaceApi
{
    private static boolean flag = false;

    /**
     * 单例模式,静态内部类实现创建
     */
    private static class InstanceClass
    {
        private static UnionPayInterface unionPayInterface = new UnionPayInterface();
    }

    /**
     * 单例对象获取
     *
     * @return 返回本对象
     **/
    public static UnionPayInterface getInstance()
    {
        return InstanceClass.unionPayInterface;
    }

    /**
     * 防止通过反射重复创建实例
     */
    private UnionPayInterface()
    {
        synchronized (UnionPayInterface.class)
        {
            if (flag == true)
            {
                throw new RuntimeException("单例模式被攻击");
            }
            flag = !flag;
        }
    }

    //读EF04
    @Override
    public ServiceStatus readEF04() {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());

        // Unlike the methods of OBUManager and TestInterface, neither method here checks
        // serviceControl, so BleApi is called even when serviceControl is null.
        try {
            String cardinfo = BleApi.obuReadEF04();
            if (cardinfo != null) {
                serviceStatus.setStatus(0);
                serviceStatus.setData(cardinfo);
            } else {
                serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName() + "   捕捉异常");
        }
        return serviceStatus;
    }

    //写EF04
    @Override
    public ServiceStatus writeEF04(String cmd) {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());

        try {

            boolean isSucc = BleApi.obuWriteEF04(cmd);
            if (isSucc) {

                serviceStatus.setStatus(0);
            } else {
                // A false return is logged with its own message, so the log tells a refused write
                // apart from the exception path below.
                MyUtil.writeLog("写EF04失败");
                serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName() + "   捕捉异常");
        }
        return serviceStatus;
    }
}
