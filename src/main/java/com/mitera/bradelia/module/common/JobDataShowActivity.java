/*
 * Shows job previews read from a JSON string kept in shared preferences, then moves the user on to
 * F3JobIntentCreateActivity. onCreate loads and parses the cached data. With no items it opens
 * that page at once; otherwise it fills the list and posts a delayed message. The handler then
 * scrolls the list and posts a second delayed message, and that second message opens the page
 * about one second after onCreate posted the first. onDestroy clears pending messages so neither
 * step runs after the activity is gone.
 */
package com.mitera.bradelia.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.exception.MException;
import com.mitera.bradelia.module.main.adapter.JobListAdapter;
import com.mitera.bradelia.module.main.entity.FindJobBean;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentCreateActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示本地缓存的预览职位数据，无数据时直接进入创建求职意向页
 */

public class JobDataShowActivity extends BaseActivity {

    /**
     * Assigned in onCreate before any message is posted, so the handler can use it without a null
     * check.
     */
    private SwipeRefreshListView jobListView;
    private static final int WHAT_SMOOTH_SCROLL = 0;
    private static final int WHAT_SHOW_DIALOG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_job_or_geek_data);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setBackStyle(1);
        titleView.setTitle("发现");
        jobListView = findViewById(R.id.lv_list);
        // Returning true consumes every touch on the empty view.
        findViewById(R.id.view_empty).setOnTouchListener((v, event) -> true);

        // Null when no string is cached; an unparseable string gives an empty list instead.
        List<Object> list = loadPreviewJobs();
        if (LList.getCount(list) <= 0) {
            openJobIntent();
        } else {
            JobListAdapter adapter = new JobListAdapter(JobDataShowActivity.this, list);
            jobListView.setAdapter(adapter);
            // Starts the timed sequence handled below: the scroll comes 500 ms later, and the page
            // opens 500 ms after that.
            handler.sendEmptyMessageDelayed(WHAT_SMOOTH_SCROLL, 500);
        }
    }

    // 先滚动列表，随后跳转到创建求职意向页
    private Handler handler = HandlerFactory.create(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_SMOOTH_SCROLL:
                    // Brings the item at position 1 to the top, animating over 500 ms. The next
                    // message is queued at the same moment, so the page opens as the scroll ends.
                    jobListView.getRefreshableView().smoothScrollToPositionFromTop(1, 0, 500);
                    handler.sendEmptyMessageDelayed(WHAT_SHOW_DIALOG, 500);
                    break;
                case WHAT_SHOW_DIALOG:
                    openJobIntent();
                    break;
            }
            return true;
        }
    });

    private void openJobIntent() {
        Intent intent = new Intent(JobDataShowActivity.this, F3JobIntentCreateActivity.class);
        ActivityNavigator.startActivity(JobDataShowActivity.this, intent, true, 5);
    }

    @Override
    protected void onDestroy() {
        // Removing every queued message stops a pending scroll or navigation from reaching this
        // activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private List<Object> loadPreviewJobs() {
        String json = SP.get().getString("com.mitera.bradelia.PUBLIC_PREVIEW_JOB_DATA_KEY");
        List<Object> listBeans = null;
        if (!TextUtils.isEmpty(json)) {
            JSONObject object = null;
            try {
                object = new JSONObject(json);
            } catch (JSONException e) {
                // The error is only logged. Object stays null, and parseJobList turns that into an
                // empty list.
                MException.printError(e);
            }

            try {
                listBeans = parseJobList(object);
            } catch (Exception e) {
                MException.printError(e);
            }
        }
        return listBeans;
    }

    /**
     * Walks jobSearchResult.jobSearchInfoList and builds one FindJobBean per array element. A
     * missing key at any level gives an empty list rather than null, and elements that are not
     * objects are skipped. For example, an array of three objects and one number yields three
     * beans.
     */
    private List<Object> parseJobList(JSONObject object) {
        List<Object> listBeans = new ArrayList<>();
        if (object != null) {
            JSONObject object2 = object.optJSONObject("jobSearchResult");
            if (object2 != null) {
                JSONArray array = object2.optJSONArray("jobSearchInfoList");
                if (array != null) {
                    FindJobBean bean;
                    for (int i = 0, len = array.length(); i < len; i++) {
                        bean = new FindJobBean();
                        JSONObject object1 = array.optJSONObject(i);
                        if (object1 != null) {
                            bean.parseJobInfoJson(object1);
                            listBeans.add(bean);
                        }
                    }
                }
            }
        }
        return listBeans;
    }
}
