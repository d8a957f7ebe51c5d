package com.mitera.bradelia.module.contacts.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;

/**
 * Which calendar event reminds the user of which interview, kept in the database so the event
 * can be removed with the interview.
 */
@Table("InterviewCalendar")
public class InterviewCalendarBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /** The calendar provider's event id. */
    public long claendarEventId;
    public long interviewid;
}
