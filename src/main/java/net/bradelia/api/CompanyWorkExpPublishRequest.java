/*
 * Builds a POST request that publishes a company work-experience entry. Brand, entry id, status,
 * title, poster title, hire date, content and pictures are all @Expose fields the caller fills
 * after construction. The reply is the base HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class CompanyWorkExpPublishRequest extends BaseApiRequest<HttpResponse> {
    /**
     * 品牌ID
     */
    @Expose
    public long brandId;
    /**
     * 工作体验id
     */
    @Expose
    public long id;
    /**
     * 状态
     */
    @Expose
    public int status;
    /**
     * 标题
     */
    @Expose
    public String title;
    /**
     * 发布人职位
     */
    @Expose
    public String userTitle;
    /**
     * 入职时间
     */
    @Expose
    public String hireDate;
    @Expose
    public String content;
    /**
     * 图片
     */
    @Expose
    public String pics;

    public CompanyWorkExpPublishRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
    @Override
    public String getUrl() {
        return AppConfig2.URL_COMPANY_WORK_EXP_PUBLISH;
    }
}
