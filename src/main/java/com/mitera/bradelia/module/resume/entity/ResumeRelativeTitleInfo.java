package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeRelativeTitleInfo extends BaseResumeData {
}
