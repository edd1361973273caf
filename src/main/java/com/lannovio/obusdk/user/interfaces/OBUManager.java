/*
 * Wraps a set of AuthApi device calls, plus one serial-number read from serviceControl, behind a
 * lazily created singleton. Each method builds its own local ServiceStatus and checks the
 * serviceControl inherited from BasicInterface. Only then does it call the matching AuthApi
 * routine, or serviceControl itself in getDeviceSE. A usable string result sets status 0 and
 * becomes the data. A missing result sets RESULT_FAIL_MESSAGE, and a null serviceControl sets
 * SERVICECONTROL_NULL_MESSAGE without any device call. Exceptions are printed and logged, and the
 * status filled so far is returned in place of a throw.
 */
package com.lannovio.obusdk.user.interfaces;

import com.lannovio.obusdk.data.ServiceStatus;
import com.lannovio.obusdk.manage.AuthApi;
import com.lannovio.obusdk.manage.MyUtil;
import com.lannovio.obusdk.user.api.HnObuInterfaceApi;

public class OBUManager extends BasicInterface implements HnObuInterfaceApi
{
    /**
     * Set to true by the first constructor run. Any later construction sees true and throws, which
     * keeps the object held by InstanceClass the only instance.
     */
    private static boolean flag = false;

    /**
     * 单例模式,静态内部类实现创建
     */
    private static class InstanceClass
    {
        /**
         * Created when InstanceClass is first initialized, which happens on the first getInstance
         * call. JVM class initialization runs once and is thread-safe, so no extra locking is
         * needed.
         */
        private static OBUManager obuManager = new OBUManager();
    }

    /**
     * 单例对象获取
     *
     * @return 返回本对象
     **/
    public static OBUManager getInstance()
    {
        return InstanceClass.obuManager;
    }

    /**
     * 防止通过反射重复创建实例
     */
    private OBUManager()
    {
        // Locking on the class object makes the test and flip of flag one atomic step, so of two
        // racing constructions only one can succeed.
        synchronized (OBUManager.class)
        {
            if (flag == true)
            {
                throw new RuntimeException("单例模式被攻击");
            }
            flag = !flag;
        }
    }

    //圈存初始化
    @Override
    public ServiceStatus loadCreditT0reqData(String cmd){
        ServiceStatus serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            // With no serviceControl the AuthApi call is skipped entirely, and the status keeps
            // the value it had when constructed.
            if (serviceControl != null) {

                String appinfo = AuthApi.auth_C8(cmd);
                // Any non-null answer counts as success, even an empty string; esamActive is
                // stricter. This method and esamActive are the only ones here that also set a
                // success message.
                if (appinfo != null) {
                    serviceStatus.setStatus(0);
                    serviceStatus.setData(appinfo);
                     serviceStatus.setMessage("圈存初始化成功");
                }else{
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            }else{
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch(Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+"   捕捉异常");
        }
        return serviceStatus;
    }

    //卡验证
    @Override
    public ServiceStatus transA1(String amount)
    {
        ServiceStatus serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {

               // The amount string is forwarded unparsed, so its format is whatever auth_C9
               // accepts. No success message is set here.
               String virtualObuData = AuthApi.auth_C9(amount);

               if(virtualObuData != null){
                   serviceStatus.setStatus(0);
                   serviceStatus.setData(virtualObuData);
               }else{
                   serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
               }
           }else{
              serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
           }
        }catch(Exception e){
           e.printStackTrace();
           MyUtil.writeLog(MyUtil.getCurrentMethodName()+"   捕捉异常");
        }
        return serviceStatus;
    }

    //卡验证
    @Override
    public ServiceStatus newTransA1(String amount){
        ServiceStatus serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {

                // Differs from transA1 only in calling new_auth_C9; the null handling is the same.
                String virtualObuData = AuthApi.new_auth_C9(amount);

                if(virtualObuData != null){
                    serviceStatus.setStatus(0);
                    serviceStatus.setData(virtualObuData);
                }else{
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            }else{
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch(Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+"   捕捉异常");
        }
        return serviceStatus;
    }

    //卡验证
    @Override
    public ServiceStatus recentTransA1(String amount){
        ServiceStatus serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {

                // Differs from transA1 and newTransA1 only in calling recent_auth_C9.
                String virtualObuData = AuthApi.recent_auth_C9(amount);

                if(virtualObuData != null){
                    serviceStatus.setStatus(0);
                    serviceStatus.setData(virtualObuData);
                }else{
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            }else{
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch(Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+"   捕捉异常");
        }
        return serviceStatus;
    }


    //ESAM激活
    @Override
    public ServiceStatus esamActive(String cmd){
        ServiceStatus serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {

               String esamActive = AuthApi.auth_CA(cmd);

                // An empty string counts as failure here: "" yields RESULT_FAIL_MESSAGE, and only
                // a string of at least one character sets status 0.
                if (esamActive != null && esamActive.length() > 0) {
                    serviceStatus.setStatus(0);
                    serviceStatus.setData(esamActive);
                    serviceStatus.setMessage("激活成功");
                } else {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            }else{
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch(Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+"   捕捉异常");
        }
        return serviceStatus;
    }

    //获取设备ESAM卡序列号
    @Override
    public ServiceStatus getDeviceSE(){
        ServiceStatus serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {

                // Here serviceControl supplies the data itself and is not just a presence check,
                // unlike the AuthApi-backed methods.
                String esamActive = serviceControl.getDeviceSE();

                if (esamActive != null) {
                    serviceStatus.setStatus(0);
                    serviceStatus.setData(esamActive);
                } else {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            }else{
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch(Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+"   捕捉异常");
        }
        return serviceStatus;
    }

    public ServiceStatus transCommand(String cmd ,String apduString){
        ServiceStatus serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {

                // cmd must be a decimal integer string, and only its low 8 bits are kept. "300"
                // becomes 300 & 0xff = 44 (0x2C), and "-1" becomes 0xFF. A non-numeric cmd makes
                // parseInt throw, and the catch below logs it. The leading byte 0x00 is what
                // separates this from miwenCommand.
                String info = AuthApi.auth_CB((byte) 0x00, (byte) (Integer.parseInt(cmd) & 0xff), apduString);

                if (info != null) {
                    serviceStatus.setStatus(0);
                    serviceStatus.setData(info);
                } else {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            }else{
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch(Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+"   捕捉异常");
        }
        return serviceStatus;
    }

    @Override
    public ServiceStatus miwenCommand(String cmd ,String apduString){
        ServiceStatus serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {

                // Same as transCommand except that the leading byte passed to auth_CB is 0x01. cmd
                // is parsed and masked the same way.
                String info = AuthApi.auth_CB((byte) 0x01, (byte) (Integer.parseInt(cmd) & 0xff), apduString);

                if (info != null) {
                    serviceStatus.setStatus(0);
                    serviceStatus.setData(info);
                } else {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            }else{
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch(Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+"   捕捉异常");
        }
        return serviceStatus;
    }
}
