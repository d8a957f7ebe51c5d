package com.mitera.bradelia.module.commend.listener;

/**
 * Told which suggested word was picked under a search box.
 */
public interface OnKeywordSelectListener {
    void onKeywordSelected(String keyword);
}
