package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeOverHeightInfo extends BaseResumeData {
}
