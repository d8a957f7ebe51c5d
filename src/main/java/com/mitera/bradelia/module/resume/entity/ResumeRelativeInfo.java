package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeRelativeInfo extends BaseResumeData {
}
