/*
 * Reply to the random user call: a nickname and an avatar string.
 */
package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

public class GetRandomUserResponse extends HttpResponse {

    /**
     * 昵称
     */
    public String nickname;

    /**
     * 头像
     */
    public String avatar;
}
