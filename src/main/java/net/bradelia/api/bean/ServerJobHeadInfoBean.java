package net.bradelia.api.bean;

import com.lordera.util.GsonUtils;

import org.json.JSONObject;

public class ServerJobHeadInfoBean extends BaseServerBean {
    /**
     * These two values are the ones suggestModifyStatus is compared against.
     */
    public static final int SUGGEST_TYPE_JOB_REFUND = 2; // 职位退款
    public static final int SUGGEST_TYPE_JOB_REJECT_MODIFY = 1; // 职位拒绝修改
    public String title;        // 标题
    public String desc;         // 描述
    public String url;          // 跳转链接
    public String imgUrl;       // 图标
    /**
     * 0:无背景
     * 1:有背景(扩展名片)
     * 2:只是背景(特权名片)
     * 3:有背景(+Vip名片)
     * 4:整体+透出(说明轻微变化了名片大小,就是说你也不能用这个极其个性的)
     */
    @Deprecated
    public int bgTemplate;

    /**
     * 0:各种都不显示
     * 1:更多信息显示（表格中一般地址）
     * 2:Vip信息显示（优惠和透出在同一行）
     * 3:展开(左右两行文案)描述折叠之前的描述
     */
    public int showType;

    public int vipFlag;

    public String collapseTitle; // 折叠态标题
    public String collapseDesc; // 折叠态描述
    public String discountDesc; // 优惠折扣 （例：全场3折，仅限今日）
    public String otherDesc; // 更多信息（例：标签 地址 工作 包间）

    public String collapseDiscountDesc;
    public String collapseOtherDesc;

    /**
     * @see #SUGGEST_TYPE_JOB_REFUND 职位金额退款
     * @see #SUGGEST_TYPE_JOB_REJECT_MODIFY 职位拒绝修改
     */
    public int suggestModifyStatus;

    /**
     * Any nonzero vipFlag, negatives included, turns the VIP display on.
     */
    public boolean isVIPShow() {
        return vipFlag != 0;
    }

    /**
     * Returns null for null input; otherwise the shared Gson fills the bean, and keys missing from
     * the JSON leave fields at their defaults.
     */
    public static ServerJobHeadInfoBean parseJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;

        return GsonUtils.getGson().fromJson(jsonObject.toString(), ServerJobHeadInfoBean.class);
    }
}
