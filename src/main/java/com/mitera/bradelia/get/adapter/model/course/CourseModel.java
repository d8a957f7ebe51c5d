/*
 * Base adapter item for the course list, with a section title and optional action text, plus a
 * builder that turns a course recommendation response into items. buildItems puts at most one
 * in-progress learning item first. It then adds one item for each recommend entry of type 0 or 1,
 * in response order. When an ExposeParams is passed, buildItems sets p6 from whether learning
 * items exist, p to the comma-joined recommended course ids and p2 to a series' course ids; it
 * never writes p4.
 */
package com.mitera.bradelia.get.adapter.model.course;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.get.net.bean.Learning;
import com.mitera.bradelia.get.net.bean.LearningCourse;
import com.mitera.bradelia.get.net.bean.RecommendCourse;
import com.mitera.bradelia.get.net.bean.SimpleCourse;
import com.mitera.bradelia.get.net.request.GetCourseRecommendResponse;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class CourseModel implements AdapterItem {
    public final String title;
    public final String actionText;

    public CourseModel(String title, String actionText) {
        this.title = title;
        this.actionText = actionText;
    }

    /**
     * @param exposeParams 曝光参数，可以为null
     */
    public static List<CourseModel> buildItems(GetCourseRecommendResponse response, ExposeParams exposeParams) {
        List<CourseModel> models = new ArrayList<>();

        // The response must be non-null; it is read without a check.
        Learning learning = response.learning;
        if (learning != null) {
            List<LearningCourse> learningList = learning.learningList;
            if (learningList != null) {
                // A non-null but empty learning list still adds the learning item, while p6
                // becomes "0".
                models.add(new LearningCourseModel(learning));
                if (exposeParams != null) {
                    exposeParams.p6 = String.valueOf(LList.getCount(learningList) > 0 ? 1 : 0);
                }
            } else if (exposeParams != null) {
                exposeParams.p6 = "0";
            }
        } else if (exposeParams != null) {
            exposeParams.p6 = "0";
        }

        List<RecommendCourse> recommendList = response.recommendList;
        // A null or empty list leaves p and p2 at whatever values they held before.
        if (recommendList != null && recommendList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (RecommendCourse course : recommendList) {
                if (course == null) continue;
                // 0是推荐课程
                if (course.type == 0) {
                    models.add(new RecommendCourseModel(course));
                    if (exposeParams != null) {
                        // The empty check keeps out a leading comma: ids 11 and 12 give "11,12".
                        if (LText.isEmptyOrNull(sb.toString())) {
                            sb.append(course.courseId);
                        } else {
                            sb.append(",");
                            sb.append(course.courseId);
                        }
                    }
                // 1是系列课程
                } else if (course.type == 1) {
                    models.add(new GroupCourseModel(course));
                    if (exposeParams != null) {
                        List<SimpleCourse> courseList = course.courseList;
                        if (courseList != null) {
                            StringBuilder sb1 = new StringBuilder();
                            for (int i = 0; i < courseList.size(); i++) {
                                sb1.append(courseList.get(i).courseId);
                                if (i < courseList.size() - 1) {
                                    sb1.append(",");
                                }
                            }
                            // p2 is overwritten for each series, so with several series only the
                            // last one's ids remain.
                            exposeParams.p2 = sb1.toString();
                        }
                    }
                }
            }
            if (exposeParams != null) {
                // p is set even when no type-0 course appeared, and is then an empty string.
                exposeParams.p = sb.toString();
            }
        }

        return models;
    }

    /**
     * Mutable holder that buildItems fills in place; any field it does not write keeps its earlier
     * value.
     */
    public static class ExposeParams implements Serializable {
        public String p;
        public String p2;
        public String p4;
        public String p6;
    }
}
