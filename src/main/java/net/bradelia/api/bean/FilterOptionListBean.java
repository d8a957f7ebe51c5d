package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class FilterOptionListBean extends BaseServerBean {
    public String optionContent;
    public String optionParamName;
}
