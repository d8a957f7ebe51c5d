/*
 * Loads page 1 of the study-abroad article list once on create and splits it between two views.
 * Articles flagged top go into the cycle pager as cover images that carry the article as their
 * tag; the rest go into the list as titles. Taps in both views end in open, which hands the
 * article's detailUrl to the protocol router. A progress dialog covers the request, and a missing
 * or empty list keeps the empty text in place of the content.
 */
package com.mitera.bradelia.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.cycle.viewpager.CycleBean;
import com.mitera.bradelia.views.cycle.viewpager.CycleViewPager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.StudyAbroadArticleListResponse;
import net.bradelia.api.StudyAbroadListRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * 留学专区
 * <p>
 * The study-abroad zone of a geek: its top articles in a turning banner (CycleAbroadAdapter) above
 * the other articles; a tap opens the article's detailUrl.
 */
public class StudyAbroadActivity extends BaseActivity {
    private MTextView emptyView;
    private CycleViewPager topArticles;
    private ListView listView;
    /**
     * Non-top articles in list order; row i of the list is articles.get(i) because show adds each
     * article here and its title to the adapter's titles in the same step.
     */
    private final List<StudyAbroadArticleListResponse.ArticleListBean> articles = new ArrayList<>();

    public static Intent createIntent(Context context) {
        return new Intent(context, StudyAbroadActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_abroad);
        initTitle("留学专区", true);
        emptyView = (MTextView) findViewById(R.id.tv_empty);
        topArticles = findViewById(R.id.cycle_view_pager);
        // The tag is the article bean show stored on the cycle item, so the cast gets the same
        // bean back.
        topArticles.setOnCycleClickListener((tag, position) -> open((StudyAbroadArticleListResponse.ArticleListBean) tag));
        listView = findViewById(R.id.list_view);
        listView.setOnItemClickListener((parent, view, position, id) -> open(articles.get(position)));
        load(1);
    }

    /**
     * An article without a detailUrl does nothing when tapped.
     */
    private void open(StudyAbroadArticleListResponse.ArticleListBean article) {
        if (!TextUtils.isEmpty(article.detailUrl)) {
            new ZPProtocolRouter(this, article.detailUrl).handleProtocol();
        }
    }

    /**
     * Walks the list once, keeping the server's order within each group; e.g. articles A(top), B,
     * C(top) give a banner of A then C and a list of just B.
     */
    private void show(List<StudyAbroadArticleListResponse.ArticleListBean> list) {
        List<CycleBean> cycles = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (StudyAbroadArticleListResponse.ArticleListBean article : list) {
            if (article.top) {
                CycleBean cycle = new CycleBean();
                cycle.photoUrl = article.coverUrl;
                cycle.tag = article;
                cycles.add(cycle);
            } else {
                articles.add(article);
                titles.add(article.title);
            }
        }
        // The pager is hidden when no article is top, but setData and refreshAbroad still run with
        // the empty list.
        topArticles.setVisibility(cycles.isEmpty() ? View.GONE : View.VISIBLE);
        topArticles.setData(cycles);
        topArticles.refreshAbroad();
        // Rows show only the title, using the item layout as the text view of the ArrayAdapter.
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_study_abroad_article, titles));
    }

    private void load(int page) {
        StudyAbroadListRequest request = new StudyAbroadListRequest(new ApiRequestCallback<StudyAbroadArticleListResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在加载中");
            }

            @Override
            public void onSuccess(HttpResponse2<StudyAbroadArticleListResponse> response) {
                // A null body or empty list only sets the empty text and returns, so show never
                // runs and the pager and list stay unfilled.
                if (response.data == null || LList.isEmpty(response.data.articleList)) {
                    emptyView.setText("暂无文章");
                    return;
                }
                // Hidden before the content is shown so the empty text does not sit over the
                // articles.
                emptyView.setVisibility(View.GONE);
                show(response.data.articleList);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.page = page;
        HttpExecutor.execute(request);
    }
}
