/*
 * Server bean pairing a job record with a selection flag, initially false.
 */
package com.mitera.hunter.component.contact.bean;

import com.mitera.hunter.foundation.entity.JobRecord;

import net.bradelia.api.bean.BaseServerBean;

public class HunterChatPositionItemBean extends BaseServerBean {
    public JobRecord jobRecord;
    public boolean selected = false;
}
