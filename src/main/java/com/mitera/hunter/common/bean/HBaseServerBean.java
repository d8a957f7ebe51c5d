/*
 * Serializable holder for a single public string field, with no logic.
 */
package com.mitera.hunter.common.bean;

import java.io.Serializable;

public class HBaseServerBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String exposureAction;//日志监控：曝光日志
}
