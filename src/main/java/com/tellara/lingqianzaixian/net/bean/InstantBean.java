package com.tellara.lingqianzaixian.net.bean;

/**
 * Response of updateReadTime; the caller reads nothing from it.
 */
public class InstantBean {

    private int status;
}
