package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeExpectInfo extends BaseResumeData {
}
