/*
 * Shows the user's blocked companies, loaded page by page from the server, and lets them unblock
 * an entry or open a search screen to add more. Pull-to-refresh, the first automatic load and a
 * RESULT_OK return from the search screen all request page 1 through refreshCallback, which
 * replaces the adapter's rows. Load-more requests the next page through loadMoreCallback, which
 * appends rows. The fields currentPage and maskCount are shared by these paths: one tracks the
 * last page requested, the other the server's total shown in the header. The inner adapter owns
 * the row list and sends the unblock request itself, then patches the total and list locally.
 */
package com.mitera.bradelia.module.my.activity.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.my.entity.Mask;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.DelMaskCompanyRequest;
import net.bradelia.api.MaskCompanyListRequest;
import net.bradelia.api.MaskCompanyListResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

    /**
     * Also serves as the click listener for the add button, dispatched in onClick by view id.
     */
    public class ShieldCompanyActivity extends BaseActivity implements View.OnClickListener{

        private static final String TAG = ShieldCompanyAdapter.class.getSimpleName();


        /**
         * Attached to the list only in renderFirstPage, after the first page has arrived.
         */
        private View emptyView;
        private ListView listView;


        /**
         * Header text with the blocked total, rewritten by updateCountText.
         */
        private MTextView countText;

        /**
         * Drives both pull-to-refresh and load-more; each list callback ends its loading state in
         * onComplete.
         */
        private ZPUIRefreshLayout refreshLayout;

        private ShieldCompanyAdapter adapter;


        @Override
        protected boolean isSwipeBackEnabled() {
            return true;
        }
        /**
         * Last page requested, starting at 1. Load-more raises it before sending and
         * loadMoreCallback lowers it on failure, so a retry asks for the same page: with page 2
         * loaded, a failed request for page 3 sets it back to 2, and the next attempt asks for 3
         * again.
         */
        private int currentPage = 1;
        /**
         * Server total, set from each first-page response and lowered by one on each successful
         * unblock; it can exceed the adapter's count while pages remain unloaded.
         */
        private int maskCount;

        /**
         * Appends a later page when data is present; on failure shows the error reason and undoes
         * the page increment.
         */
        private ApiRequestCallback<MaskCompanyListResponse> loadMoreCallback = new ApiRequestCallback<MaskCompanyListResponse>() {
            @Override
            public void onSuccess(final HttpResponse2<MaskCompanyListResponse> res) {
                if (res.data != null) {
                    appendPage(res.data);
                }
            }

            @Override
            public void onComplete() {
                refreshLayout.finishLoading();
            }

            @Override
            public void onFailed(final HttpError error) {
                currentPage--;
                T.ss(error.getErrorReason());
            }
        };
        /**
         * Handles page-1 loads and replaces the whole list; a failure only shows the reason,
         * keeping the current rows.
         */
        private ApiRequestCallback<MaskCompanyListResponse> refreshCallback = new ApiRequestCallback<MaskCompanyListResponse>() {
            @Override
            public void onSuccess(final HttpResponse2<MaskCompanyListResponse> res) {
                if (res.data != null) {
                    renderFirstPage(res.data);
                }
            }

            @Override
            public void onComplete() {
                refreshLayout.finishLoading();
            }

            @Override
            public void onFailed(final HttpError error) {
                T.ss(error.getErrorReason());
            }
        };

        @Override
        protected void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);


            setContentView(R.layout.activity_shield_company);


            AppTitleView titleView = findViewById(R.id.title);

            titleView.setTitle("屏蔽公司");
            titleView.setDefaultBackAction();


            // The help button opens a web page in WebViewActivity, passing its address in the
            // "DATA_URL" extra.
            titleView.setActionButton(R.mipmap.ic_action_helper_black, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ActivityNavigator.startActivity(ShieldCompanyActivity.this, new Intent(ShieldCompanyActivity.this, WebViewActivity.class).putExtra("DATA_URL", "https://help.jobapp.example/H5/html/protocol/shield-company.html"));
                }
            });

            initViews();

        }

        private void initViews() {


            listView = findViewById(R.id.list_view);

            emptyView = findViewById(R.id.layout_empty_view);

            // The header is added as not selectable, and the adapter's positions stay zero-based
            // for the data rows below it.
            View headerView = LayoutInflater.from(this).inflate(R.layout.view_shield_company_title, null);
            countText = headerView.findViewById(R.id.tv_number_of_shielded_companies);
            // Added before setAdapter, which older platform versions require for header views.
            listView.addHeaderView(headerView,null,false);

            adapter = new ShieldCompanyAdapter();
            listView.setAdapter(adapter);



            findViewById(R.id.btn_add_shield_companies).setOnClickListener(this);




            refreshLayout = findViewById(R.id.refresh_layout);
            // A refresh restarts paging at page 1 so the next load-more asks for page 2.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(final RefreshLayout refreshLayout) {
                    currentPage = 1;
                    loadPage(currentPage, refreshCallback);
                }
            });

            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {


                @Override
                public void onLoadMore(final RefreshLayout refreshLayout) {
                    currentPage++;
                    loadPage(currentPage, loadMoreCallback);
                }
            });

            // Triggers the first load through the refresh listener above, so it arrives via
            // refreshCallback.
            refreshLayout.autoRefresh();

        }



        @Override
        public void onClick(final View v) {
            switch (v.getId()) {

                case R.id.btn_add_shield_companies:

                    // Request code 0 matches the case in onActivityResult that reloads page 1.
                    ActivityNavigator.startActivityForResult(this, new Intent(this, ShieldCompaniesSearchActivity.class), 0);
                    EventTracker
                            .obtain()
                            .action("geek-mask-company")
                            .send();

                    break;
            }
        }

        @Override
        protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            // Only an OK result reloads; a cancelled search leaves the list as it is.
            if (resultCode == RESULT_OK) {


                switch (requestCode) {
                    case 0:
                        currentPage = 1;
                        loadPage(currentPage, refreshCallback);

                        break;
                }


            }
        }

        /**
         * The parameter shadows the field; the given page goes on the request and the callback
         * receives its result.
         */
        private void loadPage(int currentPage, final ApiRequestCallback<MaskCompanyListResponse> cb) {
            MaskCompanyListRequest req = new MaskCompanyListRequest(cb);
            req.page = currentPage;
            HttpExecutor.execute(req);
        }

        private void renderFirstPage(final MaskCompanyListResponse res) {

            // Stored before updateCountText, which reads the field.
            maskCount = res.maskCount;


            // Reports the total as "p" with "0" as "p2".
            EventTracker
                    .obtain()
                    .action("list-mask")
                    .param("p", String.valueOf(maskCount))
                    .param("p2", "0")
                    .send();

            updateCountText();

            final List<Mask> maskList = res.maskList;
            int maskCount = LList.getCount(maskList);

            adapter.setMasks(maskList);
            if (maskCount > 0) {
                // The field holds the server's total while the local holds only this page's size,
                // so load-more stays on only while the total exceeds the first page. For example,
                // a total of 25 with 20 rows enables it, and a total of 20 with 20 rows disables
                // it. An empty first page turns load-more off.
                refreshLayout.setEnableLoadMore(this.maskCount > maskCount);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
            // Set only after the first render, so the empty layout can appear once a page has
            // loaded.
            listView.setEmptyView(emptyView);
        }

        /**
         * Uses the formatted string with the count when the total is positive, and the plain
         * string for zero or below.
         */
        private void updateCountText() {
            final String text;
            if (maskCount > 0) {
                //适用于maskCount为1个及以上
                text = getString(R.string.string_shielded_companies, maskCount);
            } else {
                //适用于maskCount为0个时
                text = getString(R.string.string_shielded_companies_raw);
            }
            countText.setText(text);
        }

        /**
         * A null or empty page turns load-more off. Otherwise rows are appended and load-more
         * stops once the adapter holds at least the server total: with a total of 25 and 20 rows
         * shown, a page of 5 reaches 25 and turns it off.
         */
        private void appendPage(final MaskCompanyListResponse res) {
            List<Mask> maskList = res.maskList;
            if (maskList != null && maskList.size() > 0) {

                adapter.addMasks(maskList);

                if (adapter.getCount() >= res.maskCount) {
                    refreshLayout.setEnableLoadMore(false);
                }
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        }


        /**
         * Backs the list rows and handles unblocking; it reads and changes the activity's
         * maskCount.
         */
        public class ShieldCompanyAdapter extends BaseAdapter {

            private List<Mask> maskList;

            /**
             * Keeps the given list reference rather than copying it, so later appends and removals
             * change that same list.
             */
            public void setMasks(final List<Mask> list) {
                maskList = list;
                notifyDataSetChanged();
            }

            /**
             * Starts a new list if none was set yet, then appends and redraws.
             */
            public void addMasks(final List<Mask> list) {
                if (maskList == null) {
                    maskList = new ArrayList<>();
                }
                maskList.addAll(list);
                notifyDataSetChanged();
            }

            @Override
            public int getCount() {
                return LList.getCount(maskList);
            }

            @Override
            public Object getItem(final int position) {
                return getMask(position);
            }

            public Mask getMask(final int position) {
                return LList.getElement(maskList, position);
            }

            @Override
            public long getItemId(final int position) {
                // Ids are positions, so they shift when a row is removed.
                return position;
            }

            @Override
            public View getView(final int position, View convertView, final ViewGroup parent) {
                ViewHolder holder;
                // Inflates and tags a holder only for new rows; recycled rows reuse the holder
                // stored in their tag.
                if (convertView == null) {
                    convertView = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.item_shield_company, parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                final Mask mask = getMask(position);

                if (mask != null) {

                    holder.nameView.setText(mask.comName);

                    // The listener is rebound on each call so a recycled row removes the mask it
                    // now shows.
                    holder.deleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            removeCompany(mask);
                        }
                    });
                }

                return convertView;
            }

            /**
             * Sends the unblock request for one company and shows a progress dialog until it
             * completes. On success the total drops by one, the header is rewritten and the mask
             * is removed from the list before redrawing; on failure the row stays and the reason
             * is shown.
             */
            private void removeCompany(final Mask mask) {
                DelMaskCompanyRequest req = new DelMaskCompanyRequest(new ApiRequestCallback<SuccessResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("解除屏蔽中...");
                    }

                    @Override
                    public void onSuccess(final HttpResponse2<SuccessResponse> res) {
                        L.d(TAG, "删除成功");
                        T.ss("解除屏蔽成功");

                        //在进入界面从服务器拿到的数量-1,更新UI.
                        maskCount--;
                        updateCountText();

                        // List.remove matches by equals, removing the first equal element.
                        maskList.remove(mask);
                        ShieldCompanyAdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(final HttpError error) {
                        // Guards against a null error before reading its reason.
                        if (error != null) {
                            T.ss(error.getErrorReason());
                        }
                    }
                });
                // The company id is sent as a string in comIds.
                req.comIds = String.valueOf(mask.comId);
                HttpExecutor.execute(req);

            }

            /**
             * Caches the row's name and delete views so getView avoids repeated lookups.
             */
            class ViewHolder {

                //公司名
                MTextView nameView;

                //删除
                ImageView deleteView;


                public ViewHolder(final View view) {
                    //公司名
                    nameView = view.findViewById(R.id.tv_name);

                    //删除
                    deleteView = view.findViewById(R.id.iv_delete);

                }
            }

        }
    }
