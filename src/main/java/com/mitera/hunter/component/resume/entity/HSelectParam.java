package com.mitera.hunter.component.resume.entity;

import com.mitera.bradelia.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * What the resume pager opens: the list of resumes to page through, the one shown first (by its
 * security id) and whether the list has more pages to load.
 */
public class HSelectParam extends BaseEntity {

    /** The security id of the resume shown first. */
    public String securityId;

    /** The resumes of the pager. */
    public List<HResumeParams> resumeList;

    /** True when the list the resumes come from has more pages. */
    public boolean hasMore;

    /** A pager of the one resume given by params, with nothing more to load. */
    public static HSelectParam createSingle(String securityId, HResumeParams params) {
        HSelectParam param = new HSelectParam();
        param.securityId = securityId;
        param.resumeList = new ArrayList<>();
        param.resumeList.add(params);
        param.hasMore = false;
        return param;
    }
}
