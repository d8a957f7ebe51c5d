package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeQAInfo extends BaseResumeData {
}
