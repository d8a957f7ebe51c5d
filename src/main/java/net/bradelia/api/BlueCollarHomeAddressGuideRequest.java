/*
 * Describes a GET request for the home-address guide card. It carries a tag and an expectation id,
 * takes its endpoint constant from AppConfig2, and is answered with a
 * BlueCollarHomeAddressGuideResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * Boss首页获取家庭地址引导卡片接口
 */
public class BlueCollarHomeAddressGuideRequest extends BaseApiRequest<BlueCollarHomeAddressGuideResponse> {

    /**
     * Typed as a long, though the listed codes are only 1 to 5.
     */
    @Expose  public long tag;      // 标签类型 1：高额异性票，2：早反排，3：返伙食补，4：有住宿，5：包接送

    @Expose  public long expectId;

    public BlueCollarHomeAddressGuideRequest(HttpCallback<BlueCollarHomeAddressGuideResponse> callback) {
        super(callback);
    }

    /**
     * Lets the request be built without a callback, through the base no-argument constructor.
     */
    public BlueCollarHomeAddressGuideRequest() {
        super();
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BLUE_COLLAR_HOME_ADDRESS_GUIDE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
