package com.mitera.bradelia.module.resume.entity;

import java.util.List;

/**
 * Type 21: the supplement items of an experience section; type says which section.
 */
public class ResumeExpSupplementInfo extends BaseResumeData {
    public int type;
    public List<String> supplementList;

    public ResumeExpSupplementInfo(int type, List<String> supplementList) {
        super(21);
        this.type = type;
        this.supplementList = supplementList;
    }
}
