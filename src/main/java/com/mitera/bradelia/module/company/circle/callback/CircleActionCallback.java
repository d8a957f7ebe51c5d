package com.mitera.bradelia.module.company.circle.callback;

/**
 * Opens the detail screens for the circle rows the holders show.
 */
public interface CircleActionCallback {

    /** Opens a feed post; withComment scrolls to (or opens input for) its comments. */
    void openFeedDetail(long topicId, int identity, boolean withComment);

    /** Opens a post's detail. */
    void openPostDetail(long topicId);

    /** Opens a question's detail. */
    void openQuestionDetail(long topicId);
}
