/*
 * Requests a page of a brand's jobs by GET, with filter fields for salary, position, city,
 * function and experience. The address depends on the user's role: UserManager.isBoss() picks the
 * boss list, and otherwise the geek list is used. A no-argument constructor allows building the
 * request without a callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BrandJobListV2Request extends BaseApiRequest<BrandJobListV2Response> {

    @Expose
    public String brandId; // 品牌id
    @Expose
    public String page;
    @Expose
    public String salaryCode;
    @Expose
    public String filterPosition;
    @Expose
    public String cityCode;//城市code
    @Expose
    public String currCity;//第二行的筛选城市
    @Expose
    public String position1Code;//职能code
    @Expose
    public String experienceCode;//经验
    @Expose
    public String lid;


    public BrandJobListV2Request() {

    }

    public BrandJobListV2Request(HttpCallback<BrandJobListV2Response> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        // The role is read each time this runs, so a role change between building and sending the
        // request changes the address used.
        return UserManager.isBoss() ? AppConfig2.URL_BOSS_BRAND_JOB_LIST_V2 : AppConfig2.URL_GEEK_BRAND_JOB_LIST_V2;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
