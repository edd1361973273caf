/*
 * Reply of the load initialisation. Callers should check that code is 1 before using shsmk or
 * tradeNum, and show msg otherwise. The bean is not Serializable.
 */
package com.jalritix.etc95022.transference.bean;

/**
 * 圈存初始化的结果：code为1表示成功，shsmk是要写入卡片的指令
 */
public class QcInitBean {

    private int code;
    private String msg;
    private String shsmk;
    private String tradeNum;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getShsmk() {
        return shsmk;
    }

    public void setShsmk(String shsmk) {
        this.shsmk = shsmk;
    }

    public String getTradeNum() {
        return tradeNum;
    }

    public void setTradeNum(String tradeNum) {
        this.tradeNum = tradeNum;
    }
}
