/*
 * Loads two lists into one shared `items` list and shows them in a single ListView. Banners come
 * from GetToutiaoBannerListRequest and the first page of headline feeds from
 * GetToutiaoFeedListRequest; both are started from onCreate and may finish in either order.
 * Banners are inserted at the front and feeds appended at the end, so banners stay above feeds
 * whichever response arrives first. After feeds are added, all their ids are sent together in one
 * exposure request. The adapter reads `items` directly, drawing feeds with a read count and
 * banners with a fixed label, and a tap is routed only for banners, through their URL.
 */
package com.mitera.bradelia.module.main.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetToutiaoBannerListRequest;
import net.bradelia.api.GetToutiaoBannerListResponse;
import net.bradelia.api.GetToutiaoFeedListRequest;
import net.bradelia.api.GetToutiaoFeedListResponse;
import net.bradelia.api.ToutiaoUploadExposeRequest;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.api.bean.ServerToutiaoFeedBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Boss头条
 * <p>
 * The bosses' headlines opened from the company tab of a geek: the banners (a tap follows the
 * banner's link) above the headline feed, whose shown items are reported as exposed.
 */
public class BossHeadLineActivity extends BaseActivity {

    /**
     * Holds both ServerBannerBean and ServerToutiaoFeedBean objects; the click listener and the
     * adapter tell them apart with instanceof, and the adapter treats anything that is not a feed
     * as a banner.
     */
    private final List<Object> items = new ArrayList<>();
    private MTextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_head_line);
        initTitle("Boss头条", true);
        // Not set as the ListView's empty view; it is hidden by hand only when feeds arrive, so
        // banners alone leave it showing.
        emptyView = (MTextView) findViewById(R.id.tv_empty);
        ListView listView = findViewById(R.id.list_view);
        // `adapter` is a field initializer, so it already exists by the time onCreate runs.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Feed taps do nothing; only a banner's url is handed to the protocol router.
            if (items.get(position) instanceof ServerBannerBean) {
                new ZPProtocolRouter(this, ((ServerBannerBean) items.get(position)).url).handleProtocol();
            }
        });
        HttpExecutor.execute(new GetToutiaoBannerListRequest(new ApiRequestCallback<GetToutiaoBannerListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetToutiaoBannerListResponse> response) {
                if (response.data != null && response.data.bannerList != null) {
                    // Index 0 keeps banners ahead of any feeds already appended, e.g. feeds [f1,
                    // f2] become [b1, b2, f1, f2].
                    items.addAll(0, response.data.bannerList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
            }
        }));
        loadFeeds();
    }

    private void loadFeeds() {
        GetToutiaoFeedListRequest request = new GetToutiaoFeedListRequest(new ApiRequestCallback<GetToutiaoFeedListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetToutiaoFeedListResponse> response) {
                List<ServerToutiaoFeedBean> feeds = response.data != null ? response.data.feedList : null;
                // A null body, a null list or an empty list leaves the empty view visible with
                // this text, and nothing is reported as exposed.
                if (feeds == null || feeds.isEmpty()) {
                    emptyView.setText("暂无头条");
                    return;
                }
                emptyView.setVisibility(View.GONE);
                items.addAll(feeds);
                adapter.notifyDataSetChanged();
                StringBuilder ids = new StringBuilder();
                for (ServerToutiaoFeedBean feed : feeds) {
                    // The separator is added only once `ids` holds something, so feeds 7, 9 and 12
                    // give "7,9,12" with no leading comma.
                    ids.append(ids.length() > 0 ? "," : "").append(feed.feedId);
                }
                ToutiaoUploadExposeRequest expose = new ToutiaoUploadExposeRequest();
                expose.feedIds = ids.toString();
                HttpExecutor.execute(expose);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // Only the first page of 20 is requested; no later page is loaded.
        request.offset = 0;
        request.pageSize = 20;
        HttpExecutor.execute(request);
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boss_head_line, parent, false);
            }
            Object item = items.get(position);
            MTextView titleView = convertView.findViewById(R.id.tv_title);
            MTextView countView = convertView.findViewById(R.id.tv_count);
            if (item instanceof ServerToutiaoFeedBean) {
                titleView.setText(((ServerToutiaoFeedBean) item).title);
                countView.setText(((ServerToutiaoFeedBean) item).pv + "人读过");
            } else {
                titleView.setText(((ServerBannerBean) item).title);
                countView.setText("查看");
            }
            return convertView;
        }
    };
}
