/*
 * Payload of the recommend request: a page of RecommendCourse entries with a hasMore flag, an
 * isLearning int beside a Learning object, OperationInfo items carrying their recommendIndex, and
 * a lid.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.Learning;
import com.mitera.bradelia.get.net.bean.OperationInfo;
import com.mitera.bradelia.get.net.bean.RecommendCourse;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class GetCourseRecommendResponse extends HttpResponse {


    private static final long serialVersionUID = 8763104647175066228L;

    public String lid;
    public boolean hasMore;
    public List<RecommendCourse> recommendList;
    public int isLearning;
    public Learning learning;
    public List<OperationInfo> operationInfoList;
}
