/*
 * Course item for a series (recommend type 1), titled with the group name and without action text;
 * the group must be non-null.
 */
package com.mitera.bradelia.get.adapter.model.course;

import com.mitera.bradelia.get.net.bean.RecommendCourse;

public class GroupCourseModel extends CourseModel {
    public final RecommendCourse group;

    public GroupCourseModel(RecommendCourse group) {
        super(group.groupName, null);
        this.group = group;
    }
}
