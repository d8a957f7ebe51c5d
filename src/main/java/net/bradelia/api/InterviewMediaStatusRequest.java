/*
 * Describes a GET call that reports the state of a video interview media room. The room is named
 * by mediaRoomId, and status holds one of the string codes defined below.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class InterviewMediaStatusRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * These codes match the status field comment: 2 missed by timeout, 4 rejected, 5 hung up, 6
     * busy and 7 in call. No constants exist for 1 or 3.
     */
    public final static String TIME_OUT = "2";
    public final static String REJECT = "4";
    public final static String HANG_UP = "5";
    public final static String BUSY = "6";
    public final static String VIDEOING = "7";
    
    @Expose
    public String mediaRoomId;   // 房间ID
    @Expose
    public String status;        // 状态（2超时未接听、4拒绝、5挂断 6忙线 7接听中）

    public InterviewMediaStatusRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_INTERVIEW_MEDIA_STATUS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
