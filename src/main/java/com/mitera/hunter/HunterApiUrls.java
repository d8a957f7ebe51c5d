/*
 * Central table of server endpoint URLs, each a public static final String made by passing a
 * relative path to AppConfig2.buildUrl. The values are computed when the class is first
 * initialized, in declaration order and after AppConfig2's own static initialization, so each
 * field keeps whatever buildUrl returned at that moment. The values come from a method call, so
 * they are not compile-time constants. Callers therefore read the field at run time instead of
 * getting an inlined literal, and that first read triggers the initialization.
 */
package com.mitera.hunter;

import com.mitera.bradelia.config.AppConfig2;

/**
 * Extending AppConfig2 is what lets the unqualified buildUrl(...) calls below compile; they
 * resolve to the same inherited static method as the AppConfig2.buildUrl calls, so the two
 * spellings behave the same.
 */
public class HunterApiUrls extends AppConfig2 {

    //推荐牛人列表
    public static final String recommendGeekList = AppConfig2.buildUrl("zphunter/recommend/geek/list");
    //搜索牛人列表
    public static final String searchGeekList = AppConfig2.buildUrl("zphunter/search/geek/list");
    /**
     * Every path in this class is relative, with no host and no leading slash, so a new entry
     * should keep that form to give buildUrl input shaped like the rest.
     */
    public static final String userInterests = AppConfig2.buildUrl("zphunter/user/interests");
    // 用户信息接口
    public static final String userInfo = AppConfig2.buildUrl("zphunter/user/info");

    /**
     * The item group nests chat/chat and chat/resume under the itemChat path; each is a separate
     * endpoint with its own field, not a parameter of itemChat.
     */
    public static final String geekDetail = AppConfig2.buildUrl("zphunter/geek/detail");
    public static final String itemChat = AppConfig2.buildUrl("zphunter/item/chat");
    public static final String itemBuy = AppConfig2.buildUrl("zphunter/item/buy");
    public static final String itemOrderList = AppConfig2.buildUrl("zphunter/item/order/list");
    public static final String itemMall = AppConfig2.buildUrl("zphunter/item/mall");
    public static final String itemChatChat = AppConfig2.buildUrl("zphunter/item/chat/chat");
    public static final String itemChatResume = AppConfig2.buildUrl("zphunter/item/chat/resume");

    //获取职位基础信息
    public static final String jobDetail = AppConfig2.buildUrl("zphunter/job/detail");
    // 更新职位开放状态
    public static final String jobStatusUpdate = AppConfig2.buildUrl("zphunter/job/status/update");
    // 职位删除
    public static final String jobDelete = AppConfig2.buildUrl("zphunter/job/delete");
    // 用户可用代招公司信息
    public static final String jobProxyCompanyList = AppConfig2.buildUrl("zphunter/job/proxy/company/list");
    // 职位更新接口
    public static final String jobUpdate = AppConfig2.buildUrl("zphunter/job/update");
    // 获取职位关键字
    public static final String jobSkillsGet = AppConfig2.buildUrl("zphunter/job/skills/get");
    // 职位推荐
    public static final String jobPositionSuggest = AppConfig2.buildUrl("zphunter/job/position/suggest");
    // 职位名称推荐
    public static final String jobNameSuggest = AppConfig2.buildUrl("zphunter/job/name/suggest");
    // 代招公司新增
    public static final String jobProxyCompanySave = AppConfig2.buildUrl("zphunter/job/proxy/company/save");
    // 代招公司品牌
    public static final String jobProxyCompanyBrand = AppConfig2.buildUrl("zphunter/job/proxy/company/brand");
    // 公司信息推荐
    public static final String commonCompanySuggest = AppConfig2.buildUrl("zphunter/common/company/suggest.json");
    // 线索切换职位
    public static final String geekChatJobChange = AppConfig2.buildUrl("zphunter/geek/chat/job/change");

    // 消息撤回
    public static final String messageWithdraw = AppConfig2.buildUrl("zpchat/message/withdraw");
    // 获取会话信息历史
    public static final String geekChat = buildUrl("zphunter/geek/chat");
    // 收藏表情图片
    public static final String stickerFavorite = buildUrl("zpchat/sticker/favorite");
    // 快捷回复更新
    public static final String fastreplyUpdate = buildUrl("zpchat/fastreply/update");
    // 快捷回复删除
    public static final String fastreplyDelete = buildUrl("zpchat/fastreply/delete");
    // 快捷回复排序
    public static final String fastreplySort = buildUrl("zpchat/fastreply/sort");
    // 点击输入框，搜索关键字
    public static final String searchAutoComplete = buildUrl("zphunter/search/autoComplete");
    // 代招公司检查
    public static final String jobProxyCompanyCheck = buildUrl("zphunter/job/proxy/company/check");
    /**
     * geekChatPre adds a /pre segment to the geekChat path, but the two are independent fields, so
     * moving one path does not move the other.
     */
    public static final String geekChatPre = buildUrl("zphunter/geek/chat/pre");

