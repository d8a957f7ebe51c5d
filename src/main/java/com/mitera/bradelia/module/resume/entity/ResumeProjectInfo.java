package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeProjectInfo extends BaseResumeData {
}
