package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeTitleInfo extends BaseResumeData {
}
