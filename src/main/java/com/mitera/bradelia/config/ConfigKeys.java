/*
 * Builds the string names the app passes around as keys and action names, each made once when the
 * class initializes by appending a fixed suffix to packageName. There are no methods; other code
 * reads these static fields so that the side that writes a value and the side that reads it use
 * the same text. Every field except keyHash is final. The block near the end either aliases
 * earlier fields or adds more suffixes under the same prefix. Because packageName comes from a
 * method call, none of these fields is a compile-time constant.
 */
package com.mitera.bradelia.config;

import com.zalsara.lbase.LBase;

/**
 * Holds only static fields, so no instance is needed. Because the values are not constant
 * expressions, they cannot serve as switch case labels or annotation values, and callers read them
 * at run time instead of having them inlined.
 */
public class ConfigKeys {
    /**
     * Read once, during class initialization, and it must stay the first field because every later
     * initializer concatenates it in textual order. If LBase has no application yet when the class
     * first loads, the fallback literal becomes the prefix for every key for the rest of the
     * process, even if an application appears later. getApplication is called twice, once for the
     * null check and once for the name.
     */
    public static final String packageName = LBase.getApplication() != null
            ? LBase.getApplication().getPackageName() : "com.mitera.bradelia";
    /**
     * The resulting text is the key itself. With a package name of a.b this field is
     * "a.b.SP_UPLOAD_SECTURITY_LOG_FREQUENCY", so any change to the suffix changes which value is
     * matched, including values saved under the old text.
     */
    public static final String uploadSecurityLogFrequency = packageName + ".SP_UPLOAD_SECTURITY_LOG_FREQUENCY";

    // 录音相关
    public static final String recordStartTimerKey = packageName + ".SP_RECORD_START_TIMER_KEY";
    /**
     * The start and recovery timer keys differ only in their middle word, so each timer's value
     * stays apart from the other.
     */
    public static final String recordRecoveryTimerKey = packageName + ".SP_RECORD_RECOVERY_TIMER_KEY";
    // 当前用户角色（boss和牛人切换使用）
    public static final String userRole = packageName + ".SP_USER_ROLE";
    /**
     * Each key in this stretch gets its own suffix, so no two of them read or overwrite the same
     * slot.
     */
    public static final String userLoginStatus = packageName + ".SP_USER_LOGIN_STATUS";
    public static final String showContactPop = packageName + ".SHOW_CONTACT_POP";
    public static final String geekF1JobFirstClick = packageName + ".GEEK_F1_JOB_FIRST_CLICK";
    // 高级搜索标签
    public static final String searchAdvancedTag = packageName + ".SP_SEARCH_ADVANCED_TAG";
    // 高级搜索弹框
    public static final String advanceSearchPopup = packageName + ".SP_ADVANCE_SEARCH_POPUP";
    // 牛人简历刷新引导弹框
    public static final String resumeRefreshGuidePopup = packageName + ".SP_RESUME_REFRESH_GUIDE_POPUP";
    // 牛人简历刷新引导弹框
    public static final String resumeRefreshGuidePopup2 = packageName + ".SP_RESUME_REFRESH_GUIDE_POPUP";

    // 是否展示过启动引导页 启动
    public static final String showLauncherKey = packageName + ".SP_SHOW_LAUNCHER_KEY";

    // 虚拟电话dialog累计出现的次数
    public static final String virtualCallPopFloatDialogShowTimes = packageName + ".SP_VIRTUAL_CALL_POP_FLOAT_DIALOG_SHOW_TIMES";

    // 牛人中心代聊需要弹窗请求
    public static final String virtualCallNeedRequest = packageName + ".SP_VIRTUAL_CALL_NEED_REQUEST";
    // 牛人中心代聊是否开启了消息通知
    public static final String virtualCallPopUpNotify = packageName + ".SP_VIRTUAL_CALL_POP_UP_NOTIFY";

    /**
     * The two entity names differ only by the trailing 1, so a caller can hand over two objects at
     * once under distinct names.
     */
    public static final String dataEntity = packageName + ".DATA_ENTITY";
    public static final String dataEntity1 = packageName + ".DATA_ENTITY1";

