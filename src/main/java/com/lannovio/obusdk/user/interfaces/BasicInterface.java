/*
 * Exposes the OBU device operations through a static ServiceControl and turns each of its boolean,
 * enum, int or null results into a ServiceStatus. initialize must run first, because it creates
 * the ServiceControl. Every other method checks it for null and otherwise reports
 * SERVICECONTROL_NULL_MESSAGE. Each call replaces the static serviceStatus with a new one labelled
 * with the current method name, so the last result is shared by all instances and subclasses.
 * Exceptions are caught and logged, and whatever status was built so far is returned.
 * releaseResources closes the service and clears both static fields, so initialize is needed again
 * afterwards.
 */
package com.lannovio.obusdk.user.interfaces;

import android.content.Context;
import android.util.Log;

import etc.obu.service.CardConsumeRecord;
import com.lannovio.obusdk.data.CardInformation;
import etc.obu.service.CardOwner;
import etc.obu.service.CardTransactionRecord;
import com.lannovio.obusdk.data.CreditForLoadResult;
import etc.obu.service.Device;
import com.lannovio.obusdk.data.DeviceInformation;
import com.lannovio.obusdk.data.FunctionStatus;
import com.lannovio.obusdk.data.ServiceStatus;
import com.lannovio.obusdk.manage.BleApi;
import com.lannovio.obusdk.manage.MyUtil;
import com.lannovio.obusdk.recharge.ServiceControl;
import com.lannovio.obusdk.user.api.BasicObuInterfaceApi;

import java.util.List;

/**
 * 阐明：
 * 提供OBU模块基本接口函数
 */
public abstract class BasicInterface implements BasicObuInterfaceApi {
    /**
     * Static and rebuilt at the start of every status-returning call. A caller keeps the object it
     * was handed, but this field always points to the newest result.
     */
    public static ServiceStatus serviceStatus;
    /**
     * Set by initialize and nulled by releaseResources. A null value makes every operation return
     * SERVICECONTROL_NULL_MESSAGE without touching the device.
     */
    public static ServiceControl serviceControl;
    /**
     * Per-instance holder for the result of the latest connect attempt. The retry loops read it
     * after they finish.
     */
    private FunctionStatus functionStatus = null;
    /**
     * Governs the retry loops. With the value 4, connectDevice(String) makes 4 attempts (i =
     * 0..3), while connectDevice() makes 5 (i = 0..4), because its loop uses <=.
     */
    public static int repeatConnect = 4; // 设置重连次数（失败时重连次数）

