package com.mitera.bradelia.module.commend.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * What a detail page (a job, or a job seeker's resume) is opened with: who and which job or
 * expectation, the list id of the card (lid, securityId) and where it was opened from. The list
 * pages keep one per card so the detail pager can move through them.
 */
public class ParamBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The person: the employer of a job, or the job seeker of a resume. */
    public long userId;
    /** The same person's id in the form the server hides it. */
    public String secretUserId;
    public long jobId;
    public long expectId;
    public String lid;
    public String securityId;
    /**
     * Where the page was opened from: 1 the first tab's list, 2 a link, 3 the interactions,
     * 4 a search result ...
     */
    public int from;
    /** 1 the opener may act on the card, 2 it is opened from a chat (no further chat), -1 own. */
    public int operation;
    public int sourceType;
    public int viewType;
    public int displayType;
    public int entrance;
    public int simpleEncrypt;
    public int similarPosition;
    public int listSourceType;
    public int umengContinueChatType;
    public int totalCount;
    public long geekCallUsedId;
    public String itemPaySourceEntrance;
    public boolean isEditSalaryForAdvanceSearch;
    public boolean isJobUnPaid;
    public boolean hasJobClosed;

    // the job shown in the pager's header
    public String jobName;
    public String salaryDesc;
    public String degreeName;
    public String experienceName;
    public String city;
    public String businessDistrict;
    public int jobClassIndex;
    public int jobLocationIndex;

    // the job seeker shown in the pager's header
    public String geekName;
    public String geekAvatar;
    public int geekGender;
    public String geekDesc;
    public int matchCount;
    /** The age and school filters the card's list was loaded with (sent to the resume). */
    public String paramAge;
    public String paramSchool;

    /**
     * The opening source as the chat page takes it.
     */
    public String getFromString() {
        return String.valueOf(from);
    }

    /**
     * The list filters the resume is told about, as JSON ({"age": ..., "school": ...}); empty
     * when there is none.
     */
    public String getGeekDetailFilterJson() {
        JSONObject json = new JSONObject();
        try {
            if (paramAge != null && !paramAge.isEmpty()) {
                json.put("age", paramAge);
            }
            if (paramSchool != null && !paramSchool.isEmpty()) {
                json.put("school", paramSchool);
            }
        } catch (Exception ignored) {
        }
        return json.length() == 0 ? "" : json.toString();
    }
}
