/*
 * Drives a one-at-a-time review of contact records, where each record's resume is loaded, shown
 * and then handled before the next one is shown. The constructor takes the first list emitted by
 * the feed service into a local queue and mirrors the contact count. moveToContact, next and
 * removeCurrent move currentIndex through that queue, and each step either signals the empty state
 * or calls loadResumeDetail. A successful load stores the detail, contact extras and chat
 * parameters in shared fields, which buildItems turns into the flat list of rows the UI observes.
 * The reject, collect, expand and refresh actions all work on the record at currentIndex and on
 * those stored fields.
 */
package com.mitera.hunter.component.resume.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.mitera.bradelia.common.thread.ThreadUtils;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.hunter.component.conversation.entity.StartChatParams;
import com.mitera.hunter.component.resume.entity.items.BaseInfoItemEntity;
import com.mitera.hunter.component.resume.entity.items.EduExpItemEntity;
import com.mitera.hunter.component.resume.entity.items.ExpectItemEntity;
import com.mitera.hunter.component.resume.entity.items.ProjectExpItemEntity;
import com.mitera.hunter.component.resume.entity.items.QuestionCategoryEntity;
import com.mitera.hunter.component.resume.entity.items.QuestionItemEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeBlankEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeFooterEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeHeaderEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeItemEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeNoteEntity;
import com.mitera.hunter.component.resume.entity.items.SummaryItemEntity;
import com.mitera.hunter.component.resume.entity.items.VolunteerExpItemEntity;
import com.mitera.hunter.component.resume.entity.items.WorkExpItemEntity;
import com.mitera.hunter.foundation.entity.ContactExt;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.geek.HunterGeekBaseInfoBean;
import com.mitera.hunter.net.bean.geek.HunterGeekDetailInfoBean;
import com.mitera.hunter.net.bean.geek.HunterGeekEduExpBean;
import com.mitera.hunter.net.bean.geek.HunterGeekExpectBean;
import com.mitera.hunter.net.bean.geek.HunterGeekProjectExpBean;
import com.mitera.hunter.net.bean.geek.HunterGeekVolunteerExpBean;
import com.mitera.hunter.net.bean.geek.HunterGeekWorkExpBean;
import com.mitera.hunter.net.bean.geek.HunterQuestionInfoBean;
import com.mitera.hunter.net.request.ContactRejectRequest;
import com.mitera.hunter.net.request.HGetGeekResumeDetailRequest;
import com.mitera.hunter.net.request.HResumeCollectCancelRequest;
import com.mitera.hunter.net.request.HResumeCollectSetupRequest;
import com.mitera.hunter.net.response.ContactRejectResponse;
import com.mitera.hunter.net.response.HGetGeekResumeDetailResponse;
import com.mitera.hunter.net.response.HResumeCollectCancelResponse;
import com.mitera.hunter.net.response.HResumeCollectSetupResponse;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HunterQuickHandleResumeViewModel extends BaseViewModel {
    /**
     * Local working queue of records to review; it is filled once from the first emission of the
     * feed service and then reordered or shrunk by moveToContact and removeCurrent.
     */
    private List<ContactRecord> contactRecords = new ArrayList<>();


    /**
     * Rows for the resume list; depending on the request state it holds a single placeholder row,
     * a single error row, or the full output of buildItems.
     */
    private MediatorLiveData<List<ResumeItemEntity>> resumeItems = new MediatorLiveData<>();
    private MediatorLiveData<HGetGeekResumeDetailResponse> resumeDetailLiveData = new MediatorLiveData<>();
    private MediatorLiveData<List<ContactRecord>> contactRecordsLiveData = new MediatorLiveData<>();
    private MediatorLiveData<Boolean> emptyLiveData = new MediatorLiveData<>(); //true 空状态
    private MediatorLiveData<Integer> countLiveData = new MediatorLiveData<>();
    private MediatorLiveData<String> toastLiveData = new MediatorLiveData<>();
    private MediatorLiveData<StartChatParams> startChatLiveData = new MediatorLiveData<>();

    /**
     * Last successfully loaded detail, written by the request callback and read by buildItems, the
     * expand methods and the collect toggle; it stays in place when a later load fails or returns
     * no data.
     */
    private HGetGeekResumeDetailResponse resumeDetail;
    private StartChatParams startChatParams;
    private ContactExt contactExt;
    /**
     * Position of the record being shown in contactRecords; -1 means none is shown yet, so the
     * first next() lands on index 0.
     */
    private int currentIndex = -1;
    /**
     * Expand flags for the three collapsible sections; they are only ever set to true here, so a
     * section stays expanded for every record loaded afterwards.
     */
    private boolean workExpExpanded;
    private boolean projectExpExpanded;
    private boolean volunteerExpExpanded;

    public HunterQuickHandleResumeViewModel(Application application) {
        super(application);

        // The source is only observed while contactRecordsLiveData has an active observer, so the
        // queue stays empty until the UI starts observing.
        LiveData<List<ContactRecord>> liveData = ServiceManager.getInstance().getFeedService().observeContactRecords();
        contactRecordsLiveData.addSource(liveData, list -> onContactRecordsLoaded(liveData, list));
        // The contact count is passed straight through; postValue lets the source emit from any
        // thread.
        countLiveData.addSource(ServiceManager.getInstance().getFeedService().observeContactCount(), new Observer<Integer>() {

            @Override
            public void onChanged(Integer integer) {
                onCountChanged(integer);
            }

            private void onCountChanged(Integer integer) {
                countLiveData.postValue(integer);
            }
        });
    }

    /**
     * Only the first emission is used: the source is removed after it is handled, so later changes
     * in the feed service do not reach the queue. A null or empty list is still forwarded, so
     * observers can react to it, but it adds nothing to contactRecords.
     */
    private void onContactRecordsLoaded(LiveData<List<ContactRecord>> liveData, List<ContactRecord> list) {
        if (!LList.isEmpty(list)) {
            contactRecords.addAll(list);
        }
        contactRecordsLiveData.setValue(list);
        contactRecordsLiveData.removeSource(liveData);
    }

    public MediatorLiveData<List<ResumeItemEntity>> getResumeItems() {
        return resumeItems;
    }

    public MediatorLiveData<HGetGeekResumeDetailResponse> getResumeDetailLiveData() {
        return resumeDetailLiveData;
    }

    public LiveData<List<ContactRecord>> getContactRecordsLiveData() {
        return contactRecordsLiveData;
    }

    public MediatorLiveData<Boolean> getEmptyLiveData() {
        return emptyLiveData;
    }

    public MediatorLiveData<StartChatParams> getStartChatLiveData() {
        return startChatLiveData;
    }

    public MediatorLiveData<String> getToastLiveData() {
        return toastLiveData;
    }

    public LiveData<Integer> getCountLiveData() {
        return countLiveData;
    }

    public StartChatParams getStartChatParams() {
        return startChatParams;
    }

    private ContactRecord getCurrentRecord() {
        return LList.getElement(contactRecords, currentIndex);
    }

    //将markId置顶，并且加载该items
    public void moveToContact(long markId) {
        if (LList.isEmpty(contactRecords)) {
            showEmpty();
            return;
        }

        if (markId > 0) {
            int targetIndex = -1;
            int size = contactRecords.size();
            for (int i = 0; i < size; i++) {
                ContactRecord record = contactRecords.get(i);
                if (record != null && record.getId() == markId) {
                    targetIndex = i;
                    // Only the first match is moved; later records with the same id keep their
                    // positions.
                    break;
                }
            }

            if (targetIndex >= 0) {
                ContactRecord current = LList.delElement(contactRecords, targetIndex);
                if (current != null) {
                    contactRecords.add(0, current);
                }
            }
            next();
        } else {
            next();
        }
    }

    /**
     * Advances by one and signals the empty state once the end is passed. Example: with 3 records
     * and currentIndex 2, the index becomes 3 and the empty state is shown without a request.
     */
    public void next() {
        currentIndex++;
        if (currentIndex >= contactRecords.size()) {
            showEmpty();
            return;
        }
        //加载简历详情
        loadResumeDetail();
    }

    /**
     * Drops the current record without moving the index, so the next record slides into the same
     * position and is loaded. Example: [a, b, c] at index 1 becomes [a, c] and loads c, while
     * removing c at index 2 leaves index 2 out of range and shows the empty state.
     */
    public void removeCurrent() {
        if (contactRecords == null) {
            return;
        }
        if (currentIndex >= contactRecords.size()) {
            return;
        }
        contactRecords.remove(currentIndex);
        if (currentIndex >= contactRecords.size()) {
            showEmpty();
            return;
        }
        loadResumeDetail();
    }

    /**
     * Sends a reject for the current record; nothing happens when the index is outside the queue.
     */
    public void reject() {
        ContactRecord record = getCurrentRecord();
        if (record == null) return;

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
            public void onFailed(HttpError error) {
                showError(error);
            }

            // The record captured above is the one marked and saved, even if currentIndex has
            // moved by the time the response arrives; postValue is used so the toast can be posted
            // from a background thread.
            @Override
            public void handleInChildThread(HttpResponse2<ContactRejectResponse> response) {
                if (response.data != null) {
                    record.setRejectUser(true);
                    saveContactRecord(record);
                    toastLiveData.postValue(response.data.markTip);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<ContactRejectResponse> response) {
            }
        });
        // The request is filled from the record's expect, job and mark ids; pageType is a fixed
        // value.
        request.expectId = record.getExpectId();
        request.jobId = record.getJobId();
        request.markId = record.getId();
        request.pageType = 1;
        HttpExecutor.execute(request);
    }

    //重新加载数据
    public void reload() {
        loadResumeDetail();
    }

    private void showEmpty() {
        emptyLiveData.setValue(true);
    }

    /**
     * Fetches the resume for the current record using its securityId. A missing record only sets a
     * title message and sends no request.
     */
    private void loadResumeDetail() {
        ContactRecord record = getCurrentRecord();
        if (record == null) {
            getTitleLiveData().setValue("数据错误");
            return;
        }
        HGetGeekResumeDetailRequest request = new HGetGeekResumeDetailRequest(new ApiRequestCallback<HGetGeekResumeDetailResponse>() {
            // Clears the previous resume at once by showing a placeholder row and withdrawing the
            // chat parameters until the new data arrives.
            @Override
            public void onStart() {
                resumeItems.setValue(loadingItems());
                startChatLiveData.setValue(null);
            }

            @Override
            public void onSuccess(HttpResponse2<HGetGeekResumeDetailResponse> response) {

            }

            // Runs off the main thread, so every LiveData update here goes through postValue. When
            // data is null the method returns early, and the placeholder row and null chat
            // parameters from onStart stay in place.
            @Override
            public void handleInChildThread(HttpResponse2<HGetGeekResumeDetailResponse> response) {
                HGetGeekResumeDetailResponse data = response.data;
                if (data == null) return;

                resumeDetail = data;
                // The contact extras have to be fetched before buildItems runs, because the header
                // row is built from them.
                contactExt = ServiceManager.getInstance().getFeedService().getContactExt(record.getId(), record.getSource());
                resumeItems.postValue(buildItems());

                startChatParams = buildChatParams(record, data);
                startChatLiveData.postValue(startChatParams);
                resumeDetailLiveData.postValue(resumeDetail);

                // The record is marked read only after a successful load with data.
                ServiceManager.getInstance().getChatService().markRead(record.getId(), record.getSource());

            }

            // The placeholder is replaced by a single summary row carrying the error reason;
            // resumeDetail keeps the previous value.
            @Override
            public void onFailed(HttpError error) {
                resumeItems.setValue(errorItems(error));
                startChatLiveData.setValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
        request.securityId = record.getSecurityId();
        request.from = 6;
        HttpExecutor.execute(request);
    }


    /**
     * Job id and securityId come from the record and the friend id from the resume. Example: if
     * geekBaseInfoVO is missing the friend id stays 0, and if relationInfo is missing isFriend is
     * false.
     */
    private StartChatParams buildChatParams(ContactRecord record, HGetGeekResumeDetailResponse data) {
        long jobId = record.getJobId();
        String securityId = record.getSecurityId();
        long geekId = 0;
        if (data.geekDetailInfo != null && data.geekDetailInfo.geekBaseInfoVO != null) {
            geekId = data.geekDetailInfo.geekBaseInfoVO.userId;
        }
        boolean friend = data.relationInfo != null && data.relationInfo.isFriend;
        StartChatParams params = new StartChatParams();
        params.securityId = securityId;
        params.jobId = jobId;
        params.isFriend = friend;
        params.friendId = geekId;
        return params;
    }

    /**
     * A single blank row shown while a request is running.
     */
    private List<ResumeItemEntity> loadingItems() {
        List<ResumeItemEntity> result = new ArrayList<>();
        result.add(new ResumeBlankEntity());
        return result;
    }

    private List<ResumeItemEntity> errorItems(HttpError err) {
        List<ResumeItemEntity> result = new ArrayList<>();
        result.add(new SummaryItemEntity(err.getErrorReason()));
        return result;
    }

    /**
     * Flattens the stored detail into ordered rows: base info, first expectation, work, project,
     * volunteer, education, then questions. Each section starts with a note row and is followed by
     * footer spacer rows. When there is no detail or no geekDetailInfo the result is an empty
     * list.
     */
    private List<ResumeItemEntity> buildItems() {
        List<ResumeItemEntity> items = new ArrayList<>();
        HGetGeekResumeDetailResponse response = resumeDetail;
        if (response == null) return items;

        HunterGeekDetailInfoBean geekDetailInfo = response.geekDetailInfo;
        if (geekDetailInfo == null) return items;

        // 基本信息
        {
            HunterGeekBaseInfoBean geekBaseInfo = geekDetailInfo.geekBaseInfoVO;
            if (geekBaseInfo != null) {
                ResumeHeaderEntity header = new ResumeHeaderEntity(geekBaseInfo, contactExt);
                items.add(header);
                items.add(new BaseInfoItemEntity(geekBaseInfo));
                items.add(ResumeFooterEntity.createDefault());
            }
        }


        // 求职期望列表
        {
            List<HunterGeekExpectBean> expectPosList = geekDetailInfo.geekExpPosList;
            // Only the first expectation is shown, and this element check is done before the
            // get(0) below.
            if (LList.getElement(expectPosList, 0) != null) {
                items.add(ResumeNoteEntity.create("求职期望"));

                // 取第一项作为求职期望
                HunterGeekExpectBean geekExpect = expectPosList.get(0);
                items.add(new ExpectItemEntity(geekExpect));
                items.add(ResumeFooterEntity.createDefault());
            }
        }


        // 工作经历列表
        {
            List<HunterGeekWorkExpBean> workExpList = geekDetailInfo.geekWorkExpList;
            if (!LList.isEmpty(workExpList)) {
                items.add(ResumeNoteEntity.create("工作经历"));

                int count = workExpList.size();
                // Work, project and volunteer sections collapse when they have more than three
                // entries and are not yet expanded. Example: 5 collapsed work entries give note,
                // w0, footer, w1, footer, w2, a "more" row carrying 5, footer, so no footer comes
                // before the "more" row. The expanded branch puts a footer after every entry.
                if (count > 3 && !workExpExpanded) {
                    // 只显示前三个
                    List<HunterGeekWorkExpBean> part = workExpList.subList(0, 3);
                    int len = part.size();
                    for (int index = 0; index < len; index++) {
                        HunterGeekWorkExpBean bean = part.get(index);
                        // Null entries are skipped in both branches, so a collapsed section can
                        // show fewer than three entries.
                        if (bean == null) continue;
                        items.add(WorkExpItemEntity.create(bean));
                        if (index < len - 1) {
                            items.add(ResumeFooterEntity.createDefault());
                        }
                    }
                    // 共n段 查看更多
                    items.add(QuestionItemEntity.createAction1(count));
                    items.add(ResumeFooterEntity.createDefault());
                } else {
                    for (int index = 0; index < count; index++) {
                        HunterGeekWorkExpBean bean = workExpList.get(index);
                        if (bean == null) continue;
                        items.add(WorkExpItemEntity.create(bean));
                        items.add(ResumeFooterEntity.createDefault());
                    }
                }
            }
        }

        // 项目经历列表
        {
            List<HunterGeekProjectExpBean> projectExpList = geekDetailInfo.geekProjExpList;
            if (!LList.isEmpty(projectExpList)) {
                items.add(ResumeNoteEntity.create("项目经历"));
                int count = projectExpList.size();
                if (count > 3 && !projectExpExpanded) {
                    // 只显示前三个
                    List<HunterGeekProjectExpBean> part = projectExpList.subList(0, 3);
                    int len = part.size();
                    for (int index = 0; index < len; index++) {
                        HunterGeekProjectExpBean bean = part.get(index);
                        if (bean == null) continue;
                        items.add(ProjectExpItemEntity.create(bean));
                        if (index < len - 1) {
                            items.add(ResumeFooterEntity.createDefault());
                        }
                    }
                    // 查看更多
                    items.add(QuestionItemEntity.createAction2(count));
                    items.add(ResumeFooterEntity.createDefault());
                } else {
                    for (int index = 0; index < count; index++) {
                        HunterGeekProjectExpBean bean = projectExpList.get(index);
                        if (bean == null) continue;
                        items.add(ProjectExpItemEntity.create(bean));
                        items.add(ResumeFooterEntity.createDefault());
                    }
                }
            }
        }


        // 志愿者经历列表
        {
            List<HunterGeekVolunteerExpBean> volunteerExpList = geekDetailInfo.geekVolunteerExpList;
            if (!LList.isEmpty(volunteerExpList)) {
                items.add(ResumeNoteEntity.create("志愿者服务经历"));

                int count = volunteerExpList.size();
                if (count > 3 && !volunteerExpExpanded) {
                    // 只显示前三个
                    List<HunterGeekVolunteerExpBean> part = volunteerExpList.subList(0, 3);
                    int len = part.size();
                    for (int index = 0; index < len; index++) {
                        HunterGeekVolunteerExpBean bean = part.get(index);
                        if (bean == null) continue;
                        items.add(VolunteerExpItemEntity.create(bean));
                        if (index < len - 1) {
                            items.add(ResumeFooterEntity.createDefault());
                        }
                    }
                    // 共n段 查看更多
                    items.add(QuestionItemEntity.createAction4(count));
                    items.add(ResumeFooterEntity.createDefault());
                } else {
                    for (int index = 0; index < count; index++) {
                        HunterGeekVolunteerExpBean bean = volunteerExpList.get(index);
                        if (bean == null) continue;
                        items.add(VolunteerExpItemEntity.create(bean));
                        items.add(ResumeFooterEntity.createDefault());
                    }
                }
            }
        }

        // 教育经历列表
        {
            // Education is never collapsed; every non-null entry is followed by a footer.
            List<HunterGeekEduExpBean> eduExpList = geekDetailInfo.geekEduExpList;
            if (!LList.isEmpty(eduExpList)) {
                items.add(ResumeNoteEntity.create("教育经历"));

                int count = eduExpList.size();
                for (int index = 0; index < count; index++) {
                    HunterGeekEduExpBean bean = eduExpList.get(index);
                    if (bean == null) continue;
                    items.add(EduExpItemEntity.create(bean));
                    items.add(ResumeFooterEntity.createDefault());
                }
            }
        }

        // 问答
        {
            HunterQuestionInfoBean questionInfo = response.geekQuestInfoV2;
            if (questionInfo != null && !LList.isEmpty(questionInfo.questList)) {
                // The question section opens with the create(true) footer, unlike the
                // createDefault spacers used everywhere else, and then shows only the first
                // question together with the answer count and moreQuest.
                items.add(ResumeFooterEntity.create(true));
                items.add(ResumeNoteEntity.create("TA的问答"));
                items.add(QuestionCategoryEntity.create(
                        LList.getElement(questionInfo.questList, 0),
                        questionInfo.answerCount,
                        questionInfo.moreQuest));

                int count = questionInfo.questList.size();
                // The extra action row is added only when there is more than one question.
                // Example: 3 questions give category, footer, action(3), footer, while 1 question
                // gives category and footer.
                if (count > 1) {
                    items.add(ResumeFooterEntity.createDefault());
                    items.add(QuestionItemEntity.createAction3(count, questionInfo));
                }
                items.add(ResumeFooterEntity.createDefault());
            }
        }


        return items;
    }

    /**
     * Sets the flag and rebuilds on the main thread; with no loaded detail the flag still takes
     * effect on the next successful load.
     */
    public void expandWorkExp() {
        workExpExpanded = true;
        if (resumeDetail != null) {
            resumeItems.setValue(buildItems());
        }
    }

    public void expandProjectExp() {
        projectExpExpanded = true;
        if (resumeDetail != null) {
            resumeItems.setValue(buildItems());
        }
    }

    public void expandVolunteerExp() {
        volunteerExpExpanded = true;
        if (resumeDetail != null) {
            resumeItems.setValue(buildItems());
        }
    }


    /**
     * Fetches the contact extras again on a new thread and rebuilds the rows from the stored
     * detail, which updates the header without sending a new resume request.
     */
    public void refreshCurrentContact() {
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                ContactRecord record = getCurrentRecord();
                if (record != null) {
                    contactExt = ServiceManager.getInstance().getFeedService().getContactExt(record.getId(), record.getSource());
                    resumeItems.postValue(buildItems());
                }
            }
        }).start();
    }

    /**
     * Chooses cancel or setup based on the locally stored collect flag; with no record the request
     * is sent with an empty securityId.
     */
    public void toggleCollect() {
        ContactRecord record = getCurrentRecord();
        String securityId = "";
        if (record != null) {
            securityId = record.getSecurityId();
        }
        if (isCollected()) {
            HResumeCollectCancelRequest request = new HResumeCollectCancelRequest(new ApiRequestCallback<HResumeCollectCancelResponse>() {
                @Override
                public void onStart() {
                    showMessage("正在处理中");
                }

                @Override
                public void onSuccess(HttpResponse2<HResumeCollectCancelResponse> response) {
                    // On a true result the local flag is flipped and the same detail object is set
                    // again, so observers of resumeDetailLiveData re-read the changed flag.
                    if (response.data.result) {
                        setCollected(false);
                        getTitleLiveData().setValue("取消收藏成功");
                        // 需要刷新数据
                        resumeDetailLiveData.setValue(resumeDetail);
                    }
                }

                @Override
                public void onComplete() {
                    clearMessage();
                }

                @Override
                public void onFailed(HttpError error) {
                    showError(error);
                }
            });
            request.securityId = securityId;
            HttpExecutor.execute(request);
        } else {
            HResumeCollectSetupRequest request = new HResumeCollectSetupRequest(new ApiRequestCallback<HResumeCollectSetupResponse>() {
                @Override
                public void onStart() {
                    showMessage("正在处理中");
                }

                @Override
                public void onSuccess(HttpResponse2<HResumeCollectSetupResponse> response) {
                    if (response.data.result) {
                        setCollected(true);
                        getTitleLiveData().setValue("收藏成功");
                        // 需要刷新数据
                        resumeDetailLiveData.setValue(resumeDetail);
                    }
                }

                @Override
                public void onComplete() {
                    clearMessage();
                }

                @Override
                public void onFailed(HttpError error) {
                    showError(error);
                }
            });
            request.securityId = securityId;
            HttpExecutor.execute(request);
        }
    }

    /**
     * Reads as not collected when no detail or relation info has been loaded, so the toggle then
     * sends a setup request.
     */
    private boolean isCollected() {
        return resumeDetail != null && resumeDetail.relationInfo != null
                && resumeDetail.relationInfo.isCollect;
    }

    /**
     * Writes into the stored detail object itself; it does nothing when the detail or its relation
     * info is missing.
     */
    private void setCollected(boolean isCollect) {
        if (resumeDetail != null && resumeDetail.relationInfo != null) {
            resumeDetail.relationInfo.isCollect = isCollect;
        }
    }

    /**
     * 保存联系人数据
     */
    public void saveContactRecord(ContactRecord contactRecord) {
        ServiceManager.getInstance().getFeedService().saveContactRecord(contactRecord);
    }

    /**
     * 上报当前联系人处理状态
     */
    public void trackProcessOperation() {
        // Reports the 1-based position of the current record and the queue size. Example:
        // currentIndex 0 with 4 records sends p = 1 and p2 = 4.
        int p = currentIndex + 1;
        int p2 = LList.getCount(contactRecords);
        EventTracker.obtain()
                .action("hunter-quick-process-operation")
                .param("p", p)
                .param("p2", p2)
                .send();
    }

}
