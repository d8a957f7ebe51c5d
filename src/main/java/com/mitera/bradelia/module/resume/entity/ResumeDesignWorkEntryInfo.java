package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeDesignWorkEntryInfo extends BaseResumeData {
}
