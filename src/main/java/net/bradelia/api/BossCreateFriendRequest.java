/*
 * Sends, by GET, the ids and context a boss needs to add a friend or exchange contact details.
 * Most are strings, and entrance is a numeric code. The reply, BossCreateFriendResponse, carries
 * the resulting relation.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 *  Boss 交换微信/简历等
 */
public class BossCreateFriendRequest extends BaseApiRequest<BossCreateFriendResponse> {

//	请求牛人id
    @Expose
	public String expectId;

//	求职来源
    @Expose
	public String from;

//	加好友的岗位
    @Expose
	public String jobId;

//	会话id
    @Expose
	public String lid;

//	入口 1：个人看板 2：递简历（不填默认） 3：新增牛人
    @Expose
	public int entrance;

//	打招呼内容
    @Expose
	public String greet;

//	好友id
    @Expose
    public String friendId;

    //	牛人安全加密Id
    @Expose
    public String securityId;

    /**
     * Takes the callback that is given the BossCreateFriendResponse.
     */
    public BossCreateFriendRequest(HttpCallback<BossCreateFriendResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_CREATE_FRIEND ;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
