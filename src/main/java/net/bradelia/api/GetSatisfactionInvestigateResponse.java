/*
 * Reply that holds a survey's opening dialog, the survey id and a user type code.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerInvestigationDialogBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GetSatisfactionInvestigateRequest.
 */
public class GetSatisfactionInvestigateResponse extends HttpResponse {
    /**
     * Dialog bean shown before the survey; it may be null.
     */
    public ServerInvestigationDialogBean preDialog;
    /**
     * Zero when the reply carries no id.
     */
    public long surveyId;
    public int userType;
}
