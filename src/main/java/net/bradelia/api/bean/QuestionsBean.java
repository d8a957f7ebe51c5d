/*
 * Describes one question: its type string, title, placeholder text, int id and list of OptionsBean
 * answers, all read-only through getters.
 */
package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class QuestionsBean extends BaseServerBean {
    private String type;
    private List<OptionsBean> options;
    private int questionId;
    private String placeHolder;
    private String title;

    public String getType() {
        return type;
    }

    /**
     * Has no initializer and no empty-list fallback, so this returns null unless the reply filled
     * it.
     */
    public List<OptionsBean> getOptions() {
        return options;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public String getTitle() {
        return title;
    }
}
