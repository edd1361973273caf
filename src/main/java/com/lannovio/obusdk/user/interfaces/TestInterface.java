/*
 * Exposes device test and card operations behind a lazily created singleton: handshake, SN, MAC
 * and key access, version and battery reads, log switching, card load and purchase, and
 * authorization-card setup. Every method first checks the serviceControl inherited from
 * BasicInterface. It then calls a static BleApi routine; writeSn is the exception and asks
 * serviceControl instead. The answer is turned into a ServiceStatus with status 0 when it is a
 * non-null string, true, or a 0 code. Each call stores its new status in the inherited
 * serviceStatus field and returns it. Exceptions are printed and logged, not rethrown.
 */
package com.lannovio.obusdk.user.interfaces;

import com.lannovio.obusdk.data.ServiceStatus;
import com.lannovio.obusdk.manage.BleApi;
import com.lannovio.obusdk.manage.CpuCardInfo;
import com.lannovio.obusdk.manage.MyUtil;
import com.lannovio.obusdk.user.api.AuthObuInterfaceApi;
import com.lannovio.obusdk.user.api.TestInterfaceApi;

public class TestInterface extends BasicInterface implements AuthObuInterfaceApi, TestInterfaceApi
{
    /**
     * Flipped to true by the first constructor run. A second construction, including one made by
     * reflection, sees true and throws.
     */
    private static boolean flag = false;

    /**
     * 单例模式,静态内部类实现创建
     */
    private static class InstanceClass
    {
        /**
         * Built on first access to InstanceClass, which is the first getInstance call. JVM class
         * initialization makes this run once and thread-safe without explicit locking.
         */
        private static TestInterface testInterface = new TestInterface();
    }

    /**
     * 单例对象获取
     *
     * @return 返回本对象
     **/
    public static TestInterface getInstance()
    {
        return InstanceClass.testInterface;
    }

    /**
     * 防止通过反射重复创建实例
     */
    private TestInterface()
    {
        // Synchronizing on the class makes the flag test and flip one atomic step, so of two
        // racing constructions only one completes.
        synchronized (TestInterface.class)
        {
            if (flag == true)
            {
                throw new RuntimeException("单例模式被攻击");
            }
            flag = !flag;
        }
    }

