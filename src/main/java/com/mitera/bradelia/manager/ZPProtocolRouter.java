/*
 * Turns a link string into an app action. The constructor sorts the link into one of three kinds:
 * an app-scheme protocol, a web address, or a tel:/mailto: address. For scheme links it also
 * parses the query into queryParams and takes the "type" parameter as actionType. handleProtocol
 * then opens a web view, opens the dialer, or runs handleSchemeUrl, a long chain of isXxx
 * predicates that each compare actionType with one literal and then start a screen, dialog,
 * broadcast or network request, many of them only after checking login state and the current ROLE.
 * A second, separate chain afterwards gives course, direct-call, customer, job-top and hunter
 * handlers a turn, and a final step reports the sid parameter. Static helpers build fallback
 * protocol links, add a missing http scheme and append localFromType to interview links, and the
 * nested ProtocolUtils holds the classifier, parser and link builder they use.
 */
package com.mitera.bradelia.manager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.common.BrandEditHelper;
import com.mitera.bradelia.common.SwitchConfig;
import com.mitera.bradelia.common.dialog.BossRemarkGeekDialog;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.InterviewInviteDialog;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.common.share.ShareBuilder;
import com.mitera.bradelia.common.share.ShareController;
import com.mitera.bradelia.common.share.ShareLauncher;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.JobIntentCache;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.exception.MException;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.request.CompletionGuide;
import com.mitera.bradelia.module.announce.NoticeInfo;
import com.mitera.bradelia.module.announce.acticity.NoticeActivity;
import com.mitera.bradelia.module.block.BlockActivity;
import com.mitera.bradelia.module.block.ContactMeActivity;
import com.mitera.bradelia.module.block.utils.SmsNotifyUtils;
import com.mitera.bradelia.module.block.utils.VirtualCallUtils;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;
import com.mitera.bradelia.module.boss.activity.BossHomePageComplete1Activity;
import com.mitera.bradelia.module.boss.activity.BossHomePageComplete2Activity;
import com.mitera.bradelia.module.boss.activity.GeekHomePageActivity;
import com.mitera.bradelia.module.boss.activity.PostActivity;
import com.mitera.bradelia.module.boss.activity.TrendDetailActivity;
import com.mitera.bradelia.module.boss.activity.TrendListActivity;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedActivity2;
import com.mitera.bradelia.module.commend.activity.advanced.SearchAdvancedResultActivity;
import com.mitera.bradelia.module.commend.activity.search.geek.GeekSearchActivity;
import com.mitera.bradelia.module.commend.entity.AdvancedSearchBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.common.identity.ChangeIdentityActivity;
import com.mitera.bradelia.module.company.activity.CompanyAggregationActivity;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.mitera.bradelia.module.company.activity.ConcernCompanyActivity;
import com.mitera.bradelia.module.company.activity.EditCompanyDetailActivity;
import com.mitera.bradelia.module.company.circle.CircleContentActivity;
import com.mitera.bradelia.module.completecompany.activity.CompanyWorkExpAddActivity;
import com.mitera.bradelia.module.completecompany.activity.CompleteCompanyMainActivity;
import com.mitera.bradelia.module.completecompany.activity.CompleteWelfareActivity;
import com.mitera.bradelia.module.contacts.activity.AllTopContactActivity;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.activity.ChatMateActivity;
import com.mitera.bradelia.module.contacts.activity.ChatSettingsActivity;
import com.mitera.bradelia.module.contacts.activity.ColleagueShareGeekListActivity;
import com.mitera.bradelia.module.contacts.activity.GreetingWordsActivity;
import com.mitera.bradelia.module.contacts.activity.InconformityActivity;
import com.mitera.bradelia.module.contacts.chatblock.QuickReplyManager;
import com.mitera.bradelia.module.contacts.entity.NewQuickReplyBean;
import com.mitera.bradelia.module.contacts.entity.actions.QuickReplyActions;
import com.mitera.bradelia.module.customer.handler.CustomerProtocolHandler;
import com.mitera.bradelia.module.customer.view.ChangeCustomerView;
import com.mitera.bradelia.module.group.activity.GroupChatUserCardActivity;
import com.mitera.bradelia.module.group.activity.GroupMaterialActivity;
import com.mitera.bradelia.module.group.activity.InviteMemberActivity;
import com.mitera.bradelia.module.interview.BossInterviewAllActivity;
import com.mitera.bradelia.module.interview.BossReceiveInterviewActivity;
import com.mitera.bradelia.module.interview.GeekInterviewAllActivity;
import com.mitera.bradelia.module.interview.GeekInterviewCreateActivity;
import com.mitera.bradelia.module.interview.InterviewArrangeActivity;
import com.mitera.bradelia.module.interview.InterviewInvitationDetailActivity;
import com.mitera.bradelia.module.interview.InterviewResultActivity;
import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.mitera.bradelia.module.interview.entity.QuickInterviewParams;
import com.mitera.bradelia.module.interview.interfaces.InterviewDetailActivity;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.loader.GreenSeedLoader;
import com.mitera.bradelia.module.main.activity.InteractActivity;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.main.activity.ProblemResumeActivity;
import com.mitera.bradelia.module.main.activity.StudyAbroadActivity;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.main.fragment.manager.InteractCache;
import com.mitera.bradelia.module.my.activity.BindWechatSettingActivity;
import com.mitera.bradelia.module.my.activity.BossGreetingQuestionReplyFeatureOverviewActivity;
import com.mitera.bradelia.module.my.activity.BossVIPManagerActivity;
import com.mitera.bradelia.module.my.activity.ChangeMobileActivity;
import com.mitera.bradelia.module.my.activity.ChangePasswordActivity;
import com.mitera.bradelia.module.my.activity.ContactingBossActivity;
import com.mitera.bradelia.module.my.activity.ContactingGeekActivity;
import com.mitera.bradelia.module.my.activity.GeekRedEnvelopeSettingsActivity;
import com.mitera.bradelia.module.my.activity.GeekVirtualCallAuthorizeActivity;
import com.mitera.bradelia.module.my.activity.GeneralSettingsActivity;
import com.mitera.bradelia.module.my.activity.HeadHunterSettingsActivity;
import com.mitera.bradelia.module.my.activity.NotifySettingsActivity;
import com.mitera.bradelia.module.my.activity.WechatGuideSettingsActivity;
import com.mitera.bradelia.module.my.activity.boss.BossEditInfoActivity;
import com.mitera.bradelia.module.my.activity.boss.BossEditPositionActivity2;
import com.mitera.bradelia.module.my.activity.boss.BossPublishedPositionActivity;
import com.mitera.bradelia.module.my.activity.boss.InterestGeekActivity;
import com.mitera.bradelia.module.my.activity.boss.MyCompanyActivity;
import com.mitera.bradelia.module.my.activity.boss.PositionCheckResultActivity;
import com.mitera.bradelia.module.my.activity.boss.authenticate.AuthManager;
import com.mitera.bradelia.module.my.activity.boss.brand.CompanyMatchActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.base.BaseBrandActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.DialogInfo;
import com.mitera.bradelia.module.my.activity.boss.manager.BrandDialogHelper;
import com.mitera.bradelia.module.my.activity.geek.CreateJobIntentActivity;
import com.mitera.bradelia.module.my.activity.geek.GeekInfoEditActivity;
import com.mitera.bradelia.module.my.activity.geek.GeekJobIntentManageActivity;
import com.mitera.bradelia.module.my.activity.geek.InterestBossActivity;
import com.mitera.bradelia.module.my.activity.geek.resume.AttachmentResumeActivity;
import com.mitera.bradelia.module.my.activity.geek.resume.ResumeWorksChooseActivity;
import com.mitera.bradelia.module.my.activity.homepage.HomePageNotOpenActivity;
import com.mitera.bradelia.module.my.activity.information.InformationRouter;
import com.mitera.bradelia.module.my.activity.privacy.PrivacySettingsActivity;
import com.mitera.bradelia.module.my.activity.privacy.ShieldCompanyActivity;
import com.mitera.bradelia.module.my.activity.shop.MyPropsActivity;
import com.mitera.bradelia.module.my.activity.shop.ShopActivity;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.onlineresume.activity.EduExperienceActivity;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentCreateActivity;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentEditActivity;
import com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity;
import com.mitera.bradelia.module.onlineresume.activity.VolunteerIntroActivity;
import com.mitera.bradelia.module.onlineresume.activity.WorkExperienceActivity;
import com.mitera.bradelia.module.onlineresume.activity.sub.AdvantageEditFragment;
import com.mitera.bradelia.module.onlineresume.activity.sub.ZPPositionSKillFragment;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.PayNewActivity;
import com.mitera.bradelia.module.pay.WalletManageActivity2;
import com.mitera.bradelia.module.pay.ZDDealListActivity;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.module.pay.wallet.WalletWithdrawActivity;
import com.mitera.bradelia.module.pay.wallet.entity.OrderParamBean;
import com.mitera.bradelia.module.pay.zhidou.ZDMineActivity;
import com.mitera.bradelia.module.position.BossAllJobsActivity;
import com.mitera.bradelia.module.position.BossF3CreatePositionActivity2;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.module.position.MyJobActivity;
import com.mitera.bradelia.module.position.entity.post.JobExtraParamBean;
import com.mitera.bradelia.module.resume.GeekResumeActivity;
import com.mitera.bradelia.module.resume.MyResumeEditActivity;
import com.mitera.bradelia.module.scan.BossYellowPageScanHelpActivity;
import com.mitera.bradelia.module.scan.YellowPageScanHelpActivity;
import com.mitera.bradelia.module.share.ShareDialog;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.mitera.bradelia.module.videointerview.VideoInterviewPresenter;
import com.mitera.bradelia.module.vip.AccountRightsActivity;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.net.Response;
import com.mitera.bradelia.net.ResultCallback;
import com.mitera.bradelia.utils.ClientUtils;
import com.mitera.bradelia.utils.MapUtils;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.wxapi.WeixinPayHelper;
import com.mitera.bradelia.x5preview.X5PreviewActivity;
import com.mitera.hunter.HunterUtils;
import com.mitera.hunter.provider.ProtocolHandler;
import com.mitera.module.alumni.export.AlumniRouter;
import com.zalsara.lbase.activity.LActivity;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import message.handler.dao.MessageDaoFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.AgreeContactPhoneRequest;
import net.bradelia.api.BossGetGeekInterviewDetailRequest;
import net.bradelia.api.GeekJobTopExperimentRequest;
import net.bradelia.api.GeekJobTopExperimentResponse;
import net.bradelia.api.GeekPanelCloseRequest;
import net.bradelia.api.GeekPanelCloseResponse;
import net.bradelia.api.GetB50ContactPhoneRequest;
import net.bradelia.api.GetB50ContactPhoneResponse;
import net.bradelia.api.GetBrandDetailRequest;
import net.bradelia.api.GetBrandDetailResponse;
import net.bradelia.api.GetCheerPackRequest;
import net.bradelia.api.GetCheerPackResponse;
import net.bradelia.api.GetContactPhoneRequest;
import net.bradelia.api.GetContactPhoneResponse;
import net.bradelia.api.GetInterviewDetailResponse;
import net.bradelia.api.ResumeListRequest;
import net.bradelia.api.ResumeListResponse;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerInteractBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is built for one link and keeps the context it navigates from. That context may or
 * may not be an Activity, and several branches only act, or cast, when it is a specific kind such
 * as Activity, BaseActivity, LActivity or FragmentActivity.
 */
public class ZPProtocolRouter {

    /**
     * Holds one of TYPE_WEB, TYPE_SCHEME or TYPE_DIAL, or -1 for a link that matches none of them.
     * It starts at 0, the value of TYPE_WEB, and keeps that value when the constructor gets an
     * empty url, but handleProtocol returns before reading it in that case.
     */
    private int protocolType;

    /**
     * Used to start most activities and send broadcasts. Some branches use App.get() or
     * App.getAppContext() instead, so their launch does not depend on what kind of context this
     * is.
     */
    private Context context;
    /**
     * Filled by ProtocolUtils.applyProtocol from parseQueryParams. It is an empty map for web and
     * dial links and stays null only when the constructor got an empty url. Values are the raw,
     * still percent-encoded text after "=", so each branch that needs readable text decodes it
     * itself with URLDecoder.
     */
    public Map<String, String> queryParams;
    /**
     * The link exactly as given. Web and dial handling, CustomerProtocolHandler and the hunter
     * provider all receive this unmodified string, not a rebuilt one.
     */
    private String url;
    /**
     * The value of the "type" query parameter, or null when the link has none. Every isXxx
     * predicate compares it through isType, so null makes all of them false, and handleSchemeUrl
     * returns at once for such a link.
     */
    private String actionType;

    /**
     * TYPE_WEB equals the int default of protocolType, so only a non-empty url gives protocolType
     * a value that was actually derived from the link.
     */
    private static final int TYPE_WEB = 0;
    private static final int TYPE_SCHEME = 1;
    private static final int TYPE_DIAL = 2;

    /**
     * Parsing happens here, so the predicates and queryParams can be used right after
     * construction, with or without calling handleProtocol. appendLocalFromType relies on this and
     * never calls handleProtocol.
     */
    public ZPProtocolRouter(Context context, String url) {
        this.context = context;
        this.url = url;
        // With an empty or null url nothing is parsed. queryParams and actionType stay null, and
        // every isXxx predicate returns false.
        if (!TextUtils.isEmpty(url)) {
            ProtocolUtils.applyProtocol(this, url);
        }
    }

    /**
     * Returns a non-empty url unchanged. Otherwise it maps a message type to a protocol link,
     * trying the ranges in order: 750 to 799, or any type NoticeInfo.isToNoticeActivity accepts,
     * gives opennotice; then 700 to 749, 993 and 994 give openpersonal; anything else gives
     * opencontact. For example, 760 gives type=opennotice, 720 and 994 give type=openpersonal, and
     * 800 gives type=opencontact.
     */
    public static String buildFallbackUrl(long msgType, String url) {
        if (!TextUtils.isEmpty(url)) {
            return url;
        } else if ((msgType >= 750 && msgType < 800) || NoticeInfo.isToNoticeActivity(msgType)) {//公告类型
            return ProtocolUtils.buildProtocolUrl("opennotice", null);
        } else if ((msgType >= 700 && msgType < 750) || msgType == 994 || msgType == 993) {
            return ProtocolUtils.buildProtocolUrl("openpersonal", null);
        }
        return ProtocolUtils.buildProtocolUrl("opencontact", null);
    }