    @Override
    public void initialize(Context context) {
        try {
            // The instance is kept even when openService returns false, so later calls still pass
            // the null check and go to the device layer.
            serviceControl = new ServiceControl();
            if (serviceControl.openService(context)) {
                MyUtil.writeLog("打开服务成功");
            } else {
                MyUtil.writeLog("打开服务失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName() + "   捕捉异常");
        }
    }

    @Override
    public ServiceStatus getScanResult(List<Device> data, long timeout) {
        // Status becomes 0 only when the scan reports true. On false, the status keeps its
        // constructed value and the message is taken from BleApi.gRetStatus.
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {
                if (serviceControl.getScanResult(data, timeout)) {
                    serviceStatus.setStatus(0);
                    serviceStatus.setMessage(serviceStatus.RESULT_SUCCESS_MESSAGE);
                } else {
                    serviceStatus.setMessage(BleApi.gRetStatus.getErrString());
                }
            } else {
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName() + "   捕捉异常");
        }
        return serviceStatus;
    }

    @Override
    public ServiceStatus connectDevice(String addr) {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        // Preset to FAIL so that if the loop does not run (repeatConnect <= 0), the mapping below
        // yields -1.
        functionStatus = FunctionStatus.FAIL;
        try {
            if (serviceControl != null) {
                MyUtil.writeLog("BasicInterface.connectDevice(String addr)");
                //兼容连接，重连
                for (int i = 0; i < repeatConnect; i++) {
                    // The first argument is always passed as an empty string; only the address
                    // varies.
                    functionStatus = serviceControl.connectDevice("", addr);
                    if (i != 0) {
                        MyUtil.writeLog("reConnect第" + i + "次!");
                    }
                    if (functionStatus == FunctionStatus.SUCCESS) {
                        break;
                    } else {
                        MyUtil.writeLog("连接失败：" + functionStatus);
                        // Disconnects after every failed attempt, including the last one, so each
                        // retry starts from a torn-down link and a final failure leaves nothing
                        // connected.
                        disconnectDevice();
                    }
                }
                // Maps the result to a status code: SUCCESS gives 0, NO_FIND_DEVICE gives -3,
                // BLE_INVALID gives -4, PARA_INVALID gives -2, and anything else gives -1.
                if (functionStatus == FunctionStatus.SUCCESS) {
                    serviceStatus.setStatus(0);
                } else if (functionStatus == FunctionStatus.NO_FIND_DEVICE) {
                    serviceStatus.setStatus(-3);
                } else if (functionStatus == FunctionStatus.BLE_INVALID) {
                    serviceStatus.setStatus(-4);
                } else if (functionStatus == FunctionStatus.PARA_INVALID) {
                    serviceStatus.setStatus(-2);
                } else {
                    serviceStatus.setStatus(-1);
                }
                // The message comes from the global BleApi status on both success and failure.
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

    @Override
    public ServiceStatus connectDevice() {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        functionStatus = FunctionStatus.FAIL;
        try {
            if (serviceControl != null) {
                MyUtil.writeLog("BasicInterface.connectDevice()");
                Log.e("BasicInterface", "connectDevice");
                //兼容连接，重连
                for (int i = 0; i <= repeatConnect; i++) {
                    // Unlike the address variant, this loop does not disconnect between failed
                    // attempts.
                    functionStatus = serviceControl.connectDevice();
                    if (i != 0) {
                        MyUtil.writeLog("reConnect第" + i + "次!");
                    }
                    if (functionStatus == FunctionStatus.SUCCESS) {
                        break;
                    } else
                        Log.e("BasicInterface", "FunctionStatus error");
                }
                // There is no PARA_INVALID branch here, so that result falls through to -1.
                if (functionStatus == FunctionStatus.SUCCESS) {
                    serviceStatus.setStatus(0);
                } else if (functionStatus == FunctionStatus.NO_FIND_DEVICE) {
                    serviceStatus.setStatus(-3);
                } else if (functionStatus == FunctionStatus.BLE_INVALID) {
                    serviceStatus.setStatus(-4);
                } else {
                    serviceStatus.setStatus(-1);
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

    @Override
    public void disconnectDevice() {
        try {
            if (serviceControl != null) {
                MyUtil.writeLog("BasicInterface disconnectDevice");
                Log.e("BasicInterface", "BasicInterface disconnectDevice");
                serviceControl.disconnectDevice();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName() + "   捕捉异常");
        }
    }

    @Override
    public void releaseResources() {
        Log.e("BasicInterface", "releaseResources");
        try {
            if (serviceControl != null) {
                // If closeService throws, serviceControl stays set and serviceStatus is not
                // cleared, because the exception skips the remaining lines.
                serviceControl.closeService();
                serviceControl = null;
            }
            if (serviceStatus != null) {
                serviceStatus = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName() + "   捕捉异常");
        }
    }

    @Override
    public ServiceStatus transCommand(boolean channel, byte ins, byte[] indata, int sendlen, byte[] outdata) {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {
                int status = serviceControl.transCommand(channel, ins, indata, sendlen, outdata);
                // Any non-negative result, such as a byte count, collapses to 0. Negative codes
                // are passed through unchanged as the status.
                if (status >= 0) {
                    serviceStatus.setStatus(0);
                } else {
                    serviceStatus.setStatus(status);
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

    @Override
    public ServiceStatus cosCommand(byte byPort, String strCmd) {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {
                // A null response means failure. A non-null response string becomes the status
                // data with status 0.
                String result = serviceControl.cosCommand(byPort, strCmd);
                if (result != null) {
                    serviceStatus.setStatus(0);
                    serviceStatus.setData(result);
                } else {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            } else {
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName() + "   捕捉异常");
        }
        return serviceStatus;
    }

    @Override
    public ServiceStatus cardCommand(String strCmd) {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {
                // The boolean overload of cosCommand is used: true here, false in seCommand.
                String result = serviceControl.cosCommand(true, strCmd);
                if (result != null) {
                    // The response "9406" gets status 37894, which is 0x9406 written in decimal.
                    // The response is still stored as data.
                    if (result.equals("9406")) {
                        serviceStatus.setStatus(37894);
                    } else {
                        serviceStatus.setStatus(0);
                    }
                    serviceStatus.setData(result);
                } else {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            } else {
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName() + "   捕捉异常");
        }
        return serviceStatus;
    }

    @Override
    public ServiceStatus seCommand(String strCmd) {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {
                // Same pattern as cardCommand, but with false for the channel flag and no special
                // response check.
                String result = serviceControl.cosCommand(false, strCmd);
                if (result != null) {
                    serviceStatus.setStatus(0);
                    serviceStatus.setData(result);
                } else {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            } else {
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName() + "   捕捉异常");
        }
        return serviceStatus;
    }

    @Override
    public ServiceStatus getDeviceInformation() {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {
                DeviceInformation deviceInformation = serviceControl.getDeviceInformation();
                // A null DeviceInformation is the only failure signal. On success, the object
                // itself is returned as the status data.
                if (deviceInformation != null) {
                    serviceStatus.setStatus(0);
                    serviceStatus.setData(deviceInformation);
                } else {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
            } else {
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName() + "   捕捉异常");
        }
        return serviceStatus;
    }

    @Override
    public ServiceStatus getCardInformation(CardInformation cardInformation) {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {
                // The message is always the global BleApi error string. Success is visible only
                // through status 0, because on false the status keeps its constructed value.
                if (serviceControl.getCardInformation(cardInformation)) {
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

    @Override
    public ServiceStatus loadCreditGetMac1(String acc, int debitFlag, String tac, String time, String index, String key) {
        String result;

        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        CreditForLoadResult creditForLoadResult = new CreditForLoadResult();
        try {
            if (serviceControl != null) {
                // The result object is filled by the device call; acc is not passed down and is
                // used only to build a_cid below.
                if (serviceControl.loadCreditGetMac1(debitFlag, tac, time, index, key, creditForLoadResult)) {
                    // The old balance arrives as hex, is converted to bytes, then to an int over 4
                    // bytes, and is appended in decimal as a_cbb.
                    byte[] bTmp = com.lannovio.obusdk.manage.MyUtil.hexToBin(creditForLoadResult.creditGetOldMoney());
                    int iTmp = com.lannovio.obusdk.manage.MyUtil.bigBytesToInt(bTmp, 4);
                    // 长度为16时整体作为a_cid，否则去掉前4位
                    if (acc.length() == 16) {
                        result = "a_cid=" + acc;
                    } else {
                        result = "a_cid=" + acc.substring(4);
                    }
                    // Builds the data as a query string in the order a_cid, a_pt, a_rnd, a_cbb,
                    // a_m1, a_on. On success the status data carries this string.
                    result += "&a_pt=" + debitFlag;
                    result += "&a_rnd=" + creditForLoadResult.creditGetRand();
                    result += "&a_cbb=" + iTmp;
                    result += "&a_m1=" + creditForLoadResult.creditGetMac1();
                    result += "&a_on=" + creditForLoadResult.creditGetPaySerial();
                    serviceStatus.setStatus(0);
                    serviceStatus.setData(result);
                } else {
                    serviceStatus.setMessage(BleApi.gRetStatus.getErrString());
                }
            } else {
                serviceStatus.setMessage(serviceStatus.SERVICECONTROL_NULL_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName() + "   捕捉异常");
        }
        return serviceStatus;
    }

    @Override
    public ServiceStatus loadCreditWriteCard(String strCmd) {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        CreditForLoadResult creditForLoadResult = new CreditForLoadResult();
        try {
            // A null or empty command and a missing service share the same message. The device is
            // not contacted in either case.
            if (strCmd == null || strCmd.length() == 0 || serviceControl == null) {
                serviceStatus.setMessage("参数不正确");
            } else {
                if (serviceControl.loadCreditWriteCard(strCmd, creditForLoadResult)) {
                    serviceStatus.setStatus(0);
                    // On success the message carries the TAC read from the result, not an error
                    // string.
                    serviceStatus.setMessage(creditForLoadResult.creditGetTac());
                } else {
                    serviceStatus.setMessage(BleApi.gRetStatus.getErrString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyUtil.writeLog(MyUtil.getCurrentMethodName() + "   捕捉异常");
        }
        return serviceStatus;
    }

    @Override
    public ServiceStatus readCardTransactionRecord(String amt, int type, List<CardTransactionRecord> data) {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {
                // Records are added to the caller's list. As in getCardInformation, the outcome is
                // shown by status 0, while the message is always the global error string.
                if (serviceControl.readCardTransactionRecord(amt, type, data)) {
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

    @Override
    public ServiceStatus readCardConsumeRecord(int recordSize, List<CardConsumeRecord> cardConsumeRecords) {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {
                // recordSize and the caller's list go straight to the device layer, and records
                // are returned through that list.
                if (serviceControl.readCardConsumeRecord(recordSize, cardConsumeRecords)) {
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

    @Override
    public ServiceStatus readCardOwnerInfo(String order, CardOwner cardOwner) {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {
                // The order string and the CardOwner to fill are passed through. The CardOwner is
                // filled in place.
                if (serviceControl.readCardOwnerRecord(order,cardOwner)) {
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

    @Override
    public ServiceStatus moduleReset(byte debitFlag) {
        serviceStatus = new ServiceStatus(MyUtil.getCurrentMethodName());
        try {
            if (serviceControl != null) {
                // On failure only the generic fail message is set; the global BleApi error string
                // is not used here.
                if (serviceControl.ModuleReset(debitFlag)) {
                    serviceStatus.setStatus(0);
                } else {
                    serviceStatus.setMessage(serviceStatus.RESULT_FAIL_MESSAGE);
                }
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
