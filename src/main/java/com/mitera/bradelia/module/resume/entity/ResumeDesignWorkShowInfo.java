package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeDesignWorkShowInfo extends BaseResumeData {
}
