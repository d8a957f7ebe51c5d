/*
 * Carries a scene card as plain fields: an int type, ids, text, a picture url, a link url and a
 * topic name, plus F1ImgBean, an image url with its int height and width.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GetMomentSceneCardRequest.
 */
public class GetMomentSceneCardResponse extends HttpResponse {
    public int type;
    public GetMomentSceneCardResponse.F1ImgBean f1Img;
    public String linkUrl;
    public String sceneId;
    public String f1CardContentId;
    public String picUrl;
    public String guideText;
    public String content;
    public String topicName;

    /**
     * Nested part of GetMomentSceneCardResponse.
     */
    public static class F1ImgBean extends BaseServerBean {
        public String url;
        public int height;
        public int width;
    }
}
