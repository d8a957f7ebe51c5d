package com.mitera.bradelia.module.contacts.entity;

import com.mitera.bradelia.data.db.entry.ContactBean;

import net.bradelia.api.bean.ServerGeekCardBean;

import java.io.Serializable;

/**
 * One card of the new-greetings stack: the geek who greeted, as a contact and as a resume card.
 */
public class QuickHandleNewCallBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public ContactBean contactBean;
    public ServerGeekCardBean resumeBean;
}
