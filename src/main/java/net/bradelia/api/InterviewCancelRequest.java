/*
 * Defines a POST that cancels an interview with a reason, choosing its URL from the user's role on
 * every getUrl call.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class InterviewCancelRequest extends BaseApiRequest<InterviewCancelResponse> {
    @Expose
    public long interviewId;

    /**
     * A String, so it stays null, not empty, when unset.
     */
    @Expose
    public String reason;

    public InterviewCancelRequest(HttpCallback<InterviewCancelResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        // Picks URL_BOSS_INTERVIEW_CANCEL when isBoss() is true and URL_GEEK_INTERVIEW_CANCEL
        // otherwise.
        return UserManager.isBoss() ? AppConfig2.URL_BOSS_INTERVIEW_CANCEL : AppConfig2.URL_GEEK_INTERVIEW_CANCEL;
    }
}
