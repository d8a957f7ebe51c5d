/*
 * Course item for one recommended course (type 0), titled with the course name; the course must be
 * non-null.
 */
package com.mitera.bradelia.get.adapter.model.course;

import com.mitera.bradelia.get.net.bean.RecommendCourse;

public class RecommendCourseModel extends CourseModel{
    public final RecommendCourse course;
    public RecommendCourseModel(RecommendCourse course) {
        super(course.name, null);
        this.course = course;
    }
}
