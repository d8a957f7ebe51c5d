package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeSocialInfo extends BaseResumeData {
}
