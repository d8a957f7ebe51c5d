package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeWorkCheckInfo extends BaseResumeData {
}
