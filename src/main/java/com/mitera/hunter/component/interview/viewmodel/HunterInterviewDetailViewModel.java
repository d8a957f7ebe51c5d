/*
 * Holds the state of one interview's detail screen: the server detail bean, display rows built
 * from it, a contact record, and flags for cancel success and loading. loadDetail fetches the bean
 * and rebuilds the rows. cancelInterview and feedback read the loaded bean's id and patch its
 * status in place, and feedback then reloads the detail. Launching the invite screen needs a
 * loaded bean, a contact record and the Activity given to setActivity. So loadDetail must succeed
 * before cancel, feedback or invite are used, and setFrom must run before loadDetail for its value
 * to be sent.
 */
package com.mitera.hunter.component.interview.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.component.interview.HunterInterviewInviteActivity;
import com.mitera.hunter.component.interview.viewmodel.entity.HunterInterviewActionInfoBean;
import com.mitera.hunter.component.interview.viewmodel.entity.HunterInterviewContactInfoBean;
import com.mitera.hunter.component.interview.viewmodel.entity.HunterInterviewDetailInfoBean;
import com.mitera.hunter.component.interview.viewmodel.entity.HunterInterviewDividerInfo;
import com.mitera.hunter.component.interview.viewmodel.entity.HunterInterviewInfoBaseBean;
import com.mitera.hunter.component.interview.viewmodel.entity.HunterInterviewRemarkInfoBean;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;
import com.mitera.hunter.net.request.interview.HunterGetInterviewDetailRequest;
import com.mitera.hunter.net.request.interview.HunterInterviewCancelRequest;
import com.mitera.hunter.net.request.interview.HunterInterviewFeedBackRequest;
import com.mitera.hunter.net.response.interview.HunterGetInterviewDetailResponse;
import com.mitera.hunter.net.response.interview.HunterInterviewCancelResponse;
import com.mitera.hunter.net.response.interview.HunterInterviewFeedbackResponse;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HunterInterviewDetailViewModel extends BaseViewModel {

    /**
     * Source for every other action. Cancel and feedback change fields of the bean it holds
     * without posting it again, so its observers are not notified of those changes.
     */
    private MutableLiveData<HunterServerInterviewDetailBean> interviewDetail = new MutableLiveData<>();
    private MutableLiveData<List<HunterInterviewInfoBaseBean>> interviewItems = new MutableLiveData<>();
    private MutableLiveData<Boolean> cancelSuccess = new MutableLiveData<>();
    /**
     * Only ever set to false in this class, on completion or failure of a detail load.
     */
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Read by inviteContact. Nothing in this class writes it; it is filled through the
     * MutableLiveData returned by getContactRecord.
     */
    private MutableLiveData<ContactRecord> contactRecord = new MutableLiveData<>();
    private MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();
    /**
     * Used only as the launch context in openInviteActivity; null until setActivity is called.
     */
    private Activity activity;
    private long selectedId = 0;
    /**
     * Copied into every detail request; 0 unless setFrom runs first.
     */
    private int from = 0;

    public HunterInterviewDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<UserInfo> getUserInfo() {
        return userInfo;
    }

    public MutableLiveData<HunterServerInterviewDetailBean> getInterviewDetail() {
        return interviewDetail;
    }

    public MutableLiveData<Boolean> getCancelSuccess() {
        return cancelSuccess;
    }

    public MutableLiveData<List<HunterInterviewInfoBaseBean>> getInterviewItems() {
        return interviewItems;
    }

    public MutableLiveData<ContactRecord> getContactRecord() {
        return contactRecord;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    public void setFrom(int from){
        this.from = from;
    }
    public void loadDetail(long interviewId) {
        HunterGetInterviewDetailRequest request = new HunterGetInterviewDetailRequest(new ApiRequestCallback<HunterGetInterviewDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(HttpResponse2<HunterGetInterviewDetailResponse> response) {
                // A null payload leaves both LiveData values unchanged. interviewDetail is set
                // first because buildInfoItems reads the bean back from it; the other order would
                // build rows from the previous bean, or return null on the first load.
                HunterGetInterviewDetailResponse response1 = response.data;
                if (response1 != null) {
                    interviewDetail.setValue(response1.interviewDetail);
                    interviewItems.setValue(buildInfoItems());
                }
            }

            @Override
            public void onComplete() {
                // onComplete and onFailed both clear the loading flag, so it ends false whichever
                // path runs.
                loading.setValue(false);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                loading.setValue(false);
            }
        });
        request.interviewId = interviewId;
        request.from = from;
        HttpExecutor.execute(request);
    }

    /**
     * The interview id is read from the loaded bean when this is called, so a detail must already
     * be loaded.
     */
    public void cancelInterview(String reason) {
        HunterInterviewCancelRequest request = new HunterInterviewCancelRequest(new ApiRequestCallback<HunterInterviewCancelResponse>() {
            @Override
            public void onStart() {
                showMessage("取消面试中");
                super.onStart();
            }

            @Override
            public void onSuccess(HttpResponse2<HunterInterviewCancelResponse> response) {
                super.onStart();
                clearMessage();
                HunterInterviewCancelResponse result = response.data;
                if (result != null) {
                    T.ss("取消成功");
                    // The new status and cancel reason are written into the existing bean.
                    // cancelSuccess is what tells observers to redraw from it, since
                    // interviewDetail itself is not posted again.
                    HunterServerInterviewDetailBean detailBean = interviewDetail.getValue();
                    detailBean.status = result.status;
                    detailBean.cancelReason = result.cancelReason;
                    cancelSuccess.setValue(true);
                }
            }

            @Override
            public void onComplete() {
                clearMessage();
            }

            @Override
            public void onFailed(HttpError error) {
                clearMessage();
                T.ss(error.getErrorReason());
            }
        });
        request.reason = reason;
        request.interviewId = interviewDetail.getValue().interviewId;
        HttpExecutor.execute(request);
    }

    public LiveData<UserInfo> fetchUserInfo() {
        return ServiceManager.getInstance().getUserService().getUserInfoLiveData();
    }

    /**
     * The checks run in order: a missing detail is reported before a missing contact record. Each
     * shows a toast and returns without launching.
     */
    public void inviteContact(boolean isJustVideo) {
        HunterServerInterviewDetailBean detailBean = interviewDetail.getValue();
        if(detailBean == null){
            T.ss("数据错误");
            return;
        }
        ContactRecord record = contactRecord.getValue();
        if (record == null) {
            T.ss("您和该牛人已不是好友关系");
            return;
        }
        openInviteActivity(record, isJustVideo);
    }

    /**
     * Public, so callers can reach it without inviteContact's checks. It passes the current bean
     * along with fixed arguments 0L and 0.
     */
    public void openInviteActivity(ContactRecord record, boolean isJustVideo) {
        HunterServerInterviewDetailBean detailBean = interviewDetail.getValue();
        HunterInterviewInviteActivity.launch(activity, record, 0L, isJustVideo, detailBean,0);
    }

    /**
     * Sends the feedback value 6 when isOk is true and 3 otherwise.
     */
    public void feedback(boolean isOk) {
        HunterInterviewFeedBackRequest request = new HunterInterviewFeedBackRequest(new ApiRequestCallback<HunterInterviewFeedbackResponse>() {
            @Override
            public void onStart() {
                showMessage("反馈中");
            }

            @Override
            public void onSuccess(HttpResponse2<HunterInterviewFeedbackResponse> response) {
                // After statusDesc is patched into the bean's cancelReason, loadDetail fetches
                // fresh data, which replaces interviewDetail and rebuilds the rows.
                HunterInterviewFeedbackResponse response1 = response.data;
                if (response1 != null) {
                    HunterServerInterviewDetailBean detailBean = interviewDetail.getValue();
                    detailBean.status = response1.status;
                    detailBean.cancelReason = response1.statusDesc;
                    loadDetail(detailBean.interviewId);
                }
            }

            @Override
            public void onComplete() {
                clearMessage();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.interviewId = interviewDetail.getValue().interviewId;
        request.feedback = isOk ? 6 : 3;
        HttpExecutor.execute(request);
    }

    /**
     * Returns null instead of a LiveData when no detail is loaded, so callers must check before
     * observing.
     */
    public LiveData<ContactRecord> fetchContactRecord() {
        HunterServerInterviewDetailBean detailBean = interviewDetail.getValue();
        if (detailBean == null) {
            return null;
        }
        long geekId = detailBean.geekId;
        return ServiceManager.getInstance().getFeedService().getContactRecordLiveData(geekId);
    }

    /**
     * Row order is contact, divider, actions, divider, details, then a divider and the remark row
     * only when a remark or labels exist. Example: an empty remark with no labels gives five rows,
     * and a remark alone gives seven.
     */
    private List<HunterInterviewInfoBaseBean> buildInfoItems() {
        HunterServerInterviewDetailBean detailBean = interviewDetail.getValue();
        if (detailBean == null) {
            return null;
        }
        List<HunterInterviewInfoBaseBean> items = new ArrayList<>();
        items.add(new HunterInterviewContactInfoBean(detailBean));
        items.add(new HunterInterviewDividerInfo());
        items.add(new HunterInterviewActionInfoBean(detailBean));
        items.add(new HunterInterviewDividerInfo());
        items.add(new HunterInterviewDetailInfoBean(detailBean));
        if (!TextUtils.isEmpty(detailBean.remark) || !LList.isEmpty(detailBean.labels)) {
            items.add(new HunterInterviewDividerInfo());
            items.add(new HunterInterviewRemarkInfoBean(detailBean));
        }
        return items;
    }
}
