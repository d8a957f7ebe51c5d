package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeBasicInfo extends BaseResumeData {
}
