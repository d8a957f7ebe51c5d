package com.mitera.bradelia.get.net.bean;

import net.bradelia.api.bean.BaseServerBean;

import java.util.List;

/**
 * The courses the user is learning, shown above the recommendations.
 */
public class Learning extends BaseServerBean {
    private static final long serialVersionUID = 1L;

    public List<LearningCourse> learningList;
    /** Whether more courses than these are being learnt. */
    public boolean hasMore;
}
