/*
 * Runs the boss's advanced search and shows its results. onCreate builds an
 * AdvancedSearchPresenter from the AdvancedSearchBean in the intent, or from an empty one. It lets
 * the presenter fill the header through the AdvancedSearchView methods, then asks for page 1.
 * startSearch sends the presenter's params and puts the job seeker cards, then the related
 * searches row, into the adapter; the count decides between the bottom bar and the empty view.
 * Tapping a related word makes it the company query and searches again. The bottom bar first turns
 * on checking, then sends the checked job seekers' ids with the current job.
 */
package com.mitera.bradelia.module.commend.activity.advanced;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.SearchHistoryHelper2;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.commend.adapter.MixedCardAdapter;
import com.mitera.bradelia.module.commend.callback.CommendCallback;
import com.mitera.bradelia.module.commend.entity.AdvancedSearchBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.commend.search.AdvancedSearchPresenter;
import com.mitera.bradelia.module.commend.search.AdvancedSearchView;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.resume.GeekResumeActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossSearchBatchResponse;
import net.bradelia.api.BossSearchBatchUseRequest;
import net.bradelia.api.GetAdvancedSearchGeekListRequest;
import net.bradelia.api.GetAdvancedSearchGeekListResponse;
import net.bradelia.api.bean.ServerGeekListBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * The "高级搜索结果" screen: the conditions of the employer's advanced search (the AdvancedSearchBean
 * its callers pass) in its header, the job seekers found with the related searches in the list;
 * a card opens the job seeker's resume, a related word searches again, and the bottom bar sends
 * a chat to the job seekers checked.
 */
public class SearchAdvancedResultActivity extends BaseActivity implements CommendCallback, AdvancedSearchView {

    /** How the current search was started ("l" list, "x" typed ...). */
    String inputSource;
    /** The number of job seekers found; the bottom bar shows only when there are some. */
    int totalCount;
    /** The bottom bar (batch chat), hidden while the job panel is open. */
    View bottomView;
    /**
     * Shown as the title; startSearch falls back to the default title when it is empty.
     */
    private String inputText;
    /**
     * The past search last picked, set by searchByHistory and by the history callback.
     */
    private SearchHistoryHelper2.Query historyQuery;
    private AdvancedSearchPresenter presenter;
    private MixedCardAdapter adapter;
    private MTextView emptyView;
    /**
     * False until the first tap on the bottom bar; nothing here sets it back, so every later tap
     * sends.
     */
    private boolean checking;

    void setInputText(String text) {
        inputText = text;
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(text);
    }

    /** Takes the conditions of a past search. */
    void searchByHistory(SearchHistoryHelper2.Query query) {
        historyQuery = query;
        if (query != null) {
            setInputText(query.query);
        }
    }

    /** Starts the search from page 1 (or the given page). */
    void startSearch(int page) {
        AppTitleView titleView = findViewById(R.id.title_view);
        // showCompanyQuery changes inputText without touching the title, so the title catches up
        // here on each search.
        titleView.setTitle(TextUtils.isEmpty(inputText) ? "高级搜索结果" : inputText);
        GetAdvancedSearchGeekListRequest request = new GetAdvancedSearchGeekListRequest(new ApiRequestCallback<GetAdvancedSearchGeekListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetAdvancedSearchGeekListResponse> response) {
                GetAdvancedSearchGeekListResponse data = response.data;
                // Cards come first and the related searches object, if any, is one last item, so
                // the adapter holds items of mixed types.
                List<Object> items = new ArrayList<>();
                if (data != null && data.geekCardList != null) {
                    items.addAll(data.geekCardList);
                }
                if (data != null && data.relateSearch != null) {
                    items.add(data.relateSearch);
                }
                // No data counts as zero: with 0 the bar hides and the empty view shows, and with
                // 12 it is the other way round.
                totalCount = data != null ? data.totalCount : 0;
                bottomView.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);
                emptyView.setVisibility(totalCount > 0 ? View.GONE : View.VISIBLE);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The conditions are read from the presenter on each call, so a related word set with
        // setCompanyQuery is in the next request.
        request.params = presenter.buildParamsJson();
        request.page = page;
        HttpExecutor.execute(request);
    }

