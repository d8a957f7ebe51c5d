/*
 * Course-list item for an operation entry; it has neither a title nor action text.
 */
package com.mitera.bradelia.get.adapter.model.course;

import com.mitera.bradelia.get.net.bean.OperationInfo;

public class OperationCourseModel extends CourseModel {
    public final OperationInfo operation;

    public OperationCourseModel(OperationInfo operation) {
        super(null, null);
        this.operation = operation;
    }
}
