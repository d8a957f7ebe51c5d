/*
 * Forwards a geek's resume to a colleague in asynchronous steps. send either opens a ShareDialog
 * whose friend entry leads on, or goes straight to loading colleagues. chooseColleague fetches one
 * page of colleagues, showColleagues lists them in a dialog, and forwardTo posts the picked
 * colleague together with the ids from ForwardParams. Each request shows a progress dialog in
 * onStart and hides it in onComplete, and a failure shows the error reason as a toast.
 */
package com.mitera.bradelia.module.share;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.share.ShareController;
import com.mitera.bradelia.module.contacts.adapter.ChooseMateListAdapter;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetMateListV2Request;
import net.bradelia.api.GetMateListV2Response;
import net.bradelia.api.MateShareGeekRequest;
import net.bradelia.api.MateShareGeekResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.List;
import java.util.Map;

/**
 * Forwards a geek's resume. With a share controller the share sheet opens (WeChat, Moments, text
 * message, link), its "share to a friend" entry forwarding to a colleague; without one the
 * colleague list opens at once. The picked colleague gets the resume through the server.
 */
public class ForwardSender {
    /** Colleagues loaded for the pick. */
    private static final int MATE_PAGE_SIZE = 100;

    private final BaseActivity activity;
    private final ShareController shareController;
    private final ForwardParams params;

    public ForwardSender(BaseActivity activity, ShareController shareController, ForwardParams params) {
        this.activity = activity;
        this.shareController = shareController;
        this.params = params;
    }

    /** Starts the forward: the share sheet, or the colleague list when there is nothing to share. */
    public void send() {
        // Without an activity or params nothing happens, since every later step needs both.
        if (activity == null || params == null) return;
        if (shareController == null) {
            chooseColleague();
            return;
        }
        ShareDialog dialog = new ShareDialog(activity, shareController);
        // The method reference runs chooseColleague only when the user picks the friend entry in
        // the sheet.
        dialog.setOnShareFriendListener(this::chooseColleague);
        dialog.show();
    }

    /** Loads the user's colleagues and lets the user pick one. */
    private void chooseColleague() {
        GetMateListV2Request request = new GetMateListV2Request(new ApiRequestCallback<GetMateListV2Response>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在加载中");
            }

            @Override
            public void onSuccess(HttpResponse2<GetMateListV2Response> response) {
                // mates stays null when the response has no data or no result.
                List<CompanyMateBean> mates = response.data == null || response.data.result == null
                        ? null : response.data.result.mateList;
                // A count of zero shows a toast instead of the list.
                if (LList.getCount(mates) == 0) {
                    T.ss("暂无可转发的同事");
                    return;
                }
                showColleagues(mates);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }
        });
        // Only page 1 with MATE_PAGE_SIZE (100) entries is requested, so at most that many
        // colleagues are offered.
        request.page = 1;
        request.pageSize = MATE_PAGE_SIZE;
        HttpExecutor.execute(request);
    }

    private void showColleagues(List<CompanyMateBean> mates) {
        // The response can arrive after the activity has begun finishing, and in that case no
        // dialog is shown.
        if (activity.isFinishing()) return;
        ChooseMateListAdapter adapter = new ChooseMateListAdapter();
        adapter.setData(mates);
        // Tapping an entry closes the list and forwards to the colleague at that position in the
        // adapter.
        new AlertDialog.Builder(activity)
                .setTitle("转发给同事")
                .setAdapter(adapter, (dialog, which) -> forwardTo((CompanyMateBean) adapter.getItem(which)))
                .setNegativeButton("取消", null)
                .show();
    }

    /** Sends the geek to the colleague. */
    private void forwardTo(CompanyMateBean mate) {
        // A null item from the adapter ends the forward without a request.
        if (mate == null) return;
        MateShareGeekRequest request = new MateShareGeekRequest(new ApiRequestCallback<MateShareGeekResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在转发");
            }

            @Override
            public void onSuccess(HttpResponse2<MateShareGeekResponse> response) {
                // Names the colleague when a name is known; otherwise shows a plain success
                // message.
                T.ss(TextUtils.isEmpty(mate.name) ? "转发成功" : "已转发给" + mate.name);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }
        });
        Map<String, String> map = request.extra_map;
        // mateId and geekId are always sent; the other fields are sent only when set, so an id of
        // 0 or an empty string is left out.
        map.put("mateId", String.valueOf(mate.userId));
        map.put("geekId", String.valueOf(params.getGeekId()));
        putPositive(map, "jobId", params.getJobId());
        putPositive(map, "expectId", params.getExpectId());
        putPositive(map, "jobIntentId", params.getJobIntentId());
        putText(map, "suid", params.getSecretUserId());
        putText(map, "securityId", params.getSecurityId());
        putText(map, "lid", params.getLid());
        putText(map, "shareType", params.getShareType());
        putText(map, "friendType", params.getFriendType());
        HttpExecutor.execute(request);
    }

    /**
     * Example: jobId 0 adds no key, while jobId 42 adds "jobId"="42".
     */
    private static void putPositive(Map<String, String> map, String key, long value) {
        if (value > 0) map.put(key, String.valueOf(value));
    }

    /**
     * Null and empty strings both count as unset.
     */
    private static void putText(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) map.put(key, value);
    }
}
