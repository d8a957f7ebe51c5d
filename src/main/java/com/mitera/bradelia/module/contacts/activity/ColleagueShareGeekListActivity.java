/*
 * Loads every page of colleague shares into one list that backs the adapter. load(1) starts with
 * the first page. Each successful page is appended to shares, and when it is full the next page is
 * requested from inside that callback, so pages arrive one after another, not in parallel. The
 * adapter holds this same list, so notifyDataSetChanged is enough to show the new rows.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.contacts.adapter.ColleagueMsgAdapter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetColleagueShareListRequest;
import net.bradelia.api.GetColleagueShareListResponse;
import net.bradelia.api.bean.ServerColleagueMsgBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 同事分享的牛人
 * <p>
 * The geeks that colleagues shared with the boss, loaded page by page from the server.
 */
public class ColleagueShareGeekListActivity extends BaseActivity {
    /**
     * Kept as a String because the request's pageSize field takes text; it is parsed back to an
     * int to decide whether another page follows.
     */
    private static final String PAGE_SIZE = "20";
    private MTextView emptyView;
    /**
     * Grows across pages and is never cleared, since this activity loads only once, from onCreate.
     */
    private final List<ServerColleagueMsgBean> shares = new ArrayList<>();
    private ColleagueMsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleague_share_geek_list);
        initTitle("同事分享", true);
        emptyView = (MTextView) findViewById(R.id.tv_empty);
        ListView listView = (ListView) findViewById(R.id.lv_list);
        listView.setEmptyView(emptyView);
        adapter = new ColleagueMsgAdapter(this, shares);
        listView.setAdapter(adapter);
        load(1);
    }

    private void load(final int page) {
        GetColleagueShareListRequest request = new GetColleagueShareListRequest(new ApiRequestCallback<GetColleagueShareListResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在加载中");
            }

            @Override
            public void onSuccess(HttpResponse2<GetColleagueShareListResponse> response) {
                if (response.data.shareList != null) {
                    shares.addAll(response.data.shareList);
                    // With a size of 20, a page of 20 asks for the next page. A page of 0 to 19
                    // items, or a null list, ends the loading.
                    if (response.data.shareList.size() >= Integer.parseInt(PAGE_SIZE)) {
                        load(page + 1);
                    }
                }
                adapter.notifyDataSetChanged();
                emptyView.setText("暂无同事分享的牛人");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failed page stops the chain, and rows from earlier pages stay shown.
                T.ss(error.getErrorReason());
            }
        });
        request.page = page;
        request.pageSize = PAGE_SIZE;
        HttpExecutor.execute(request);
    }
}
