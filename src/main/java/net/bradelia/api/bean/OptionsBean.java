/*
 * Describes one answer option: buttonName is public, while name, next, id, toast and the empty
 * flag are read-only through getters.
 */
package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class OptionsBean extends BaseServerBean {
    public String buttonName;
    private String name;
    private int next;
    private long optionId;
    private String toast;
    private boolean empty;

    public String getName() {
        return name;
    }

    public int getNext() {
        return next;
    }

    public long getOptionId() {
        return optionId;
    }

    public String getToast() {
        return toast;
    }

    /**
     * Returns the stored flag; it does not test name or any other field.
     */
    public boolean isEmpty() {
        return empty;
    }
}
