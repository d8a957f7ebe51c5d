package com.mitera.apm.config.content.bean.pub;

/**
 * Extra switches of the public configuration. security_report: 0 turns the security environment
 * report off; missing (1) leaves it on.
 */
public class ExtendInfo {
    public int security_report = 1;

    public boolean isSecurityReportEnabled() {
        return security_report != 0;
    }
}
