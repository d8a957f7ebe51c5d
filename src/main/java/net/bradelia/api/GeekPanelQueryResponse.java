/*
 * Parsed reply for GeekPanelQueryRequest: a list of cards, each with a title, content and a list
 * of buttons, every button holding an actionType, text and url.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

/**
 * 弹窗卡片信息查询 响应类
 */
public class GeekPanelQueryResponse extends HttpResponse {
    public List<Card> cardList;
    public static class Card extends BaseServerBean {
        public String title;
        public String content;
        public List<Button> buttonList;
        public static class Button extends BaseServerBean {
            public int actionType;
            public String text;
            public String url;
        }
    }
}
