/*
 * Coupon-list response: a status plus data, with one DataBean per coupon holding its amount,
 * display text and coupon number; SelectCouponAdapter shows introduction in each row.
 */
package com.tellara.lingqianzaixian.net.bean;

import java.util.List;

/**
 * The member's coupons. amt is in fen.
 */
public class CouponBean {

    private List<DataBean> data;
    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        /**
         * Amount in fen, so 1000 means ten yuan.
         */
        private double amt;
        private String introduction;
        private String couponNo;

        public double getAmt() {
            return amt;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getCouponNo() {
            return couponNo;
        }
    }
}
