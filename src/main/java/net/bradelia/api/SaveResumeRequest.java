/*
 * POSTs the metadata of a resume file (its type, size and encrypted preview address) to the resume
 * save address and reads the reply as SaveResumeResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 保存简历文件
 */
public class SaveResumeRequest extends BaseApiRequest<SaveResumeResponse> {

    @Expose
    public String annexType;//简历类型
    /**
     * Kept as a String, not a number, so any size formatting is done before it is set.
     */
    @Expose
    public String fileSize;//文件大小
    @Expose
    public String encryptPreviewUrl;//预览地址

    public SaveResumeRequest(HttpCallback<SaveResumeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SAVE_RESUME;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
