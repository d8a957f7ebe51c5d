/*
 * Holds the answer to GetUserAccountGeekDetailRequest: the geek detail bean plus WeChat
 * notification state, a style number and a quick-completion tip, all as public fields with default
 * values when absent.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.login.entity.WxNotifySetting;

import net.bradelia.api.bean.geek.QuickCompTipBean;
import net.bradelia.api.bean.user.ServerMyGeekDetailBean;
import net.bradelia.base.HttpResponse;

public class GetUserAccountGeekDetailResponse extends HttpResponse {

    public ServerMyGeekDetailBean geekDetail;
    public boolean wxNotify;//微信通知开关
    public WxNotifySetting wxNotifySetting;//微信通知配置
    public boolean wxNotifyGuide;//微信通知引导提示
    public int registryWhiteStyle;
    public QuickCompTipBean quickCompTip;
}