    public static final String dataZpUrl = packageName + ".DATA_ZP_URL";
    public static final String dataId = packageName + ".DATA_ID";
    public static final String dataTitle = packageName + ".DATA_TITLE";
    public static final String dataQuery = packageName + ".DATA_QUERY";
    public static final String dataPrefix = packageName + ".DATA_PREFIX";
    /**
     * Numbered variants follow no single pattern: dataId2 ends in "ID2", while dataInt2 ends in
     * "INT_2". Sender and reader must both use the field rather than retyping the text.
     */
    public static final String dataId2 = packageName + ".DATA_ID2";
    public static final String dataJobId = packageName + ".DATA_JOB_ID";
    public static final String dataF1SortType = packageName + ".DATA_F1_SORT_TYPE";
    public static final String dataJobExpectId = packageName + ".DATA_JOB_EXPECT_ID";
    public static final String dataTag = packageName + ".DATA_TAG";
    /**
     * dataBoolean and dataBoolean2 are separate slots. Passing two flags needs both names, and
     * reading one never yields the other's value.
     */
    public static final String dataBoolean = packageName + ".DATA_BOOLEAN";
    public static final String dataBoolean2 = packageName + ".DATA_BOOLEAN2";
    public static final String dataString = packageName + ".DATA_STRING";
    public static final String dataString2 = packageName + ".DATA_STRING2";
    public static final String dataSecurityId = packageName + ".DATA_SECURITY_ID";
    public static final String dataGeekId = packageName + ".DATA_GEEK_ID";
    public static final String dataFrom = packageName + ".DATA_FROM";
    /**
     * Among the DATA_ names, this is the one whose suffix starts with APP_.
     */
    public static final String appPayResult = packageName + ".APP_PAY_RESULT";
    public static final String dataInt = packageName + ".DATA_INT";
    public static final String dataInt2 = packageName + ".DATA_INT_2";
    public static final String dataInt3 = packageName + ".DATA_INT_3";
    /**
     * Long and double values get names of their own, apart from the int ones, so each type can be
     * passed alongside the others without clashing.
     */
    public static final String dataLong = packageName + ".DATA_LONG";
    public static final String dataLong2 = packageName + ".DATA_LONG2";
    public static final String dataDouble = packageName + ".DATA_DOUBLE";
    // 保存沟通引导tip 是否已展示
    public static final String lightChatGuideTip = packageName + ".LIGHT_CHAT_GUIDE_TIP";
    // 登录成功action
    public static final String receiverLoginSuccessAction = packageName + ".RECEIVER_LOGIN_SUCCESS";
    // 登录失败刷新action
    public static final String receiverLoginErrorAction = packageName + ".RECEIVER_LOGIN_ERROR_ACTION";
    // 接收到F1职位列表改变的action
    public static final String receiverJobListChangedAction = packageName + ".RECEIVER_JOB_LIST_CHANGED_ACTION";
    // 接收到期望改变action
    public static final String receiverGeekExpectListChangedAction = packageName + ".RECEIVER_GEEK_EXPECT_LIST_CHANGED_ACTION";
    // 接收到导航提示消息action
    public static final String receiverFindNavigationToastAction = packageName + ".RECEIVER_FIND_NAVIGATION_TOAST_ACTION";
    // 接收到联系人列表刷新的action
    public static final String receiverContactRefreshAction = packageName + ".RECEIVER_CONTACT_REFRESH_ACTION";
    // 接收到联系人列表刷新的action2 传额外参数
    public static final String receiverContactRefreshAction2 = packageName + ".RECEIVER_CONTACT_REFRESH_ACTION2";
    // 接收到解密消息的处理
    public static final String receiverContactDecryMessage = packageName + ".RECEIVER_CONTACT_DECRY_MESSAGE";
    // 接收到刷新个人中心数据的action
    public static final String receiverRefreshUserCenterAction = packageName + ".RECEIVER_REFRESH_USER_CENTER_ACTION";
    // BOSS端接收推荐牛人数量的action
    public static final String receiverRecommendGeekCountAction = packageName + ".RECEIVER_RECOMMEND_GEEK_COUNT_ACTION";

