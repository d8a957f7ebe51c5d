/*
 * Reply for BindThirdRequest, carrying two binding flags, an openId and a wxNickname.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class BindThirdResponse extends HttpResponse {
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable when fields change.
     */
    private static final long serialVersionUID = 2817079943748897458L;
    // 是否绑定了微信
    public boolean bindWeiXin;
    // 是否绑定
    public boolean bindOk;
    public String openId;
    public String wxNickname;
}
