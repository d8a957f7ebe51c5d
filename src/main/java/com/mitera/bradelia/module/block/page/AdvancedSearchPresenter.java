/*
 * Drives the advanced-search privilege screen. It fetches the privilege items from the server and
 * pushes them to an AdvancedSearchView. It also sends the requests that spend a chat privilege or
 * a call on a job, and hands each result back to the view. The ParamBean and security id should be
 * set through the setters before the chat request, which reads both. itemType is shared state: it
 * is set from the selected item when two items arrive, and can also be set or read directly. On
 * failure, each request passes the error reason to T.ss.
 */
package com.mitera.bradelia.module.block.page;

import android.text.TextUtils;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.BossGetAdvancedSearchGeekPrivilegeV2Request;
import net.bradelia.api.BossGetAdvancedSearchGeekPrivilegeV2Response;
import net.bradelia.api.GeekCallUseRequest;
import net.bradelia.api.GeekCallUseResponse;
import net.bradelia.api.GeekChatPrivilegeUseRequest;
import net.bradelia.api.GeekChatPrivilegeUseResponse;
import net.bradelia.api.bean.ServerAdvancedSearchItemBean;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.ApiRequestCallback;

public class AdvancedSearchPresenter {
    /**
     * Sent as securityId with the chat-privilege request; null until setSecurityId is called.
     */
    private String securityId;
    private BaseActivity activity;
    /**
     * Type of the currently chosen item. It starts at 0 and changes only through the two-item
     * branch of loadAdvancedSearchPrivilege or through setItemType.
     */
    private int itemType = 0;
    /**
     * Request context. useChatPrivilege returns without sending anything while it is null, and
     * getPaySourceEntrance and getTotalCountText then fall back to empty text.
     */
    private ParamBean param;
    private AdvancedSearchView view;

    public AdvancedSearchPresenter(BaseActivity baseActivity, AdvancedSearchView advancedView) {
        this.activity = baseActivity;
        this.view = advancedView;
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    public void setParam(ParamBean paramBean) {
        this.param = paramBean;
    }

    public ParamBean getParam() {
        return this.param;
    }

    public String getSecurityId() {
        return this.securityId;
    }

    /**
     * Returns an empty string instead of null when no param has been set; the param's own field
     * may still be null.
     */
    public String getPaySourceEntrance() {
        ParamBean paramBean = this.param;
        return paramBean != null ? paramBean.itemPaySourceEntrance : "";
    }

    /**
     * Fetches the privilege items and renders them by list size. One item is shown alone, and two
     * items show the selected one plus the full list. A null body, an empty list, or three or more
     * items leave the view untouched apart from the loading indicator.
     */
    public void loadAdvancedSearchPrivilege() {
        HttpExecutor.execute(new BossGetAdvancedSearchGeekPrivilegeV2Request(new ApiRequestCallback<BossGetAdvancedSearchGeekPrivilegeV2Response>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(HttpResponse2<BossGetAdvancedSearchGeekPrivilegeV2Response> response) {
                BossGetAdvancedSearchGeekPrivilegeV2Response data = response.data;
                if (data == null || LList.isEmpty(data.result)) {
                    return;
                }
                List<ServerAdvancedSearchItemBean> result = data.result;
                int listSize = result.size();
                if (listSize == 1) {
                    view.showItem(LList.getElement(result, 0));
                    return;
                }
                if (listSize == 2) {
                    // The first selected item decides the current item type
                    ServerAdvancedSearchItemBean selectedItem = null;
                    // If neither item is selected, selectedItem stays null, showItem receives null
                    // and itemType keeps its previous value. If both are selected, the first wins
                    // because of the break.
                    for (int i = 0; i < listSize; i++) {
                        ServerAdvancedSearchItemBean item = result.get(i);
                        if (item != null && item.selected) {
                            itemType = item.itemType;
                            selectedItem = item;
                            break;
                        }
                    }
                    view.showItem(selectedItem);
                    view.showItems(result);
                }
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }
        }));
    }

    /**
     * Spends a chat privilege for the given job and item, and does nothing while param is null. On
     * success, the geek id and security id returned by the server go to showChatPrivilege together
     * with this call's job id; a null body shows nothing.
     */
    public void useChatPrivilege(long jobId, long itemId) {
        if (this.param == null) {
            return;
        }
        // Captured by the callback so the success handler reports the job this request was made
        // for.
        final long jldJob = jobId;
        GeekChatPrivilegeUseRequest geekChatPrivilegeUseRequest = new GeekChatPrivilegeUseRequest(new ApiRequestCallback<GeekChatPrivilegeUseResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("正在加载中");
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<GeekChatPrivilegeUseResponse> response) {
                GeekChatPrivilegeUseResponse geekChatPrivilegeUseResponse = response.data;
                if (geekChatPrivilegeUseResponse != null) {
                    long geekId = geekChatPrivilegeUseResponse.geekId;
                    String responseSecurityId = geekChatPrivilegeUseResponse.securityId;
                    String tips = geekChatPrivilegeUseResponse.tips;
                    view.showChatPrivilege(geekId, responseSecurityId, jldJob, tips);
                }
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }
        });
        // TextUtils.isEmpty treats null and empty alike, so a missing user id or lid is sent as an
        // empty string instead of null.
        geekChatPrivilegeUseRequest.userId = TextUtils.isEmpty(this.param.secretUserId) ? "" : this.param.secretUserId;
        geekChatPrivilegeUseRequest.lid = TextUtils.isEmpty(this.param.lid) ? "" : this.param.lid;
        geekChatPrivilegeUseRequest.jobId = jobId;
        // The security id held by the presenter goes out with the request, not the one from any
        // response; it is null if setSecurityId was never called.
        geekChatPrivilegeUseRequest.securityId = this.securityId;
        geekChatPrivilegeUseRequest.itemId = itemId;
        HttpExecutor.execute(geekChatPrivilegeUseRequest);
    }

    /**
     * Spends a call on the given job. The server's dialog and this job id reach showCallDialog
     * only when both the body and its dialog are non-null.
     */
    public void useCall(long jobId) {
        final long jldJob = jobId;
        GeekCallUseRequest geekCallUseRequest = new GeekCallUseRequest(new ApiRequestCallback<GeekCallUseResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("正在加载中");
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<GeekCallUseResponse> response) {
                GeekCallUseResponse geekCallUseResponse = response.data;
                if (geekCallUseResponse != null) {
                    ServerDialogBean serverDialogBean = geekCallUseResponse.dialog;
                    if (serverDialogBean != null) {
                        view.showCallDialog(serverDialogBean, jldJob);
                    }
                }
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }
        });
        geekCallUseRequest.jobId = jobId;
        geekCallUseRequest.userId = TextUtils.isEmpty(this.param.secretUserId) ? "" : this.param.secretUserId;
        // sourceType is always sent as 0 from this presenter.
        geekCallUseRequest.sourceType = 0;
        HttpExecutor.execute(geekCallUseRequest);
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return this.itemType;
    }

    /**
     * Turns the total count into a bucket label. No param or a count under 50 gives an empty
     * string, 50 to 99 gives "50+", and 100 or more gives "100+". For example, a count of 75
     * yields "50+" and 230 yields "100+".
     */
    public String getTotalCountText() {
        int totalCount;
        ParamBean paramBean = this.param;
        // The assignment inside the condition runs only when paramBean is non-null, because the
        // null test short-circuits first.
        if (paramBean == null || (totalCount = paramBean.totalCount) < 50) {
            return "";
        }
        return totalCount < 100 ? "50+" : "100+";
    }
}
