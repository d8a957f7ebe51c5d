package com.mitera.bradelia.module.contacts.entity;

import com.mitera.bradelia.data.db.entry.ContactBean;

import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.api.bean.ServerQuickHandleResumeBean;

import java.io.Serializable;

/**
 * One row of the quick-handle lists: the contact with its latest message, and the card above it
 * (the geek's resume for a boss, the job for a geek).
 */
public class QuickHandleBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public ContactBean contactBean;
    /** The geek's resume card (boss side). */
    public ServerQuickHandleResumeBean resumeBean;
    /** The job card (geek side). */
    public ServerJobCardBean jobBean;
}
