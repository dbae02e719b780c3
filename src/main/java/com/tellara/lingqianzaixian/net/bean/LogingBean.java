package com.tellara.lingqianzaixian.net.bean;

/**
 * Response of the login calls: status 1 carries the new token in data.
 */
public class LogingBean {

    private DataBean data;
    private String msg;
    private int status;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
