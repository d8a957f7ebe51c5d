package com.mitera.bradelia.module.commend.listener;

/**
 * An OnKeywordSelectListener that does nothing, for callers that override what they need.
 */
public class SimpleKeywordSelectListener implements OnKeywordSelectListener {
    @Override
    public void onKeywordSelected(String keyword) {
    }
}
