/*
 * The one POST request among these files. It asks AppConfig2.URL_GEEK_PRODUCT_PRE_ORDER for a
 * pre-order and parses the reply as GetPreOrderResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetGeekProductPreOrderRequest extends BaseApiRequest<GetPreOrderResponse> {
  @Expose
  public String productType;
  @Expose
  public String source;
  /**
   * Holds an already encrypted price id. This class only carries it and does not decode it.
   */
  @Expose
  public String encryptPriceId; // 加密后价格ID

  public GetGeekProductPreOrderRequest(HttpCallback<GetPreOrderResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return AppConfig2.URL_GEEK_PRODUCT_PRE_ORDER;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.POST;
  }
}