    /**
     * Unlike most action names around it, this suffix has no RECEIVER_ prefix.
     */
    public static final String chatViewRefreshAction = packageName + ".CHAT_VIEW_REFRESH_ACTION";

    /**
     * These four count and time names use their own KEY suffixes, so they never equal an action
     * name such as receiverRecommendGeekCountAction, which ends in ACTION.
     */
    public static final String receiverRecommendGeekNewCountKey = packageName + ".RECEIVER_RECOMMEND_GEEK_NEW_COUNT_KEY";
    public static final String receiverRecommendGeekAllCountKey = packageName + ".RECEIVER_RECOMMEND_GEEK_ALL_COUNT_KEY";
    public static final String receiverRecommendGeekLastTimeKey = packageName + ".RECEIVER_RECOMMEND_GEEK_LAST_TIME_KEY";
    public static final String receiverGeekFollowCompanyJobCountKey = packageName + ".RECEIVER_GEEK_FOLLOW_COMPANY_JOB_COUNT_KEY";
    // 切换首页选中index的Action
    public static final String receiverChangeMainSelectIndexAction = packageName + ".RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION";
    // 购买Vip成功Action
    public static final String receiverBuyVipSuccess = packageName + ".RECEIVER_BUY_VIP_SUCCESS";
    public static final String bossViewGeekData = packageName + ".BOSS_VIEW_GEEK_DATA";

    /**
     * intentGeekId and dataGeekId have different suffixes, so a value put under one cannot be read
     * through the other.
     */
    public static final String intentGeekId = packageName + ".INTENT_GEEK_ID";
    // 不合适牛人action
    public static final String receiverUnfitGeekAction = packageName + ".RECEIVER_UNFIT_GEEK_ACTION";
    // 交换微信action
    public static final String receiverCreateFriendAction = packageName + ".RECEIVER_CREATE_FRIEND_ACTION";
    // 广告展示action
    public static final String receiverAdvertShowAction = packageName + ".RECEIVER_ADVERT_SHOW_ACTION";
    //引导弹窗弹出action

    public static final String receiverGuideDialogShowAction = packageName + ".RECEIVER_GUIDE_DIALOG_SHOW_ACTION";

    // 单聊页下发的对话框的Action
    public static final String receiverChatPageDialogAction = packageName + ".RECEIVER_CHAT_PAGE_DIALOG_ACTION";
    // 取消在聊职位意图的聊天锁
    public static final String receiverCancelChatSkillBlock = packageName + ".RECEIVER_CANCEL_CHAT_SKILL_BLOCK";
    // 检查在聊职位意图的聊天锁
    public static final String receiverCheckChatSkillBlock = packageName + ".RECEIVER_CHECK_CHAT_SKILL_BLOCK";

    // 消息撤回的通知刷新
    public static final String receiverMessageRevocation = packageName + ".RECEIVER_MESSAGE_REVOCATION";

    // 敏感词的通知刷新
    public static final String receiverSensitiveWord = packageName + ".RECEIVER_SENSITIVE_WORD";

    //F3页面更新action
    public static final String refreshF3DataAction = packageName + ".REFRESH_F3_DATA_ACTION";
    //刷新小秘书action
    public static final String refreshF3SecretaryAction = packageName + ".REFRESH_F3_SECRETARY_ACTION";
    //F3页面刷新本地数据
    public static final String refreshF3LocalDataAction = packageName + ".REFRESH_F3_LOCAL_DATA_ACTION";
    // 互动tab变化
    public static final String refreshF2InteractTabChangeAction = packageName + ".REFRESH_F2_INTERACT_TAB_CHANGE_ACTION";
    // 刷新pop显示信息
    public static final String refreshShowPopAction = packageName + ".REFRESH_SHOW_POP_ACTION";
    // 刷新F3单个item信息
    public static final String refreshF3ItemAction = packageName + ".REFRESH_F3_ITEM_ACTION";
    // 接收小秘书更新版本的action
    public static final String receiverZhipinSecretoryUpdateVersionAction = packageName + ".RECEIVER_ZHIPIN_SECRETORY_UPDATE_VERSION_ACTION";

