package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeJobCompetitiveInfo extends BaseResumeData {
}
