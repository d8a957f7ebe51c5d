package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeEduInfo extends BaseResumeData {
}
