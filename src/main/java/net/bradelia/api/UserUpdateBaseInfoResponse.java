/*
 * Holds the reply to a basic info update: the share link and text, the user name, a seniorMgr flag
 * and nested block info.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBlockBaseInfoBean;
import net.bradelia.base.HttpResponse;

public class UserUpdateBaseInfoResponse extends HttpResponse {

    public String shareUrl;//分享的链接
    public String shareText;//分享的文案
    public String userName;//用户名称
    public boolean seniorMgr;
    public ServerBlockBaseInfoBean blockInfo;
}
