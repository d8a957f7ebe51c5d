/*
 * Fetches, by GET, the job top experiment data for one jobId and parses it as
 * GeekJobTopExperimentResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekJobTopExperimentRequest extends BaseApiRequest<GeekJobTopExperimentResponse> {

    /**
     * A primitive long, so it is 0 if the caller never sets a job.
     */
    @Expose
    public long jobId;

    public GeekJobTopExperimentRequest(HttpCallback<GeekJobTopExperimentResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_JOB_TOP_EXPERIMENT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
