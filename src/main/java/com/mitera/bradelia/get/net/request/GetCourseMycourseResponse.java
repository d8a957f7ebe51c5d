package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetMyCourseBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * One page of the courses the user bought or made.
 */
public class GetCourseMycourseResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<GetMyCourseBean> list;
    public boolean hasMore;
}