    /**
     * 支付
     */
    public static final String itemOrderCreate = AppConfig2.buildUrl("zphunter/item/order/create");//下单
    /**
     * These order entries use the zpp/app/hunter/ prefix instead of zphunter/, as do the wallet
     * and password entries below, so a change of prefix affects different groups.
     */
    public static final String bzbOrder = AppConfig2.buildUrl("zpp/app/hunter/bzbOrder");
    public static final String bzbOrderInfo = AppConfig2.buildUrl("zpp/app/hunter/bzbOrderInfo");
    public static final String discountList = AppConfig2.buildUrl("zpp/app/hunter/discountList");//优惠券

    /**
     * This joins the zpchat/ entries above (message withdraw, sticker favorite, fastreply update,
     * delete and sort), which share a prefix separate from zphunter/.
     */
    public static final String notifySettingUpdate = AppConfig2.buildUrl("zpchat/notify/setting/update");//通知设置更新

    /**
     * logout and changeMobile both sit under zppassport/.
     */
    public static final String logout = AppConfig2.buildUrl("zppassport/user/logout");//退出登录

    /**
     * This prefix is spelled zpCommon, with an upper-case C, unlike the all-lower-case prefixes
     * elsewhere; copy it exactly when adding related paths.
     */
    public static final String upgradeCheck = AppConfig2.buildUrl("zpCommon/upgrade/check");//版本检测
    /**
     * The path ends in setWalletPw, which differs from the field name, so search by path when
     * tracing server calls.
     */
    public static final String setWalletPassword = AppConfig2.buildUrl("zpp/app/hunter/setWalletPw");//设置密码

    /**
     * 我的钱包
     */
    public static final String getWalletRecord = AppConfig2.buildUrl("zpp/app/hunter/getWalletRecord");//钱包资金记录
    /**
     * getWallet, getWalletRecord and setWalletPassword share zpp/app/hunter/ with the order
     * entries.
     */
    public static final String getWallet = AppConfig2.buildUrl("zpp/app/hunter/getWallet");//获取钱包余额

    /**
     * Of the zphunter/common/ paths, only commonCompanySuggest carries a .json suffix; this one
     * and commonCityInfo do not.
     */
    public static final String commonPositionList = AppConfig2.buildUrl("zphunter/common/position/list");//获取岗位列表


    /**
     * 其他
     */
    public static final String bottomButtons = buildUrl("zpuser/user/getBottomBtns");//获取底部按钮
    //保存头像
    public static final String headImgSave = buildUrl("zphunter/user/headImg/save");


    /**
     * 发送邮箱给服务器
     */
    public static final String emailValidSendCode = AppConfig2.buildUrl("zphunter/user/email/valid/sendCode");
    /**
     * emailValid is the emailValidSendCode path without its final /sendCode segment; the two are
     * separate endpoints.
     */
    public static final String emailValid = AppConfig2.buildUrl("zphunter/user/email/valid");

    /**
     * fastreplyGet completes the zpchat/fastreply/ set whose update, delete and sort paths are
     * declared above.
     */
    public static final String fastreplyGet = AppConfig2.buildUrl("zpchat/fastreply/get");

    /**
     * jobManageList and jobManageFilter both live under zphunter/job/manage/.
     */
    public static final String jobManageList = AppConfig2.buildUrl("zphunter/job/manage/list");//职位管理列表

    public static final String changeMobile = AppConfig2.buildUrl("zppassport/user/changeMobile");//更换手机号

