package com.mitera.bradelia.module.resume.entity;

/**
 * One row of a resume list. Its viewType picks both the holder that the adapters create and the
 * branch that binds it.
 */
public class BaseResumeData {
    public int viewType;

    public BaseResumeData(int viewType) {
        this.viewType = viewType;
    }
}