    //微信支付回调结果
    public static final String receiverWxPayResultAction = packageName + ".RECEIVER_WX_PAY_RESULT_ACTION";

    // 刷新钱包余额
    public static final String receiverRefreshWalletAmount = packageName + ".RECEIVER_REFRESH_WALLET_AMOUNT";

    /**
     * This and the few names after it have no comment, yet they follow the same prefix-plus-suffix
     * rule as the rest.
     */
    public static final String appFirstOpenTimeNoneLoginKey = packageName + ".APP_FIRST_OPEN_TIME_NONE_LOGIN_KEY";
    public static final String receiverWxLoginAuthResultAction = packageName + ".RECEIVER_WX_LOGIN_AUTH_RESULT_ACTION";
    public static final String receiverWxLoginAuthCodeAction = packageName + ".RECEIVER_WX_LOGIN_AUTH_CODE_ACTION";
    public static final String receiverRefreshJobDetailAction = packageName + ".RECEIVER_REFRESH_JOB_DETAIL_ACTION";

    public static final String receiverZpProtocolAction = packageName + ".RECEIVER_ZP_PROTOCOL_ACTION";
    public static final String receiverFriendRejectAction = packageName + ".RECEIVER_FRIEND_REJECT_ACTION";

    public static final String receiverDetailNextPageRequest = packageName + ".RECEIVER_DETAIL_NEXT_PAGE_REQUEST";

    public static final String receiverAppUpgradeAction = packageName + ".RECEIVER_APP_UPGRADE_ACTION";

    public static final String receiverMachineVerifyAction = packageName + ".RECEIVER_MACHINE_VERIFY_ACTION";
    /**
     * RECEIVER_INTERVIEW_STATUS_CHANGED, declared further down, is built from the same suffix, so
     * the two fields hold equal text and match each other.
     */
    public static final String receiverInterviewStatusChanged = packageName + ".RECEIVER_INTERVIEW_STATUS_CHANGED";
    public static final String receiverColoseSafeWindows = packageName + ".RECEIVER_COLOSE_SAFE_WINDOWS";
    public static final String receiverRefreshAttachmentResumeLayout = packageName + ".RECEIVER_REFRESH_ATTACHMENT_RESUME_LAYOUT";
    public static final String receiverRefreshGroupInfo = packageName + ".RECEIVER_REFRESH_GROUP_INFO";//刷新群信息
    // 位置更改
    public static final String receiverChangeLocation = packageName + ".RECEIVER_CHANGE_LOCATION";
    // 更改求职期望的Action
    public static final String receiverRefreshNewJobIntent = packageName + ".RECEIVER_REFRESH_NEW_JOB_INTENT";
    /**
     * Suffixes here are written out in full upper case. Case matters when strings are compared, so
     * a lower-case copy of this text would not match.
     */
    public static final String receiverGeneratedBzbOrderInfo = packageName + ".RECEIVER_GENERATED_BZB_ORDER_INFO";
    //boss会员状态提示栏
    public static final String receiverBossVipStateTip = packageName + ".RECEIVER_BOSS_VIP_STATE_TIP";
    public static final String receiverCloseSceneCard = packageName + ".RECEIVER_CLOSE_SCENE_CARD";
    // 新手引导列表刷新
    public static final String receiverNoviceGuideLeadToListRefresh = packageName + ".RECEIVER_NOVICE_GUIDE_LEAD_TO_LIST_REFRESH";
    // 求简历按钮已处理点击动作
    public static final String receiverResumeAlreadyClicked = packageName + ".RECEIVER_RESUME_ALREADY_CLICKED";

    // 最大的messageId
    public static final String messageMaxId = packageName + ".MESSAGE_MAX_ID";
    /**
     * Kept apart from messageMaxId so that group messages and single messages each track their own
     * maximum id.
     */
    public static final String messageMaxGroupId = packageName + ".MESSAGE_MAX_GROUP_ID";
    // 校友中心通知刷新
    public static final String noticeAlumniRefresh = packageName + ".NOTICE_ALUMNI_REFRESH";
    // 校友中心群通知刷新
    public static final String noticeAlumniGroupRefresh = packageName + ".NOTICE_ALUMNI_GROUP_REFRESH";
    //学生角色切换
    public static final String receiverStudentRoleSwitch = packageName + ".RECEIVER_STUDENT_ROLE_SWITCH";
    // 聊天特权使用成功刷新
    public static final String receiverChatPrivilegeUseSuccess = packageName + ".RECEIVER_CHAT_PRIVILEGE_USE_SUCCESS";

