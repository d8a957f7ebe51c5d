package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeWorkInfo extends BaseResumeData {
}
