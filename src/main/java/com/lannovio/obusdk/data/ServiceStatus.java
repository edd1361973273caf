package com.lannovio.obusdk.data;

/**
 * 接口调用的结果：status为0表示成功，data是结果数据，message是说明
 */
public class ServiceStatus {
    public static final String RESULT_SUCCESS_MESSAGE = "执行成功";
    public static final String RESULT_FAIL_MESSAGE = "执行失败";
    public static final String SERVICECONTROL_NULL_MESSAGE = "服务未初始化";

    private final String methodName;
    private int status = -1;
    private Object data;
    private String message;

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
        return methodName + ": " + status + " " + message;
    }
}