    /**
     * What the history list of the search box tells this screen; subclasses add what each
     * entrance does next.
     */
    class SearchHistoryCallback {
        /**
         * Only sets the words and the title; searching again is left to subclasses.
         */
        public void onKeywordSelected(String input) {
            setInputText(input);
        }

        /**
         * Keeps the picked search without running it.
         */
        public void onHistoryItemSelected(int position, SearchHistoryHelper2.Query query) {
            historyQuery = query;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_advanced_result);
        initTitle("高级搜索结果", true);
        bottomView = findViewById(R.id.tv_batch_chat);
        bottomView.setOnClickListener(v -> batchChat());
        emptyView = findViewById(R.id.tv_empty);
        adapter = new MixedCardAdapter(this, null);
        // A related word marks the source as "x" and becomes the company query, and the results
        // restart at page 1.
        adapter.setOnSearchKeywordClickListener(keyword -> {
            inputSource = "x";
            presenter.setCompanyQuery(new AdvancedSearchBean.PQuery(inputSource, keyword));
            setInputText(keyword);
            startSearch(1);
        });
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The related searches row is also an item, so only job seeker cards open a resume.
            if (adapter.getItem(position) instanceof ServerGeekListBean) {
                ServerGeekListBean geek = (ServerGeekListBean) adapter.getItem(position);
                ParamBean paramBean = new ParamBean();
                paramBean.userId = geek.userId;
                paramBean.expectId = geek.expectId;
                paramBean.jobId = geek.jobId;
                paramBean.securityId = geek.securityId;
                paramBean.geekName = geek.name;
                paramBean.geekAvatar = geek.headUrl;
                GeekResumeActivity.start(this, paramBean);
            }
        });
        AdvancedSearchBean bean = (AdvancedSearchBean) getIntent().getSerializableExtra(ConfigKeys.DATA_ENTITY);
        // Without a bean from the caller, an empty bean is searched with its default conditions.
        presenter = new AdvancedSearchPresenter(bean != null ? bean : new AdvancedSearchBean(), this);
        // Fills the header before the first request goes out.
        presenter.refreshView();
        startSearch(1);
    }

    /** The first tap lets the cards be checked; the next sends a chat to the checked job seekers. */
    private void batchChat() {
        // The first tap only makes cards checkable and renames the bar "发送"; nothing is sent.
        if (!checking) {
            checking = true;
            adapter.setCheckable(true);
            ((MTextView) bottomView).setText("发送");
            return;
        }
        // Checked cards with security ids "a1" and "b2" give "a1,b2"; a comma goes only between
        // ids.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ServerGeekListBean && ((ServerGeekListBean) item).isSelect) {
                ids.append(ids.length() > 0 ? "," : "").append(((ServerGeekListBean) item).securityId);
            }
        }
        // With nothing checked, no request is sent and the user is asked to pick.
        if (ids.length() == 0) {
            T.ss("请选择牛人");
            return;
        }
        BossSearchBatchUseRequest request = new BossSearchBatchUseRequest(new ApiRequestCallback<BossSearchBatchResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BossSearchBatchResponse> response) {
                // Shows the server's tip text; null data passes null to the toast.
                T.ss(response.data != null ? response.data.tipsContent : null);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The chat is sent for the job that the presenter's search bean holds as current.
        request.jobId = presenter.getSearchBean().currJobId;
        request.securityIds = ids.toString();
        HttpExecutor.execute(request);
    }

    @Override
    public void showCity(String city) {
        ((MTextView) findViewById(R.id.tv_city)).setText(city);
    }

    @Override
    public void showPosition(LevelBean position) {
        ((MTextView) findViewById(R.id.tv_position)).setText(position != null ? position.name : "不限职位");
    }

    @Override
    public void showCompanyQuery(String query) {
        // Only the stored words change; the title follows on the next startSearch.
        inputText = query;
    }

    @Override
    public void showFilterCount(int size) {
        ((MTextView) findViewById(R.id.tv_filter)).setText(size > 0 ? "筛选·" + size : "筛选");
    }

    @Override
    public void refreshFilters() {
        // Hands the redraw to the presenter, which also drives the first fill of the header in
        // onCreate.
        presenter.refreshView();
    }
}
