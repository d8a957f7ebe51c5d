package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeVolunteerInfo extends BaseResumeData {
}
