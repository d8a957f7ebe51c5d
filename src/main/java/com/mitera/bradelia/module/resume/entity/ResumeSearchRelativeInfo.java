package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeSearchRelativeInfo extends BaseResumeData {
}
