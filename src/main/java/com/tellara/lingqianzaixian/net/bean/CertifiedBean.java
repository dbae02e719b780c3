package com.tellara.lingqianzaixian.net.bean;

import java.util.List;

/**
 * Certification progress: the five audited items in the order that they must be done (mobile,
 * identity, personal info, bank card, Zhima) and the face check.
 */
public class CertifiedBean {

    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private List<AllAuditBean> allAudit;
        private boolean faceVerify;

        public List<AllAuditBean> getAllAudit() {
            return allAudit;
        }

        public boolean isFaceVerify() {
            return faceVerify;
        }

        public static class AllAuditBean {

            private boolean isValidate;

            public boolean isIsValidate() {
                return isValidate;
            }
        }
    }
}