    // 收到客服聊天弹窗
    public static final String receiverCustomerChatDialog = packageName + ".RECEIVER_CUSTOMER_CHAT_DIALOG";

    // app 升级值对象的sp key
    public static final String spAppUpgradeVersionBeanKey2 = packageName + ".SP_APP_UPGRADE_VERSION_BEAN_KEY2";
    // 通知的 url
    public static final String notifyStringUrl = packageName + ".NOTIFY_STRING_URL";
    // 当前需要展示的 QR
    public static final String qrId = packageName + ".QR_ID";
    /**
     * qrId and actionId have distinct suffixes, so both ids can be passed together.
     */
    public static final String actionId = packageName + ".ACTION_ID";
    // 编辑类型
    public static final String editType = packageName + ".EDIT_TYPE";
    // 公司详情编辑完成
    public static final String editCompanyDetailCompleteKey = packageName + ".EDIT_COMPANY_DETAIL_COMPLETE_KEY";

    // 冻结提示弹窗
    public static final String freezeNotifyDialog = packageName + ".FREEZE_NOTIFY_DIALOG";
    /**
     * This is the only field that is neither final nor built from packageName. Any code that
     * assigns it changes the value for every later reader in the same process.
     */
    public static String keyHash = "YOUR_APP_KEY";
    // 是否展示过品牌文案引导
    public static final String spShowBrandSample = packageName + ".SP_SHOW_BRAND_SAMPLE";
    //是否展示过发布职位自动弹窗
    public static final String spShowFirstTimeJobPostDialog = packageName + ".SP_SHOW_FIRST_TIME_JOB_POST_DIALOG";
    /**
     * Like the other SP_ names, the full suffix is the key, so renaming it would lose access to
     * values stored under the old text.
     */
    public static final String spClickCommonLanguage = packageName + ".SP_CLICK_COMMON_LANGUAGE";
    public static final String receiverRefreshInteract = packageName + "RECEIVER_REFRESH_INTERACT";
    public static final String receiverRefreshFilter = packageName + "RECEIVER_REFRESH_FILTER";

    // 牛人端简历隐藏/展示状态切换
    public static final String receiverGeekResumeHideAction = packageName + ".RECEIVER_GEEK_RESUME_HIDE_ACTION";

    // 牛人端更改求职期望的Action
    public static final String receiverGeekChangeJobIntent = packageName + ".RECEIVER_GEEK_CHANGE_JOB_INTENT";

    // 更改蓝领施工地址的Action
    public static final String receiverGeekChangeBlueCollarPoiLocation = packageName + ".RECEIVER_GEEK_CHANGE_BLUE_COLLAR_POI_LOCATION";

    // 通知关闭牛人场景卡片
    public static final String receiverCloseGeekSceneCard = packageName + ".RECEIVER_CLOSE_GEEK_SCENE_CARD";

    // 动作是否在行为安全框架中
    public static final String actionInSecurityFramework = packageName + ".ACTION_IN_SECURITY_FRAMEWORK";

    /**
     * These three scene card names share a prefix but differ in their last word, so a job id, a
     * source and a type can be sent together without overwriting one another.
     */
    public static final String sceneCardJobId = packageName + ".SCENE_CARD_JOB_ID";
    public static final String sceneCardSource = packageName + ".SCENE_CARD_SOURCE";
    public static final String sceneCardType = packageName + ".SCENE_CARD_TYPE";

    /**
     * There is one name for each of the first three positions. A fourth position would need a new
     * field.
     */
    public static final String firstPositionItem = packageName + ".FIRST_POSITION_ITEM";
    public static final String secondPositionItem = packageName + ".SECOND_POSITION_ITEM";
    public static final String thirdPositionItem = packageName + ".THIRD_POSITION_ITEM";

