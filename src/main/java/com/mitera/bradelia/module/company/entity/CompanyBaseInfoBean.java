package com.mitera.bradelia.module.company.entity;

import java.io.Serializable;

/**
 * TODO
 */
public class CompanyBaseInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
