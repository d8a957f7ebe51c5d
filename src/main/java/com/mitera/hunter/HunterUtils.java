/*
 * Static entry points through which the hunter module reaches services and screens registered with
 * the router library. Services are fetched by string key through Router.callMethod or a
 * ServiceLoader and cast to the expected interface. Screens are opened by building a
 * DefaultUriRequest for a path such as "/hunter_home_detail", attaching extras and starting it.
 * Nothing is cached, so each call does a fresh lookup.
 */
package com.mitera.hunter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.utils.MapUtils;
import com.mitera.hunter.provider.HunterConfig;
import com.mitera.hunter.provider.ProtocolHandler;
import com.zalsara.lbase.util.LText;
import com.sankuai.waimai.router.page.DefaultUriRequest;
import com.sankuai.waimai.router.instance.ServiceLoader;
import com.techwolf.lib.tlog.TLog;
import com.lordera.app.AccountListener;
import com.lordera.app.KernelHook;

import java.util.List;
import java.util.Map;

public class HunterUtils {

    /**
     * The cast assumes the object registered under "account_status" implements AccountListener;
     * any other type throws ClassCastException here.
     */
    public static AccountListener accountStatusService() {
        return (AccountListener) com.sankuai.waimai.router.Router.callMethod("account_status");
    }


    /**
     * 启动准备服务
     */
    public static KernelHook prepareService() {
        return (KernelHook) com.sankuai.waimai.router.Router.callMethod("prepare_service");
    }


    public static void openMainActivity(Context context, Intent intent) {
        DefaultUriRequest builder = new DefaultUriRequest(context, "/hunter_main_activity");
        if (null != intent && null != intent.getExtras()) {
            builder.putExtras(intent.getExtras());
        }
        // NEW_TASK lets the request start from a context that is not an Activity, such as the
        // application context.
        builder.addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        com.sankuai.waimai.router.Router.startUri(builder);
        // The caller is finished only after startUri has been issued, so an Activity caller is
        // replaced by the main screen; other kinds of context are left untouched.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static ProtocolHandler getHunterProvider(Context context) {
        ProtocolHandler provider = null;
        ServiceLoader routeRegistry = com.sankuai.waimai.router.Router.getServiceLoader(ProtocolHandler.class);
        if(routeRegistry != null ) {
            // The result is null when the router has no loader for ProtocolHandler; otherwise it
            // is whatever the loader returns for "hunter_provider_service", with the context
            // passed along.
            provider = (ProtocolHandler)routeRegistry.get("hunter_provider_service", context);
        }
        return provider;
    }

    public static List<Class<? extends Activity>> getConfiguredActivityClasses() {
        // This method and updateRemoveMid use the "hunter_config_service" result with no null
        // check, so that service must be registered before either runs.
        HunterConfig service = (HunterConfig) com.sankuai.waimai.router.Router.callMethod("hunter_config_service");
        return service.getLaunchActivities();
    }

    public static void updateRemoveMid(long mid){
        // The mid is logged before it is handed to the config service's saveDelete30Mid.
        TLog.info("HunterUtils", "updateRemoveMid: %d", mid);
        HunterConfig configService = (HunterConfig) com.sankuai.waimai.router.Router.callMethod("hunter_config_service");
        configService.saveDelete30Mid(mid);
    }

    public static void openHunterNotice(Context context) {
        com.sankuai.waimai.router.Router.startUri(context, "/hunter_notice");
    }

