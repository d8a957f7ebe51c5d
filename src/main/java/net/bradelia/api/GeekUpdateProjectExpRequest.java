/*
 * A POST request carrying six exposed project fields, declared below the method overrides, which
 * changes nothing in Java. Strings default to null and ints default to 0 until the caller fills
 * them.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @description:项目经历保存
 */
public class GeekUpdateProjectExpRequest extends BaseApiRequest<GeekUpdateProjectExpResponse> {
    public GeekUpdateProjectExpRequest(HttpCallback<GeekUpdateProjectExpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_UPDATE_PROJECT_EXP;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    /** The project's id; 0 adds a new project. */
    @Expose
    public long projectId;
    /**
     * No trimming or length check is applied to this or the other text fields before the request
     * is used.
     */
    @Expose
    public String projectName;
    @Expose
    public String projectRole;
    @Expose
    public String projectDescription;
    /** yyyyMM codes; -1 as end means "until now". */
    @Expose
    public int startDate;
    /**
     * Like startDate, this is a plain int that stays 0 if never set, which is not the same as the
     * -1 marker noted above.
     */
    @Expose
    public int endDate;
}
