/*
 * Stand-in for Umeng share's SHARE_MEDIA (not served by any registry here): the platforms that the
 * app offers.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE
}
