/*
 * Provides a lazily created singleton through a holder class and inherits the basic OBU operations
 * through AuthAbstract. It replaces the transaction-record read with a direct call to
 * BleApi.readCardTransactionRecord2. That call still requires serviceControl to be set, even
 * though it does not use it.
 */
package com.lannovio.obusdk.user.interfaces;

import etc.obu.service.CardTransactionRecord;
import com.lannovio.obusdk.data.ServiceStatus;
import com.lannovio.obusdk.manage.BleApi;
import com.lannovio.obusdk.manage.MyUtil;
import com.lannovio.obusdk.user.abstracts.AuthAbstract;

import java.util.List;

/**
 * 阐明：
 * 继承{@link AuthAbstract}获取{@link BasicInterface}的接口函数
 */
public class HCBObuInterface extends AuthAbstract {

    private HCBObuInterface() {
        // The first construction, done by the holder, flips flag to true. Any later constructor
        // call, for example through reflection, then throws.
        synchronized (HCBObuInterface.class) {
            if (flag) {
                throw new RuntimeException("单例模式被攻击");
            }
            flag = !flag;
        }
    }

    public static HCBObuInterface getInstance() {
        // Reading the holder's field triggers its class initialization, which is when the single
        // instance is created.
        return InstanceClass.hcbObuInterface;
    }

    /**
     * 私有化内部类，保证懒加载
     */
    private static class InstanceClass {
        private static HCBObuInterface hcbObuInterface = new HCBObuInterface();
    }

    private static boolean flag = false; // 防止反射破坏单例模式

    /**
     * 读卡的交易记录
     */
    @Override
    public ServiceStatus readCardTransactionRecord(String strAMT, int cardLen, List<CardTransactionRecord> data) {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {
                // A return value of 0 means success. cardLen takes the place of the base method's
                // type argument, and records are added to data.
                if (BleApi.readCardTransactionRecord2(strAMT, cardLen, data) == 0) {
                    serviceStatus.setStatus(0);
                }
                serviceStatus.setMessage(BleApi.gRetStatus.getErrString());
            } else {
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName() + "   捕捉异常");
        }
        return serviceStatus;
    }

}