    //收藏牛人列表
    public static final String geekResumeCollectList = AppConfig2.buildUrl("zphunter/geek/resume/collect/list");
    //标记人
    public static final String userMarkAdd = AppConfig2.buildUrl("zprelation/userMark/add");
    /**
     * userMarkDel mirrors userMarkAdd, with the operation as the final segment under
     * zprelation/userMark/.
     */
    public static final String userMarkDel = AppConfig2.buildUrl("zprelation/userMark/del");
    //收藏牛人筛选
    public static final String friendFilterLayoutV2 = AppConfig2.buildUrl("zprelation/friend/filterLayoutV2");
    //收藏牛人
    public static final String geekResumeCollect = AppConfig2.buildUrl("zphunter/geek/resume/collect");
    //取消收藏牛人
    public static final String geekResumeCollectRemove = AppConfig2.buildUrl("zphunter/geek/resume/collect/remove");
    //我的好友
    public static final String bossFilterV2 = AppConfig2.buildUrl("zprelation/friend/bossFilterV2");
    //职位推荐曝光
    public static final String itemJobExposure = AppConfig2.buildUrl("zphunter/item/jobExposure");
    //管理职位(推荐人)
    public static final String jobManageFilter = AppConfig2.buildUrl("zphunter/job/manage/filter");
    //备注详情
    public static final String geekRemarkDetail = AppConfig2.buildUrl("zphunter/geek/remark/detail");
    //添加标签
    public static final String geekRemarkLabelAdd = AppConfig2.buildUrl("zphunter/geek/remark/label/add");
    //删除标签
    public static final String geekRemarkLabelDel = AppConfig2.buildUrl("zphunter/geek/remark/label/del");
    //保存备注标签
    public static final String geekRemarkLabelSave = AppConfig2.buildUrl("zphunter/geek/remark/label/save");
    //增值栏的曝光
    public static final String itemJobExposureBar = AppConfig2.buildUrl("zphunter/item/jobExposure/bar");


    /**
     * 面试
     */
    public static final String interviewHistory = AppConfig2.buildUrl("zphunter/interview/history");
    //获取城市信息
    public static final String commonCityInfo = AppConfig2.buildUrl("zphunter/common/city/info");
    //面试预约列表
    public static final String interviewAppointments = AppConfig2.buildUrl("zphunter/interview/appointments");
    //面试预约反馈
    public static final String interviewStatus = AppConfig2.buildUrl("zphunter/interview/status");
    //面试预约发起
    public static final String interviewInvite = AppConfig2.buildUrl("zphunter/interview/invite");
    //面试预约取消
    public static final String interviewCancel = AppConfig2.buildUrl("zphunter/interview/cancel");
    //地址列表
    public static final String interviewAddressList = AppConfig2.buildUrl("zphunter/interview/address/list");
    /**
     * Delete and update share the zphunter/interview/address/ prefix with interviewAddressList
     * above.
     */
    public static final String interviewAddressDelete = AppConfig2.buildUrl("zphunter/interview/address/delete");
    public static final String interviewAddressUpdate = AppConfig2.buildUrl("zphunter/interview/address/update");
    //面试预约排期
    public static final String interviewSchedule = AppConfig2.buildUrl("zphunter/interview/schedule");
    //面试预约详情
    public static final String interviewDetail = AppConfig2.buildUrl("zphunter/interview/detail");
    //面试反馈
    public static final String interviewFeedback = AppConfig2.buildUrl("zphunter/interview/feedback");


    /**
     * bossGetInfo is under zprelation/interaction/, while geekInteractionList below is under
     * zphunter/geek/, so these two interaction URLs differ in prefix.
     */
    public static final String bossGetInfo = AppConfig2.buildUrl("zprelation/interaction/bossGetInfo");
    public static final String geekInteractionList = AppConfig2.buildUrl("zphunter/geek/interaction/list");//线索交互记录
    public static final String geekChatProgressList = AppConfig2.buildUrl("zphunter/geek/chat/progress/list");//线索状态筛选菜单（同筛选项）

    /**
     * userProfile and userInfo are distinct paths under the same zphunter/user/ prefix.
     */
    public static final String userProfile = AppConfig2.buildUrl("zphunter/user/profile");//个人资料

    /**
     * This and the entries that follow mostly use zpgeek/app/ prefixes rather than zphunter/.
     */
    public static final String geekHunterProfileV2 = AppConfig2.buildUrl("zpgeek/app/geek/getHunterProfileV2");//牛人资料

    /**
     * The path segment queryjoblist is all lower-case, while the field name is camel-cased.
     */
    public static final String hunterQueryJobList = AppConfig2.buildUrl("zpgeek/app/hunter/queryjoblist");//关联职位列表

    /**
     * evaluationTagsSecond, at the end of the class, is built from this same path, so both fields
     * come from identical input; userEvaluationList and evaluationList, by contrast, carry the
     * same comment but use different prefixes.
     */
    public static final String evaluationTags = AppConfig2.buildUrl("zpgeek/app/hunter/evaluation/tags");//得到评价标签

    //牛人评价列表
    public static final String userEvaluationList = AppConfig2.buildUrl("zphunter/user/evaluation/list");
    //牛人评价列表
    public static final String evaluationList = AppConfig2.buildUrl("zpgeek/app/hunter/evaluation/list");
    //添加评价
    public static final String evaluationSave = AppConfig2.buildUrl("zpgeek/app/hunter/evaluation/save");
    //得到评价标签
    public static final String evaluationTagsSecond = AppConfig2.buildUrl("zpgeek/app/hunter/evaluation/tags");
}
