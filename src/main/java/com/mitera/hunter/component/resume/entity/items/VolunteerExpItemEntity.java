/*
 * Resume list row of type 5 wrapping one HunterGeekVolunteerExpBean; create just forwards to the
 * constructor.
 */
package com.mitera.hunter.component.resume.entity.items;

import com.mitera.hunter.net.bean.geek.HunterGeekVolunteerExpBean;

/**
 * 简历--义工经历
 */
public class VolunteerExpItemEntity extends ResumeItemEntity {

    public HunterGeekVolunteerExpBean volunteerExp;

    public VolunteerExpItemEntity(HunterGeekVolunteerExpBean volunteerExp) {
        super(5);

        this.volunteerExp = volunteerExp;
    }

    public static VolunteerExpItemEntity create(HunterGeekVolunteerExpBean volunteerExp) {
        return new VolunteerExpItemEntity(volunteerExp);
    }
}
