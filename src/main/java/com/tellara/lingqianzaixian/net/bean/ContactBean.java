/*
 * Holds the response of ContactApi.fetchContactWay: a status code and a nested DataBean. The
 * DataBean carries the contact text, a QQ account with its open URL, and a weixin name with an
 * image URL. The Retrofit converter fills the fields, and the getters and setters only read and
 * write them.
 */
package com.tellara.lingqianzaixian.net.bean;

public class ContactBean {

    /**
     * Stays null unless set, so getData can return null and callers must check it before reading
     * the nested values.
     */
    private DataBean data;
    /**
     * This is a primitive, so it reads 0 when never set rather than null.
     */
    private int status;

    @Override
    public String toString() {
        return "ContactBean{" +
                "data=" + data +
                ", status=" + status +
                '}';
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A static nested class, so it can be created without a ContactBean instance. Every value is a
     * String and any of them may be null.
     */
    public static class DataBean {

        private String contact;
        private String openQqUrl;
        private String qqAccount;
        private String weixinImgUrl;
        private String weixinName;

        @Override
        public String toString() {
            return "DataBean{" +
                    "contact='" + contact + '\'' +
                    ", openQqUrl='" + openQqUrl + '\'' +
                    ", qqAccount='" + qqAccount + '\'' +
                    ", weixinImgUrl='" + weixinImgUrl + '\'' +
                    ", weixinName='" + weixinName + '\'' +
                    '}';
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getOpenQqUrl() {
            return openQqUrl;
        }

        public void setOpenQqUrl(String openQqUrl) {
            this.openQqUrl = openQqUrl;
        }

        public String getQqAccount() {
            return qqAccount;
        }

        public void setQqAccount(String qqAccount) {
            this.qqAccount = qqAccount;
        }

        public String getWeixinImgUrl() {
            return weixinImgUrl;
        }

        public void setWeixinImgUrl(String weixinImgUrl) {
            this.weixinImgUrl = weixinImgUrl;
        }

        public String getWeixinName() {
            return weixinName;
        }

        public void setWeixinName(String weixinName) {
            this.weixinName = weixinName;
        }
    }
}
