/*
 * Reports a scanned QR code to the server by POST and answers with a SuccessResponse. It carries
 * the code id, an edit type and an action id, all as strings.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 二维码扫码接口
 */
public class QrCodeScanRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public String editType;
    @Expose
    public String qrId;
    @Expose
    public String action_id;

    public QrCodeScanRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_QR_CODE_SCAN;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
