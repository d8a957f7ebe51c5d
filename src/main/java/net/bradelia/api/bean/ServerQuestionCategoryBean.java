package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerQuestionCategoryBean extends BaseServerBean {
    /** The category's title and code. */
    public String categoryTitle;
    public int category;
    /** The answered questions of the category. */
    public List<ServerQuestionItemBean> geekQuestItems;
}
