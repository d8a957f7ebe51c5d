/*
 * Course item for in-progress learning, titled "正在学习", with the action "更多" only when hasMore is
 * set.
 */
package com.mitera.bradelia.get.adapter.model.course;

import com.mitera.bradelia.get.net.bean.Learning;

public class LearningCourseModel extends CourseModel {
    public final Learning learning;

    public LearningCourseModel(Learning learning) {
        super("正在学习", learning.hasMore ? "更多" : null);
        this.learning = learning;
    }
}
