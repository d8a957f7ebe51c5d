package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeExpSupplementInfo extends BaseResumeData {
}