    public static String addHttpScheme(String url) {
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://" + url;
        }
        return url;
    }

    /**
     * Appends localFromType=1 only when the caller passes isInterviewDetail and the link itself
     * parses to the interviewdetail or interviewfeedback type. A separate router instance does the
     * parsing. The separator depends on whether that parse found query parameters:
     * "...?type=interviewdetail&interviewid=5" becomes "...&interviewid=5&localFromType=1".
     * handleSchemeUrl later reads localFromType, and openInterviewDetail turns the value 1 into
     * isFinishActivityWhenStartChat.
     */
    public static String appendLocalFromType(Context context, String url, boolean isInterviewDetail) {
        if (!TextUtils.isEmpty(url) && isInterviewDetail) {
            ZPProtocolRouter zpManager = new ZPProtocolRouter(context, url);
            if (zpManager.isInterviewDetail() || zpManager.isInterviewFeedback()) {
                if(zpManager.queryParams != null && !zpManager.queryParams.isEmpty()){
                    url = url + "&localFromType=" + 1;
                }else{
                    url = url + "?localFromType=" + 1;
                }
            }
        }
        return url;
    }

    /**
     * 是否拨号、邮件
     */
    public boolean isDialType() {
        return protocolType == TYPE_DIAL;
    }

    /**
     * 是否URL Scheme协议
     */
    public boolean isSchemeType() {
        return protocolType == TYPE_SCHEME;
    }

    /**
     * 是否WEB协议
     */
    public boolean isWebType() {
        return protocolType == TYPE_WEB;
    }

    /**
     * Entry point; does nothing without a context or a url. At most one of the three handlers
     * runs, chosen from the protocolType set at construction. A link classified as -1 reaches none
     * of them and is only logged.
     */
    public void handleProtocol() {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (isWebType()) {
            openWebPage(url);
        } else if (isSchemeType()) {
            handleSchemeUrl();
        } else if (isDialType()) {
            dialNumber();
        }

        // The log entry is written for every link that passed the null checks, including links
        // with protocolType -1 that did nothing.
        L.d("handler", "handler=url:" + url);
    }

    /**
     * Passes 0 as the header flag, so plain web links get the same WEB_VIEW_NO_TITLE_HEADER value
     * as a webview protocol link without a noheader parameter.
     */
    private void openWebPage(String url) {
        openWebView(url, 0);
    }

    /**
     * Shared by plain web links and the webview protocol type. The second argument is written to
     * the WEB_VIEW_NO_TITLE_HEADER extra as given, so webview links control it through their
     * noheader parameter.
     */
    private void openWebView(String url, int isNoheader) {
        url = addHttpScheme(url);
        Intent intent = new Intent(context, WebViewActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this launch work when context is a Service or the
        // application rather than an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DATA_URL", url);
        intent.putExtra(WebViewActivity.WEB_VIEW_NO_TITLE_HEADER, isNoheader);
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * Hands the link to whatever app on the device handles ACTION_VIEW for it, outside the app's
     * own web view. It does nothing for an empty url.
     */
    private void openViewIntent(String url) {
        if (TextUtils.isEmpty(url))
            return;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        // Starts from the application context rather than the stored context, which is why
        // NEW_TASK is added above.
        App.getAppContext().startActivity(intent);
    }

    /**
     * Used for tel: and mailto: links. The raw url becomes the intent data, and ACTION_DIAL opens
     * a handler with the address filled in instead of placing a call. If nothing on the device can
     * handle the intent, startActivity throws; the exception is caught and logged here.
     */
    private void dialNumber() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception exp) {
            MException.printError("处理系统URL异常", exp);
        }
    }

    /**
     * Runs two independent chains. The first else-if chain picks at most one branch by actionType;
     * most branches read their own query keys, convert them with LText.getInt or getLong, and open
     * a screen. The second chain, starting with the course-detail test, runs afterwards whatever
     * the first chain did. Any branch that returns early also skips the sid report at the end.
     */
    private void handleSchemeUrl() {
        // queryParams is null only for an empty url, which handleProtocol already rejects, so in
        // practice this stops links that carry no type parameter.
        if (queryParams == null || TextUtils.isEmpty(actionType))
            return;

        // 统计添加参数!
        if (queryParams.get("ba") != null) {
            // The ba value is reported before dispatch for every type, even when the chosen branch
            // later declines to act.
            EventTracker.trackBa(queryParams.get("ba"));
        }
        // A sendaction link matches here and does nothing of its own, so none of the later
        // predicates in this chain is tested for it.
        if (isSendAction()) {

        } else if (isSingle()) {
            // 牛人简历页
            String prevUrl = MapUtils.get(queryParams, "prevUrl");
            // prevUrl is a complete, encoded protocol link. It is decoded and run through its own
            // router first, so the page it names is started before the resume page.
            if (!LText.empty(prevUrl)) {
                ZPProtocolRouter manager = new ZPProtocolRouter(context,
                        URLDecoder.decode(prevUrl));
                manager.handleProtocol();
            }
            // uid, expectId and jobId are converted to long; securityId and sourceStr go through
            // as text to openGeekResume.
            String uid = MapUtils.get(queryParams, "uid");
            String expectId = MapUtils.get(queryParams, "expectId");
            String encryptGeekId = MapUtils.get(queryParams, "encryptGeekId");
            String jbid = MapUtils.get(queryParams, "jobId");
            String securityId = MapUtils.get(queryParams, "securityId");
            String sourceStr = MapUtils.get(queryParams, "sourceStr");
            openGeekResume(LText.getLong(uid), LText.getLong(expectId),
                    LText.getLong(jbid), securityId, sourceStr);
        } else if (isJobView()) {
            // 职位详情页!
            String prevUrl = MapUtils.get(queryParams, "prevUrl");
            // Same prevUrl handling as the single branch: the previous page is started before the
            // job detail.
            if (!LText.empty(prevUrl)) {
                ZPProtocolRouter manager = new ZPProtocolRouter(context,
                        URLDecoder.decode(prevUrl));
                manager.handleProtocol();
            }
            String securityId = MapUtils.get(queryParams, "securityId");
            String uid = MapUtils.get(queryParams, "uid");
            // Job detail links name the job "jid", not "jobId" as resume links do, and sourceType
            // arrives as text that is converted to int.
            String jbid = MapUtils.get(queryParams, "jid");
            String lid = MapUtils.get(queryParams, "lid");
            String keyAdjustSalary = MapUtils.get(queryParams, "key_adjust_salary");
            String sourceType = MapUtils.get(queryParams, "sourceType");
            openJobDetail(securityId, LText.getLong(uid), LText.getLong(jbid), lid, LText.getInt(sourceType),keyAdjustSalary);
        } else if (isJobList()) {
            // uid names the owner of the jobs to list; openBossJobs rejects values of zero or
            // less.
            String uid = MapUtils.get(queryParams, "uid");
            openBossJobs(LText.getLong(uid));
        } else if (isCertify()) {
            certify();
        } else if (isWebView()) {
            // WEBVIEW
            String url = MapUtils.get(queryParams, "url");
            // url holds an encoded address. If it is empty, handling ends here, before the sid
            // report.
            if (TextUtils.isEmpty(url))
                return;
            String isNoheader = MapUtils.get(queryParams, "noheader");
            try {
                // If decoding fails, the still-encoded text is opened anyway, after the error is
                // logged.
                url = URLDecoder.decode(url, "UTF-8");

                L.i("fuck", "%s", "============zhifubao refresh url:"
                        + url);
            } catch (Exception e) {
                MException.printError(ZPProtocolRouter.class.getSimpleName(),
                        e);

                L.i("fuck", "%s", "============zhifubao refresh error:"
                        + e.toString());
            }
            // noheader is converted to int and passed through to the web view's no-header extra.
            openWebView(url, LText.getInt(isNoheader));
        } else if (isSystemBrowser()) {
            // 浏览器
            String url = MapUtils.get(queryParams, "url");
            if (TextUtils.isEmpty(url))
                return;
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                MException.printError(ZPProtocolRouter.class.getSimpleName(),
                        e);
            }
            // Decoded the same way as a webview link, but opened by the device's own handler
            // through openViewIntent instead of the in-app web view.
            openViewIntent(url);
        } else if (isPublishJob()) {
            // 发布职位
            openCreatePosition(queryParams);
        } else if (isEditResume()) {
            // 编辑简历
            openEditResume();
        } else if (isUpdate()) {
            // Only broadcasts ConfigKeys.ACTION_APP_UPDATE; the receivers of that action do the
            // actual work.
            sendUpdateBroadcast();
        } else if (isShare()) {
            // 分享
            String info = MapUtils.get(queryParams, "info");
            // info is an encoded JSON object. p2 to p4 are tracking values that share() reports
            // only when p2 and p3 are both non-empty.
            String p2 = MapUtils.get(queryParams, "p2");
            String p3 = MapUtils.get(queryParams, "p3");
            String p4 = MapUtils.get(queryParams, "p4");
            share(info, p2, p3, p4);
        } else if (isCloseDialog()) {

        } else if (isEduAdd()) {
            // 编辑简历 教育
            openEduAdd();
        } else if (isWorkAdd()) {
            // 编辑简历 工作经验
            String source = MapUtils.get(queryParams, "source");
            String entrance = MapUtils.get(queryParams, "entrance");
            // source stays text, while entrance is converted to an int for WorkExperienceActivity.
            openWorkAdd(source, LText.getInt(entrance));
        } else if (isOpenContact()) {
            // 打开消息页
            openMainTab(2, 0, -1);
        } else if (isOpenPersonal()) {
            // 打开个人页面
            openMainTab(3, -1, -1);
        } else if (isChatView()) {
            // 单聊页
            String uid = MapUtils.get(queryParams, "uid");
            String jbid = MapUtils.get(queryParams, "jid");
            String expectId = MapUtils.get(queryParams, "expectId");
            // The target role comes from "identify" and the job from "jid". openChat refuses when
            // identify differs from the current role's value.
            String to = MapUtils.get(queryParams, "identify");
            String from = MapUtils.get(queryParams, "from");
            String lid = MapUtils.get(queryParams, "lid");
            String securityId = MapUtils.get(queryParams, "securityId");
            // from, lid and securityId are passed as text; securityId becomes the chat builder's
            // note.
            openChat(LText.getInt(to), LText.getLong(uid), LText.getLong(jbid),
                    LText.getLong(expectId), from, lid, securityId);
        } else if (isOpenNotice()) {
            // 公告
            if (UserManager.isHunter()) {
                // Hunter users get the hunter notice screen and everyone else the regular notice
                // list. The types opennotice and openNotifications both land in this branch.
                HunterUtils.openHunterNotice(context);
            } else {
                openNotice();
            }
        } else if (isManageJob()) {
            // isBackF3 equal to 1 also switches the main screen to tab 3 before the
            // published-position list opens.
            String isBackF3 = queryParams.get("isBackF3");
            openManageJob(LText.getInt(isBackF3) == 1);
        } else if (isSuperSearch()) {
            openSuperSearch();
        } else if (isQrAction()) {
            // value is the scan type. It is converted to int here and back to a string inside
            // openQrScan.
            String value = MapUtils.get(queryParams, "value");
            openQrScan(LText.getInt(value));
        } else if (isDynamicScan()) {
            // dynamic_scan passes value through as raw text to the boss scan helper, without the
            // login check that openQrScan makes.
            String value = MapUtils.get(queryParams, "value");
            BossYellowPageScanHelpActivity.start(context, value);
        } else if (isOpenGeekAdvance()) {
            // The resume is addressed by suid rather than uid, and advanceType is converted to the
            // display type of the resume page.
            String secretUserId = MapUtils.get(queryParams, "suid");
            String expectId = MapUtils.get(queryParams, "expectId");
            String displayType = MapUtils.get(queryParams, "advanceType");
            String securityId = MapUtils.get(queryParams, "securityId");
            openGeekAdvance(secretUserId, LText.getLong(expectId),
                    LText.getInt(displayType), securityId);
        } else if (isZdBzbAg()) {
            openZdBag();
        } else if (isUserInfo()) {
            // warnfield is a bit mask; openUserInfo turns its low four bits into the fields to
            // flag.
            String checkField = MapUtils.get(queryParams, "warnfield");
            openUserInfo(LText.getInt(checkField));
        } else if (isInterviewDetail() || isInterviewFeedback()) {
            // interviewdetail and interviewfeedback share this branch. localFromType only matters
            // for non-hunter users, because HunterUtils.openInterviewDetail does not receive it.
            String interviewId = MapUtils.get(queryParams, "interviewid");
            String localFromType = MapUtils.get(queryParams, "localFromType");
            String securityId = MapUtils.get(queryParams, "securityId");
            String from = MapUtils.get(queryParams, "from");
            if (UserManager.isHunter()) {
                HunterUtils.openInterviewDetail(context, LText.getLong(interviewId), securityId, from);
            }else {
                openInterviewDetail(LText.getLong(interviewId), LText.getInt(localFromType), securityId, from);
            }
        } else if (isOpenMain()) {
            // 打开主页指定tab
            String tab = MapUtils.get(queryParams, "tab");
            // "tag" is a message sub tab, "jobId" a job and "subtab" an extra tab index that
            // reaches openMainTab as moreTab.
            String subTab = MapUtils.get(queryParams, "tag");
            String jobTab = MapUtils.get(queryParams, "jobId");
            String src = MapUtils.get(queryParams, "src");
            long jobId = 0;
            // jobId is trimmed before conversion so surrounding spaces do not break it; a missing
            // jobId leaves 0.
            if (!TextUtils.isEmpty(jobTab)) {
                jobId = LText.getLong(jobTab.trim());
            }
            String from = MapUtils.get(queryParams, "subtab");
            // A positive tag wins over tab. For example, tag=8 opens tab 2 with from 1 and sub
            // index convertTag(8) = 3, while a missing tag with tab=1 opens tab 1 and passes jobId
            // and subtab on.
            if (LText.getInt(subTab) > 0) {
                openMainTab(2, 1, convertTag(LText.getInt(subTab)), jobId, 0);
            } else {
                openMainTab(LText.getInt(tab), -1,
                        -1, jobId, LText.getInt(from));
            }
            // After the tab switch, a "greenSeed" source also starts a GreenSeedLoader. Its
            // result, success or not, sends ACTION_JOB_LIST_REFRESH as a local broadcast so job
            // lists can reload.
            if (TextUtils.equals(src, "greenSeed")) {
                GreenSeedLoader greenSeedLoader = new GreenSeedLoader();
                greenSeedLoader
                        .setView(new GreenSeedLoader.JobListView() {
                            @Override
                            public void onLoadResult(boolean ok, String err) {
                                Intent intent = new Intent(
                                        ConfigKeys.ACTION_JOB_LIST_REFRESH);
                                ReceiverUtils.sendLocalBroadcast(context, intent);
                                if (LText.empty(err)) {
                                    T.ss(err);
                                }
                            }

                            @Override
                            public void onLoadStart() {
                            }
                        });
                greenSeedLoader.load();
            }

        } else if (isOpenCompanyName()) {
            // 打开企业名称搜索页
            String sourceType = MapUtils.get(queryParams, "sourceType");
            String hideChangeCom = MapUtils.get(queryParams, "hideNotChangeCom");
            // A missing sourceType becomes "0" before it reaches the brand-detail request;
            // hideNotChangeCom is converted to an int flag.
            openCompanyName(TextUtils.isEmpty(sourceType) ? "0" : sourceType, LText.getInt(hideChangeCom));
        } else if (isOpenCouponPage()) {
            // 优惠券页
            openCouponPage();
        } else if (isInterviewList()) {
            // 面试列表页
            String status = MapUtils.get(queryParams, "status");
            openInterviewList(LText.getInt(status));
        } else if (isTelecall()) {
            // 打电话
            String phone = MapUtils.get(queryParams, "phone");
            // callPhone opens the dialer with the number filled in and ignores an empty value.
            callPhone(phone);
        } else if (isJobEdit()) {
            // BOSS-职位编辑页
            String jbid = MapUtils.get(queryParams, "jid");
            // A jid of zero or less opens position creation instead of editing; editJob makes that
            // choice.
            editJob(LText.getLong(jbid));
        } else if (isOpenToolsMall()) {
            String tab = MapUtils.get(queryParams, "tab");
            String isBackF3 = queryParams.get("isBackF3");
            // tab 0 opens the shop and any other value the props page. isBackF3=1 together with
            // tab 0 also returns the main screen to tab 3.
            openToolsMall(LText.getInt(tab), LText.getInt(isBackF3) == 1);
        } else if (isOpenContacting()) {
            // 正在沟通列表
            openContacting();
        } else if (isOpenExpectManager()) {
            // 管理求职期望页面
            openExpectManager();
        } else if (isOpenBzbAg()) {
            // 打开钱包
            openWallet();
        } else if (isOpenAttachmentResume()) {
            // 打开附件简历页面
            openAttachmentResume();
        } else if (isOpenInterest()) {
            // 感兴趣列表
            openInterest();
        } else if (isOpenCompanyInfo()) {
            // 我的公司
            openCompanyInfo();
        } else if (isOpenEditCompany()) {
            // 公司详情
            String brandId = MapUtils.get(queryParams, "brandid");
            // brandid is only used for GEEK users; other roles get their own brand editor from
            // BrandEditHelper.
            openEditCompany(LText.getLong(brandId));
        } else if (isOpenNotifyInterest()) {
            // 互动页
            String msgId = MapUtils.get(queryParams, "anchor");
            // Each of the three interaction branches follows the same steps. It writes the anchor
            // message id as topId into the cached bean of its list, creating a new bean when none
            // is cached. It stores the bean back with a flag saying whether it has unread items,
            // then opens tab 2 with from 1 and sub index 0, 1 or 3.
            ServerInteractBean topData = InteractCache.getInstance().getInterestBean();
            if (null == topData) {
                topData = new ServerInteractBean();
            }
            topData.topId = msgId;
            InteractCache.getInstance().setInterestBean(topData, topData.noneReadCount > 0);
            // Sub index 0 makes openMainTab report event type 2.
            openMainTab(2, 1, 0);
        } else if (isOpenViewed()) {
            // 互动页
            String msgId = MapUtils.get(queryParams, "anchor");
            ServerInteractBean topData = InteractCache.getInstance().getViewedBean();
            if (null == topData) {
                topData = new ServerInteractBean();
            }
            topData.topId = msgId;
            InteractCache.getInstance().setViewedBean(topData, topData.noneReadCount > 0);
            // Sub index 1 makes openMainTab report event type 3.
            openMainTab(2, 1, 1);
        } else if (isOpenNew()) {
            // 互动页
            String msgId = MapUtils.get(queryParams, "anchor");
            ServerInteractBean topData = InteractCache.getInstance().getNewBean();
            if (null == topData) {
                topData = new ServerInteractBean();
            }
            topData.topId = msgId;
            InteractCache.getInstance().setNewBean(topData, topData.noneReadCount > 0);
            // Sub index 3 matches none of openMainTab's cases, so the reported event type stays 0.
            openMainTab(2, 1, 3);
        } else if (isOpenAttentionList()) {
            // 置顶联系人列表
            openAttentionList();
        } else if (isEditUserDesc()) {
            editUserDesc();
        } else if (isAssistant()) {
            // 小助手会话
            openChat(UserManager.getRole().get(), 899, 0, 0, null, "", "");
        } else if (isBeanDetail()) {
            // 豆明细
            openBeanDetail();
        } else if (isOpenChatGuideSetting()) {
            // 招呼语设置
            openChatGuideSetting();
        } else if (isOpenFollowCompany()) {
            String tab = MapUtils.get(queryParams, "tab");
            // tab becomes the index extra of the followed-company page; BOSS users are turned away
            // inside openFollowCompany.
            openFollowCompany(LText.getInt(tab));
        } else if (isWeixinPay()) {
            String orderData = MapUtils.get(queryParams, "data");
            // data holds encoded JSON order fields, which weixinPay decodes and parses itself.
            weixinPay(orderData);
        } else if (isAutoReceiveRedEnvelope()) {
            // 红包设置
            openRedEnvelopeSetting();
        } else if (isVipPrivilegeDetail()) {
            // vip特权页 params
            String isBackF3 = queryParams.get("isBackF3");
            String params = MapUtils.get(queryParams, "params");
            // params is passed to AccountRightsActivity untouched; isBackF3=1 first returns to the
            // main screen.
            openVipPrivilege(params, LText.getInt(isBackF3) == 1);
        } else if (isWithdraw()) {
            // 余额提现
            WalletWithdrawActivity.start(App.get(), WalletWithdrawActivity.parseParams(queryParams));
        } else if (isType("openSwitchIdentify")) {
            // The showhunter parameter decides which variant of the identity screen opens; see
            // openSwitchIdentity.
            openSwitchIdentity();
        } else if (isType("chatMsg")){
            //跳转消息固定页面
            Intent intent = new Intent(App.get(), ChatMateActivity.class);
            // All three ids default to 0 and are parsed in one try block. A missing or non-numeric
            // shareId therefore leaves bossId and geekId at 0 even when those two are valid, and
            // the page still opens with the values parsed so far.
            long shareId = 0;
            long bossId = 0;
            long geekId = 0;
            try {
                shareId = Long.parseLong(queryParams.get("shareId"));
                bossId = Long.parseLong(queryParams.get("bossId"));
                geekId = Long.parseLong(queryParams.get("geekId"));
            } catch (Exception e) {
                Log.e("TYPE_TRANSMIT_HISTORY", "TYPE_TRANSMIT_HISTORY = 参数错误");
            }

            intent.putExtra(ConfigKeys.DATA_SHARE_ID, shareId);
            // naviTitle is passed raw, without URL decoding, as the page title text.
            intent.putExtra(ConfigKeys.DATA_STRING, queryParams.get("naviTitle"));
            intent.putExtra(ConfigKeys.DATA_USER_ID, bossId);
            intent.putExtra("com.mitera.bradelia.FRIEND_USER_ID", geekId);

            // App.get() is not an Activity, so this launch needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        } else if (isMateShareList()) {
            // Like the privacy settings branch below, this starts from the application context and
            // therefore adds the NEW_TASK flag.
            Intent intent = new Intent(App.get(), ColleagueShareGeekListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityNavigator.startActivity(App.get(), intent);
        } else if (isPrivacySettings()) {
            // 隐私设置
            Intent intent = new Intent(App.get(), PrivacySettingsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityNavigator.startActivity(App.get(), intent);
        } else if (isViewGeek()) {
            // 查看牛人简历
            openViewGeek();
        } else if (isAddSpecifyExpect()) {
            // 添加指定期望
            openAddSpecifyExpect();
        } else if (isPrivacyMaskCompany()) {
            // 屏蔽公司
            Intent intent = new Intent(context, ShieldCompanyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityNavigator.startActivity(context, intent);
        } else if (isBlockChatBag()) {
            // The cheer pack content is fetched from the server before any screen opens; see
            // openCheerPack.
            openCheerPack();
        } else if (isUpdatePassword()) {
            Intent intent = new Intent(context, ChangePasswordActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityNavigator.startActivity(context, intent);
        } else if (isHunterChatSetting()) {
            Intent intent = new Intent(context, HeadHunterSettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityNavigator.startActivity(context, intent);
        } else if (isType("bossprofile")) {
            // Boss主页
            BossHomePageActivity.start(context);
        } else if (isGroupView()) {
            //群名片页面
            String groupId = MapUtils.get(queryParams, "groupId");
            // groupId becomes a long. The value 3 is passed as the card source and is also
            // reported as p2 of the group-card event.
            GroupMaterialActivity.start(context, LText.getLong(groupId), 3);
            EventTracker.obtain().action("group-card").param("p", String.valueOf(groupId)).param("p2", "3").send();
        } else if (isGroupUserInfo()) {
            String groupId = MapUtils.get(queryParams, "groupId");
            String userId = MapUtils.get(queryParams, "userId");
            // userId and groupId are both converted to long for the member card.
            GroupChatUserCardActivity.start(context, LText.getLong(userId), LText.getLong(groupId));
        } else if (isGroupInvite()) {
            String groupId = MapUtils.get(queryParams, "groupId");
            InviteMemberActivity.start(context, Long.parseLong(groupId));
            EventTracker.obtain().action("group-invite").param("p", groupId).param("p2", "1").send();
        } else if (isOpenCommonWords()) {
            String text = MapUtils.get(queryParams, "text");
            // text is compared with the existing quick replies as given, without URL decoding. A
            // duplicate only shows a toast and ends handling before the sid report.
            if (QuickReplyManager.getInstance().contains(text)) {
                T.ss("该常用语已经添加");
                return;
            }

            QuickReplyActions actions = new QuickReplyActions();
            final NewQuickReplyBean quickReplyBean = new NewQuickReplyBean();
            quickReplyBean.content = text;
            actions.addQuickReply(quickReplyBean, new ResultCallback() {
                @Override
                public void onResult(Response response, boolean cache, boolean request) {
                    // Code 0 means the phrase was saved; any other code shows the server's message
                    // instead of reporting an event.
                    if (response.getCode() == 0) {
                        T.ss("添加常用语成功");
                        // copy tells whether the new phrase equals the text of the first clipboard
                        // item: 1 when it does, 2 otherwise, including when the clipboard is empty
                        // or holds no text.
                        int copy = 2;
                        ClipboardManager clipboard = (ClipboardManager) App.get().getSystemService(Context
                                .CLIPBOARD_SERVICE);
                        ClipData clip = clipboard.getPrimaryClip();
                        if (clip != null) {
                            ClipData.Item item = clip.getItemAt(0);
                            if (item != null && item.getText() != null) {
                                String clipboardText = item.getText().toString();
                                if (LText.equal(quickReplyBean.content, clipboardText)) {
                                    copy = 1;
                                }
                            }
                        }
                        EventTracker.obtain().action("quick-answer-append").param("p", "" + copy).param("p2", "" + quickReplyBean.fastReplyId).send();
                    } else {
                        T.ss(response.getMessage());
                    }
                }
            }, false, 4);
        } else if (isOpenMiniProgram()) {
            // 打开微信小程序
            String userName = queryParams.get("name");
            String path = queryParams.get("path");
            // name and path go straight to ShareLauncher.openMiniProgram without URL decoding.
            ShareLauncher.openMiniProgram(context, userName, path, true);
        } else if (isFriendChatSetting()) {
            // 聊天设置
            String friendId = queryParams.get("friendId");
            String from = queryParams.get("from");
            // The contact is looked up by friendId under the current role with 0 as the third
            // argument, the same lookup the other friend branches use; from goes to the settings
            // screen as text.
            ContactBean contactBean = ContactManager.getInstance()
                    .getContact(LText.getLong(friendId), UserManager.getRole().get(), 0);
            ChatSettingsActivity.start(context, contactBean, from);
        } else if (isRemarkFriend()) {
            // 好友备注
            String friendId = queryParams.get("friendId");
            int source = LText.getInt(queryParams.get("source"));
            ContactBean contactBean = ContactManager.getInstance()
                    .getContact(LText.getLong(friendId), UserManager.getRole().get(), 0);
            // Only BOSS users get the remark dialog. It is built on context cast to Activity,
            // given the source, and starts by loading the remark data.
            if (UserManager.isBoss()) {
                BossRemarkGeekDialog dialog = new BossRemarkGeekDialog((Activity) context, contactBean);
                dialog.setSource(source);
                dialog.loadRemarkData();
            }
        } else if (isExpectEdit()) {
            // pid is the job intent id to edit; editExpect decides between editing and creating.
            String pid = MapUtils.get(queryParams, "pid");
            editExpect(pid);
        } else if (isInterviewUnanswered()){
            // 面试结果
            if (UserManager.isBoss()) {
                // BOSS users only: the event is sent with p=1 just before the result list opens.
                EventTracker.obtain().action("detail-interview-result").param("p", String.valueOf(1)).send();
                InterviewResultActivity.start(context);
            }
        } else if (isOpenTopic()){
            // 话题动态列表
            String topicId = MapUtils.get(queryParams, "topicId");
            // topicId and topicType become long and int for the topic feed list.
            String topicType = MapUtils.get(queryParams, "topicType");
            TrendListActivity.start(context, LText.getLong(topicId), LText.getInt(topicType));
        } else if(isOpenHomepage()){
            //个人主页
            String userId = MapUtils.get(queryParams, "userId");
            String identity = MapUtils.get(queryParams, "identity");
            // If identity or userId is missing, the current user's own page for their role opens.
            // Otherwise, identity equal to the BOSS role value picks the boss page and any other
            // value the GEEK page, and a uid of zero or less is replaced by the current user's id.
            // Every path passes 7 as the source.
            if(LText.empty(identity) || LText.empty(userId)){
                if (UserManager.isBoss()) {
                    BossHomePageActivity2.launchDetail(context, UserManager.getUid(), 7);
                } else {
                    GeekHomePageActivity.start(context, UserManager.getUid(), 7);
                }
            } else {
                long uid = LText.getLong(userId);
                if (String.valueOf(ROLE.BOSS.get()).equals(identity)) {
                    BossHomePageActivity2.launchDetail(context, uid <= 0 ? UserManager.getUid() : uid, 7);
                } else {
                    GeekHomePageActivity.start(context, uid <= 0 ? UserManager.getUid() : uid, 7);
                }
            }
        } else if(isOpenFeed()){
            // 动态详情
            String feedId = MapUtils.get(queryParams, "feedId");
            String feedType = MapUtils.get(queryParams, "feedType");
            String comment = MapUtils.get(queryParams, "commentId");
            String type = MapUtils.get(queryParams, "type");
            // feedId, feedType and commentId are converted to numbers; the detail page always
            // receives false and 0 as its last two arguments.
            TrendDetailActivity.start(context, LText.getLong(feedId), LText.getInt(feedType), LText.getLong(comment), false, 0);
        } else if (isHunterProfile()){
            String hunterId = MapUtils.get(queryParams,"hunterId");
            // hunterId becomes a long for the hunter home page, opened with 0 as the last
            // argument.
            HunterUtils.openHomeDetailById(context, LText.getLong(hunterId), 0);
        }  else if (isInterviewResult()){
            String interviewId = MapUtils.get(queryParams,"interviewid");
            String from = MapUtils.get(queryParams,"from");
            // A missing interviewid ends handling here and skips the sid report. Below, the id is
            // parsed with Long.parseLong, which accepts only numeric text.
            if (TextUtils.isEmpty(interviewId))
                return;
            // GEEK users go to the detail page with an empty securityId, from 2, and the link's
            // from as apiFrom. Other roles get the invite dialog, which is built on context cast
            // to Activity.
            if(UserManager.isGeek()){
                InterviewParams interviewParams = new InterviewParams();
                interviewParams.interviewId = Long.parseLong(interviewId);
                interviewParams.securityId = "";
                interviewParams.from = 2;
                interviewParams.apiFrom = from;
                InterviewDetailActivity.start(context, interviewParams);
            } else {
                new InterviewInviteDialog((Activity)context, Long.parseLong(interviewId));
            }
        } else if (isCreateFeed()){
            // 发布动态
            String topicName = MapUtils.get(queryParams, "topic");
            // The query keys map onto the arguments as follows: topic to topicName, title to
            // linkTitle, linkTitle to linkDesc, linkIcon to linkUrl and link to jumpUrl. feedType
            // stays raw.
            String feedType = MapUtils.get(queryParams, "feedType");
            String linkTitle = MapUtils.get(queryParams, "title");
            String linkDesc = MapUtils.get(queryParams, "linkTitle");
            String linkUrl = MapUtils.get(queryParams, "linkIcon");
            String jumpUrl = MapUtils.get(queryParams, "link");
            try {
                // Each field becomes "" when absent and is decoded otherwise. A single decoding
                // failure skips the launch entirely.
                if (topicName == null)
                    topicName = "";
                else
                    topicName = URLDecoder.decode(topicName, "UTF-8");

                if (linkTitle == null)
                    linkTitle = "";
                else
                    linkTitle = URLDecoder.decode(linkTitle, "UTF-8");

                if (linkUrl == null)
                    linkUrl = "";
                else
                    linkUrl = URLDecoder.decode(linkUrl, "UTF-8");

                if (linkDesc == null)
                    linkDesc = "";
                else
                    linkDesc = URLDecoder.decode(linkDesc, "UTF-8");

                if (jumpUrl == null)
                    jumpUrl = "";
                else
                    jumpUrl = URLDecoder.decode(jumpUrl, "UTF-8");
                // The argument order is topicName, linkTitle, linkUrl, linkDesc, jumpUrl,
                // feedType.
                PostActivity.start(context, topicName, linkTitle, linkUrl, linkDesc, jumpUrl, feedType);
            } catch (UnsupportedEncodingException e) {
                L.e("ZPManager", e.getMessage());
            }
        } else if (isOpenInterviewShareDetail()){
            String interviewId = MapUtils.get(queryParams, "interviewId");
            String examType = MapUtils.get(queryParams, "interviewType");
            // interviewId and interviewType stay text. A context that is not an Activity only logs
            // and opens nothing.
            if (context instanceof Activity) {
                InterviewInvitationDetailActivity.start((Activity) context, interviewId, examType);
            } else {
                L.d("ZPManager", "context should be an Activity");
            }
        } else if (isBrandWelfare()){
            // 打开公司福利页
            CompleteWelfareActivity.start(context);
        } else if(isOpenCompanyHomepage()){
            // 打开公司主页
            String brandId = MapUtils.get(queryParams, "brandId");
            String selectedTab = MapUtils.get(queryParams, "selectedType");
            String lid = MapUtils.get(queryParams, "lid");
            // When the brand is the current user's own, EditCompanyDetailActivity opens with
            // key_type_from 4; otherwise CompanyDetailActivity opens. Both receive lid, the brand
            // id and selectedType as the tab index.
            if(EditCompanyDetailActivity.isCurrentBrand(LText.getLong(brandId))) {
                Intent intent = new Intent(context, EditCompanyDetailActivity.class);
                intent.putExtra(ConfigKeys.DATA_STRING, lid);
                intent.putExtra("key_type_from", 4);
                intent.putExtra(ConfigKeys.DATA_BRAND_ID, LText.getLong(brandId));
                intent.putExtra(ConfigKeys.DATA_INT, LText.getInt(selectedTab));
                ActivityNavigator.startActivity(context, intent);
            } else {
                Intent intent = new Intent(context, CompanyDetailActivity.class);
                intent.putExtra(ConfigKeys.DATA_STRING, lid);
                intent.putExtra(ConfigKeys.DATA_BRAND_ID, LText.getLong(brandId));
                intent.putExtra(ConfigKeys.DATA_INT, LText.getInt(selectedTab));
                ActivityNavigator.startActivity(context, intent);
            }
        } else if(isOpenWeixinNotifySetting()){
            //  微信通知设置
            if (!SwitchConfig.isSwitch35Enabled()) return;
            // Reached only when SwitchConfig.isSwitch35Enabled is true; otherwise handling ends
            // one step earlier, before the sid report.
            WechatGuideSettingsActivity.start(context);
        } else if (isNotifySetting()){
            // 通知设置
            NotifySettingsActivity.start(context);
        } else if (isAggregation()){
            String aggregationId = MapUtils.get(queryParams, "aggregationId");

            Intent intent = new Intent(context, CompanyAggregationActivity.class);
            intent.putExtra("aggregationId",aggregationId);
            // aggregationId is passed as raw text. The page starts directly on context, without
            // ActivityNavigator or a NEW_TASK flag, and Android expects that flag when the context
            // is not an Activity.
            context.startActivity(intent);
        } else if (isBzbConfirm()){
            String bzbParam = MapUtils.get(queryParams, "bzbParam");
            // bzbParam goes as raw text to PayNewActivity.
            PayNewActivity.start(context, bzbParam);
        } else if (isCompleteBrand()){
            UserBean user = UserManager.getLoginUser();
            BossInfoBean bossInfo = user!=null?user.bossInfo:null;
            if (bossInfo ==  null) return;
            // The company page opens only when three things hold: the basic info is complete,
            // certification equals 3, and a first brand exists. Any other case gets
            // HomePageNotOpenActivity. A login user without bossInfo already ended handling above.
            if (UserManager.isInfoComplete(user) && bossInfo.certification == 3 && LList.getElement(bossInfo.brandList, 0) != null) {
                CompleteCompanyMainActivity.start(context);
            } else {
                Intent intent = new Intent(context, HomePageNotOpenActivity.class);
                ActivityNavigator.startActivity(context, intent);
            }
        } else if (isPerfectProfile()) {
            // Only for BOSS users. steps 0 shows that the page is already complete, 1 and 2 open
            // the matching completion step, and other values are only logged. getInt is given 0 as
            // its fallback for steps.
            if (UserManager.isBoss()) {
                String num = MapUtils.get(queryParams, "steps");
                int step = LText.getInt(num, 0);
                if (step == 0) {
                    T.ss("主页已完善");
                } else if (step == 1) {
                    BossHomePageComplete1Activity.startCompleteDirectly(context);
                } else if (step == 2) {
                    BossHomePageComplete2Activity.startDirectly(context);
                } else {
                    L.e("ZPManager", "isPerfectProfile, step = " + step);
                }
            }
        } else if (isStudyAbroadZone()) {
            // 留学专区
            if (UserManager.isGeek()) {
                // GEEK users only; 3 is passed to ActivityNavigator together with the intent.
                ActivityNavigator.startActivity(context, StudyAbroadActivity.createIntent(context), 3);
            }
        } else if (isSmsNotice()) {
            String securityId = MapUtils.get(queryParams, "securityId");
            // securityId goes to SmsNotifyUtils.checkSmsPrivilege with source 2.
            sendSmsNotice(securityId);
        } else if (isVolunteerAddGuide()) {
            // 志愿引导页
            ActivityNavigator.startActivity(context, VolunteerIntroActivity.createIntent(context));
        } else if (isArrangeVideoInterview()) {
            // BOSS users start the interview flow for geekId and report the event with p3 set to
            // 8; other roles get a toast.
            if (UserManager.isBoss()) {
                String uid = queryParams.get("geekId");
                VideoInterviewPresenter presenter = new VideoInterviewPresenter(context);
                presenter.setFriendId(LText.getLong(uid));
                presenter.startInterviewFlow(true, false);
                EventTracker.obtain().action("chat-nlp-remind-click").param("p", "" + uid).param("p3", String.valueOf(8)).send();
            } else {
                ToastUtils.showText(context, " 请切换Boss身份");
            }
        } else if (isAdvancedSearchResults()) {
            String sourceType = MapUtils.get(queryParams, "source");
            String companyName = MapUtils.get(queryParams, "keyword");
            // A decoding failure keeps the raw keyword.
            try {
                if (companyName != null) {
                    companyName = URLDecoder.decode(companyName, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                // nothing
            }
            Intent intent = new Intent(context, SearchAdvancedResultActivity.class);
            AdvancedSearchBean advancedSearchBean = new AdvancedSearchBean();
            // The bean starts with an emptied company list. A non-empty keyword adds one entry
            // tagged "x" and also goes into the keyword and keyword-type extras.
            advancedSearchBean.companyNames.clear();
            if (!TextUtils.isEmpty(companyName)) {
                advancedSearchBean.companyNames
                        .add(new AdvancedSearchBean.PQuery("x", companyName));
                intent.putExtra(ConfigKeys.DATA_KEYWORD, companyName);
                intent.putExtra(ConfigKeys.DATA_KEYWORD_TYPE, "x");
            }
            intent.putExtra(ConfigKeys.DATA_ENTITY, advancedSearchBean);
            intent.putExtra(ConfigKeys.DATA_FROM, LText.getInt(sourceType));
            // Started for result with request code 1, so a calling Activity can receive what the
            // search returns.
            ActivityNavigator.startActivityForResult(context, intent, 1);
        } else if (isBeanOwnedHistory()) {
            Intent intent = new Intent(context, WebViewActivity.class);
            // A fixed page address is opened in the web view without the http-prefix step or the
            // NEW_TASK flag that openWebView adds.
            intent.putExtra("DATA_URL", "https://m.jobsite.example/H5/html/singlePage/refreshPayResult.html");
            ActivityNavigator.startActivity(context, intent);
        } else if (isOpenTitle()) {
            if (UserManager.isBoss()) {
                // BOSS users only; the call casts context to Activity.
                InformationRouter.open((Activity) context);
            }
        } else if (isBaseInfo()) {
            String action = MapUtils.get(queryParams, "action");
            String source = MapUtils.get(queryParams, "source");
            // Only action 1 is handled, and only for GEEK users; source becomes an int for the
            // edit page. Other actions and roles are only logged.
            if (LText.getInt(action) == 1) {
                // 编辑基本信息
                if (UserManager.isGeek()) {
                    GeekInfoEditActivity.start(true, context, LText.getInt(source));
                } else {
                    L.d("ZPManager", "Boss端暂不支持");
                }
            } else {
                L.d("ZPManager", "不支持的action：" + action);
            }
        } else if (isClosePanel()) {
            // panelType is sent to the server. The reply is ignored, except that a failure is
            // logged.
            String panelType = MapUtils.get(queryParams, "panelType");
            GeekPanelCloseRequest geekPanelCloseRequest = new GeekPanelCloseRequest(new ApiRequestCallback<GeekPanelCloseResponse>() {
                @Override
                public void onSuccess(HttpResponse2<GeekPanelCloseResponse> response) {
                    // nothing
                }

                @Override
                public void onFailed(HttpError error) {
                    L.e("ZPManager", error.getErrorReason());
                }

                @Override
                public void onComplete() {
                    // nothing
                }
            });
            geekPanelCloseRequest.panelType = panelType;
            HttpExecutor.execute(geekPanelCloseRequest);
        } else if (isGreetingQuestionGuide()) {
            // Boss 我的快捷沟通设置
            BossGreetingQuestionReplyFeatureOverviewActivity.start(context, true);
        } else if (isLogoutSetting()) {
            GeneralSettingsActivity.start(context);
        } else if (isWxBindingSetting()) {
            Intent intent = new Intent(context, BindWechatSettingActivity.class);
            ActivityNavigator.startActivity(context, intent);
        } else if (isInterviewRecord()) {
            // 面试记录
            if (UserManager.isBoss()) {
                // The record list depends on role: BOSS users get the boss list and every other
                // role the geek list.
                BossInterviewAllActivity.start(context);
            } else {
                GeekInterviewAllActivity.start(context);
            }
        } else if (isBzbDetail()) {
            ZDMineActivity.start(context);
        } else if (isTransferCustomer()) {
            // Handed off entirely to ChangeCustomerView; no query values are read.
            ChangeCustomerView.transferCustomer();
        } else if (isBaseInfoBoss()) {
            if (UserManager.isBoss()) {
                Intent intent = new Intent(context, BossEditInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityNavigator.startActivity(context, intent);
            }
        } else if (isBeanDetailBoss()) {
            Intent intent = new Intent(context, ZDDealListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityNavigator.startActivity(context, intent);
        } else if (isChangeLoginPhone()) {
            Intent intent = new Intent(context, ChangeMobileActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityNavigator.startActivity(context, intent);
        } else if (isUpdateWorkDate()) {
            // 更新工作经验时间
            openProblemResume(LText.getInt(MapUtils.get(queryParams, "type")), LText.getInt(MapUtils.get(queryParams, "entrance")));
        } else if (isEditWorkTaste()) {
            if (UserManager.isBoss()) {
                // 更新工作品味
                int src = LText.getInt(MapUtils.get(queryParams, "src"));
                // src becomes an int; only BOSS users reach this.
                CompanyWorkExpAddActivity.start(context, src);
            }
        } else if (isGeekApplyInterview()) {
            // 牛人申请面试
            long friendId = LText.getInt(MapUtils.get(queryParams, "friendId"));
            // The contact comes from the cache under the current role and is passed on as found.
            ContactBean contactBean = ContactManager.getInstance().getContact(friendId, UserManager.getRole().get(), 0);
            GeekInterviewCreateActivity.start(context, contactBean);
        } else if (isBossInviteInterview()) {
            // BOSS发起面试邀请
            long friendId = LText.getInt(MapUtils.get(queryParams, "friendId"));
            // appointmentTime is kept for the receive-interview page, which is shown when the
            // server reply selects it.
            long appointmentTime = LText.getLong(MapUtils.get(queryParams, "appointmentTime"));
            String securityId = MapUtils.get(queryParams, "securityId");
            final ContactBean contactBean = ContactManager.getInstance().getContact(friendId, UserManager.getRole().get(), 0);
            // Without a cached contact, handling ends with a toast before any tracking or request.
            if (contactBean == null) {
                T.ss("好友信息不存在");
                return;
            }
            // The click event first takes p3 from the contact's jobIntentId.
            EventTracker interviewEvent = EventTracker.obtain().action("chat-interview-click").param("p", String.valueOf(contactBean.friendId)).param("p2", String.valueOf(contactBean.jobId)).param("p3", String.valueOf(contactBean.jobIntentId)).param("p4", String.valueOf(2));
            // When the contact carries a current interview protocol link, that link is parsed with
            // parseQueryParams, its interviewid is set as p3 again, and p5 is set to empty before
            // the event is sent.
            if (!TextUtils.isEmpty(contactBean.currentInterviewProtocol)) {
                Map<String, String> params = ProtocolUtils.parseQueryParams(contactBean.currentInterviewProtocol);
                if (!params.isEmpty() && params.containsKey("interviewid")) {
                    interviewEvent.param("p3", params.get("interviewid"));
                }
                interviewEvent.param("p5", "");
            }
            interviewEvent.send();
            BossGetGeekInterviewDetailRequest bossGetGeekInterviewDetailRequest = new BossGetGeekInterviewDetailRequest(new ApiRequestCallback<GetInterviewDetailResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(HttpResponse2<GetInterviewDetailResponse> response) {
                    // bizCode 100156 selects the receive-interview page, built from geekInfo and,
                    // when present, geekApplyInfo. Any other code opens the detail of
                    // interviewDetail with from 2, apiFrom "6" and isFinishActivityWhenStartChat
                    // set.
                    GetInterviewDetailResponse zpEntity = response.data;
                    if (zpEntity.bizCode == 100156) {
                        QuickInterviewParams params = new QuickInterviewParams();
                        params.name = zpEntity.geekInfo.name;
                        params.avatar = zpEntity.geekInfo.avatar;
                        if (zpEntity.geekApplyInfo != null) {
                            params.applyAddtion = zpEntity.geekApplyInfo.applyAddition;
                            params.applyTip = zpEntity.geekApplyInfo.applyTip;
                        }
                        // contactBean and appointmentTime come from the branch above; the reply
                        // only supplies the name, avatar and application texts.
                        BossReceiveInterviewActivity.start(context, contactBean, appointmentTime, false, params);
                    } else {
                        InterviewParams interviewParams = new InterviewParams();
                        interviewParams.interviewId = zpEntity.interviewDetail.interviewId;
                        interviewParams.securityId = zpEntity.interviewDetail.securityId;
                        interviewParams.isFinishActivityWhenStartChat = true;
                        interviewParams.from = 2;
                        interviewParams.apiFrom = "6";
                        InterviewDetailActivity.start(context, interviewParams);
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }

                @Override
                public void onComplete() {
                    // nothing
                }
            });
            // The request asks by securityId with interviewId 0 and from "6"; a missing securityId
            // is sent as an empty string.
            bossGetGeekInterviewDetailRequest.interviewId = 0;
            bossGetGeekInterviewDetailRequest.securityId = (TextUtils.isEmpty(securityId) ? "" : ("" + securityId));
            bossGetGeekInterviewDetailRequest.from = "6";
            HttpExecutor.execute(bossGetGeekInterviewDetailRequest);
        } else if(isGeekVipBzbSuccess()) {
            // 牛人VIP购买成功
            ActivityNavigator.backToMain(context);
        } else if(isBrandTopicFeed()) {
            // 品牌圈子
            CircleContentActivity.start(context, UserManager.getBrandTopicName(), "", 3, "");
        } else if (isSchoolmate()) {
            // 校友圈
            String schoolId = MapUtils.get(queryParams, "schoolId");
            // source is only used as p2 of the to-alumni-cycle event.
            int source = LText.getInt(MapUtils.get(queryParams, "source"));

            // GEEK users open the school circle for schoolId. Other roles get the alumni guide,
            // which is called with context cast to LActivity.
            if (UserManager.isGeek()) {
                AlumniRouter.openSchoolCircle(context, schoolId);
            } else {
                AlumniRouter.openAlumniGuide((LActivity) context);
            }
            EventTracker.obtain().action("to-alumni-cycle").param("p", schoolId).param("p2", String.valueOf(source)).send();
        } else if (isOpenSchoolCircle()) {
            // 校友圈
            String schoolId = MapUtils.get(queryParams, "schoolId");
            int from = LText.getInt(MapUtils.get(queryParams, "from"));

            // Same two targets as schoolmate, with the role test written the other way round: BOSS
            // users get the guide and the rest the circle. Here "from" replaces "source" as p2.
            if (UserManager.isBoss()) {
                AlumniRouter.openAlumniGuide((LActivity) context);
            } else {
                AlumniRouter.openSchoolCircle(context, schoolId);
            }
            EventTracker.obtain().action("to-alumni-cycle").param("p", schoolId).param("p2", String.valueOf(from)).send();
        } else if (isGeekVipDetail()) {
            String encryptPriceId = MapUtils.get(queryParams, "encryptPriceId");
            String productType = MapUtils.get(queryParams, "productType");
            String source = MapUtils.get(queryParams, "source");
            // The three raw values go to PayParams2.getGeekVipPayParams to build the payment
            // parameters.
            PayBusinessCenterActivity.start(context, PayParams2.getGeekVipPayParams(encryptPriceId, productType, source));
        } else if (isSkillsPerfect()) {
            String jobId = MapUtils.get(queryParams, "jobId");
            String source = MapUtils.get(queryParams, "source");
            String from = MapUtils.get(queryParams, "jobType");
            // jobId becomes a long and source stays text in the fragment arguments; the fragment
            // is hosted by SubPageTransferActivity.
            SubPageTransferActivity.start(context, ZPPositionSKillFragment.class, ZPPositionSKillFragment.createArguments(LText.getLong(jobId), source));
        } else if (isOpenInteraction()) {
            String tag = MapUtils.get(queryParams, "tag");
            // Only tag "8" is handled, opening the interaction page with 4; other tags do nothing.
            if ("8".equals(tag)) {
                InteractActivity.start((Activity) context, 4);
            }
        } else if (isGetFeed() || isTopicFeed()) {
            // getfeed and topicfeed build the same GetRouter.Get object from sceneId, topicId,
            // sourceType and sceneExperimentId.
            String sceneId = MapUtils.get(queryParams, "sceneId");
            String topId = MapUtils.get(queryParams, "topicId");
            String sourceType = MapUtils.get(queryParams, "sourceType");
            String sceneExperimentId = MapUtils.get(queryParams, "sceneExperimentId");

            GetRouter.openGet(context, GetRouter.Get.obj().setSceneId(sceneId).setTopicId(topId).setSourceType(LText.getInt(sourceType)).setSceneExperimentId(sceneExperimentId));
        } else if (isAnswerFeed()) {
            String questionId = MapUtils.get(queryParams, "questionId");
            String sortType = MapUtils.get(queryParams, "sortType");
            // A null or empty questionId shows a parameter-error toast instead of opening the
            // answer page.
            if (questionId != null && !"".equals(questionId)) {
                GetRouter.openAnswer(context, questionId, LText.getInt(sortType));
            } else {
                T.ss("参数错误");
            }
        } else if (isPostContent()) {
            String postType = MapUtils.get(queryParams, "postType");
            String contentId = MapUtils.get(queryParams, "contentId");
            String topicName = MapUtils.get(queryParams, "topicName");
            String lid = MapUtils.get(queryParams, "lid");
            String from = MapUtils.get(queryParams, "from");

            // Only a missing contentId is rejected; an empty one still opens the post.
            if (contentId != null) {
                GetRouter.openPost(context, GetRouter.Post.obj().setPostType(LText.getInt(postType)).setContentId(contentId).setTopicName(topicName).setLid(lid).setFrom(LText.getInt(from)));
            } else {
                T.ss("不支持的操作");
            }
        } else if (isMyPost()) {
            String postType = MapUtils.get(queryParams, "postType");

            GetRouter.openMyPost(context, LText.getInt(postType));
        } else if (isMyGet()) {
            // Only GEEK users open this list; other roles see a toast.
            if (UserManager.isGeek()) {
                String sourceType = MapUtils.get(queryParams, "sourceType");
                GetRouter.openMyGet(context, LText.getInt(sourceType));
            } else {
                T.ss("请切换到BOSS身份");
            }
        } else if (isContactMe()) {
            openContactMe();
        } else if (isFastContactAccept()) {
            // Agrees to share the phone number with friendId. The progress dialog only shows when
            // context is a BaseActivity, and success or failure is reported by toast.
            AgreeContactPhoneRequest agreeContactPhoneRequest = new AgreeContactPhoneRequest(new ApiRequestCallback<HttpResponse>() {
                @Override
                public void onStart() {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).showProgressDialog("");
                    }
                }

                @Override
                public void onSuccess(HttpResponse2<HttpResponse> response) {
                    T.ss("已将您的联系方式告知boss");
                }

                @Override
                public void onComplete() {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).dismissProgressDialog();
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            });
            agreeContactPhoneRequest.friendId = LText.getLong(queryParams.get("friendId"));
            HttpExecutor.execute(agreeContactPhoneRequest);
        } else if (isFastContact()) {
            final long friendId = LText.getLong(queryParams.get("friendId"));
            final ContactBean contactBean = ContactManager.getInstance().getContact(friendId, UserManager.getRole().get(), 0);
            // A missing contact ends handling silently. A phone number already cached on the
            // contact is dialed at once. Otherwise the user has to confirm in a dialog, and only
            // the positive button fetches the number from the server.
            if (contactBean == null) return;
            if (!TextUtils.isEmpty(contactBean.friendPhone)) {
                callPhone(contactBean.friendPhone);
            } else {
                EventTracker.obtain().action("push-call-exchange").param("p", contactBean.friendId).send();
                // The confirmation dialog is built on context cast to Activity. Agreeing runs
                // fetchContactPhone and reports push-call-exchange-agree.
                new DialogUtils.Builder((Activity) context).setDoubleButton().setCancelable(true).setDesc((CharSequence) "拨打后，牛人将会获得您的联系方式。").setPositiveAction("同意并拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchContactPhone(contactBean);
                        EventTracker.obtain().action("push-call-exchange-agree").param("p", contactBean.friendId).send();
                    }
                }).build().show();
            }
        } else if (isVipSettingList()) {
            BossVIPManagerActivity.start(context);
        } else if (isOpenFile()) {
            String url = MapUtils.get(queryParams, "url");
            String title = MapUtils.get(queryParams, "title");
            String fileType = MapUtils.get(queryParams, "fileType");
            String annexType = MapUtils.get(queryParams, "annexType");
            String showUpload = MapUtils.get(queryParams, "showUpload");
            String encryptUrl = MapUtils.get(queryParams, "encryptUrl");
            String fileSize = MapUtils.get(queryParams, "fileSize");

            try {
                // A missing url becomes "", and a present one is decoded before the token rule
                // below.
                url = url == null ? "" : URLDecoder.decode(url, "UTF-8");
                // The web token goes only to the app's own web pages, not to a file on another host.
                String webUrl = !url.startsWith(AppConfig2.getBaseUrl()) ? url
                        : url.indexOf("?") != -1 ? url + "&wt=" + UserManager.getWebToken() : url + "?wt=" + UserManager.getWebToken();
                // Absent values become "", so the preview screen never receives null. Only url and
                // encryptUrl are decoded; the others stay raw.
                title = title == null ? "" : title;
                webUrl = webUrl == null ? "" : webUrl;
                fileSize = fileSize == null ? "" : fileSize;
                fileType = fileType == null ? "" : fileType;
                showUpload = showUpload == null ? "" : showUpload;
                encryptUrl = encryptUrl == null ? "" : URLDecoder.decode(encryptUrl, "UTF-8");
                annexType = annexType == null ? "" : annexType;
                // The failure tag and user id depend on role. BOSS users get
                // boss-resume-preview-fail with an empty id; everyone else gets
                // geek-resume-preview-fail with their own uid.
                X5PreviewActivity.start(context, title, webUrl, fileSize, fileType, showUpload, encryptUrl, annexType, UserManager.isBoss() ? "boss-resume-preview-fail" : "geek-resume-preview-fail", UserManager.isBoss() ? "" : String.valueOf(UserManager.getUid()));
            } catch (UnsupportedEncodingException e) {
                // A decoding failure prints the stack trace and opens nothing.
                e.printStackTrace();
            }
        } else if (isSubscribeVideo()) {
            // 预约视频面试
            VideoInterviewPresenter presenter = new VideoInterviewPresenter(context);
            // userId is set as the presenter's friend before startVideoInterview.
            presenter.setFriendId(LText.getLong(MapUtils.get(queryParams, "userId")));
            presenter.startVideoInterview();
        } else if (isCallVideo()) {
            long friendId = LText.getLong(MapUtils.get(queryParams, "userId"));
            ContactBean contact = ContactManager.getInstance().getContact(friendId, UserManager.getRole().get(), 0);
            // A call needs a cached contact and replies from both sides, checked with
            // hasBothReplied. Each failed check ends handling with a toast and skips the sid
            // report.
            if (contact == null) {
                T.ss("好友信息不存在");
                return;
            }

            if (!MessageDaoFactory.getDao().hasBothReplied(contact.myId, contact.myRole, contact.friendId)) {
                ToastUtils.showText(context, "双方沟通回复后才可使用");
                return;
            }
            // Audio and camera permission are requested together; the callback hands both results
            // to startVideoInterview.
            final String[] permissionManifest = new String[]{
                    "android.permission.RECORD_AUDIO",
                    "android.permission.CAMERA",
            };
            // PermissionHelper is given context cast to FragmentActivity.
            new PermissionHelper((FragmentActivity) context)
                    .requestPermissions(
                            permissionManifest,
                            (granted, denied) -> startVideoInterview(
                                    granted,
                                    denied));
        } else if (isFilterMessage()) {
            if (UserManager.isGeek()) {
                InconformityActivity.start(context);
            }
        } else if (isSearchBoss()) {
            // openBossSearch only opens the search for GEEK users.
            openBossSearch();
        }

        // This chain is separate from the one above and runs after it whatever that chain did, so
        // a link handled above can match here too. For a hunter user isHunterProtocol is true, so
        // any type not taken by an earlier test of this chain, including types the first chain
        // already handled, is also passed to the hunter provider.
        if (isCourseDetail()) {
            String courseId = MapUtils.get(queryParams, "courseId");
            String lid = MapUtils.get(queryParams, "lid");
            // lidValue is lid, or "" when absent; it is only used for the course event.
            String lidValue = MapUtils.get(queryParams, "lid") == null ? "" : lid;
            // The course detail opens with 0 and 10 as its last arguments. The event reports p=3,
            // the course id and lidValue.
            GetRouter.openCourseDetail(context, courseId, 0, 10);
            EventTracker.obtain().action("get-detail-course").param("p", 3).param("p2", courseId).param("p4", lidValue).send();
        } else if (isOpenDirectCallSetting()) {
            // source becomes the type for the direct-call authorization page.
            openDirectCallSetting(LText.getInt(MapUtils.get(queryParams, "source")));
        } else if (isUseDirectCall()) {
            // securityId, geekId, jobId and expectId go to useDirectCall, which only acts when
            // context is a BaseActivity.
            useDirectCall(MapUtils.get(queryParams, "securityId"), LText.getLong(MapUtils.get(queryParams, "geekId")),
                    LText.getLong(MapUtils.get(queryParams, "jobId")), LText.getLong(MapUtils.get(queryParams, "expectId")));
        } else if (CustomerProtocolHandler.canHandle(actionType)) {
            new CustomerProtocolHandler(context).handle(url, actionType, queryParams);
        } else if (isBeginJobTopExperiment()) {
            beginJobTopExperiment(LText.getLong(MapUtils.get(queryParams, "jobId")));
        } else if (isHunterProtocol()) {
            // When no hunter provider is available, the link is not handled here.
            ProtocolHandler handler = HunterUtils.getHunterProvider(context);
            if (handler != null) {
                handler.handleZpProtocol(url, actionType, queryParams);
            }
        }
        // 协议打开统计
        String sid = MapUtils.get(queryParams, "sid");
        // A link with a sid is reported with its type as boss_protocol after whichever branch ran,
        // unless that branch returned early.
        if (!TextUtils.isEmpty(sid)) {
            EventTracker.obtain().action("boss_protocol").param("p", sid).param("p2", actionType).send();
        }
    }

    /**
     * Permission callback for callVideo; only granted is checked. userId is read again from
     * queryParams, which still holds this link's values. A refusal shows a toast.
     */
    private void startVideoInterview(
            boolean granted, boolean denied) {
        if (granted) {
            VideoInterviewPresenter presenter = new VideoInterviewPresenter(context);
            presenter.setFriendId(LText.getLong(MapUtils.get(queryParams, "userId")));
            presenter.openVideoRoom();
        } else {
            ToastUtils.showText(context, "没有录音和拍照权限");
        }
    }

    /**
     * True for a geekEvaluateHunter link from any user, and for every link when the current user
     * is a hunter.
     */
    private boolean isHunterProtocol() {
        return isGeekEvaluateHunter() || UserManager.isHunter();
    }

    private void openDirectCallSetting(int type) {
        GeekVirtualCallAuthorizeActivity.start(context, type);
    }

    /**
     * Acts only when context is a BaseActivity. securityId goes in with source 1, the current uid
     * and the three ids become analysis parameters, and the flow starts by asking for phone
     * permission.
     */
    private void useDirectCall(String referUId, long refUserId, long refJobId, long refExpectId) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            VirtualCallUtils virtualCallUtils = new VirtualCallUtils(activity);
            virtualCallUtils.setSecurityIdAndSource(referUId,1);
            virtualCallUtils.setAnalysisParam1(UserManager.getUid());
            virtualCallUtils.setAnalysisParam2(refUserId);
            virtualCallUtils.setAnalysisParam3(refJobId);
            virtualCallUtils.setAnalysisParam4(refExpectId);
            virtualCallUtils.requestPhonePermission();
        }
    }

    private void openBossSearch() {
        if (UserManager.isGeek()) {
            // Starts the search with the currently selected job intents and "value_from_protocol"
            // as the source.
            GeekSearchActivity.start(context, JobIntentCache.getSelectedJobIntents(), "value_from_protocol", null);
        }
    }

    /**
     * Asks the server for the friend's phone number and dials it. It then writes the number onto
     * the contact and stores it with insertContact, so a later fastContact link for that friend
     * dials without asking. The request id comes from queryParams, not from the contact argument.
     */
    private void fetchContactPhone(final ContactBean contact) {
        GetContactPhoneRequest contactPhoneRequest = new GetContactPhoneRequest(new ApiRequestCallback<GetContactPhoneResponse>() {
            @Override
            public void onStart() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showProgressDialog("");
                }
            }

            @Override
            public void onSuccess(HttpResponse2<GetContactPhoneResponse> response) {
                // An empty phone in the reply does nothing: no call and no update to the contact.
                if (!TextUtils.isEmpty(response.data.phone)) {
                    callPhone(response.data.phone);
                    if (contact != null) {
                        contact.friendPhone = response.data.phone;
                        ContactManager.getInstance().insertContact(contact, UserManager.getRole().get());
                    }
                }
            }

            @Override
            public void onComplete() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        contactPhoneRequest.friendId = LText.getLong(queryParams.get("friendId"));
        HttpExecutor.execute(contactPhoneRequest);
    }

    /**
     * showhunter equal to 1 opens the identity screen with CHANGE_IDENTITY_COME_KEY false and
     * CHANGE_IDENTITY_SHOW_HUNTER 1. Any other value opens it with CHANGE_IDENTITY_COME_KEY true;
     * a missing or non-numeric value leaves request at 0 and counts as other. Both variants launch
     * from the application context with NEW_TASK.
     */
    private void openSwitchIdentity() {
        int request = 0;
        try {
            request = Integer.parseInt(MapUtils.get(queryParams, "showhunter"));
        } catch (Exception e) {
            // nothing
        }
        if (request == 1) {
            Intent intent = new Intent(App.get(), ChangeIdentityActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.mitera.bradelia.CHANGE_IDENTITY_COME_KEY", false);
            intent.putExtra("com.mitera.bradelia.CHANGE_IDENTITY_SHOW_HUNTER", request);
            ActivityNavigator.startActivity(App.get(), intent, true, 0);
        } else {
            Intent intentItye = new Intent(App.get(), ChangeIdentityActivity.class);
            intentItye.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentItye.putExtra("com.mitera.bradelia.CHANGE_IDENTITY_COME_KEY", true);
            ActivityNavigator.startActivity(App.get(), intentItye, true, 0);
        }
    }

    /**
     * Fetches the phone number first, then opens ContactMeActivity with both the plain and the
     * encrypted number. A null reply opens nothing.
     */
    private void openContactMe() {
        HttpExecutor.execute(new GetB50ContactPhoneRequest(new ApiRequestCallback<GetB50ContactPhoneResponse>() {

            @Override
            public void onStart() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showProgressDialog("获取手机号");
                }
            }

            @Override
            public void onSuccess(HttpResponse2<GetB50ContactPhoneResponse> response) {
                GetB50ContactPhoneResponse zpResponse = response.data;
                if (zpResponse != null) {
                    Intent intent = new Intent(context, ContactMeActivity.class);
                    intent.putExtra(ContactMeActivity.PHONE_EXTRA, zpResponse.phone);
                    intent.putExtra(ContactMeActivity.ENCRYPT_PHONE_EXTRA, zpResponse.encryptPhone);
                    ActivityNavigator.startActivity(context, intent);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissProgressDialog();
                }
            }
        }));
    }

    /**
     * Each predicate compares actionType with one literal through isType. The order of the tests
     * in handleSchemeUrl, not these methods, decides which branch runs.
     */
    private boolean isGetFeed() {
        return isType("getfeed");
    }

    private boolean isAnswerFeed() {
        return isType("answerfeed");
    }

    private boolean isPostContent() {
        return isType("postcontent");
    }

    private boolean isMyPost() {
        return isType("mypost");
    }

    private boolean isTopicFeed() {
        return isType("topicfeed");
    }

    private boolean isMyGet() {
        return isType("myget");
    }

    private boolean isVipSettingList() {
        return isType("vipSettingList");
    }

    private boolean isOpenFile() {
        return isType("openFile");
    }

    private boolean isSubscribeVideo() {
        return isType("subscribeVideo");
    }

    private boolean isCallVideo() {
        return isType("callVideo");
    }

    private boolean isFilterMessage() {
        return isType("filterMessage");
    }

    private boolean isSearchBoss() {
        return isType("searchBoss");
    }

    private boolean isCreateFeed() {
        return isType("createfeed");
    }

    private boolean isFriendChatSetting() {
        return isType("friendChatSetting");
    }

    private boolean isRemarkFriend() {
        return isType("remarkFriend");
    }

    private boolean isInterviewUnanswered() {
        return isType("interviewUnanswered");
    }

    private boolean isOpenMiniProgram() {
        return isType("openMiniProgram");
    }

    private boolean isHunterChatSetting() {
        return isType("hunterChatSetting");
    }

    /**
     * Sends the job id, then shows the server's successTips on success or its error reason on
     * failure. A progress dialog surrounds the call when context is a BaseActivity.
     */
    private void beginJobTopExperiment(long jobId) {
        GeekJobTopExperimentRequest request = new GeekJobTopExperimentRequest(new ApiRequestCallback<GeekJobTopExperimentResponse>() {
            @Override
            public void onStart() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showProgressDialog("正在处理中");
                }
            }

            @Override
            public void onSuccess(HttpResponse2<GeekJobTopExperimentResponse> response) {
                GeekJobTopExperimentResponse zpResponse = response.data;
                if (zpResponse != null) {
                    T.ss(zpResponse.successTips);
                }
            }

            @Override
            public void onComplete() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.jobId = jobId;
        HttpExecutor.execute(request);
    }

    /**
     * BOSS users only. Unlike openGeekResume, the resume is addressed by suid and uses the link's
     * viewType and simpleEncrypt, with from 2.
     */
    private void openViewGeek() {
        if (UserManager.isBoss()) {
            String secretUserId = MapUtils.get(queryParams, "suid");
            long expectId = LText.getLong(queryParams.get("expectId"));
            int viewType = LText.getInt(queryParams.get("viewType"));
            long jobId = LText.getLong(queryParams.get("jobId"));
            int simpleEncrypt = LText.getInt(queryParams.get("simpleEncrypt"));
            String lid = MapUtils.get(queryParams, "lid");
            String securityId = MapUtils.get(queryParams, "securityId");
            ParamBean refParam = new ParamBean();
            refParam.secretUserId = secretUserId;
            refParam.expectId = expectId;
            refParam.jobId = jobId;
            refParam.viewType = viewType;
            refParam.simpleEncrypt = simpleEncrypt;
            refParam.securityId = securityId;
            refParam.lid = lid;
            refParam.from = 2;
            GeekResumeActivity.start(context, refParam);
        } else {
            T.ss("请切换到Boss身份");
        }
    }

    /**
     * Prefills a new job intent from the link: indexes and salaries as ints, names and
     * industryCodes as raw text. It then opens the create page with key_action and request code
     * 101. No login or role check is made here.
     */
    private void openAddSpecifyExpect() {
        JobIntentBean jobIntent = new JobIntentBean();
        jobIntent.positionClassIndex = LText.getInt(queryParams.get("position"));
        jobIntent.positionClassName = queryParams.get("positionName");
        jobIntent.locationIndex = LText.getInt(queryParams.get("location"));
        jobIntent.locationName = queryParams.get("locationName");
        jobIntent.highSalary = LText.getInt(queryParams.get("highSalary"));
        jobIntent.lowSalary = LText.getInt(queryParams.get("lowSalary"));
        jobIntent.industryCodes = queryParams.get("industryCodes");
        int action = LText.getInt(queryParams.get("key_action"));
        CreateJobIntentActivity.start(context, jobIntent, action, 101);
    }

    /**
     * Fetches the pack with params as extra_params, then copies the reply field by field into a
     * ServerBlockPage for BlockActivity. A null reply opens nothing.
     */
    private void openCheerPack() {
        String params = MapUtils.get(queryParams, "params");
        String ba = MapUtils.get(queryParams, "ba");
        // activity is null when context is not a BaseActivity, which only skips the progress
        // dialog.
        final BaseActivity activity = context instanceof BaseActivity ? (BaseActivity) context : null;
        GetCheerPackRequest request = new GetCheerPackRequest(new ApiRequestCallback<GetCheerPackResponse>() {
            @Override
            public void onStart() {
                if (activity != null) {
                    activity.showProgressDialog(R.string.loading);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<GetCheerPackResponse> response) {
                GetCheerPackResponse zpResponse = response.data;
                if (zpResponse != null) {
                    ServerBlockPage page = new ServerBlockPage();
                    page.shortDesc = zpResponse.shortDesc;
                    page.hlShortDesc = zpResponse.hlShortDesc;
                    page.templateId = zpResponse.templateId;
                    page.actionType = zpResponse.actionType;
                    page.title = zpResponse.title;
                    page.ba = zpResponse.ba;
                    page.closeBa = zpResponse.closeBa;
                    page.cardList = zpResponse.cardList;
                    page.buttonList = zpResponse.buttonList;
                    BlockActivity.start(context, page, 0L, false);
                }
            }

            @Override
            public void onComplete() {
                if (activity != null) {
                    activity.dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.extra_params = params;
        HttpExecutor.execute(request);
    }

    /**
     * BOSS users get a toast. For others, the cached job intents are scanned for a jobIntentId
     * equal to pid; there is no break, so the last match wins. No match opens intent creation,
     * which needs geekInfo and an Activity context. An empty cache does nothing.
     */
    private void editExpect(String pid) {
        if (UserManager.isBoss()) {
            T.ss("请切换到牛人身份");
        } else {
            List<JobIntentBean> jobIntentList = JobIntentCache.getJobIntents();
            UserBean user = UserManager.getLoginUser();
            if (!LList.isEmpty(jobIntentList)) {
                JobIntentBean target = null;
                for (JobIntentBean bean : jobIntentList) {
                    if (bean == null || bean.jobIntentId != LText.getLong(pid)) {
                        continue;
                    }
                    target = bean;
                }
                if (target == null) {
                    if (user != null && user.geekInfo != null) {
                        F3JobIntentCreateActivity.launch((Activity) context, user.geekInfo.graduate);
                    }
                } else {
                    F3JobIntentEditActivity.start(context, target, 1);
                }
            }
        }
    }

    /**
     * securityId is passed with source 2 to the SMS privilege check.
     */
    private void sendSmsNotice(String securityId) {
        new SmsNotifyUtils(context).checkSmsPrivilege(securityId, 2);
    }

    /**
     * These public predicates let code classify a link without handling it, as appendLocalFromType
     * does with isInterviewDetail.
     */
    public boolean isSendAction() {
        return isType("sendaction");
    }

    public boolean isSingle() {
        return isType("single");
    }

    public boolean isJobView() {
        return isType("jobview");
    }

    public boolean isJobList() {
        return isType("joblist");
    }

    public boolean isCertify() {
        return isType("certify");
    }

    public boolean isWebView() {
        return isType("webview");
    }

    public boolean isSystemBrowser() {
        return isType("system_browser");
    }

    public boolean isOpenInteraction() {
        return isType("openInteraction");
    }

    public boolean isPublishJob() {
        return isType("publishjob");
    }

    public boolean isEditResume() {
        return isType("editresume");
    }

    public boolean isUpdate() {
        return isType("update");
    }

    public boolean isShare() {
        return isType("share");
    }

    public boolean isCloseDialog() {
        return isType("closeDialog");
    }

    public boolean isEduAdd() {
        return isType("eduAdd");
    }

    public boolean isWorkAdd() {
        return isType("workAdd");
    }

    public boolean isOpenContact() {
        return isType("opencontact");
    }

    public boolean isOpenPersonal() {
        return isType("openpersonal");
    }

    public boolean isChatView() {
        return isType("chatview");
    }

    /**
     * Two spellings of the type reach the same notice branch.
     */
    public boolean isOpenNotice() {
        return isType("opennotice") || isType("openNotifications");
    }

    public boolean isManageJob() {
        return isType("manageJob");
    }

    public boolean isSuperSearch() {
        return isType("supersearch");
    }

    public boolean isQrAction() {
        return isType("qraction");
    }

    public boolean isDynamicScan() {
        return isType("dynamic_scan");
    }

    public boolean isOpenGeekAdvance() {
        return isType("opengeekadvance");
    }

    public boolean isZdBzbAg() {
        return isType("zdbzbag");
    }

    public boolean isUserInfo() {
        return isType("userInfo");
    }

    public boolean isInterviewDetail() {
        return isType("interviewdetail");
    }

    public boolean isOpenMain() {
        return isType("openmain");
    }

    public boolean isOpenCompanyName() {
        return isType("opencompanyname");
    }

    public boolean isOpenCouponPage() {
        return isType("opencouponpage");
    }

    public boolean isInterviewList() {
        return isType("interviewlist");
    }

    public boolean isTelecall() {
        return isType("telecall");
    }

    public boolean isJobEdit() {
        return isType("jobedit");
    }

    public boolean isInterviewFeedback() {
        return isType("interviewfeedback");
    }

    public boolean isOpenToolsMall() {
        return isType("opentoolsmall");
    }

    public boolean isOpenContacting() {
        return isType("opencontacting");
    }

    public boolean isOpenExpectManager() {
        return isType("openexpectmanager");
    }

    public boolean isOpenBzbAg() {
        return isType("openbzbag");
    }

    public boolean isOpenAttachmentResume() {
        return isType("openattachmentresume");
    }

    public boolean isPrivacySettings() {
        return isType(ProtocolUtils.privacySettingsType);
    }

    public boolean isBaseInfo() {
        return isType("baseInfo");
    }

    public boolean isUpdatePassword() {
        return isType("updatePassword");
    }

    public boolean isPrivacyMaskCompany() {
        return isType(ProtocolUtils.privacyMaskCompanyType);
    }

    public boolean isBlockChatBag() {
        return isType("blockChatBag");
    }

    public boolean isUpdateJobStatus() {
        return isType("updateJobStatus");
    }

    public boolean isProlongJob() {
        return isType("prolongJob");
    }

    public boolean isViewGeek() {
        return isType(ProtocolUtils.viewGeekType);
    }

    public boolean isAddSpecifyExpect() {
        return isType(ProtocolUtils.addSpecifyExpectType);
    }


    public boolean isOpenInterest() {
        return isType("openinterest");
    }

    public boolean isOpenCompanyInfo() {
        return isType("opencompanyinfo");
    }

    public boolean isOpenEditCompany() {
        return isType("openeditcompany");
    }

    public boolean isOpenNotifyInterest() {
        return isType("opennotifyinterest");
    }

    public boolean isOpenViewed() {
        return isType("openviewed");
    }

    public boolean isOpenNew() {
        return isType("opennew");
    }

    public boolean isOpenReportDialog() {
        return isType("openreportdialog");
    }

    public boolean isOpenAttentionList() {
        return isType("openattentionlist");
    }

    public boolean isEditUserDesc() {
        return isType("editUserDesc");
    }

    public boolean isAssistant() {
        return isType("assistant");
    }

    public boolean isBeanDetail() {
        return isType("beandetail");
    }

    public boolean isOpenChatGuideSetting() {
        return isType("openchatguidesetting");
    }

    public boolean isOpenFollowCompany() {
        return isType("openfollowcompany");
    }

    public boolean isVolunteerAddGuide() {
        return isType("volunteerAddGuide");
    }

    public boolean isWeixinPay() {
        return isType("weixinpay");
    }

    public boolean isAutoReceiveRedEnvelope() {
        return isType("autoreceiveredenvelope");
    }

    public boolean isBlockPriceList() {
        return isType("blockpricelist");
    }

    public boolean isBlockBzbpo() {
        return isType("blockbzbpo");
    }

    public boolean isVipPrivilegeDetail() {
        return isType("vipprivilegedetail");
    }

    public boolean isWithdraw() {
        return isType("withdraw");
    }

    /**
     * Reads the closepage parameter rather than the type, and is true only when it converts to 1,
     * for example closepage=1.
     */
    public boolean isClosePage() {
        return LText.getInt(MapUtils.get(queryParams, "closepage")) == 1;
    }

    public boolean isMateShareList() {
        return isType("mateShareList");
    }

    /**
     * Exact, case-sensitive match, so type=openNotice does not match "opennotice". A null
     * actionType makes every predicate false.
     */
    public boolean isType(String type) {
        return actionType != null && actionType.equals(type);
    }

    private boolean isGroupView() {
        return isType("groupView");
    }

    private boolean isGroupUserInfo() {
        return isType("groupUserInfo");
    }

    private boolean isBrandTopicFeed() {
        return isType("brandTopicFeed");
    }

    private boolean isSchoolmate() {
        return isType("schoolmate");
    }

    private boolean isOpenSchoolCircle(){
        return isType("openSchoolCircle");
    }

    private boolean isGeekVipDetail(){
        return  isType("geekVipDetail");
    }

    private boolean isSkillsPerfect(){
        return isType("skillsPerfect");
    }

    private boolean isGroupInvite() {
        return isType("groupInvite");
    }

    private boolean isOpenCommonWords() {
        return isType("opencommonwords");
    }

    private boolean isExpectEdit() {
        return isType("expectedit");
    }

    private boolean isOpenTopic() {
        return isType("opentopic");
    }

    private boolean isOpenFeed() {
        return isType("openfeed");
    }

    private boolean isOpenHomepage() {
        return isType("openhomepage");
    }

    /**
     * Matches the dotted type name geek.getHunterProfile exactly as written.
     */
    private boolean isHunterProfile() {
        return isType("geek.getHunterProfile");
    }

    private boolean isInterviewResult() {
        return isType("interviewresult");
    }

    private boolean isOpenInterviewShareDetail() {
        return isType("openInterviewShareDetail");
    }

    private boolean isBrandWelfare() {
        return isType(ProtocolUtils.brandWelfareType);
    }

    private boolean isOpenCompanyHomepage() {
        return isType("openCompanyHomepage");
    }

    private boolean isOpenWeixinNotifySetting() {
        return isType("openWeixinNotifySetting");
    }

    private boolean isNotifySetting() {
        return isType("notifySetting");
    }


    private boolean isAggregation() {
        return isType("aggregation");
    }

    private boolean isPerfectProfile() {
        return isType("perfectProfile");
    }

    private boolean isBzbConfirm() {
        return isType("bzbconfirm");
    }

    private boolean isCompleteBrand() {
        return isType("completeBrand");
    }

    private boolean isStudyAbroadZone() {
        return isType("studyabroadzone");
    }

    private boolean isSmsNotice() {
        return isType(ProtocolUtils.smsNoticeType);
    }

    private boolean isArrangeVideoInterview() {
        return isType(ProtocolUtils.arrangeVideoInterviewType);
    }

    private boolean isAdvancedSearchResults() {
        return isType(ProtocolUtils.advancedSearchResultsType);
    }

    private boolean isBeanOwnedHistory() {
        return isType("beanOwnedHistory");
    }

    private boolean isOpenTitle() {
        return isType(ProtocolUtils.openTitleType);
    }

    private boolean isClosePanel() {
        return isType("closePanel");
    }

    private boolean isGreetingQuestionGuide() {
        return isType("greetingQuestionGuide");
    }

    private boolean isLogoutSetting() {
        return isType("logoutSetting");
    }

    private boolean isWxBindingSetting() {
        return isType("wxBindingSetting");
    }

    private boolean isInterviewRecord() {
        return isType("interviewRecord");
    }

    private boolean isBzbDetail() {
        return isType("bzbDetail");
    }

    private boolean isTransferCustomer() {
        return isType("transferCustomer");
    }

    private boolean isBaseInfoBoss() {
        return isType("baseInfo_boss");
    }

    private boolean isBeanDetailBoss() {
        return isType("beandetail_boss");
    }

    private boolean isChangeLoginPhone() {
        return isType("changeLoginPhone");
    }

    private boolean isUpdateWorkDate() {
        return isType("updateWorkDate");
    }

    private boolean isEditWorkTaste() {
        return isType("editWorkTaste");
    }

    private boolean isGeekApplyInterview() {
        return isType("geekApplyInterview");
    }

    private boolean isBossInviteInterview() {
        return isType("bossInviteInterview");
    }

    private boolean isGeekVipBzbSuccess(){
        return isType("geekVipBzbSuccess");
    }

    private boolean isContactMe() { return isType("contactme"); }

    private boolean isFastContactAccept() { return isType("fastContactAccept"); }

    private boolean isFastContact() { return isType("fastContact"); }

    private boolean isCourseDetail() {
        return isType("coursedetail");
    }

    private boolean isGeekEvaluateHunter() {
        return isType("geekEvaluateHunter");
    }

    private boolean isOpenDirectCallSetting() {
        return isType("openDirectCallSetting");
    }

    private boolean isUseDirectCall() {
        return isType("useDirectCall");
    }

    private boolean isBeginJobTopExperiment() {
        return isType("beginJobTopExperiment");
    }

    /**
     * BOSS users only. operation is -1 when uid is the current user's own id and 1 otherwise.
     * sourceStr becomes itemPaySourceEntrance, and from is always 2.
     */
    private void openGeekResume(long uid, long expectId, long referJobId, String securityId,
                   String sourceStr) {
        if (UserManager.getRole() == ROLE.BOSS) {
            ParamBean refParam = new ParamBean();
            refParam.operation = uid == UserManager.getUid() ? -1 : 1;

            refParam.userId = uid;
            refParam.expectId = expectId;
            refParam.jobId = referJobId;
            refParam.securityId = securityId;
            refParam.from = 2;
            refParam.itemPaySourceEntrance = sourceStr;
            GeekResumeActivity.start(context, refParam);
        } else {
            T.ss("请切换到Boss身份");
        }
    }

    /**
     * GEEK users see any job through BossJobActivity. Other roles may only open their own jobs:
     * the cached job list is searched by id for the matching job. A different owner id gets a
     * switch-role toast.
     */
    private void openJobDetail(String referUId, long refUserId, long refJobId, String lid,
                   int sourceType, String keyAdjustSalary) {
        if (UserManager.getRole() == ROLE.GEEK) {
            ParamBean refParam = new ParamBean();
            refParam.jobId = refJobId;
            refParam.userId = refUserId;
            refParam.lid = lid;
            refParam.securityId = referUId;
            refParam.sourceType = sourceType;
            BossJobActivity.start(context, refParam);
        } else {
            if (refUserId == UserManager.getUid()) {
                ParamBean refParam = new ParamBean();
                refParam.userId = refUserId;
                refParam.jobId = refJobId;
                refParam.securityId = referUId;
                JobBean curJobBean = null;
                UserBean userBean = UserManager.getLoginUser();
                if (userBean != null && userBean.bossInfo != null
                        && !LList.isEmpty(userBean.bossInfo.jobList)) {
                    List<JobBean> list = userBean.bossInfo.jobList;
                    for (JobBean bean : list) {
                        if (bean != null && bean.id == refJobId) {
                            curJobBean = bean;
                            break;
                        }
                    }
                }
                // A job in review, or one flagged by isCorrectAudio, opens the check result
                // instead of the job page. A job not found in the cache goes on to MyJobActivity.
                if (curJobBean != null && (curJobBean.isInReviewJob() || curJobBean.isCorrectAudio())) {
                    PositionCheckResultActivity.launch(context, refJobId);
                } else {
                    // key_adjust_salary equal to "1" opens MyJobActivity for result with request
                    // code 2 and salary editing enabled.
                    if ("1".equals(keyAdjustSalary)) {
                        refParam.isEditSalaryForAdvanceSearch = true;
                        MyJobActivity.startForResult(context, refParam, 2);
                    } else {
                        MyJobActivity.start(context, refParam);
                    }
                }
            } else {
                T.ss("请切换到牛人身份");
            }
        }
    }

    /**
     * Requires a positive userId and the GEEK role; either failure shows the same toast.
     */
    private void openBossJobs(long userId) {
        if (userId <= 0 || UserManager.getRole() != ROLE.GEEK){
            T.ss("请切换到牛人身份");
        }else {
            BossAllJobsActivity.start(context, userId, "");
        }
    }

    /**
     * Logged-in BOSS users start authentication through AuthManager, unless certification already
     * equals 3, which shows a toast. Other roles are asked to switch.
     */
    private void certify() {
        if (!UserManager.isLogin())
            return;

        if (UserManager.getRole() == ROLE.BOSS) {
            UserBean user = UserManager.getLoginUser();
            if (user != null) {
                BossInfoBean bean = user.bossInfo;
                if (bean != null && bean.certification == 3) {
                    T.ss("您的Boss身份已经认证，请勿重复认证");
                    return;
                }
            }
            AuthManager authManager = new AuthManager(context);
            authManager.startAuth();
        } else {
            T.ss("请切换到Boss身份");
        }
    }

    /**
     * For logged-in users only. The GEEK role and incomplete basic info are turned away with
     * toasts. Otherwise the query map is set on the bean from JobExtraParamBean.getSelf() before
     * its from value is read.
     */
    private void openCreatePosition(Map<String, String> zpParams) {
        if (!UserManager.isLogin())
            return;

        if (UserManager.getRole() == ROLE.GEEK) {
            T.ss("请切换到Boss身份");
        } else if (!UserManager.isInfoComplete(UserManager.getLoginUser())) {
            T.ss("请先完善基本信息");
        } else {
            JobExtraParamBean extraParamBean = JobExtraParamBean.getSelf();
            extraParamBean.setZpParams(zpParams);
            // from equal to "safe" reports boss-reg-addjob and starts CompletionGuide's first-job
            // flow; any other value opens position creation directly.
            if (!TextUtils.equals(extraParamBean.getFrom(), "safe")) {
                BossF3CreatePositionActivity2.start(context, extraParamBean);
            } else {
                EventTracker.obtain().action("boss-reg-addjob").send();
                CompletionGuide.startFirstJobCompletion(context, extraParamBean);
            }
        }
    }

    private void openEditResume() {
        if (!UserManager.isLogin())
            return;
        if (UserManager.getRole() == ROLE.BOSS) {
            T.ss("请切换到牛人身份");
        } else {
            MyResumeEditActivity.start(context);
        }
    }

    /**
     * FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers in packages that are in the
     * stopped state.
     */
    private void sendUpdateBroadcast() {
        Intent intent = new Intent();
        intent.setAction(ConfigKeys.ACTION_APP_UPDATE);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intent);
    }

    /**
     * Needs an Activity that is not finishing. info is decoded and parsed as JSON. A null or
     * undecodable info leaves txt empty, and invalid JSON leaves json null; either case ends the
     * share silently.
     */
    private void share(String info, String p2, String p3, String p4) {
        if (!(context instanceof Activity))
            return;

        String txt = null;
        try {
            txt = URLDecoder.decode(info, "UTF-8");
        } catch (Exception e) {
            // nothing
        }
        if (TextUtils.isEmpty(txt)) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(txt);
        } catch (JSONException e) {
            // nothing
        }

        if (json == null)
            return;

        ShareTextBean shareTextBean = new ShareTextBean();
        // ShareTextBean reads the titles and descriptions from the same JSON. imgUrl and shareUrl
        // are read below through optString, as "" when absent.
        shareTextBean.parseJson(json);

        final String imgUrl = json.optString("imgUrl");
        final String shareUrl = json.optString("shareUrl");
        final Activity act = (Activity) context;
        if (act.isFinishing())
            return;

        // shgo is reported when the dialog is prepared and shok when a share completes, each only
        // when p2 and p3 are both present; shok also carries the share type.
        if (!LText.empty(p2) && !LText.empty(p3)) {
            // 统计
            EventTracker.obtain().action("shgo").param("p2", p2).param("p3", p3)
                    .param("p4", p4).send();
        }

        ShareBuilder.Builder builder = ShareBuilder.Builder.create(act);
        builder.setWxContent(shareTextBean.wxTitle, shareTextBean.wxDesc);
        builder.setSmsTitle(shareTextBean.smsTitle);
        builder.setShareUrl(shareUrl);
        builder.setImage(imgUrl, 0);
        builder.setListener(new ShareController.ShareListener() {
            @Override
            public void onStart(ShareType shareType, int statusCode, String errorString) {

            }

            @Override
            public void onComplete(ShareType shareType, boolean isCompleted, int statusCode, String errorString) {
                if (isCompleted) {
                    // 统计
                    if (!LText.empty(p2) && !LText.empty(p3)) {
                        EventTracker.obtain().action("shok").param("p", String.valueOf(shareType.get())).param("p2", p2)
                                .param("p3", p3).param("p4", p4).send();
                    }
                }
            }
        });
        new ShareDialog(act, builder.build()).show();
    }

    private void openEduAdd() {
        if (!UserManager.isLogin())
            return;
        if (UserManager.getRole() == ROLE.BOSS) {
            T.ss("请切换到牛人身份");
        } else {
            Intent intent = EduExperienceActivity.newIntent(context, null, false);
            ActivityNavigator.startActivity(context, intent);
        }
    }

    private void openWorkAdd(String source, int entrance) {
        if (!UserManager.isLogin())
            return;
        if (UserManager.getRole() == ROLE.BOSS) {
            T.ss("请切换到牛人身份");
        } else {
            WorkExperienceActivity.start(context, source, entrance);
        }
    }

    /**
     * Shorthand for the five-argument form, with jobId and moreTab both 0.
     */
    private void openMainTab(int curTab, int from, int more) {
        openMainTab(curTab, from, more, 0, 0);
    }

    /**
     * Puts the tab, from, sub index, job id and sub tab into one intent. A hunter user's intent
     * goes to HunterUtils.openMainActivity. For everyone else the extras travel only with the
     * ACTION_SWITCH_MAIN_TAB broadcast, and MainActivity is started separately with an intent that
     * carries no extras, so the broadcast carries the tab choice.
     */
    private void openMainTab(int curTab, int from, int more, long jobId, int moreTab) {
        Intent intent = new Intent();
        intent.putExtra(ConfigKeys.DATA_INDEX, curTab);
        intent.putExtra(ConfigKeys.DATA_INT, from);
        intent.putExtra(ConfigKeys.DATA_SUB_INDEX, more);
        intent.putExtra(ConfigKeys.DATA_JOB_ID, jobId);
        intent.putExtra(ConfigKeys.DATA_SUB_TAB, moreTab);
        if(UserManager.isHunter()) {
            HunterUtils.openMainActivity(App.get(), intent);
        }else {
            intent.setAction(ConfigKeys.ACTION_SWITCH_MAIN_TAB);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent);
            Intent mainIntent = new Intent(context,
                    MainActivity.class);
            ActivityNavigator.startActivity(context, mainIntent, 0);
        }

        // Only tab 2 is reported. from 0 gives event type 1; otherwise sub index 0, 1 and 2 give
        // 2, 3 and 4, and anything else gives 0. For example, openMainTab(2, 1, 1) reports 3 and
        // openMainTab(2, 1, 3) reports 0.
        if (curTab == 2) {
            int eventType = 0;
            if (from == 0) {
                eventType = 1;
            } else if (more == 0) {
                eventType = 2;
            } else if (more == 2) {
                eventType = 4;
            } else if (more == 1) {
                eventType = 3;
            }
            EventTracker.obtain().action("protocol-return").param("p2", String.valueOf(eventType)).send();
        }
    }

    /**
     * @param identity 目标身份
     */
    private void openChat(int identity, long uid, long jobId, long expectId,
                   String from, String lid, String securityId) {
        if (!UserManager.isLogin())
            return;

        // identity must equal the current role's value. On a mismatch the toast is chosen by the
        // requested identity, and nothing opens.
        if (UserManager.getRole().get() != identity) {
            if (identity == ROLE.BOSS.get()) {
                T.ss("请切换到Boss身份");
            } else {
                T.ss("请切换到牛人身份");
            }
            return;
        }
        // securityId travels as the builder's note and expectId as the source id.
        ChatBaseActivity.ChatIntentBuilder.create(context).setChatUserId(uid)
                .setJobId(jobId).setSourceId(expectId)
                .setNote(securityId).setSourceFrom(from).setLid(lid).start();
    }

    private void openNotice() {
        if (!UserManager.isLogin())
            return;

        Bundle bundle = new Bundle();
        // Links always open the notice list with DATA_FROM -1.
        bundle.putInt(ConfigKeys.DATA_FROM, -1);
        NoticeActivity.start(context, bundle);
    }

    /**
     * For logged-in non-GEEK users. With isSwitch, the switch to main tab 3 is started before the
     * published-position list.
     */
    private void openManageJob(boolean isSwitch) {
        if (!UserManager.isLogin())
            return;
        if (UserManager.getRole() == ROLE.GEEK) {
            T.ss("请切换到Boss身份");
        } else {
            if (isSwitch) {
                this.openMainTab(3, -1, -1);
            }
            Intent intent = new Intent(context, BossPublishedPositionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(ConfigKeys.DATA_FROM, 0);
            ActivityNavigator.startActivity(context, intent);
        }
    }

    /**
     * Uses the first job of the logged-in user. source 1 opens the search even without a job; any
     * other source requires a job and otherwise asks the user to publish one first. keyword is
     * decoded, and falls back to "" when absent or undecodable.
     */
    private void openSuperSearch() {
        if (!UserManager.isLogin())
            return;
        if (UserManager.getRole() == ROLE.GEEK) {
            T.ss("请切换到Boss身份");
        } else {
            JobBean myJob = LList.getElement(UserManager.getJobList(UserManager.getLoginUser()), 0);
            int source = LText.getInt(MapUtils.get(queryParams, "source"));
            String keyword = "";
            try {
                String kwTxt = MapUtils.get(queryParams, "keyword");
                if (!TextUtils.isEmpty(kwTxt)) {
                    keyword = URLDecoder.decode(kwTxt, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String sourceStr = MapUtils.get(queryParams, "sourceStr");
            // With source 1, myJob may be null when the search starts.
            if (source == 1) {
                SearchAdvancedActivity2.start(context, myJob,
                        keyword, source, sourceStr);
            } else {
                if (myJob == null) {
                    T.ss("请先发布职位");
                } else {
                    SearchAdvancedActivity2.start(context, myJob,
                            keyword, source, sourceStr);
                }
            }
        }
    }

    // 扫描二维码
    private void openQrScan(int type) {
        if (!UserManager.isLogin())
            return;
        // F3-web-sign is reported before the scan helper opens with the type as text.
        EventTracker.obtain().action("F3-web-sign").send();
        YellowPageScanHelpActivity.start(context, String.valueOf(type));
    }

    /**
     * Non-GEEK users only. The resume opens with viewType 3 and from 2, addressed by the encrypted
     * id and the link's display type.
     */
    private void openGeekAdvance(String uid, long expectId, int displayType,
                   String securityId) {
        if (!UserManager.isLogin())
            return;
        if (UserManager.getRole() == ROLE.GEEK) {
            T.ss("请切换到Boss身份");
        } else {
            ParamBean refParam = new ParamBean();
            refParam.displayType = displayType;
            refParam.secretUserId = uid;
            refParam.expectId = expectId;
            refParam.securityId = securityId;
            refParam.viewType = 3;
            refParam.from = 2;
            GeekResumeActivity.start(context, refParam);
        }
    }

    private void openZdBag() {
        if (!UserManager.isLogin())
            return;
        Intent i = new Intent(context, ZDMineActivity.class);
        ActivityNavigator.startActivity(context, i);
    }

    /**
     * BOSS users get the edit page with four flags taken from the low bits of checkField, in the
     * order 1, 2, 4 and 8. For example, 5 gives true, false, true, false. Other roles open the
     * resume editor and the mask is not used.
     */
    private void openUserInfo(int checkField) {
        if (!UserManager.isLogin())
            return;
        if (UserManager.getRole() == ROLE.BOSS) {
            boolean[] checks = new boolean[]{(checkField & 1) == 1,
                    (checkField & 2) == 2, (checkField & 4) == 4,
                    (checkField & 8) == 8};
            BossEditInfoActivity.start(context, checks);
        } else {
            MyResumeEditActivity.start(context);
        }
    }

    /**
     * isBack equal to 1 sets isFinishActivityWhenStartChat. from is always 2, and apiFrom is the
     * link's from.
     */
    private void openInterviewDetail(long interviewid, int isBack, String securityId, String apiFrom) {
        if (!UserManager.isLogin())
            return;
        InterviewParams interviewParams = new InterviewParams();
        interviewParams.interviewId = interviewid;
        interviewParams.securityId = securityId;
        interviewParams.isFinishActivityWhenStartChat = isBack == 1;
        interviewParams.from = 2;
        interviewParams.apiFrom = apiFrom;
        InterviewDetailActivity.start(context, interviewParams);
    }


    /**
     * Logged-in BOSS users only. With a BaseActivity, the brand-detail request carries sourceType,
     * and the reply's dialog goes to BrandDialogHelper with openCompanyMatch as its follow-up. A
     * failed request shows a toast and opens the match page directly. A null reply opens nothing,
     * and a context that is not a BaseActivity skips the request and opens the match page
     * directly.
     */
    private void openCompanyName(final String sourceType, final int hideChangeCom) {
        if (!UserManager.isLogin() || UserManager.getRole() != ROLE.BOSS) {
            return;
        }
        if (context instanceof BaseActivity) {
            final BaseActivity activity = (BaseActivity) context;
            GetBrandDetailRequest request = new GetBrandDetailRequest(new ApiRequestCallback<GetBrandDetailResponse>() {
                @Override
                public void onStart() {
                    activity.showProgressDialog("加载中...");
                }

                @Override
                public void onSuccess(HttpResponse2<GetBrandDetailResponse> response) {
                    GetBrandDetailResponse zpResponse = response.data;
                    if (zpResponse != null) {
                        DialogInfo dialog = zpResponse.dialog;
                        BrandDialogHelper.showDialog(activity, () -> openCompanyMatch(hideChangeCom), dialog);
                    }
                }

                @Override
                public void onComplete() {
                    activity.dismissProgressDialog();
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                    openCompanyMatch(hideChangeCom);
                }
            });
            request.extra_map.put("sourceType", sourceType);
            HttpExecutor.execute(request);
        } else {
            L.e("上下文不是Activity，无法弹框！");
            openCompanyMatch(hideChangeCom);
        }
    }

    /**
     * hideChangeCom equal to 1 becomes true; -1 is passed as the last argument.
     */
    private void openCompanyMatch(int hideChangeCom) {
        BaseBrandActivity.start(context, CompanyMatchActivity.class, hideChangeCom == 1, -1);
    }

    private void openCouponPage() {
    }

    private void openInterviewList(int interviewStatus) {
        if (!UserManager.isLogin())
            return;
        InterviewArrangeActivity.start(context);
    }

    /**
     * Prefixes tel: and uses ACTION_DIAL, so the dialer opens with the number and the user places
     * the call. An empty phone does nothing, and a failed launch is ignored.
     */
    private void callPhone(String phone) {
        if (TextUtils.isEmpty(phone))
            return;
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            // nothing;
        }
    }

    /**
     * Only for logged-in non-GEEK users whose login data has bossInfo. A jbid of zero or less
     * opens position creation. Otherwise the job is looked up by id in the cached list and, when
     * found, passed to the edit page as DATA_ENTITY. An unknown id opens nothing.
     */
    private void editJob(long jbid) {
        if (!UserManager.isLogin())
            return;
        if (UserManager.getRole() == ROLE.GEEK) {
            return;
        }
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.bossInfo != null) {
            if (jbid <= 0) {
                BossF3CreatePositionActivity2.start(context,
                        JobExtraParamBean.getSelf());
                return;
            }
            List<JobBean> lst = userBean.bossInfo.jobList;
            JobBean jb = null;
            if (lst != null && lst.size() > 0) {

                for (JobBean j : lst) {
                    if (j != null) {
                        if (j.id == jbid) {
                            jb = j;
                            break;
                        }
                    }
                }
            }
            if (jb == null) {
                return;
            }
            Intent intent = new Intent(context,
                    BossEditPositionActivity2.class);
            intent.putExtra(ConfigKeys.DATA_ENTITY, jb);
            ActivityNavigator.startActivity(context, intent);
        }
    }

    /**
     * @param isBackF3 false ： 从其他地方进入功能页  true： 从首页锁屏进入功能页； 顺带切换到首页功能
     */
    private void openToolsMall(int position, boolean isBackF3) {
        if (!UserManager.isLogin())
            return;
        // Only the shop, position 0, is preceded by the switch to main tab 3.
        if (isBackF3 && position == 0) {
            this.openMainTab(3, -1, -1);

        }
        Intent intent = new Intent();
        if (position == 0) {
            intent.setClass(context, ShopActivity.class);
        } else {
            intent.setClass(context, MyPropsActivity.class);
        }
        ActivityNavigator.startActivity(context, intent);
    }

    private void openContacting() {
        if (!UserManager.isLogin())
            return;
        // BOSS users get ContactingGeekActivity and other roles ContactingBossActivity.
        if (UserManager.getRole() == ROLE.BOSS) {
            Intent intent = new Intent(context, ContactingGeekActivity.class);
            ActivityNavigator.startActivity(context, intent);
        } else {
            Intent intent = new Intent(context, ContactingBossActivity.class);
            ActivityNavigator.startActivity(context, intent);
        }
    }

    /**
     * Non-BOSS users only; from becomes the int tag, and context is cast to Activity.
     */
    private void openExpectManager() {
        if (!UserManager.isLogin())
            return;
        if (UserManager.getRole() == ROLE.BOSS) {
            T.ss("请切换到牛人身份");
        } else {
            String requestedId = queryParams.get("action");
            String tag = queryParams.get("from");
            GeekJobIntentManageActivity.start((Activity) context, LText.getInt(tag));
        }
    }

    private void openWallet() {
        if (!UserManager.isLogin())
            return;

        WalletManageActivity2.start(context);
    }

    /**
     * Non-BOSS users only. When the user's geekInfo has supportAnnexType, the resume list is
     * fetched first: an empty list opens ResumeWorksChooseActivity and a non-empty one the
     * attachment page. Without that flag, the attachment page opens directly.
     */
    private void openAttachmentResume() {
        if (!UserManager.isLogin())
            return;
        if (UserManager.getRole() == ROLE.BOSS) {
            T.ss("请切换到牛人身份");
        } else {
            if (UserManager.getLoginUser().geekInfo.supportAnnexType){
                HttpExecutor.execute(new ResumeListRequest(new ApiRequestCallback<ResumeListResponse>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(HttpResponse2<ResumeListResponse> response) {
                        if (LList.isEmpty(response.data.resumeList)) {
                            ResumeWorksChooseActivity.start(context);
                        } else {
                            AttachmentResumeActivity.start(context);
                        }
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
            } else {
                AttachmentResumeActivity.start(context);
            }
        }
    }

    private void openInterest() {
        if (!UserManager.isLogin())
            return;
        if (UserManager.getRole() == ROLE.BOSS) {
            InterestGeekActivity.start(context, false);
        } else {
            Intent intent = new Intent(context, InterestBossActivity.class);
            ActivityNavigator.startActivity(context, intent);
        }
    }

    private void openCompanyInfo() {
        if (!UserManager.isLogin())
            return;
        if (UserManager.getRole() == ROLE.GEEK) {
            T.ss("请切换到Boss身份");
        } else {
            Intent intent = new Intent(context, MyCompanyActivity.class);
            ActivityNavigator.startActivity(context, intent);
        }
    }

    /**
     * GEEK users see the company of brandId. Other roles open their own brand editor when context
     * is an Activity, and brandId is not used for them.
     */
    private void openEditCompany(long brandId) {
        if (!UserManager.isLogin())
            return;

        if (UserManager.getRole() == ROLE.GEEK) {
            Intent intent = new Intent(context, CompanyDetailActivity.class);
            intent.putExtra(ConfigKeys.DATA_BRAND_ID, brandId);
            ActivityNavigator.startActivity(context, intent);
        } else {
            if (context instanceof Activity) {
                BrandEditHelper.open((Activity) context);
            }
        }
    }

    private void openAttentionList() {
        if (!UserManager.isLogin()) {
            return;
        }

        Intent intent = new Intent(context, AllTopContactActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * Non-BOSS users only. A missing user or geekInfo gives an empty title and no description
     * label.
     */
    private void editUserDesc() {
        if (!UserManager.isLogin()) {
            return;
        }
        if (UserManager.isBoss()) {
            T.ss("请切换到牛人身份");
        } else {
            UserBean userInfo = UserManager.getLoginUser();
            String jobTitle = userInfo != null && userInfo.geekInfo != null ? userInfo.geekInfo.advantageTitle : "";
            boolean showDescLabel = userInfo != null && userInfo.geekInfo != null && userInfo.geekInfo.showUserDescLabel;
            SubPageTransferActivity.start(context, AdvantageEditFragment.class, AdvantageEditFragment.createArguments(jobTitle, showDescLabel));
        }
    }

    private void openBeanDetail() {
        if (!UserManager.isLogin()) {
            return;
        }

        Intent intent = new Intent(context, ZDDealListActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    private void openChatGuideSetting() {
        if (!UserManager.isLogin()) {
            return;
        }

        GreetingWordsActivity.start(context, 1);
    }

    private void openFollowCompany(int from) {
        if (!UserManager.isLogin()) {
            return;
        }

        if (UserManager.getRole() == ROLE.BOSS) {
            T.ss("请切换到牛人身份");
        } else {
            Intent intent = new Intent(context, ConcernCompanyActivity.class);
            intent.putExtra(ConfigKeys.DATA_INDEX, from);
            ActivityNavigator.startActivity(context, intent);
        }

    }

    /**
     * data is decoded, parsed as JSON into an OrderParamBean and passed field by field to
     * WeixinPayHelper.pay. A null return shows a processing toast, and any other return is shown
     * as the message. Any Throwable, whether from decoding, JSON or the call itself, is only
     * logged.
     */
    private void weixinPay(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            String txt = URLDecoder.decode(data, "UTF-8");
            JSONObject json = new JSONObject(txt);
            OrderParamBean entity = new OrderParamBean();
            entity.parseJson(json);

            String ret = WeixinPayHelper.pay(context, entity.appId, entity.partnerId,
                    entity.prepayId, entity.mPackage, entity.noncestr, entity.timeStamp,
                    entity.sign);

            if (ret == null) {
                T.ss("正在处理");
            } else {
                T.ss(ret);
            }
        } catch (Throwable t) {
            L.e("ZPManager", "Weixin Pay decode error.", t);
        }
    }

    private void openRedEnvelopeSetting() {
        if (!UserManager.isLogin()) {
            return;
        }

        if (UserManager.getRole() == ROLE.BOSS) {
            T.ss("请切换到牛人身份");
        } else {
            // ClientUtils.onRedEnvelopeSettingOpen runs just before the settings page opens, for
            // non-BOSS users only.
            ClientUtils.onRedEnvelopeSettingOpen();
            Intent intent = new Intent(context, GeekRedEnvelopeSettingsActivity.class);
            ActivityNavigator.startActivity(context, intent);
        }
    }

    /**
     * @param isSwitch false ： 从其他地方进入功能页  true： 从首页锁屏进入功能页； 顺带切换到首页功能
     */
    private void openVipPrivilege(String params, boolean isSwitch) {
        if (!UserManager.isLogin()) {
            return;
        }

        // Only BOSS users reach the rights page; with isSwitch the app first goes back to the main
        // screen.
        if (UserManager.isBoss()) {
            if (isSwitch) {
                ActivityNavigator.backToMain(context);
            }
            AccountRightsActivity.start(context, params, "");
        }
    }

    /**
     * The link's type and entrance become the intent_type and intent_entrance extras, and 3 is
     * passed to ActivityNavigator.
     */
    private void openProblemResume(int source, int entrance) {
        Intent intent = new Intent(context, ProblemResumeActivity.class);
        intent.putExtra("intent_type", source);
        intent.putExtra("intent_entrance", entrance);
        ActivityNavigator.startActivity(context, intent, 3);
    }

    /**
     * Maps the link's tag to a sub tab index: 8 to 3, 1 to 2, 2 to 1, and anything else to 0.
     */
    private int convertTag(int tagType) {
        int tagTypeT = 0;
        if (tagType == 8) {
            tagTypeT = 3;
        } else if (tagType == 1) {
            tagTypeT = 2;
        } else if (tagType == 2) {
            tagTypeT = 1;
        }
        return tagTypeT;
    }

    /**
     * Static helpers for link classification, query parsing and link building. The type fields are
     * public and not final, and the predicates compare against whatever they hold.
     */
    public static class ProtocolUtils {
        public static String privacySettingsType = "privacySettings";
        public static String privacyMaskCompanyType = "privacyMaskCompany";
        public static String viewGeekType = "viewGeek";
        @Deprecated
        public static String payInfoType = "payInfo";
        public static String addSpecifyExpectType = "addSpecifyExpect";
        public static String brandWelfareType = "brandWelfare";
        public static String smsNoticeType = "smsNotice";
        public static String arrangeVideoInterviewType = "arrangeVideoInterview";
        public static String advancedSearchResultsType = "advancedSearchResults";
        public static String openTitleType = "opentitle";


        /**
         * Classification order matters: an app scheme is checked first, then a web address, then
         * tel: or mailto:, and anything else gets -1. queryParams is always replaced with a new
         * map, which is empty for links that are not scheme links. actionType is set only when a
         * type key exists.
         */
        static void applyProtocol(ZPProtocolRouter manager, String httpProtocol) {
            manager.protocolType = isAppScheme(httpProtocol) ? TYPE_SCHEME : isWebUrl(httpProtocol)
                    ? TYPE_WEB : (isTelOrMail(httpProtocol) ? TYPE_DIAL : -1);
            Map<String, String> queryParams = parseQueryParams(httpProtocol);
            manager.queryParams = queryParams;
            if (queryParams != null && queryParams.containsKey("type")) {
                manager.actionType = queryParams.get("type");
            }
        }

        /**
         * 是否URL Scheme 协议
         */
        static boolean isAppScheme(String url) {
            // Compares the two prefixes exactly and case-sensitively at the start of the string.
            return url.startsWith("bosszp://") || url.startsWith("bossz2p://");
        }

        /**
         * 是否WEB 协议
         */
        static boolean isWebUrl(String url) {
            return LText.isWebSite(url);
        }

        /**
         * 是否拨号、邮件
         */
        static boolean isTelOrMail(String url) {
            // The link is lower-cased first, so TEL: and MailTo: also count.
            String tempUrl = url.toLowerCase();
            return (tempUrl.startsWith("tel:") || tempUrl.startsWith("mailto:"));
        }

        /**
         * 解析URL以获取Query参数
         */
        public static Map<String, String> parseQueryParams(String url) {
            // Only links containing one of the two listed scheme prefixes are parsed; any other
            // link gives an empty map. The text between the first "?" and any second "?" is split
            // on "&" and then on "=", and only pairs with exactly two parts are kept. For example,
            // "?type=single&uid=12&flag&a=b=c&k=" gives type=single and uid=12 only. Values stay
            // encoded, and a repeated key keeps its last value.
            Map<String, String> map = new HashMap<String, String>();
            if (!TextUtils.isEmpty(url)
                    && (url.contains("bosszp://") || url.contains("bosszp2://"))) {
                String[] ss = url.split("\\?");
                if (ss.length > 1) {
                    String[] ss1 = ss[1].split("&");

                    for (String s : ss1) {
                        String[] ss2 = s.split("=");
                        if (ss2.length == 2) {
                            map.put(ss2[0], ss2[1]);
                        }
                    }
                }
            }

            return map;
        }

        /**
         * Returns null for an empty type. Extra params are appended as key=value without encoding,
         * in the map's iteration order. With a null or empty map the link carries only the type,
         * which is how buildFallbackUrl calls it.
         */
        public static String buildProtocolUrl(String type, Map<String, String> params) {
            if (TextUtils.isEmpty(type)) return null;
            StringBuilder url = new StringBuilder();
            url.append("bosszp://bradelia.app/openwith?type=").append(type);
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    url.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                }
            }
            return url.toString();
        }
    }
}
