package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeComplainTitleInfo extends BaseResumeData {
}
