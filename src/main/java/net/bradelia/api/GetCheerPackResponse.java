/*
 * Holds what the client needs to show a pack offer: title and price texts as
 * highlighted-description beans, card and button lists, and a template id. It also holds the
 * action type and the tracking strings sent when payment is launched or the pop-up is closed.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerVipItemBean;
import net.bradelia.base.HttpResponse;

public class GetCheerPackResponse extends HttpResponse {
    public int actionType;//1支付2,试用3充值
    public String ba;//拉起支付埋点
    public String closeBa;//关闭弹窗埋点
    public String title;//标题
    public ServerHlShotDescBean shortDesc;//副标题
    public ServerHlShotDescBean hlShortDesc;//价格
    public ServerHlShotDescBean hyperLinkItem;//划线价格
    public int templateId;
    public List<ServerVipItemBean> cardList;
    public List<ServerButtonBean> buttonList;
}
