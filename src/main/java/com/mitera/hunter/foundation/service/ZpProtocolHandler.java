/*
 * Opens app screens and actions for protocol routes: handleZpProtocol switches on routerType and
 * calls the matching opener with the stored Context, reading parameters from routerData where a
 * route needs them. Only the common-words route does extra work, saving the text as a quick reply
 * and showing a toast with the outcome. Unknown route types fall through to an empty default and
 * do nothing.
 */
package com.mitera.hunter.foundation.service;

import android.content.Context;
import android.os.Bundle;

import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.MapUtils;
import com.mitera.hunter.HunterUtils;
import com.mitera.hunter.common.dialog.EvaluateHunterCommon;
import com.mitera.hunter.common.view.QuickReplyPresenter;
import com.mitera.hunter.component.mine.HMyEmailActivity;
import com.mitera.hunter.component.resume.HunterGeekResumePagerActivity;
import com.mitera.hunter.component.resume.bus.ResumeEventBus;
import com.mitera.hunter.component.resume.entity.HResumeParams;
import com.mitera.hunter.component.resume.entity.HSelectParam;
import com.mitera.hunter.net.bean.HunterUserQuickReplyBean;
import com.mitera.hunter.provider.ProtocolHandler;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;

import java.util.Map;

public class ZpProtocolHandler implements ProtocolHandler {
    /**
     * Held for the handler's lifetime and passed to every opener.
     */
    private Context mContext;

    public ZpProtocolHandler(Context context) {
        this.mContext = context;
    }

    public boolean isType(String routerWhat, String routerType) {
        // Returns false when routerWhat is null instead of throwing.
        return routerWhat != null && routerWhat.equals(routerType);
    }

    @Override
    public void handleZpProtocol(String routerWhat, String routerType, Map<String, String> routerData) {
        // routerWhat is not consulted here, and routerType must be non-null because a switch on a
        // null String throws NullPointerException.
        switch (routerType) {
            case "hunterPropsMall":
                HunterUtils.openToolsMall(mContext);
                break;
            case "hunterOpenCommonWords":
                // MapUtils.get reads the text entry from routerData, and that value is saved as-is
                // as a quick reply.
                String content = MapUtils.get(routerData, "text");
                addCommonWords(mContext, content);
                break;
            case "hunterEditAddJob":
                HunterUtils.openJobEdit(mContext, routerData);
                break;
            case "hunterToolsItem":
                HunterUtils.openItemDetail(mContext, routerData);
                break;
            case "geekEvaluateHunter":
                // The hunterId entry is parsed with LText.getLong once for the tracking event and
                // again for the dialog.
                EventTracker.obtain()
                        .action("hunter-feedback-star-click")
                        .param("p", LText.getLong(routerData.get("hunterId")))
                        .param("p2", 1)
                        .send();
                EvaluateHunterCommon.open(mContext, LText.getLong(routerData.get("hunterId")), routerData.get("source"));
                break;
            case "hunterHomepage":
                HunterUtils.openHomeDetail(mContext);
                break;
            case "hunterPosiManager":
                HunterUtils.openPositionManage(mContext);
                break;
            case "hunterInterManager":
                HunterUtils.openInterviewManage(mContext);
                break;
            case "hunterCollectGeek":
                HunterUtils.openCollectGeek(mContext);
                break;
            case "hunterAbout":
                HunterUtils.openAbout(mContext);
                break;
            case "hunterEmailChange":
                HMyEmailActivity.start(mContext);
                break;
            case "hunterGeekView":
                HResumeParams params = new HResumeParams();
                // securityId stays a raw string while jobId, userId and source are parsed to
                // numbers by LText.
                params.securityId = routerData.get("securityId");
                params.jobId = LText.getLong(routerData.get("jobId"));
                params.userId = LText.getLong(routerData.get("userId"));
                params.from = LText.getInt(routerData.get("source"));
                // The single-item selection is handed to ResumeEventBus before the pager activity
                // starts.
                HSelectParam selectParam = HSelectParam.createSingle(params.securityId, params);
                ResumeEventBus.openResume(selectParam);
                HunterGeekResumePagerActivity.start(mContext);
                break;
            default:
        }
    }

    /**
     * 添加常用语
     */
    private void addCommonWords(Context context, String content) {
        // The click is tracked before the save is attempted, so it is counted even when the save
        // fails.
        EventTracker.obtain().action("quick-reply-click").send();
        HunterUserQuickReplyBean bean = new HunterUserQuickReplyBean();
        bean.content = content;
        // The current quick replies are read with getValue, which is null until the LiveData has
        // been set.
        QuickReplyPresenter.saveQuickReply(
                bean,
                4,
                ServiceManager.getInstance().getUserService().getQuickRepliesLiveData().getValue(),
                new QuickReplyPresenter.ResultCallback() {
                    @Override
                    public void onResult(boolean sucess, HunterUserQuickReplyBean resultData) {
                        // The fixed message is shown whatever the success flag says.
                        T.ss("\u6dfb\u52a0\u6210\u529f");
                    }

                    @Override
                    public void onError(HttpError error) {
                        // On an HTTP error the error's reason text is shown instead.
                        T.ss(error.getErrorReason());
                    }
                });
    }

    public void handlePush(Bundle bundle) {
    }
}
