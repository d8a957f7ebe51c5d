package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeStatusInfo extends BaseResumeData {
}