    /**
     * These two suffixes are lower case, so ".hunter_role" and ".HUNTER_ROLE" would be two
     * different keys.
     */
    public static final String hunterRole = packageName + ".hunter_role";
    public static final String hunterSwitch = packageName + ".hunter_switch";

    public static final String dataBooleanJumpCompletePage = packageName + ".DATA_BOOLEAN_JUNMP_COMPLETE_PAGE";

    // 接收到程序退出的 intent
    public static final String receiverAppExit = packageName + ".RECEIVER_APP_EXIT";

    /*
     * Upper-case names and a few more used by screens of other parts of the app. Where one means
     * the same slot as a name above, it has the same text, so either name reaches the value.
     */
    public static final String DATA_ENTITY = dataEntity;
    /**
     * Each alias is assigned from the earlier field, so both names refer to the same String object
     * and equal each other under both == and equals. Writing with one name and reading with the
     * other reaches the same value.
     */
    public static final String DATA_STRING = dataString;
    public static final String DATA_BOOLEAN = dataBoolean;
    public static final String DATA_INT = dataInt;
    public static final String DATA_LONG = dataLong;
    /**
     * DATA_FROM and dataFrom are the same object, so either name finds a value put under the
     * other.
     */
    public static final String DATA_FROM = dataFrom;
    public static final String DATA_JOB_ID = dataJobId;
    public static final String SHOW_CONTACT_POP = showContactPop;
    /**
     * appPackage and PREFIX carry the bare prefix with no suffix. They equal packageName,
     * including the fallback case described at its declaration.
     */
    public static final String appPackage = packageName;
    public static final String PREFIX = packageName;
    /**
     * switchTabIndex is assigned from this field, so a tab index put under either name is found
     * under the other.
     */
    public static final String DATA_INDEX = packageName + ".DATA_INDEX";
    public static final String DATA_SUB_INDEX = packageName + ".DATA_SUB_INDEX";
    public static final String DATA_SUB_TAB = packageName + ".DATA_SUB_TAB";
    public static final String DATA_BRAND_ID = packageName + ".DATA_BRAND_ID";
    /**
     * The DATA_ names from here on are new suffixes with no lower-case twin above. Each matches
     * only itself.
     */
    public static final String DATA_USER_ID = packageName + ".DATA_USER_ID";
    public static final String DATA_SHARE_ID = packageName + ".DATA_SHARE_ID";
    public static final String DATA_KEYWORD = packageName + ".DATA_KEYWORD";
    public static final String DATA_KEYWORD_TYPE = packageName + ".DATA_KEYWORD_TYPE";
    public static final String dataStringList = packageName + ".DATA_STRING_LIST";
    /**
     * The KEY_ and RQ_ names follow the same rule. For example, KEY_BRAND_ID and DATA_BRAND_ID
     * have different suffixes, so they never match each other.
     */
    public static final String RQ_DATA = packageName + ".RQ_DATA";
    public static final String KEY_DATA = packageName + ".KEY_DATA";
    public static final String KEY_PARAM_BEAN = packageName + ".KEY_PARAM_BEAN";
    public static final String KEY_LID = packageName + ".KEY_LID";
    public static final String KEY_FROM_LIST = packageName + ".KEY_FROM_LIST";
    public static final String KEY_BRAND_ID = packageName + ".KEY_BRAND_ID";
    public static final String KEY_POSITION = packageName + ".KEY_POSITION";
    public static final String KEY_JUMP_TYPE = packageName + ".KEY_JUMP_TYPE";
    public static final String KEY_FROM_TYPE = packageName + ".KEY_FROM_TYPE";
    /**
     * JOB_ID and DATA_JOB_ID differ in text, so a value put under one is not found under the
     * other.
     */
    public static final String JOB_ID = packageName + ".JOB_ID";
    public static final String ITEM_ID = packageName + ".ITEM_ID";
    public static final String SOURCE = packageName + ".SOURCE";
    /**
     * EXTRA_FRIEND_ID and EXTRA_CHAT_FRIEND_ID are separate names, so both ids can be sent at
     * once.
     */
    public static final String EXTRA_FRIEND_ID = packageName + ".EXTRA_FRIEND_ID";
    public static final String EXTRA_CHAT_FRIEND_ID = packageName + ".EXTRA_CHAT_FRIEND_ID";
    public static final String EXTRA_FRIEND_SOURCE = packageName + ".EXTRA_FRIEND_SOURCE";
    public static final String EXTRA_URL = packageName + ".EXTRA_URL";
    public static final String EXTRA_TEXT = packageName + ".EXTRA_TEXT";
    public static final String EXTRA_DIALOG_BEAN = packageName + ".EXTRA_DIALOG_BEAN";
    // 切换主页tab：主页收到后选中DATA_INDEX所给的tab
    public static final String ACTION_SWITCH_MAIN_TAB = packageName + ".ACTION_SWITCH_MAIN_TAB";
    /**
     * This alias must be declared after ACTION_SWITCH_MAIN_TAB, because Java rejects forward
     * references in static initializers. It shares that field's object, so registering for either
     * name matches the other.
     */
    public static final String receiverSwitchTab = ACTION_SWITCH_MAIN_TAB;
    /**
     * With a package name of a.b, both this field and DATA_INDEX are "a.b.DATA_INDEX". A tab index
     * stored under one is found under the other.
     */
    public static final String switchTabIndex = DATA_INDEX;
    /**
     * Each ACTION_ name has its own suffix, so a receiver for one of them does not get the others.
     */
    public static final String ACTION_REFRESH_MAIN_TAB = packageName + ".ACTION_REFRESH_MAIN_TAB";
    public static final String ACTION_REFRESH_HOME = packageName + ".ACTION_REFRESH_HOME";
    public static final String ACTION_JOB_LIST_REFRESH = packageName + ".ACTION_JOB_LIST_REFRESH";
    public static final String ACTION_HYPER_LINK = packageName + ".ACTION_HYPER_LINK";
    public static final String ACTION_CHAT_RELOAD = packageName + ".ACTION_CHAT_RELOAD";
    public static final String ACTION_CHAT_RECORD_DELETED = packageName + ".ACTION_CHAT_RECORD_DELETED";
    /**
     * ACTION_CHAT_DIALOG and ACTION_SHOW_DIALOG have different suffixes, so they stay separate
     * even though both are about dialogs.
     */
    public static final String ACTION_CHAT_DIALOG = packageName + ".ACTION_CHAT_DIALOG";
    public static final String ACTION_SHOW_DIALOG = packageName + ".ACTION_SHOW_DIALOG";
    /**
     * The finished and canceled names differ in their last word, which lets one receiver register
     * for both and tell them apart.
     */
    public static final String ACTION_BLOCK_DIALOG_FINISHED = packageName + ".ACTION_BLOCK_DIALOG_FINISHED";
    public static final String ACTION_BLOCK_DIALOG_CANCELED = packageName + ".ACTION_BLOCK_DIALOG_CANCELED";
    public static final String ACTION_APP_UPDATE = packageName + ".ACTION_APP_UPDATE";
    public static final String ACTION_APP_LINK = packageName + ".ACTION_APP_LINK";
    /**
     * This is built from the same suffix as refreshShowPopAction above, so the two hold equal text
     * and match each other through equals.
     */
    public static final String REFRESH_SHOW_POP_ACTION = packageName + ".REFRESH_SHOW_POP_ACTION";
    /**
     * This has the same text as refreshF2InteractTabChangeAction, so either name matches the
     * other.
     */
    public static final String REFRESH_F2_INTERACT_TAB_CHANGE_ACTION = packageName + ".REFRESH_F2_INTERACT_TAB_CHANGE_ACTION";
    public static final String RECEIVER_INTERVIEW_STATUS_CHANGED = packageName + ".RECEIVER_INTERVIEW_STATUS_CHANGED";
    /**
     * This text ends in LOGIN_SUCCESS_ACTION, while receiverLoginSuccessAction ends in
     * RECEIVER_LOGIN_SUCCESS. They are not equal, so something registered for one does not match
     * the other.
     */
    public static final String loginSuccessAction = packageName + ".LOGIN_SUCCESS_ACTION";
}
