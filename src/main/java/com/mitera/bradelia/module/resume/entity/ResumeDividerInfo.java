package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeDividerInfo extends BaseResumeData {
}
