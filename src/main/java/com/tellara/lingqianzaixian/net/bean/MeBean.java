/*
 * Response for the me tab: data nests the member's name and number along with the coupon and
 * invite counts, read through the getters of the nested DataBean and MemberBean.
 */
package com.tellara.lingqianzaixian.net.bean;

/**
 * Member info for the me tab.
 */
public class MeBean {

    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private MemberBean member;
        private int couponCount;
        private int inviteCount;

        public MemberBean getMember() {
            return member;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public int getInviteCount() {
            return inviteCount;
        }

        public static class MemberBean {

            private String memberName;
            private String memberNo;

            public String getMemberName() {
                return memberName;
            }

            public String getMemberNo() {
                return memberNo;
            }
        }
    }
}
