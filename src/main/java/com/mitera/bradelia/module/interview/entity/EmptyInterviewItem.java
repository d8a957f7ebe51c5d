/*
 * Interview list item whose getItemType always returns 0, the same value that DefaultInterviewItem
 * returns.
 */
package com.mitera.bradelia.module.interview.entity;

import com.mitera.bradelia.module.interview.interfaces.InterviewItem;

public class EmptyInterviewItem implements InterviewItem {
    @Override
    public int getItemType() {
        return 0;
    }
}
