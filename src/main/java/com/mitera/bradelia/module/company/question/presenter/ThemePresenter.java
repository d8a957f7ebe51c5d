/*
 * Loads a theme's questions page by page into a ThemeDetailView. The page is read from the view
 * once and captured, so the callback branches on the page it asked for, and page 1 also fills the
 * header from themeTag and totalNum. detachView clears the view, after which callbacks skip every
 * view call.
 */
package com.mitera.bradelia.module.company.question.presenter;

import com.mitera.bradelia.module.company.question.bean.QuestionAnswerBean;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import java.util.List;

import net.bradelia.api.GetThemeAggregationRequest;
import net.bradelia.api.GetThemeAggregationRresponse;

public class ThemePresenter {

    public interface ThemeDetailView {

        void showThemeHeader(String title, int answerNum);
        void showQuestions(List<QuestionAnswerBean> list);
        void appendQuestions(List<QuestionAnswerBean> list);
        void setHasMore(boolean hasMore);
        void onError(HttpError error);
        long getThemeId();
        int getPage();
        int getPageSize();
        void onLoadFinished();
    }

    private ThemeDetailView view;

    public ThemePresenter(ThemeDetailView view) {
        this.view = view;
    }

    public void loadTheme() {
        if (!isViewAttached()) return;
        final int page = view.getPage();
        GetThemeAggregationRequest request = new GetThemeAggregationRequest(new ApiRequestCallback<GetThemeAggregationRresponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetThemeAggregationRresponse> response) {
                // An unsuccessful response leaves the header, list and hasMore unchanged.
                if (!response.data.isSuccess()) return;
                if (!isViewAttached()) return;
                // Page 1 sets the header and replaces the list. Later pages only append. Every
                // page updates hasMore.
                if (page == 1) {
                    view.showThemeHeader(response.data.themeTag, response.data.totalNum);
                    view.showQuestions(response.data.questionList);
                    view.setHasMore(response.data.hasMore);
                } else {
                    view.appendQuestions(response.data.questionList);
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
        // Theme id and page size are read from the view at call time; page is the value captured
        // above.
        request.themeId = view.getThemeId();
        request.page = page;
        request.pageSize = view.getPageSize();

        HttpExecutor.execute(request);
    }


    public void detachView() {
        this.view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

}
