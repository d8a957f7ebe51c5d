package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeExpandInfo extends BaseResumeData {
}
