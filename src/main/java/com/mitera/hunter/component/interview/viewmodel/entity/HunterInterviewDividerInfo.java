/*
 * Builds an entry with type code 100 and, unlike its siblings, no source detail bean.
 */
package com.mitera.hunter.component.interview.viewmodel.entity;

public class HunterInterviewDividerInfo extends HunterInterviewInfoBaseBean {

    public HunterInterviewDividerInfo() {
        super(100);
    }
}
