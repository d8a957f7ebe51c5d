/*
 * Backs the screen that shows one candidate's resume to a hunter. It loads the resume detail,
 * flattens it into a list of display items, and exposes that list, the chat start parameters, the
 * raw detail and tip text as LiveData. loadResume is the entry point, and its successful response
 * is cached in detailResponse, which later calls read to rebuild the list when a section is
 * expanded and to flip the favourite flag. buildStartChatParams also caches the local
 * ContactRecord, so rejectContact does nothing until a resume has loaded. Chat pre-check,
 * favourite, reject and un-reject each send one request and report through these LiveData, a toast
 * or the base class message helpers.
 */
package com.mitera.hunter.component.resume.viewmodel;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.hunter.ReceiverConfig;
import com.mitera.hunter.component.conversation.entity.StartChatParams;
import com.mitera.hunter.component.resume.entity.HResumeParams;
import com.mitera.hunter.component.resume.entity.items.BaseInfoItemEntity;
import com.mitera.hunter.component.resume.entity.items.CertificationItemEntity;
import com.mitera.hunter.component.resume.entity.items.EduExpItemEntity;
import com.mitera.hunter.component.resume.entity.items.ExpectItemEntity;
import com.mitera.hunter.component.resume.entity.items.ProjectExpItemEntity;
import com.mitera.hunter.component.resume.entity.items.QuestionCategoryEntity;
import com.mitera.hunter.component.resume.entity.items.QuestionItemEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeBaseInfoEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeBlankEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeFooterEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeItemEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeNoteEntity;
import com.mitera.hunter.component.resume.entity.items.SocialItemEntity;
import com.mitera.hunter.component.resume.entity.items.SummaryItemEntity;
import com.mitera.hunter.component.resume.entity.items.VolunteerExpItemEntity;
import com.mitera.hunter.component.resume.entity.items.WorkExpItemEntity;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.geek.HunterGeekBaseInfoBean;
import com.mitera.hunter.net.bean.geek.HunterGeekCertificationBean;
import com.mitera.hunter.net.bean.geek.HunterGeekDetailInfoBean;
import com.mitera.hunter.net.bean.geek.HunterGeekEduExpBean;
import com.mitera.hunter.net.bean.geek.HunterGeekExpectBean;
import com.mitera.hunter.net.bean.geek.HunterGeekProjectExpBean;
import com.mitera.hunter.net.bean.geek.HunterGeekSocialBean;
import com.mitera.hunter.net.bean.geek.HunterGeekVolunteerExpBean;
import com.mitera.hunter.net.bean.geek.HunterGeekWorkExpBean;
import com.mitera.hunter.net.bean.geek.HunterQuestionInfoBean;
import com.mitera.hunter.net.bean.geek.HunterQuestionListBean;
import com.mitera.hunter.net.request.ContactAntiRejectRequest;
import com.mitera.hunter.net.request.ContactRejectRequest;
import com.mitera.hunter.net.request.HGetChatPreCheckRequest;
import com.mitera.hunter.net.request.HGetGeekResumeDetailRequest;
import com.mitera.hunter.net.request.HResumeCollectCancelRequest;
import com.mitera.hunter.net.request.HResumeCollectSetupRequest;
import com.mitera.hunter.net.response.ContactAntiRejectResponse;
import com.mitera.hunter.net.response.ContactRejectResponse;
import com.mitera.hunter.net.response.HGetChatPreCheckResponse;
import com.mitera.hunter.net.response.HGetGeekResumeDetailResponse;
import com.mitera.hunter.net.response.HResumeCollectCancelResponse;
import com.mitera.hunter.net.response.HResumeCollectSetupResponse;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HunterGeekResumeViewModel extends BaseViewModel {

    /**
     * Flattened resume list for the adapter, replaced wholesale on each build: a single blank item
     * while loading, a single summary item holding the error reason on failure, or the full item
     * list from buildResumeItems.
     */
    private MediatorLiveData<List<ResumeItemEntity>> resumeItems = new MediatorLiveData<>();
    /**
     * Posted with each non-null pre-check response; the same object is also kept in
     * preCheckResponse so callers can read it synchronously.
     */
    private MediatorLiveData<HGetChatPreCheckResponse> preCheckResult = new MediatorLiveData<>();
    /**
     * Emits the resume detail after a load, and re-emits the same cached object after a favourite
     * change so observers can redraw the favourite state.
     */
    private MediatorLiveData<HGetGeekResumeDetailResponse> detailResult = new MediatorLiveData<>();
    /**
     * Set to null when a load starts or fails, so observers see no chat target until a response
     * arrives; antiReject re-posts the current object with isReject cleared.
     */
    private MediatorLiveData<StartChatParams> startChatParams = new MediatorLiveData<>();
    /**
     * Carries the server's tip text after a successful reject request.
     */
    private MediatorLiveData<String> tipMessage = new MediatorLiveData<>();

    /**
     * Resume detail cached in onSuccess. It is read by the expand methods, getGeekBaseInfo and the
     * favourite flag helpers, and setCollected mutates it in place.
     */
    private HGetGeekResumeDetailResponse detailResponse;
    private HGetChatPreCheckResponse preCheckResponse;
    /**
     * Local record for the candidate, looked up by user id in buildStartChatParams. It is null
     * until then or when no record exists, and in that case rejectContact returns without sending
     * anything.
     */
    private ContactRecord contactRecord;

    //是否展开全部经历（未展开时只显示前三条）
    private boolean workExpExpanded;
    /**
     * Like workExpExpanded, these flags only ever change from false to true in this class, so an
     * expanded section stays expanded when the resume is loaded again.
     */
    private boolean projectExpExpanded;
    private boolean volunteerExpExpanded;

    public HunterGeekResumeViewModel(Application application) {
        super(application);
    }

    public MediatorLiveData<List<ResumeItemEntity>> getResumeItems() {
        return resumeItems;
    }

    public MediatorLiveData<StartChatParams> getStartChatParams() {
        return startChatParams;
    }

    public MediatorLiveData<HGetChatPreCheckResponse> getPreCheckResult() {
        return preCheckResult;
    }

    public MediatorLiveData<HGetGeekResumeDetailResponse> getDetailResult() {
        return detailResult;
    }

    /**
     * Not held by this view model; each call returns the feed service's own observable of contact
     * records.
     */
    public LiveData<List<ContactRecord>> getContactRecords() {
        return ServiceManager.getInstance().getFeedService().observeContactRecords();
    }

    public MediatorLiveData<String> getTipMessage() {
        return tipMessage;
    }

    /**
     * Returns null until a resume has loaded successfully, or when the response lacks detail info
     * or base info.
     */
    public HunterGeekBaseInfoBean getGeekBaseInfo() {
        return detailResponse != null && detailResponse.geekDetailInfo != null ? detailResponse.geekDetailInfo.geekBaseInfoVO : null;
    }

    /**
     * Sends the detail request with the ids from params. When a non-null body arrives it posts the
     * list, the chat params and the detail, and it writes the candidate's user id back into
     * params, so the caller's object changes as a side effect.
     */
    public void loadResume(final HResumeParams params) {
        HGetGeekResumeDetailRequest request = new HGetGeekResumeDetailRequest(
                new ApiRequestCallback<HGetGeekResumeDetailResponse>() {
                    @Override
                    public void onStart() {
                        // Shows the loading placeholder and clears the previous chat target before
                        // any response arrives.
                        resumeItems.setValue(buildLoadingItems());
                        startChatParams.setValue(null);
                    }

                    @Override
                    public void handleInChildThread(HttpResponse2<HGetGeekResumeDetailResponse> httpResponse2) {
                        // A null body posts nothing, so the loading placeholder stays on screen.
                        final HGetGeekResumeDetailResponse response = httpResponse2.data;
                        if (response != null) {
                            // postValue is used here, unlike in onStart and onFailed, because this
                            // callback is for a worker thread and setValue may only be called on
                            // the main thread.
                            resumeItems.postValue(buildResumeItems(response));
                            final StartChatParams chatParams = buildStartChatParams(params, response);
                            startChatParams.postValue(chatParams);
                            if (response.geekDetailInfo != null && response.geekDetailInfo.geekBaseInfoVO != null) {
                                // Written after the chat params are built. buildStartChatParams
                                // reads the user id straight from the response, so this order
                                // doesn't change friendId.
                                params.userId = response.geekDetailInfo.geekBaseInfoVO.userId;
                            }
                            detailResult.postValue(response);
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse2<HGetGeekResumeDetailResponse> httpResponse2) {
                        // The only place detailResponse is assigned, so the expand methods and
                        // toggleCollect have nothing to work with until this has run.
                        detailResponse = httpResponse2.data;
                    }

                    @Override
                    public void onFailed(HttpError httpError) {
                        // Replaces the whole list with one summary item carrying the error reason,
                        // and drops any chat target.
                        resumeItems.setValue(buildErrorItems(httpError));
                        startChatParams.setValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Only these four fields of params go into the request; expectId is used later, for the
        // chat params.
        request.securityId = params.securityId;
        request.jobId = params.jobId;
        request.from = params.from;
        request.sessionId = params.sessionId;
        HttpExecutor.execute(request);
    }

    /**
     * Combines the caller's ids with the response. friendId is the base info user id, or 0 when
     * that is missing; isFriend is false without relation info; isReject comes from the local
     * contact record. Example: a response with userId 42 and no relationInfo, and no stored
     * record, gives friendId 42, isFriend false and isReject false.
     */
    private StartChatParams buildStartChatParams(final HResumeParams resumeParams, HGetGeekResumeDetailResponse response) {
        long jobId = resumeParams.jobId;
        String securityId = resumeParams.securityId;
        int from = resumeParams.from;
        long userId = response.geekDetailInfo != null && response.geekDetailInfo.geekBaseInfoVO != null ?
                response.geekDetailInfo.geekBaseInfoVO.userId : 0;
        boolean isFriend = response.relationInfo != null ? response.relationInfo.isFriend : false;
        // Side effect: caches the record for rejectContact and for the uncollect broadcast. The
        // lookup uses the user id with a second argument of 0, as findContactRecord does.
        contactRecord = ServiceManager.getInstance().getFeedService().getContactRecord(userId, 0);
        boolean isReject = contactRecord != null ? contactRecord.isRejectUser() : false;
        StartChatParams params = new StartChatParams();
        params.securityId = securityId;
        params.jobId = jobId;
        params.isReject = isReject;
        params.isFriend = isFriend;
        params.friendId = userId;
        params.from = from;
        params.expectId = resumeParams.expectId;
        return params;
    }

    private List<ResumeItemEntity> buildLoadingItems() {
        List<ResumeItemEntity> list = new ArrayList<>();
        list.add(new ResumeBlankEntity());
        return list;
    }

    private List<ResumeItemEntity> buildErrorItems(HttpError httpError) {
        List<ResumeItemEntity> list = new ArrayList<>();
        list.add(new SummaryItemEntity(httpError.getErrorReason()));
        return list;
    }

    /**
     * Emits sections in a fixed order: header and base info, the first job expectation, work,
     * project, volunteer, education, certificates, social, then questions and answers. A section
     * is skipped when its list is null or empty. Null entries inside a list are skipped and get no
     * footer.
     */
    private List<ResumeItemEntity> buildResumeItems(HGetGeekResumeDetailResponse response) {
        List<ResumeItemEntity> list = new ArrayList<>();
        HunterGeekDetailInfoBean geekInfo = response.geekDetailInfo;
        if (geekInfo != null) {
            HunterGeekBaseInfoBean baseInfo = geekInfo.geekBaseInfoVO;
            if (baseInfo != null) {
                list.add(new ResumeBaseInfoEntity(baseInfo));
                // Footers separate the blocks; most items are followed by one.
                list.add(ResumeFooterEntity.createDefault());
                list.add(new BaseInfoItemEntity(baseInfo));
                list.add(ResumeFooterEntity.createDefault());
            }
            List<HunterGeekExpectBean> geekExpPosList = geekInfo.geekExpPosList;
            // Only the first expectation is shown, and only when that first element is non-null.
            if (LList.getElement(geekExpPosList, 0) != null) {
                list.add(ResumeNoteEntity.create("求职期望"));
                HunterGeekExpectBean bean = geekExpPosList.get(0);
                list.add(new ExpectItemEntity(bean));
                list.add(ResumeFooterEntity.createDefault());
            }
            List<HunterGeekWorkExpBean> geekWorkExpList = geekInfo.geekWorkExpList;
            if (!LList.isEmpty(geekWorkExpList)) {
                // The heading reads internship instead of work experience when base info marks a
                // fresh graduate. Without base info it is always work experience.
                boolean isStudent = baseInfo != null && baseInfo.isFreshGraduate();
                list.add(ResumeNoteEntity.create(isStudent ? "实习经历" : "工作经历"));
                int len = geekWorkExpList.size();
                // Collapsed mode shows the first three entries with footers only between them,
                // then an expand item given the full count. Example: 5 entries collapsed give
                // item, footer, item, footer, item, expand item (5), footer. Once expanded, each
                // of the 5 entries gets its own footer.
                if (len > 3 && !workExpExpanded) {
                    List<HunterGeekWorkExpBean> subList = geekWorkExpList.subList(0, 3);
                    int subLen = subList.size();
                    for (int i = 0; i < subLen; i++) {
                        HunterGeekWorkExpBean bean = subList.get(i);
                        if (bean != null) {
                            list.add(WorkExpItemEntity.create(bean));
                            if (i < subLen - 1) {
                                list.add(ResumeFooterEntity.createDefault());
                            }
                        }
                    }
                    // The count passed is the total list size, not the number of hidden entries.
                    list.add(QuestionItemEntity.createAction1(len));
                    list.add(ResumeFooterEntity.createDefault());
                } else {
                    for (int i = 0; i < len; i++) {
                        HunterGeekWorkExpBean bean = geekWorkExpList.get(i);
                        if (bean != null) {
                            list.add(WorkExpItemEntity.create(bean));
                            list.add(ResumeFooterEntity.createDefault());
                        }
                    }
                }
            }

            List<HunterGeekProjectExpBean> geekProjExpList = geekInfo.geekProjExpList;
            if (!LList.isEmpty(geekProjExpList)) {
                list.add(ResumeNoteEntity.create("项目经历"));
                int len = geekProjExpList.size();
                // Uses the same three-entry collapse as work experience, keyed on
                // projectExpExpanded and ending with the project expand item.
                if (len > 3 && !projectExpExpanded) {
                    List<HunterGeekProjectExpBean> subList = geekProjExpList.subList(0, 3);
                    int subLen = subList.size();
                    for (int i = 0; i < subLen; i++) {
                        HunterGeekProjectExpBean bean = subList.get(i);
                        if (bean != null) {
                            list.add(ProjectExpItemEntity.create(bean));
                            if (i < subLen - 1) {
                                list.add(ResumeFooterEntity.createDefault());
                            }
                        }
                    }
                    list.add(QuestionItemEntity.createAction2(len));
                    list.add(ResumeFooterEntity.createDefault());
                } else {
                    for (int i = 0; i < len; i++) {
                        HunterGeekProjectExpBean bean = geekProjExpList.get(i);
                        if (bean != null) {
                            list.add(ProjectExpItemEntity.create(bean));
                            list.add(ResumeFooterEntity.createDefault());
                        }
                    }
                }
            }
            List<HunterGeekVolunteerExpBean> geekVolunteerExpList = geekInfo.geekVolunteerExpList;
            if (!LList.isEmpty(geekVolunteerExpList)) {
                list.add(ResumeNoteEntity.create("志愿者服务经历"));
                int len = geekVolunteerExpList.size();
                // Uses the same three-entry collapse, keyed on volunteerExpExpanded and ending
                // with the volunteer expand item.
                if (len > 3 && !volunteerExpExpanded) {
                    List<HunterGeekVolunteerExpBean> subList = geekVolunteerExpList.subList(0, 3);
                    int subLen = subList.size();
                    for (int i = 0; i < subLen; i++) {
                        HunterGeekVolunteerExpBean bean = subList.get(i);
                        if (bean != null) {
                            list.add(VolunteerExpItemEntity.create(bean));
                            if (i < subLen - 1) {
                                list.add(ResumeFooterEntity.createDefault());
                            }
                        }
                    }
                    list.add(QuestionItemEntity.createAction4(len));
                    list.add(ResumeFooterEntity.createDefault());
                } else {
                    for (int i = 0; i < len; i++) {
                        HunterGeekVolunteerExpBean bean = geekVolunteerExpList.get(i);
                        if (bean != null) {
                            list.add(VolunteerExpItemEntity.create(bean));
                            list.add(ResumeFooterEntity.createDefault());
                        }
                    }
                }
            }
            List<HunterGeekEduExpBean> geekEduExpList = geekInfo.geekEduExpList;
            if (!LList.isEmpty(geekEduExpList)) {
                list.add(ResumeNoteEntity.create("教育经历"));
                int len = geekEduExpList.size();
                // Education is never collapsed; every non-null entry is listed with its own
                // footer.
                for (int i = 0; i < len; i++) {
                    HunterGeekEduExpBean bean = geekEduExpList.get(i);
                    if (bean != null) {
                        list.add(EduExpItemEntity.create(bean));
                        list.add(ResumeFooterEntity.createDefault());
                    }
                }
            }
            List<HunterGeekCertificationBean> geekCertificationExpList = geekInfo.geekCertificationExpList;
            if (!LList.isEmpty(geekCertificationExpList)) {
                list.add(ResumeNoteEntity.create("资格证书"));
                // All certificates go into a single item, with the flag passed as false.
                list.add(CertificationItemEntity.create(geekCertificationExpList, false));
                list.add(ResumeFooterEntity.createDefault());
            }
            List<HunterGeekSocialBean> geekSocialExpList = geekInfo.geekSocialExpList;
            if (!LList.isEmpty(geekSocialExpList)) {
                // Social entries get neither a heading nor a trailing footer.
                list.add(SocialItemEntity.create(geekSocialExpList));
            }
            HunterQuestionInfoBean info = response.geekQuestInfoV2;
            if (info != null && !LList.isEmpty(info.questList)) {
                // The question block opens with a footer created with true instead of the default
                // one, and then its heading.
                list.add(ResumeFooterEntity.create(true));
                list.add(ResumeNoteEntity.create("TA的问答"));
                // Only the first category of the question list is shown; answerCount and moreQuest
                // travel with it.
                HunterQuestionListBean listBean = LList.getElement(info.questList, 0);
                int answerCount = info.answerCount;
                list.add(QuestionCategoryEntity.create(listBean, answerCount, info.moreQuest));
                // With answerCount 1 the block ends with the category and a closing footer. With 3
                // it adds a footer and an action item carrying 3 and the info before the closing
                // footer.
                if (answerCount > 1) {
                    list.add(ResumeFooterEntity.createDefault());
                    list.add(QuestionItemEntity.createAction3(answerCount, info));
                }
                list.add(ResumeFooterEntity.createDefault());
            }
        }
        return list;
    }

    /**
     * Sets the flag before the rebuild so buildResumeItems sees it. With no cached detail only the
     * flag changes, and it takes effect at the next load.
     */
    public void expandWorkExp() {
        workExpExpanded = true;
        if (detailResponse != null) {
            resumeItems.setValue(buildResumeItems(detailResponse));
        }
    }

    /**
     * Same as expandWorkExp, for project experience.
     */
    public void expandProjectExp() {
        projectExpExpanded = true;
        if (detailResponse != null) {
            resumeItems.setValue(buildResumeItems(detailResponse));
        }
    }

    /**
     * Same as expandWorkExp, for volunteer experience.
     */
    public void expandVolunteerExp() {
        volunteerExpExpanded = true;
        if (detailResponse != null) {
            resumeItems.setValue(buildResumeItems(detailResponse));
        }
    }

    /**
     * Sets messageLiveData to a processing text at start and resets it when the request completes.
     * On failure a toast shows the error reason. A non-null body is cached and posted from the
     * worker callback, and onSuccess does nothing.
     */
    public void preCheckChat(long jobId, String securityId, int from) {
        HGetChatPreCheckRequest request = new HGetChatPreCheckRequest(new ApiRequestCallback<HGetChatPreCheckResponse>() {
            @Override
            public void onStart() {
                messageLiveData.setValue("正在处理中");
            }

            @Override
            public void handleInChildThread(HttpResponse2<HGetChatPreCheckResponse> httpResponse2) {
                HGetChatPreCheckResponse response = httpResponse2.data;
                if (response != null) {
                    preCheckResponse = response;
                    preCheckResult.postValue(response);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<HGetChatPreCheckResponse> httpResponse2) {

            }

            @Override
            public void onFailed(HttpError httpError) {
                ToastUtils.showText(getApplication(), httpError.getErrorReason());
            }

            @Override
            public void onComplete() {
                messageLiveData.setValue("");
            }
        });
        request.jobId = jobId;
        request.securityId = securityId;
        request.from = from;
        HttpExecutor.execute(request);
    }

    /**
     * Last non-null pre-check response, kept across calls; null before the first one arrives.
     */
    public HGetChatPreCheckResponse getPreCheckResponse() {
        return preCheckResponse;
    }

    /**
     * Chooses cancel or setup from the cached isCollect flag, so with no loaded detail it always
     * sends a setup request. Either path changes the local flag only when the response reports
     * result true, and then re-emits detailResult.
     */
    public void toggleCollect(final String securityId) {
        if (isCollected()) {
            HResumeCollectCancelRequest request = new HResumeCollectCancelRequest(
                    new ApiRequestCallback<HResumeCollectCancelResponse>() {
                        @Override
                        public void onStart() {
                            showMessage("正在处理中");
                        }

                        @Override
                        public void onSuccess(HttpResponse2<HResumeCollectCancelResponse> httpResponse2) {
                            if (httpResponse2.data != null && httpResponse2.data.result) {
                                setCollected(false);
                                getTitleLiveData().setValue("取消收藏成功");
                                detailResult.setValue(detailResponse);
                                // Only the cancel path sends a local broadcast. It carries the
                                // contact record id, or 0 without a record, and the security id.
                                Intent intent = new Intent(ReceiverConfig.receiverUncollectGeek);
                                intent.putExtra(ConfigKeys.dataLong, contactRecord != null ? contactRecord.getId() : 0L);
                                intent.putExtra(ConfigKeys.dataString, securityId);
                                ReceiverUtils.sendLocalBroadcast(getApplication(), intent);
                            }
                        }

                        @Override
                        public void onFailed(HttpError httpError) {
                            showError(httpError);
                        }

                        @Override
                        public void onComplete() {
                            clearMessage();
                        }
                    });
            request.securityId = securityId;
            HttpExecutor.execute(request);
        } else {
            HResumeCollectSetupRequest request = new HResumeCollectSetupRequest(
                    new ApiRequestCallback<HResumeCollectSetupResponse>() {
                        @Override
                        public void onStart() {
                            showMessage("正在处理中");
                        }

                        @Override
                        public void onSuccess(HttpResponse2<HResumeCollectSetupResponse> httpResponse2) {
                            if (httpResponse2.data != null && httpResponse2.data.result) {
                                setCollected(true);
                                getTitleLiveData().setValue("收藏成功");
                                detailResult.setValue(detailResponse);
                            }
                        }

                        @Override
                        public void onFailed(HttpError httpError) {
                            showError(httpError);
                        }

                        @Override
                        public void onComplete() {
                            clearMessage();
                        }

                    });
            request.securityId = securityId;
            HttpExecutor.execute(request);
        }
    }

    /**
     * False when no detail is loaded or the detail has no relation info.
     */
    private boolean isCollected() {
        return detailResponse != null && detailResponse.relationInfo != null && detailResponse.relationInfo.isCollect;
    }

    /**
     * Mutates the cached response in place. Without relation info it does nothing, so the shown
     * favourite state stays unchanged even after a successful request.
     */
    private void setCollected(boolean isCollect) {
        if (detailResponse != null && detailResponse.relationInfo != null) {
            detailResponse.relationInfo.isCollect = isCollect;
        }
    }

    /**
     * Needs the contact record cached by the last load. All request ids come from that record, and
     * pageType is fixed at 1.
     */
    public void rejectContact() {
        if (contactRecord == null) {
            return;
        }
        ContactRejectRequest request = new ContactRejectRequest(new ApiRequestCallback<ContactRejectResponse>() {
            @Override
            public void onStart() {
                showMessage("正在处理中");
            }

            @Override
            public void onComplete() {
                clearMessage();
            }

            @Override
            public void onFailed(HttpError httpError) {
                showError(httpError);
            }

            @Override
            public void handleInChildThread(HttpResponse2<ContactRejectResponse> httpResponse2) {
                if (httpResponse2.data != null) {
                    // Any non-null body counts as success. The cached record is updated in place
                    // and persisted, and the body's markTip is posted as the tip.
                    contactRecord.setRejectUser(true);
                    saveContactRecord(contactRecord);
                    tipMessage.postValue(httpResponse2.data.markTip);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<ContactRejectResponse> httpResponse2) {

            }
        });
        request.expectId = contactRecord.getExpectId();
        request.jobId = contactRecord.getJobId();
        request.markId = contactRecord.getId();
        request.pageType = 1;
        HttpExecutor.execute(request);
    }

    /**
     * Unlike rejectContact, the caller supplies the ids, and the local record is looked up by
     * markId instead of being taken from the cached field.
     */
    public void antiReject(String securityId, final long markId, long expectId, long jobId) {
        ContactAntiRejectRequest request = new ContactAntiRejectRequest(new ApiRequestCallback<ContactAntiRejectResponse>() {
            @Override
            public void onStart() {
                showMessage("正在处理中");
            }

            @Override
            public void onComplete() {
                clearMessage();
            }

            @Override
            public void onFailed(HttpError httpError) {
                showError(httpError);
            }

            @Override
            public void handleInChildThread(HttpResponse2<ContactAntiRejectResponse> httpResponse2) {
                if (httpResponse2.data != null) {
                    // markId is used as the contact id for the local lookup, and the local record,
                    // when found, is marked as no longer rejected and saved before the chat params
                    // are updated.
                    ContactRecord contactRecord = findContactRecord(markId);
                    if (contactRecord != null) {
                        contactRecord.setRejectUser(false);
                        saveContactRecord(contactRecord);
                    }
                    // Mutates the current chat params object and posts it again. If no params are
                    // loaded, nothing is posted.
                    StartChatParams newParams = startChatParams.getValue();
                    if (newParams != null) {
                        newParams.isReject = false;
                        startChatParams.postValue(newParams);
                    }
                }
            }

            @Override
            public void onSuccess(HttpResponse2<ContactAntiRejectResponse> httpResponse2) {

            }
        });
        request.securityId = securityId;
        request.markId = markId;
        request.expectId = expectId;
        request.jobId = jobId;
        request.pageType = 4;
        request.lid = "";
        HttpExecutor.execute(request);
    }

    /**
     * Delegates straight to the feed service; the reject callbacks call it from their
     * worker-thread handlers.
     */
    public void saveContactRecord(ContactRecord record) {
        ServiceManager.getInstance().getFeedService().saveContactRecord(record);
    }

    /**
     * Uses the same lookup as buildStartChatParams, with the second argument fixed at 0.
     */
    public ContactRecord findContactRecord(long contactId) {
        return ServiceManager.getInstance().getFeedService().getContactRecord(contactId, 0);
    }
}
