/*
 * A GET request with no fields to AppConfig2.URL_INTERVIEW_APPOINTMENTS, with its reply typed as
 * GetInterviewAppointmentsResponse; only a callback is taken at construction.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetInterviewAppointmentsRequest extends BaseApiRequest<GetInterviewAppointmentsResponse> {

  public GetInterviewAppointmentsRequest(HttpCallback<GetInterviewAppointmentsResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_INTERVIEW_APPOINTMENTS;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
