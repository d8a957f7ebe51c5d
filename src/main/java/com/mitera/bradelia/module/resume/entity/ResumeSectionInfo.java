package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeSectionInfo extends BaseResumeData {
}
