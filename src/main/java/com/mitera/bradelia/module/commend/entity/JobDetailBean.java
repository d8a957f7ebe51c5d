package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.main.entity.JobBean;

import net.bradelia.api.bean.ServerJobHeadInfoBean;
import net.bradelia.api.bean.ServerJobRejectSuggestBean;
import net.bradelia.api.bean.ServerReviseJobSuggestionBean;

/**
 * A boss's own job with what its detail page shows around it: the counts, the banner, the
 * share data, the static map and the review's suggestions. id is the job's id.
 */
public class JobDetailBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public JobBean job;
    public int contactCount;
    public int viewCount;
    public int favourCount;
    public ServerJobHeadInfoBean jobHeadInfoBean;
    public ShareTextBean jobShareText;
    public String wapShareUrl;
    public String staticMapUrl;
    public ServerJobRejectSuggestBean jobRejectSuggest;
    public ServerReviseJobSuggestionBean reviseJobSuggestion;
    /** The template the revise suggestion came from. */
    public long templateId;
}