    /**
     * 作用： 握手类接口，告诉APP设备握手成功
     * @return  状态值（成功或失败）
     **/
    @Override
    public ServiceStatus shakeHand()
    {
        // Assigns the inherited serviceStatus field rather than a local, so this call's status
        // stays reachable through that field until another call replaces it.
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {
                // Any non-null string from ObuConnect counts as a successful handshake and is
                // returned as data.
                String cardinfo = BleApi.ObuConnect();
                if (cardinfo != null) {
                    serviceStatus.setStatus(0);
                    serviceStatus.setData(cardinfo);
                } else {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            } else {
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch (Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+" 捕捉异常");
        }
        return serviceStatus;
    }

    /**
     * 作用：读设备SN号
     * @return  返回SN号
     **/
    @Override
    public ServiceStatus readSn()
    {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {
                String info = BleApi.readSn();
                if (info != null) {
                    serviceStatus.setStatus(0);
                    serviceStatus.setData(info);
                } else {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            } else {
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch (Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+" 捕捉异常");
        }
        return serviceStatus;
    }

    /**
     * 作用： 向OBU设备写入SN号
     * @param  sn  写入的SN号
     * @return 状态值（成功或失败）
     **/
    @Override
    public ServiceStatus writeSn(String sn)
    {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {
                // The SN is written through serviceControl rather than BleApi. Here serviceControl
                // does the write itself and is not just a presence check; sn is passed as given.
                boolean info = serviceControl.writeSn(sn);

                if (info == true) {
                    serviceStatus.setStatus(0);
                } else {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            } else {
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch (Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+" 捕捉异常");
        }
        return serviceStatus;
    }

    /**
     * 作用： 读OBU设备的MAC地址
     * @return 返回MAC地址
     **/
    @Override
    public ServiceStatus readMac()
    {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {

                String info = BleApi.readMac();
                if (info != null) {
                    serviceStatus.setStatus(0);
                    serviceStatus.setData(info);
                } else {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            } else {
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch (Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+" 捕捉异常");
        }
        return serviceStatus;
    }

    /**
     * 作用： 向OBU设备写MAC地址
     * @return 状态值（成功或失败）
     **/
    @Override
    public ServiceStatus writeMac()
    {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {

                // writeMac takes no argument, so BleApi.writeMac decides what is written. Only its
                // true or false result is reported, and no data is set.
                boolean info = BleApi.writeMac();
                if (info == true) {
                    serviceStatus.setStatus(0);
                } else {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            } else {
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch (Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+" 捕捉异常");
        }
        return serviceStatus;
    }

    /**
     * 作用： 向OBU设备写KEY
     * @param info  写入的KEY
     * @param index  KEY的类型
     * @return 状态值（成功或失败）
     **/
    @Override
    public ServiceStatus writeKey(String info,int index)
    {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {
                // BleApi.writeKey returns an int code. Exactly 0 means success, and any other
                // value gives RESULT_FAIL_MESSAGE; index is forwarded unchanged.
                int result = BleApi.writeKey(info, index);

                if (result ==0) {
                    serviceStatus.setStatus(0);
                } else {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            } else {
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch (Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+" 捕捉异常");
        }
        return serviceStatus;
    }

    /**
     * 作用： 读取OBU设备版本号
     * @return 返回OBU设备版本号
     **/
    @Override
    public ServiceStatus readVerId()
    {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {

                String info = BleApi.readVerId();
                if (info != null) {
                    serviceStatus.setStatus(0);
                    serviceStatus.setData(info);
                } else {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            }else{
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch (Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+" 捕捉异常");
        }
        return serviceStatus;
    }

    /**
     * 作用： 读取OBU驱动版本版本号
     * @return 返回OBU驱动版本号
     **/
    @Override
    public ServiceStatus readVersion()
    {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {

                String info = BleApi.readVersion();
                if (info != null) {
                    serviceStatus.setStatus(0);
                    serviceStatus.setData(info);
                } else {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            } else {
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch (Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+" 捕捉异常");
        }
        return serviceStatus;
    }

    /**
     * 作用： 读取OBU设备的电量
     * @return 返回OBU电量
     **/
    @Override
    public ServiceStatus readElectricity()
    {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {

                // The reading is cast to int and turned into its decimal text, so 85 is stored as
                // the string "85".
                String info = (int) BleApi.getElectricity()+"";
                if (info != null) {
                    serviceStatus.setStatus(0);
                    serviceStatus.setData(info);
                } else {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            } else {
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch (Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+" 捕捉异常");
        }
        return serviceStatus;
    }

    /**
     * 作用： LOG开关
     * @param  isCloseLog --true 开LOG，false，关闭LOG
     * @return 状态值（成功或失败）
     * **/
    @Override
    public ServiceStatus logSwitch(boolean isCloseLog)
    {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {

                // true is sent as byte 0x01 and false as 0x00. What each byte does is decided
                // inside BleApi.openLog.
                boolean isSucc = BleApi.openLog(isCloseLog ? (byte) 0x01 : (byte) 0x00);
                if (isSucc) {

                    serviceStatus.setStatus(0);
                } else {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            } else {
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch (Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+" 捕捉异常");
        }
        return serviceStatus;
    }

    /**
     * 作用： 圈存，向OBU设备写入钱包金额
     * @param  transferAmount  圈存的金额
     * @return 状态值（成功或失败）或者明细信息
     **/
    @Override
    public ServiceStatus transferCard(int transferAmount)
    {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {

                // ctx starts empty and is filled by ReadCpuCard. Both its CardID and its Money are
                // used after the load.
                CpuCardInfo ctx = new CpuCardInfo();

                // A non-zero return from ReadCpuCard skips the load, so CreditForLoad is called
                // only after a successful read.
                int ret = BleApi.ReadCpuCard(ctx);
                if (ret == 0) {

                    // The credit key is derived from the CardID just read, which is why the card
                    // must be read first. The third argument is a fixed string passed as is.
                    ret = BleApi.CreditForLoad(transferAmount, BleApi.genCreditKey(ctx.CardID), "112233445566");

                    if (ret != 0){
                        serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                    }else {
                        // The balance is adjusted in memory rather than re-read from the card. A
                        // read balance of 1000 plus a load of 500 returns ctx with Money 1500.
                        ctx.Money += transferAmount;
                        serviceStatus.setStatus(0);
                        serviceStatus.setData(ctx);
                    }

                }
            } else {
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch (Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+" 捕捉异常");
        }
        return serviceStatus;
    }

    /**
     * 作用： 消费完 OBU向设备发起校验并写入钱包金额
     * @param  consumeAmount  消费的金额
     * @return 状态值（成功或失败）或者明细信息
     **/
    @Override
    public ServiceStatus purchaseCard(int consumeAmount)
    {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {

                CpuCardInfo ctx = new CpuCardInfo();

                // Same read-then-act order as transferCard, because the purchase key comes from
                // the CardID that the read fills in.
                int ret = BleApi.ReadCpuCard(ctx);
                if (ret == 0) {

                    // genPurchaseKey rather than genCreditKey derives the key here. The trailing
                    // fixed string is the same one the load passes.
                    ret = BleApi.Purchase(consumeAmount, BleApi.genPurchaseKey(ctx.CardID), "112233445566");

                    if (ret != 0){
                        serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                    }else {
                        // Money is reduced locally after a 0 return, so a read balance of 1000 and
                        // a purchase of 300 return ctx with Money 700.
                        ctx.Money -= consumeAmount;
                        serviceStatus.setStatus(0);
                        serviceStatus.setData(ctx);
                    }

                }

            } else {
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch (Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+" 捕捉异常");
        }
        return serviceStatus;
    }

    /**
     * 作用： 初始化授权卡
     * @param  cardType  授权卡的类型
     *
     * @return 状态值（成功或失败）
     **/
    @Override
    public ServiceStatus intAuthDev(int cardType,String eid,String cardId)
    {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {
                // cardType, eid and cardId are forwarded unchanged, and only a return of exactly 0
                // sets status 0.
                int ret = BleApi.intAuthDev(cardType, eid, cardId);
                if (ret == 0)
                {
                    serviceStatus.setStatus(0);
                }
                else
                {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            } else {
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        }catch (Exception e){
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName()+" 捕捉异常");
        }
        return serviceStatus;
    }
}
