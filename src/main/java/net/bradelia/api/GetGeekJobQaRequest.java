/*
 * A GET request for the Q&A of one job at AppConfig2.URL_GEEK_JOB_QA. No constructor is declared,
 * so only the implicit no-arg one exists and no callback is taken here.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取求职者职位问答
 */
public class GetGeekJobQaRequest extends BaseApiRequest<GetUserJobQaResponse> {
  @Expose
  public long jobId;

  @Override
  public String getUrl() {
    return AppConfig2.URL_GEEK_JOB_QA;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
