package com.mitera.bradelia.module.my.activity.boss.brand.bean;

import java.io.Serializable;

/**
 * TODO
 */
public class CompanyMatchBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
