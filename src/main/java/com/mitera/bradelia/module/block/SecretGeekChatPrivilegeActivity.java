/*
 * Shows a two-tab privilege page whose header tab view drives a list of item descriptions and a
 * single action button. loadData fetches the privilege list, and bindPrivilegeList hands it to the
 * header view, then reacts to each tab change by refilling the list adapter and rebuilding the
 * button. The button either returns action 1 to the caller to use a remaining item, or opens
 * PayActivity. A payment result of category 1 then returns action 2 together with the PayResult.
 * Callers open the page through start, which asks for a result.
 */
package com.mitera.bradelia.module.block;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.block.views.SecretGeekChatPrivilegeView;
import com.mitera.bradelia.module.pay.PayActivity;
import com.mitera.bradelia.module.pay.entity.PayParams;
import com.mitera.bradelia.module.pay.entity.PayResult;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpResponse2;
import com.lordera.http.HttpExecutor;
import com.lordera.http.error.HttpError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossGetAdvancedSearchGeekPrivilegeRequest;
import net.bradelia.api.BossGetAdvancedSearchGeekPrivilegeResponse;
import net.bradelia.api.bean.ServerGeekPrivilegeBean;
import net.bradelia.api.bean.ServerGeekPrivilegeItemBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 匿名牛人沟通特权入口
 */
public class SecretGeekChatPrivilegeActivity extends BaseActivity {
    /**
     * Result extra key holding 1 when an owned item is used, or 2 after a purchase whose PayResult
     * category is 1.
     */
    public static final String EXTRA_ITEM_ACTION = AppConstants.PACKAGE_NAME + ".ITEM_ACTION";
    /**
     * Result extra key holding the PayResult; it is null for action 1.
     */
    public static final String EXTRA_ITEM_ACTION_RESULT = AppConstants.PACKAGE_NAME + ".ITEM_ACTION_RESULT";

    private SecretGeekChatPrivilegeView privilegeView;
    private ListView listView;
    private MButton actionButton;

    /**
     * Request string from the launching intent, forwarded into the PayParams built for either tab.
     */
    private String params;
    /**
     * Created on the first tab change and reused afterwards.
     */
    private PrivilegeAdapter adapter;

    /**
     * Opens the page for a result with request code 300, carrying requestParams under DATA_STRING.
     */
    public static void start(Context context, String requestParams) {
        Intent intent = new Intent(context, SecretGeekChatPrivilegeActivity.class);
        intent.putExtra(AppConstants.DATA_STRING, requestParams);
        ActivityNavigator.startActivityForResult(context, intent, 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = getIntent().getStringExtra(AppConstants.DATA_STRING);
        setContentView(R.layout.activity_secret_geek_chat_privilege);
        initViews();
        loadData();
    }

    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(view -> ActivityNavigator.finishActivity((Context) SecretGeekChatPrivilegeActivity.this));
        listView = (ListView) findViewById(R.id.list_view);
        // The header is inflated without a parent and added as a ListView header, so the tab view
        // scrolls together with the description rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_geek_privilege_selection_header, null);
        if (headerView != null) {
            privilegeView = (SecretGeekChatPrivilegeView) headerView.findViewById(R.id.geek_chat_privilege_view);
            listView.addHeaderView(headerView);
        }
        actionButton = (MButton) findViewById(R.id.btn_action);
    }

