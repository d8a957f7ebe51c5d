/*
 * GET request that asks the course play auth endpoint about one video by its media id; its reply
 * type is GetVideoPlayAuthResponse rather than a course-named type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 课程播放鉴权
 */

public class GetCoursePlayAuthRequest extends BaseApiRequest<GetVideoPlayAuthResponse> {

    public GetCoursePlayAuthRequest(HttpCallback<GetVideoPlayAuthResponse> httpCallback) {
        super(httpCallback);
    }
    /**
     * 视频ID
     */
    @Expose
    public String mediaId;

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_COURSE_PLAY_AUTH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
