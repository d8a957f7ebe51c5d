package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeLoadFailedInfo extends BaseResumeData {
}
