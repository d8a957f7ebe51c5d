package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeLoadingInfo extends BaseResumeData {
}
