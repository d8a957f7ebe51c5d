/*
 * Holds the account detail shown to a boss user: links to related pages, brand and user detail
 * beans, VIP state, activity counters, the job list, and WeChat binding and notification state. It
 * is a plain holder of public fields on top of HttpResponse with no logic. Any value the response
 * leaves out stays at its Java default: 0 for numbers, false for booleans and null for objects.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.login.entity.WxNotifySetting;

import java.util.List;

import net.bradelia.api.bean.ServerBrandInfoBean;
import net.bradelia.api.bean.ServerJobBean;
import net.bradelia.api.bean.user.ServerMyBossDetailBean;
import net.bradelia.base.HttpResponse;

/**
 * [BOSS][用户][账号信息] GetUserAccountBossDetailResponse
 */
public class GetUserAccountBossDetailResponse extends HttpResponse {

    public String certifyUrl;
    public String influenceUrl;
    public String companyActiveUrl;
    public String topItemUrl;
    public String medalUrl;
    public ServerBrandInfoBean brand;
    public ServerMyBossDetailBean userDetail;
    /**
     * VIP level and status are raw ints and the end date is an unparsed string, and nothing here
     * checks that they agree.
     */
    public int vipLevel;
    public int vipStatus;
    public String vipEndDate;
    public String vipPayUrl;
    public int influenceCount;
    public int contactGeekCount;
    public int interviewCount;
    public int favourGeekCount;
    public int couponCount;
    public List<ServerJobBean> jobDetail;
    public String weixin;
    public boolean hasPassword;

    public int markType;
    public boolean bindWeiXin;//是否绑定微信
    public String openId;//微信Id
    public boolean wxNotify;//微信通知开关
    public WxNotifySetting wxNotifySetting;//微信通知配置
    public boolean wxNotifyGuide;//微信通知引导提示
    public String wxNickname;//微信昵称
    public int beanCount;//牛豆数
    public int unusedItemCount;//未使用道具数量
    public String avatarUrl;//头像
    public String linkout;
    public int registryWhiteStyle;
    public boolean showGroupLure;//是否展示群引导功能模块
    public String lureKeywords;//群引导功能模块引导语
    public int walletAmount;
    public String walletTitle;

    public boolean showRecruitmentBar;     //是否展示招聘进度卡片
    public String wapShareUrl; //分享链接
    //分享文案
    public String userShareText;

    public String h5Url;

    public String couponIntroduce;//优惠券说明

    /**
     * Unlike the single URL strings above, coupon list addresses come as a list of strings, which
     * may be null.
     */
    public List<String> couponListUrl;//卡券列表地址

    public int showMode;//显示模式

    public int iosGolden;
}
