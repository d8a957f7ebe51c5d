/*
 * Interview list item whose reported type is whatever value is assigned to the public type field,
 * and 0 until it is set.
 */
package com.mitera.bradelia.module.interview.entity;

import com.mitera.bradelia.module.interview.interfaces.InterviewItem;

/**
 * 带有类型的面试列表项
 */
public class TypedInterviewItem implements InterviewItem {
    /**
     * 类型
     */
    public int type;

    @Override
    public int getItemType() {
        return type;
    }
}
