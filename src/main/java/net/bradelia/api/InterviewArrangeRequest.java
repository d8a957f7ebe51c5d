/*
 * Defines a GET for the interview schedule, choosing between the boss URL and the geek URL from
 * the user's role.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class InterviewArrangeRequest extends BaseApiRequest<InterviewArrangeResponse> {

    public InterviewArrangeRequest(HttpCallback<InterviewArrangeResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * UserManager.isBoss() is checked each time this method runs, not once at construction, so a
     * role change between calls switches the endpoint.
     */
    @Override
    public String getUrl() {
        return UserManager.isBoss() ? AppConfig2.URL_BOSS_INTERVIEW_ARRANGE : AppConfig2.URL_GEEK_INTERVIEW_ARRANGE;
    }
}
