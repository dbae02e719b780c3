package com.tellara.lingqianzaixian.net.bean;

/**
 * The latest version: versionNum in major.minor.patch form, versionName the APK's address, and the
 * release notes.
 */
public class UpgradeBean {

    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private String versionNum;
        private String versionName;
        private String versionContent;

        public String getVersionNum() {
            return versionNum;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getVersionContent() {
            return versionContent;
        }
    }
}
