package net.bradelia.api.bean;

import java.util.List;

public class ServerAdvancedSearchItemBean extends BaseServerBean {
    /**
     * itemDesc	List	套餐具备权益
     * itemIcon	String	购买条款icon
     * itemName	String	购买条款名称
     * itemNote	String	本组项目tip
     * itemType	Int	购买条款编号
     * 2：高匹牛人
     * 3：未查收简历
     * 4：沟通过但失联
     * 5：同行公司牛人
     * 6：同公司牛人
     * 7：近期浏览你职位的牛人
     * 9：复刻竞品简历
     * 10：题库一键AI推简历
     * 11：聊天打招呼浏览你职位的牛人
     * 12：邮箱导出
     * 19：搜索聊天卡片
     * noteList	Arr[]	付费note列表
     * needBzb	Int	该组是否需要付费
     * optionList	Arr[]	权益档位数据
     * otherTip	String	六个灰色小tag替换点文案，当itemType =  9 时 返回特殊文案
     * selected	Bool	是否选中占位数据，无数据
     * serviceDesc	String	当前买点的权益说明，展示在当前买点左侧展开区域
     */

    public List<String> itemDesc;
    public String itemIcon;
    public String itemName;
    public String itemNote;
    public int itemType;
    public int needBzb;
    public List<ServerHlShotDescBean> noteList;
    public List<ServerAdvancedItemOptionBean> optionList;
    public String otherTip;
    public int priceStatus;
    // 买点本地标识
    public boolean selected;
    public String serviceDesc;
    public ServerAdvancedSearchSimilarBarBean similarBar;
    // 买点弹窗相似卡片渲染兼容
    public int similarGray;

    public boolean isSearchChatCard() {
        // 19 is the search chat card itemType from the list above. Every other type returns false.
        return this.itemType == 19;
    }

    public boolean needBuy() {
        // needBzb is an int flag. Only 1 means payment is needed, and 0 or an absent value means
        // it is not.
        return needBzb == 1;
    }
}
