/*
 * Holds the response of OrderApi.fetchHomeData: a status, a message and a DataBean. The DataBean
 * holds counts, the member level and verify status, a step number and the current order. Two
 * getters reshape the raw values: getMsg turns a missing message into "-1", and getStatus turns
 * one specific server message into status 2. toString prints the raw fields instead. The current
 * order is a CurrentOrder nested inside DataBean, with amounts held partly as Strings and partly
 * as doubles.
 */
package com.tellara.lingqianzaixian.net.bean;

public class HomeDataBean {

    private DataBean data;
    private String msg;
    private int status;

    public String getMsg() {
        // A null message comes back as the string "-1", so this getter never returns null. For
        // example, a msg that was never set reads as "-1".
        if (msg == null) {
            return "-1";
        }
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        // a failed member lookup by token is reported as status 2
        if (msg != null && "通过token获得会员编号异常".equals(msg)) {
            return 2;
        }
        // Example: status 0 with that message returns 2, while status 0 with msg "ok" returns 0.
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // This prints the raw status and msg, not the getter results. A status of 0 with a null
        // msg prints status=0 and msg:null, even though getMsg returns "-1".
        return "HomeDataBean{" +
                "data=" + data +
                ", status=" + status +
                "   msg:" + msg +
                '}';
    }

    /**
     * A static nested class holding the home data. Its primitive counts read 0 when never set.
     */
    public static class DataBean {

        private int couponCount;
        private int memberLevel;
        /**
         * This is a String, not a number, so any comparison must use string values.
         */
        private String memberVerifyStatus;
        private int orderCount;
        private int step;
        /**
         * Null unless set, and getCurrentOrder returns it unchanged.
         */
        private CurrentOrder currentOrder;
        public CurrentOrder getCurrentOrder() {
            return currentOrder;
        }

        public void setCurrentOrder(CurrentOrder currentOrder) {
            this.currentOrder = currentOrder;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public int getMemberLevel() {
            // Negative levels are clamped to 0 and other values pass through: -1 gives 0 and 3
            // gives 3. toString still prints the raw value.
            if (memberLevel < 0)
                return 0;
            else
                return memberLevel;
        }

        public void setMemberLevel(int memberLevel) {
            this.memberLevel = memberLevel;
        }

        public String getMemberVerifyStatus() {
            return memberVerifyStatus;
        }

        public void setMemberVerifyStatus(String memberVerifyStatus) {
            this.memberVerifyStatus = memberVerifyStatus;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "couponCount=" + couponCount +
                    ", memberLevel=" + memberLevel +
                    ", memberVerifyStatus='" + memberVerifyStatus + '\'' +
                    ", orderCount=" + orderCount +
                    ", step=" + step +
                    ", currentOrder=" + currentOrder +
                    '}';
        }

    /**
     * Declared without static inside DataBean, so code that constructs one needs an enclosing
     * DataBean, as in dataBean.new CurrentOrder(). Its getters and setters only read and write the
     * fields.
     */
    public class CurrentOrder {

        private String orderStatus;
        private String orderNo;
        private String orderStatusName;
        private String receiveDate;
        private String receiveTime;
        /**
         * A field named getScore, read through getGetScore. The method getScore() returns the
         * separate score field.
         */
        private String getScore;
        /**
         * Amounts come in two kinds. loanAmt and couponAmt are Strings and must be parsed before
         * any arithmetic, while the doubles below read 0.0 when never set.
         */
        private String loanAmt;
        private String score;
        private String couponAmt;
        private double realAmt;
        private double overdueAmt;
        private double balance;
        private double originalPrice;
        private double dueAmt;
        private double realPrice;

        @Override
        public String toString() {
            return "CurrentOrder{" +
                    "orderStatus='" + orderStatus + '\'' +
                    ", orderNo='" + orderNo + '\'' +
                    ", orderStatusName='" + orderStatusName + '\'' +
                    ", receiveDate='" + receiveDate + '\'' +
                    ", receiveTime='" + receiveTime + '\'' +
                    ", getScore='" + getScore + '\'' +
                    ", loanAmt='" + loanAmt + '\'' +
                    ", score='" + score + '\'' +
                    ", couponAmt='" + couponAmt + '\'' +
                    ", realAmt=" + realAmt +
                    ", overdueAmt=" + overdueAmt +
                    ", balance=" + balance +
                    ", originalPrice=" + originalPrice +
                    ", dueAmt=" + dueAmt +
                    ", realPrice=" + realPrice +
                    '}';
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public double getDueAmt() {
            return dueAmt;
        }

        public void setDueAmt(double dueAmt) {
            this.dueAmt = dueAmt;
        }

        public double getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(double realPrice) {
            this.realPrice = realPrice;
        }

        public double getRealAmt() {
            return realAmt;
        }

        public void setRealAmt(double realAmt) {
            this.realAmt = realAmt;
        }

        public double getOverdueAmt() {
            return overdueAmt;
        }

        public void setOverdueAmt(double overdueAmt) {
            this.overdueAmt = overdueAmt;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public String getCouponAmt() {
            return couponAmt;
        }

        public void setCouponAmt(String couponAmt) {
            this.couponAmt = couponAmt;
        }

        /**
         * Returns the raw status String; the display name is kept separately in orderStatusName.
         */
        public String getOrderStatus() {
            return orderStatus;

        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public void setOrderStatusName(String orderStatusName) {
            this.orderStatusName = orderStatusName;
        }

        public String getReceiveDate() {
            return receiveDate;
        }

        public void setReceiveDate(String receiveDate) {
            this.receiveDate = receiveDate;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
        }

        public String getGetScore() {
            return getScore;
        }

        public void setGetScore(String getScore) {
            this.getScore = getScore;
        }

        public String getLoanAmt() {
            return loanAmt;
        }

        public void setLoanAmt(String loanAmt) {
            this.loanAmt = loanAmt;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

    }
}
}
