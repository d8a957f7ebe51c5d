package com.mitera.bradelia.module.resume.entity;

/**
 * TODO
 */
public class ResumeAssistantTip extends BaseResumeData {
}
