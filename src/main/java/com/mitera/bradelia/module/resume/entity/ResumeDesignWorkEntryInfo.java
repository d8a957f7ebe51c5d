package com.mitera.bradelia.module.resume.entity;

import net.bradelia.api.bean.ServerDesignGreetingBean;

/**
 * Type 20: the entry to a designer's works, with the designer's greeting.
 */
public class ResumeDesignWorkEntryInfo extends BaseResumeData {
    public ServerDesignGreetingBean designGreeting;

    public ResumeDesignWorkEntryInfo(ServerDesignGreetingBean designGreeting) {
        super(20);
        this.designGreeting = designGreeting;
    }
}
