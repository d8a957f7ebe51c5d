/*
 * Loads a question's answers page by page and submits new answers, passing results to an
 * AnswerView that can be detached at any time. Page 1 of loadAnswers stores the returned question
 * in the question field and puts it first in the list; buildAnswer needs that stored question, so
 * a submitted answer is shown locally only after a successful page-1 load. setQuestionId chooses
 * which answers get highlighted, and every callback checks isViewAttached before touching the
 * view.
 */
package com.mitera.bradelia.module.company.question.presenter;

import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.company.circle.ConfirmAnonymousInfoActivity;
import com.mitera.bradelia.module.company.circle.bean.NickInfo;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;
import com.mitera.bradelia.module.company.question.bean.QuestionAnswerBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import java.util.List;

import net.bradelia.api.AddAnswerRequest;
import net.bradelia.api.AddAnswerRespone;
import net.bradelia.api.GetQuestionAggregationRequest;
import net.bradelia.api.GetQuestionAggregationRresponse;

public class AnswerPresenter {
    private AnswerView view;
    /**
     * Set only by page 1 of loadAnswers; its themeTag, brandId and questionId are copied into
     * locally built answers.
     */
    private QuestionAnswerBean question;
    /**
     * Compared with each loaded answer's questionId to decide highlighting; the request itself
     * uses view.getQuestionId().
     */
    private long questionId;

    public AnswerPresenter(AnswerView view) {
        this.view = view;
    }

    public void loadAnswers() {
        if (!isViewAttached()) return;

        // Captured before the request so the callback branches on the page that was asked for,
        // even if the view's page changes meanwhile.
        final int page = view.getPage();

        GetQuestionAggregationRequest request = new GetQuestionAggregationRequest(new ApiRequestCallback<GetQuestionAggregationRresponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetQuestionAggregationRresponse> response) {
                if (response.data.isSuccess() && isViewAttached()) {
                    // Page 1 replaces the list, with the question at its head; later pages are
                    // appended.
                    if (page == 1) {
                        view.showAnswers(buildAnswerList(response.data, page));
                    } else {
                        view.appendAnswers(buildAnswerList(response.data, page));
                    }
                    view.setHasMore(response.data.hasMore);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    view.onLoadFinished();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (isViewAttached()) {
                    view.onError(error);
                }
            }
        });
        request.page = page;
        request.pageSize = view.getPageSize();
        request.questionId = view.getQuestionId();
        HttpExecutor.execute(request);
    }

    public void submitAnswer() {
        if (!isViewAttached()) return;

        // Read once so the locally built answer holds the same text that was sent.
        final String content = view.getContent();

        AddAnswerRequest request = new AddAnswerRequest(new ApiRequestCallback<AddAnswerRespone>() {
            @Override
            public void onStart() {
                if (isViewAttached()) {
                    view.showSubmitting("回答中...");
                }
            }

            @Override
            public void onSuccess(HttpResponse2<AddAnswerRespone> response) {
                if (response.data.isSuccess() && isViewAttached()) {
                    QuestionAnswerBean answer = buildAnswer(content, response.data.topicId);
                    // A null answer means no question has been loaded yet or, for a non-boss user,
                    // no nick info exists; the view is then not told of the new answer.
                    if (answer == null) return;
                    view.onAnswerAdded(answer);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    view.hideLoading();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (isViewAttached()) {
                    view.onError(error);
                }
            }
        });
        request.content = content;
        request.questionId = view.getQuestionId();

        HttpExecutor.execute(request);
    }

    /**
     * Changes the response's own list: each answer gets itemType 1 and is highlighted when its
     * questionId equals the field. On page 1 the question is stored, given itemType 0 and
     * totalNum, and inserted at index 0, so three answers become a list of four with the question
     * first.
     */
    private List<QuestionAnswerBean> buildAnswerList(GetQuestionAggregationRresponse response, int page) {
        List<QuestionAnswerBean> list = response.answerList;
        for (QuestionAnswerBean bean : list) {
            if (bean.questionId == questionId) {
                bean.setHeightLight(true);
            }
            bean.itemType = 1;
        }
        if (page == 1) {
            question = response.question;
            question.itemType = 0;
            question.totalNum = response.totalNum;
            list.add(0, question);
        }
        return list;
    }

    private QuestionAnswerBean buildAnswer(String content, long topicId) {
        // Returns null until page 1 has stored the question.
        if (question == null) return null;
        QuestionAnswerBean bean = new QuestionAnswerBean();
        UserInfoBean userInfoBean = new UserInfoBean();
        // Boss users are described from the login user with identity 1, and certInfo and bossCert
        // are set only when certification equals 3L. Other users take avatar, nickname, job,
        // salary and experience from ConfirmAnonymousInfoActivity's nick info with identity 0.
        if (UserManager.isBoss()) {
            UserBean userBean = UserManager.getLoginUser();
            userInfoBean.identity = 1;
            userInfoBean.avatar = userBean.avatar;
            userInfoBean.userId = userBean.id;
            userInfoBean.title = userBean.bossInfo.positionDesc;
            userInfoBean.brandName = userBean.bossInfo.company;
            userInfoBean.certInfo = LText.equal(userBean.bossInfo.certification, 3L) ? "已认证Boss" : "";
            userInfoBean.bossCert = LText.equal(userBean.bossInfo.certification, 3L);
            userInfoBean.encryptUserId = userBean.weiXinSecurityUid;
            userInfoBean.nickname = userBean.name;
            bean.identity = 1;
            bean.userId = userBean.id;
        } else {
            NickInfo nickInfo = ConfirmAnonymousInfoActivity.getNickInfo();
            if (nickInfo == null) return null;
            userInfoBean.avatar = nickInfo.getAvatar();
            userInfoBean.nickname = nickInfo.getNickname();
            userInfoBean.bossCert = false;
            userInfoBean.encryptUserId = nickInfo.getEncryptUserId();
            userInfoBean.expectJob = nickInfo.getExpectJob();
            userInfoBean.expectSalary = nickInfo.getExpectSalary();
            userInfoBean.experience = nickInfo.getExperience();
            userInfoBean.userId = nickInfo.getUserId();

            bean.userId = nickInfo.getUserId();
            bean.identity = 0;
            userInfoBean.identity = 0;
        }

        // The new bean is type 2 with itemType 1 like loaded answers, zero counts and not liked;
        // addTime is the local clock.
        bean.userInfo = userInfoBean;
        bean.content = content;
        bean.topicId = topicId;
        bean.themeTag = question.themeTag;
        bean.itemType = 1;
        bean.brandId = question.brandId;
        bean.addTime = System.currentTimeMillis();
        bean.commentNum = 0;
        bean.likeNum = 0;
        bean.likeStatus = 0;
        bean.questionId = question.questionId;
        bean.type = 2;
        return bean;
    }


    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }


    /**
     * After this, pending callbacks skip every view call.
     */
    public void detachView() {
        this.view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * Implemented by the screen: it supplies page, page size, question id and typed content, and
     * receives lists, progress and errors.
     */
    public interface AnswerView {
        void showAnswers(List<QuestionAnswerBean> list);
        void appendAnswers(List<QuestionAnswerBean> list);
        void showSubmitting(String msg);
        void onAnswerAdded(QuestionAnswerBean bean);
        void hideLoading();
        void onError(HttpError error);
        void setHasMore(boolean hasMore);
        int getPageSize();
        int getPage();
        long getQuestionId();
        String getContent();
        void onLoadFinished();
    }
}
