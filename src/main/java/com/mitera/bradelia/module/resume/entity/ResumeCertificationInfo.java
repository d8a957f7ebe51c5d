package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeCertificationInfo extends BaseResumeData {
}
