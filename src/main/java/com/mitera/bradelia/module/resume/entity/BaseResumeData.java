package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class BaseResumeData {
    public int viewType;

    public BaseResumeData(int viewType) {
        this.viewType = viewType;
    }
}
