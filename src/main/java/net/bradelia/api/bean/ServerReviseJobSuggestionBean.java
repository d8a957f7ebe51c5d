/*
 * Carries why a job did not pass and the suggested change: the suggested and original positions,
 * their names, and the explanation lines.
 */
package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerReviseJobSuggestionBean extends BaseServerBean {
    public int unPassType;
    public String unPassReason;
    public ServerJobSuggestBean suggestPosition;
    public ServerJobSuggestBean originalPosition;
    public String suggestName;
    public String oldJobName;
    public List<String> explains;
}
