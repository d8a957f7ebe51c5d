/*
 * Short course summary used in RecommendCourse.courseList: name, cover, description and id.
 */
package com.mitera.bradelia.get.net.bean;

import net.bradelia.api.bean.BaseServerBean;

public class SimpleCourse extends BaseServerBean {

    public String name;
    public String coverUrl;
    public String description;
    public String courseId;
}
