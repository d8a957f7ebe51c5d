/*
 * Asks the brand company detail address for data by GET, sending only the sourceType field, and
 * delivers a BrandComGetDetailResponse to the callback given at construction.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

// 蓝领精准投递：品牌公司详情
public class BrandComGetDetailRequest extends BaseApiRequest<BrandComGetDetailResponse> {

    /**
     * Left null unless the caller sets it; this class neither defaults nor checks it.
     */
    @Expose
    public String sourceType;//来源

    public BrandComGetDetailRequest(HttpCallback<BrandComGetDetailResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_BRAND_COM_GET_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
