/*
 * Builds a POST request that submits an interview answer with the interview id, a scene code and a
 * feedbackWindow value. The reply is decoded as the base HttpResponse type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class CommitInterviewAnswerRequest extends BaseApiRequest<HttpResponse> {
  @Expose
  public String answer;
  @Expose
  public long interviewId;
  /**
   * scene and feedbackWindow are ints with no range checked here; when unset they are 0.
   */
  @Expose
  public int scene;
  @Expose
  public int feedbackWindow;

  public CommitInterviewAnswerRequest(HttpCallback<HttpResponse> httpCallback) {
    super(httpCallback);
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.POST;
  }
  @Override
  public String getUrl() {
    return AppConfig2.URL_COMMIT_INTERVIEW_ANSWER;
  }

}
