/*
 * Loads the list of people who can be invited for a theme and publishes a new question, reporting
 * both through a ThemeListView. Callbacks check isViewAttached, so a detached view gets no calls.
 * publishQuestion reads brand, theme, content and media from the view at call time, and
 * buildAtBossList turns the flat list into sections each led by a header item.
 */
package com.mitera.bradelia.module.company.question.presenter;

import com.mitera.bradelia.module.company.question.bean.GeekAtBoosBean;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.AddQuestionRequest;
import net.bradelia.api.AddQuestionResponse;
import net.bradelia.api.GetThemeListRequest;
import net.bradelia.api.GetThemeListResponse;

public class QuestionThemePresenter {

    public interface ThemeListView {
        void showThemes(List<GeekAtBoosBean> list);
        void onTopicPublished(long topicId);
        void showLoading(String msg);
        void hideLoading();
        void onError(HttpError error);
        String getBrandId();
        String getThemeId();
        String getContent();
        String getMedia();
        String getTinyMedia();
    }

    private ThemeListView view;

    public QuestionThemePresenter(ThemeListView view) {
        this.view = view;
    }

    /**
     * Unlike publishQuestion, this sends the request even with no view attached; each callback
     * checks attachment itself.
     */
    public void loadThemeList() {
        GetThemeListRequest request = new GetThemeListRequest(new ApiRequestCallback<GetThemeListResponse>() {
            @Override
            public void onStart() {
                if (isViewAttached()) {
                    // The loading message shown here is hidden in onComplete.
                    view.showLoading("加载中…");
                }
            }

            @Override
            public void onSuccess(HttpResponse2<GetThemeListResponse> response) {
                if (!isViewAttached()) return;
                if (response.data.isSuccess()) {
                    view.showThemes(buildAtBossList(response.data.themeList));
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
        HttpExecutor.execute(request);
    }

    public void publishQuestion() {
        if (!isViewAttached()) return;
        AddQuestionRequest request = new AddQuestionRequest(new ApiRequestCallback<AddQuestionResponse>() {
            @Override
            public void onStart() {
                if (isViewAttached()) {
                    view.showLoading("发布中…");
                }
            }

            @Override
            public void onSuccess(HttpResponse2<AddQuestionResponse> response) {
                if (!isViewAttached()) return;
                if (response.data.isSuccess()) {
                    view.onTopicPublished(response.data.topicId);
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

        // Read after the callback is built and just before execute, so the request carries the
        // view's values at the moment publishQuestion runs.
        request.brandId = view.getBrandId();
        request.content = view.getContent();
        request.media = view.getMedia();
        request.themeId = view.getThemeId();
        request.tinyMedia = view.getTinyMedia();

        HttpExecutor.execute(request);
    }

    /**
     * Groups entries by identity: 1 goes to the BOSS group, 0 to the other group, and any other
     * value is dropped. Each non-empty group is preceded by a header bean with itemType 0, a
     * title, and close set true for the BOSS group and false for the other; the entries get
     * itemType 1. Example: A(1), B(0), C(1) become header, A, C, header, B. Input beans are
     * modified, and an empty input gives an empty list.
     */
    public List<GeekAtBoosBean> buildAtBossList(List<GeekAtBoosBean> list) {
        List<GeekAtBoosBean> tempList = new ArrayList<>();
        List<GeekAtBoosBean> listBossAt = new ArrayList<>();
        List<GeekAtBoosBean> listGeekAt = new ArrayList<>();
        for (GeekAtBoosBean bean : list) {
            bean.itemType = 1;
            if (bean.identity == 1) {
                listBossAt.add(bean);
            } else if (bean.identity == 0) {
                listGeekAt.add(bean);
            }
        }
        if (LList.getCount(listBossAt) > 0) {
            GeekAtBoosBean bean = new GeekAtBoosBean();
            bean.itemType = 0;
            bean.title = "邀请BOSS回答";
            bean.close = true;
            tempList.add(bean);
            tempList.addAll(listBossAt);
        }
        if (LList.getCount(listGeekAt) > 0) {
            GeekAtBoosBean bean = new GeekAtBoosBean();
            bean.itemType = 0;
            bean.title = "邀请牛人回答";
            bean.close = false;
            tempList.add(bean);
            tempList.addAll(listGeekAt);
        }
        return tempList;
    }

    public void detachView() {
        this.view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
