package com.lannovio.obusdk.data;

/**
 * Result of an SDK call: status 0 is success (set only on success; it starts at -1), data the
 * returned value (String, DeviceInformation, CpuCardInfo…), message a text for the user.
 */
public class ServiceStatus {

    public final String RESULT_FAIL_MESSAGE = "操作失败";
    public final String RESULT_SUCCESS_MESSAGE = "操作成功";
    public final String SERVICECONTROL_NULL_MESSAGE = "服务未初始化";

    private final String methodName;
    private int status = -1;
    private Object data;
    private String message = "";

    public ServiceStatus(String methodName) {
        this.methodName = methodName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return methodName + ": status=" + status + ", message=" + message + ", data=" + data;
    }
}
