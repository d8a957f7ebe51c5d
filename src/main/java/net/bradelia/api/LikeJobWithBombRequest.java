/*
 * Describes a POST call that likes a job, naming the boss and the job, and returns a
 * LikeJobWithBombResponse; both IDs stay 0 when not set.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class LikeJobWithBombRequest extends BaseApiRequest<LikeJobWithBombResponse> {
    @Expose public long bossId;
    @Expose public long jobId;

    public LikeJobWithBombRequest(HttpCallback<LikeJobWithBombResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_LIKE_JOB_WITH_BOMB;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
