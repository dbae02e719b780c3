package com.tellara.lingqianzaixian.net.bean;

/**
 * Response whose data is a plain string: a message, a Zhima biz number or address, or "true".
 */
public class SMSBean {

    private String data;
    private String msg;
    private int status;

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }
}
