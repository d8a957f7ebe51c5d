package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.base.BaseEntity;

/**
 * One option of a condition selector: a code and the name shown for it.
 */
public class CodeNamePair extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public long code;
    public String name;

    public CodeNamePair() {
    }

    public CodeNamePair(long code, String name) {
        this.code = code;
        this.name = name;
    }
}
