package net.bradelia.api.bean;

import java.util.List;

public class ServerAdvancedItemOptionBean extends BaseServerBean {
    /**
     * count  Int	导出人数
     * desc   String	档位对应用户数市场公示
     * discountList	List	低档位专享买赠
     * discountTag	int	该档位折扣描述
     * itemId	 Int	本组项目id,每组gi_item返回多个档位时使用此字段返回多个档位标识
     * oprice	 String	原价
     * price	Int	定价，单位bzb
     * priceDesc	String	单位文案
     * suggest	Boolean	是否推荐档位
     * title	String	档位文案
     * unitName	String	币种单位
     */

    public int count;
    public String desc;
    public List<ServerPreferentialPrivilegeBean> discountList;
    public int discountTag;
    public long itemId;
    public String oprice;
    /**
     * An int in bzb units, while oprice is text, so only price is fit for arithmetic.
     */
    public int price;
    public String priceDesc;
    public boolean suggest;
    public String title;
    public String unitName;
}