    /**
     * 打开商品详情
     */
    public static void openItemDetail(Context context, Map<String, String> map) {
        // Dispatches on the "itemtype" entry. "jobExposure" opens the exposure screen with 4 as
        // the source fallback given to LText.getInt. "chatItem" and "resumeItem" open the same
        // privilege screen with a fallback of 3, differing only in privilege_tag. Any other value,
        // or no value, starts nothing. For example, {itemtype=chatItem, jobId=12} sends JOB_ID
        // "12" and privilege_tag "chat".
        if(LText.equal(map.get("itemtype"), "jobExposure")){
            DefaultUriRequest itemExposureBuilder = new DefaultUriRequest(context, "/hunter_activity_job_exposure");
            itemExposureBuilder
                    .putExtra(ConfigKeys.dataString, map.get("jobId"))
                    .putExtra(ConfigKeys.dataInt, LText.getInt(map.get("source"), 4))
                    .start();

        }else if(LText.equal(map.get("itemtype"), "chatItem")){
            DefaultUriRequest privilegeBuilder = new DefaultUriRequest(context, "/hunter_activity_mall_privilege");
            privilegeBuilder
                    .putExtra(ConfigKeys.JOB_ID, map.get("jobId"))
                    .putExtra(ConfigKeys.SOURCE, LText.getInt(map.get("source"), 3))
                    .putExtra("privilege_tag", "chat")
                    .start();

        }else if(LText.equal(map.get("itemtype"), "resumeItem")){
            DefaultUriRequest privilegeBuilder = new DefaultUriRequest(context, "/hunter_activity_mall_privilege");
            privilegeBuilder
                    .putExtra(ConfigKeys.JOB_ID, map.get("jobId"))
                    .putExtra(ConfigKeys.SOURCE, LText.getInt(map.get("source"), 3))
                    .putExtra("privilege_tag", "resume")
                    .start();

        }
    }

    /**
     * 打开面试安排详情
     */
    public static void openInterviewDetail(Context context, long id, String sendUid, String from) {
        DefaultUriRequest detailBuilder;
        detailBuilder = new DefaultUriRequest(context,
                "/hunter_activity_interview_detail");
        // The screen receives only the id, under ConfigKeys.ITEM_ID.
        detailBuilder.putExtra(ConfigKeys.ITEM_ID,id).start();
    }

    /**
     * 打开职位发布或编辑
     */
    public static void openJobEdit(Context context, Map<String, String> map) {
        String jobId = MapUtils.get(map, "jobId");
        // TextUtils.isEmpty is true for both null and "", so a missing or blank jobId opens the
        // post screen. Otherwise the edit screen gets the id converted by LText.getLong, so "57"
        // becomes job_id 57L.
        if(TextUtils.isEmpty(jobId)) {
            //打开发布职位
            DefaultUriRequest builder = new DefaultUriRequest(context, "/hunter_activity_job_post");
            builder.start();
        }else {
            //编辑职位
            DefaultUriRequest builder = new DefaultUriRequest(context, "/hunter_activity_job_edit");
            builder.putExtra("job_id",LText.getLong(jobId)).start();
        }
    }

    public static void openHomeDetail(Context context) {
        DefaultUriRequest builder = new DefaultUriRequest(context,"/hunter_home_detail");
        builder.start();
    }

    public static void openHomeDetailById(Context context,long hunterId,int hunterPageFrom) {
        // Same path as openHomeDetail, with hunter_id and hunter_page_from extras added to target
        // a specific hunter.
        DefaultUriRequest builder = new DefaultUriRequest(context,"/hunter_home_detail");
        builder.putExtra("hunter_id",hunterId).putExtra("hunter_page_from",hunterPageFrom).start();
    }

    public static void openPositionManage(Context context) {
        DefaultUriRequest builder = new DefaultUriRequest(context,"/hunter_position_manage");
        builder.start();
    }

    public static void openInterviewManage(Context context) {
        DefaultUriRequest builder = new DefaultUriRequest(context,"/hunter_interview_manage");
        builder.start();
    }

    public static void openCollectGeek(Context context) {
        DefaultUriRequest builder = new DefaultUriRequest(context,"/hunter_collect_geek");
        builder.start();
    }

    public static void openAbout(Context context) {
        DefaultUriRequest builder = new DefaultUriRequest(context,"/hunter_about");
        builder.start();
    }

    public static void openToolsMall(Context context) {
        DefaultUriRequest builder = new DefaultUriRequest(context,"/hunter_activity_tools_mall");
        builder.start();
    }
}
