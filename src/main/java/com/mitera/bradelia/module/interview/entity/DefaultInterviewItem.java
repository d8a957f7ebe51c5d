/*
 * Interview list item that always reports item type 0.
 */
package com.mitera.bradelia.module.interview.entity;

import com.mitera.bradelia.module.interview.interfaces.InterviewItem;

/**
 * 默认类型
 */
public class DefaultInterviewItem implements InterviewItem {
    @Override
    public int getItemType() {
        return 0;
    }
}
