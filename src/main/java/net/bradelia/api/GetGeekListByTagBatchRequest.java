/*
 * A batch GET to AppConfig2.URL_GEEK_LIST_BY_TAG_BATCH that carries two sub-requests as exposed
 * fields: a BossGetGeekTagRequest and a GetSceneCardRequest. Their results come back together in
 * GetGeekListByTagBatchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseBatchApiRequest;

public class GetGeekListByTagBatchRequest extends BaseBatchApiRequest<GetGeekListByTagBatchResponse> {
  @Expose
  public BossGetGeekTagRequest geekTagRequest;
  @Expose
  public GetSceneCardRequest sceneCardRequest;

  public GetGeekListByTagBatchRequest(HttpCallback<GetGeekListByTagBatchResponse>callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_GEEK_LIST_BY_TAG_BATCH;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }

  /**
   * A fixed name that this class hands to BaseBatchApiRequest for this batch.
   */
  @Override
  protected String getBatchTag() {
    return "GetGeekListByTag";
  }
}
