package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class AttachedResumeInfo extends BaseResumeData {
}