    private void loadData() {
        BossGetAdvancedSearchGeekPrivilegeRequest request = new BossGetAdvancedSearchGeekPrivilegeRequest(
                new ApiRequestCallback<BossGetAdvancedSearchGeekPrivilegeResponse>() {
                    @Override
                    public void onStart() {
                        showProgressDialog("正在获取数据");
                    }

                    @Override
                    public void onSuccess(HttpResponse2<BossGetAdvancedSearchGeekPrivilegeResponse> response) {
                        BossGetAdvancedSearchGeekPrivilegeResponse resp = response.data;
                        if (resp != null) {
                            bindPrivilegeList(resp.result);
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }
                }
        );
        HttpExecutor.execute(request);
    }

    /**
     * Tab 0 reads list element 0 and tab 1 reads element 1; a missing element leaves the
     * description list as it was. The listener is set before setData, so any tab callback fired
     * while the data is applied reaches it.
     */
    private void bindPrivilegeList(final List<ServerGeekPrivilegeBean> list) {
        privilegeView.setListener(tabIndex -> {
            int leftCount = 0;
            long itemId = 0;
            if (tabIndex == 0) {
                ServerGeekPrivilegeBean preview = LList.getElement(list, 0);
                if (preview != null) {
                    showItemDescriptions(preview.itemDescDetailList);
                    // Only tab 0 reads leftCount. For tab 1 it stays 0, which updateActionButton
                    // does not consult for that tab.
                    leftCount = preview.leftCount;
                    itemId = preview.itemId;
                }
            } else if (tabIndex == 1) {
                ServerGeekPrivilegeBean delivery = LList.getElement(list, 1);
                if (delivery != null) {
                    showItemDescriptions(delivery.itemDescDetailList);
                    itemId = delivery.itemId;
                }
            }
            updateActionButton(tabIndex, leftCount, itemId);
        });
        privilegeView.setData(list);
    }

    /**
     * Tab 0 with items left gets a green use button that finishes with action 1. Tab 0 with none
     * left, and tab 1, get a red buy button that opens PayActivity; each tab uses its own
     * PayParams builder over itemId and params. Any other tab index leaves the button as it was.
     * Each call replaces the click listener, so only the current tab's action runs.
     */
    private void updateActionButton(final int tabIndex, final int leftCount, final long itemId) {
        if (tabIndex == 0) {
            if (leftCount > 0) {
                actionButton.setBackgroundResource(R.drawable.bg_selector_green_button);
                actionButton.setText("使用道具");
                actionButton.setOnClickListener(v -> {
                    trackCompareClick(itemId, 1);
                    finishWithResult(1);
                });
            } else {
                actionButton.setBackgroundResource(R.drawable.bg_selector_red_button);
                actionButton.setText("立即购买");
                actionButton.setOnClickListener(v -> {
                    trackCompareClick(itemId, 0);
                    PayActivity.start(SecretGeekChatPrivilegeActivity.this,
                            PayParams.handleGeekCallParams(itemId, params));
                });
            }
        } else if (tabIndex == 1) {
            actionButton.setBackgroundResource(R.drawable.bg_selector_red_button);
            actionButton.setText("立即购买");
            actionButton.setOnClickListener(v -> {
                trackCompareClick(itemId, 0);
                PayActivity.start(SecretGeekChatPrivilegeActivity.this,
                        PayParams.handleGeekChatPrivilegeParams(itemId, params));
            });
        }
    }

    /**
     * Both paths send the same event with the item id as "p", and "p2" set to 1 for use or 0 for
     * buy.
     */
    private void trackCompareClick(long itemId, int buttonType) {
        EventTracker.obtain().action("search-geek-compare-button").param("p", String.valueOf(itemId))
                .param("p2", String.valueOf(buttonType)).send();
    }

    /**
     * The first call creates the adapter and attaches it to the list. Later calls swap its
     * contents and refresh the rows.
     */
    private void showItemDescriptions(List<ServerGeekPrivilegeItemBean> items) {
        if (adapter == null) {
            adapter = new PrivilegeAdapter(this, items);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    private void finishWithResult(int action) {
        setResultAndFinish(action, null);
    }

    /**
     * Reuses the launching intent as the result data, so the extras it arrived with, such as
     * DATA_STRING, return to the caller alongside the action and the PayResult.
     */
    private void setResultAndFinish(int action, PayResult payResult) {
        Intent intent = getIntent();
        intent.putExtra(EXTRA_ITEM_ACTION, action);
        intent.putExtra(EXTRA_ITEM_ACTION_RESULT, payResult);
        setResult(RESULT_OK, intent);
        ActivityNavigator.finishActivity((Context) this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Only request code 1 with a PayResult of category 1 closes the page with action 2. Any
        // other result keeps the page open.
        if (requestCode == 1) {
            Serializable serializable = data.getSerializableExtra(AppConstants.DATA_PAY_RESULT);
            if (serializable instanceof PayResult) {
                PayResult payResult = (PayResult) serializable;
                if (payResult.category == 1) {
                    setResultAndFinish(2, payResult);
                }
            }
        }
    }

    /**
     * 匿名牛人特权说明
     */
    private static class PrivilegeAdapter extends BaseAdapter {
        private Activity context;
        /**
         * The adapter's own list, which setItems clears and refills. A null or empty input shows
         * no rows, and later changes to the caller's list appear only after setItems is called
         * again.
         */
        private List<ServerGeekPrivilegeItemBean> items = new ArrayList<>();

        PrivilegeAdapter(Activity context, List<ServerGeekPrivilegeItemBean> items) {
            this.context = context;
            setItems(items);
        }

        public void setItems(List<ServerGeekPrivilegeItemBean> items) {
            this.items.clear();
            if (!LList.isEmpty(items)) {
                this.items.addAll(items);
            }
        }

        @Override
        public int getCount() {
            return LList.getCount(items);
        }

        @Override
        public ServerGeekPrivilegeItemBean getItem(int position) {
            return LList.getElement(items, position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is simply its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PrivilegeViewHolder holder;
            // Rows are recycled: the holder is stored in the view tag when a row is first
            // inflated, and read back on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_geek_chat_privilege_description, null);
                holder = new PrivilegeViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PrivilegeViewHolder) convertView.getTag();
            }
            holder.bind(getItem(position));
            return convertView;
        }

        /**
         * Caches the three child views of a description row, so recycled rows skip the
         * findViewById lookups.
         */
        static class PrivilegeViewHolder {
            SimpleDraweeView iconView;
            MTextView titleView;
            MTextView descView;

            public PrivilegeViewHolder(View view) {
                iconView = (SimpleDraweeView) view.findViewById(R.id.iv_icon);
                titleView = (MTextView) view.findViewById(R.id.tv_title);
                descView = (MTextView) view.findViewById(R.id.tv_desc);
            }

            /**
             * A null item leaves the row as it was. The icon is loaded only when imgUrl is
             * non-empty.
             */
            public void bind(ServerGeekPrivilegeItemBean descItem) {
                if (descItem != null) {
                    if (!TextUtils.isEmpty(descItem.imgUrl)) {
                        iconView.setImageURI(descItem.imgUrl);
                    }
                    titleView.setText(descItem.title);
                    descView.setText(descItem.subTitle);
                }
            }
        }
    }
}
