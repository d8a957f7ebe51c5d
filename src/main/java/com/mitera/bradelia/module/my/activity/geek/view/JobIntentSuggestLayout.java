/*
 * Shows a card of suggested job intentions fetched from the server and lets the user add one or
 * dismiss the whole card. loadSuggestions first checks the hide rule, then fetches suggestions
 * into suggestExpects, and renderSuggestions turns that list into one row per entry. Tapping a
 * row's add button calls addExpect, which saves the intention, updates the cached user's intention
 * list and persists the user. It then notifies the host through AddJobIntentListener and removes
 * that row. The card hides itself when the hide rule holds, when no suggestions remain, or after
 * the user dismisses it and the server confirms.
 */
package com.mitera.bradelia.module.my.activity.geek.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.JobIntentCache;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GeekSuggestExpectPositionRequest;
import net.bradelia.api.GeekSuggestExpectPositionResponse;
import net.bradelia.api.GeekUpdateExpectPositionRequest;
import net.bradelia.api.GeekUpdateExpectPositionResponse;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.SuggestExpectTemporaryNotAddRequest;
import net.bradelia.api.bean.geek.ServerExpectBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 求职意向推荐
 */
public class JobIntentSuggestLayout extends LinearLayout {
    private MTextView titleText;
    private LinearLayout container;
    private ProgressDialog progressDialog;
    private AddJobIntentListener callBack;

    /**
     * Holds the suggestions currently shown; a load refills it and each successful add removes the
     * accepted entry, so it always mirrors the rows in container.
     */
    private final List<ServerExpectBean> suggestExpects = new ArrayList<>();
    /**
     * Sent as the "entrance" parameter when saving, and stays 0 unless setFrom is called before a
     * row is tapped.
     */
    private int from;//添加意向的入口
    public void setFrom(int from) {
        this.from = from;
    }
    public JobIntentSuggestLayout(Context context) {
        super(context);
        initView(context);
    }

    public JobIntentSuggestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JobIntentSuggestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The header is inflated without a parent, which drops its root layout params, so addView
     * supplies MATCH_PARENT width and WRAP_CONTENT height explicitly.
     */
    private void initView(Context context) {
        View headView = LayoutInflater.from(context).inflate(R.layout.item_jobintent_suggest_view, null);
        container = headView.findViewById(R.id.mContainer);
        titleText = headView.findViewById(R.id.mTitleText);
        headView.findViewById(R.id.mNotAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //暂不添加，成功后隐藏
                requestNotAdd();
            }
        });
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
    /**
     * The card is hidden only when the server reports success; on failure it stays visible and
     * nothing is shown to the user.
     */
    private void requestNotAdd() {
        SuggestExpectTemporaryNotAddRequest request = new SuggestExpectTemporaryNotAddRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onStart() {}
            @Override
            public void onComplete() {}

            @Override
            public void onSuccess(HttpResponse2<SuccessBooleanResponse> response) {
                setVisibility(GONE);
            }
            @Override
            public void onFailed(HttpError error) {}
        });

        HttpExecutor.execute(request);
    }




    /**
     * 求职意向推荐
     */
    public void loadSuggestions() {
        // Returns before any request is sent, so an ineligible user never triggers a network call.
        if (shouldHideSuggest()) {
            return;
        }
        GeekSuggestExpectPositionRequest request = new GeekSuggestExpectPositionRequest(new ApiRequestCallback<GeekSuggestExpectPositionResponse>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(HttpResponse2<GeekSuggestExpectPositionResponse> response) {
                GeekSuggestExpectPositionResponse resData = response.data;
                // Clearing first keeps repeated loads from stacking duplicates; a null suggestion
                // list leaves the list empty, and renderSuggestions then hides the card.
                suggestExpects.clear();
                if (resData.suggestExpect != null) {
                    suggestExpects.addAll(resData.suggestExpect);
                }
                renderSuggestions();
                titleText.setText(resData.lv1Title);
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
        HttpExecutor.execute(request);
    }

    /**
     * Also hides the card as a side effect: true when the graduate status equals 2 or the cache
     * already holds three or more intentions, e.g. a count of 3 hides and a count of 2 keeps the
     * card.
     */
    private boolean shouldHideSuggest() {
        if (getGraduateStatus() == 2 || LList.getCount(JobIntentCache.getJobIntents()) >= 3) {
            setVisibility(GONE);
            return true;
        }
        return false;
    }

    private void renderSuggestions() {
        if (LList.isEmpty(suggestExpects)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Rows from a previous render are removed so that re-rendering after an add never shows
        // the accepted entry twice.
        container.removeAllViews();
        for (int index = 0, count = LList.getCount(suggestExpects); index < count; index++) {
            final ServerExpectBean expect = LList.getElement(suggestExpects, index);
            // A null entry gets no row instead of crashing the loop.
            if (expect == null) {
                continue;
            }
            View suggestView = LayoutInflater.from(getContext()).inflate(R.layout.item_jobintent_new_suggest_item, null);
            MTextView nameView = suggestView.findViewById(R.id.mName);
            MTextView descView = suggestView.findViewById(R.id.mDesc);
            suggestView.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The expect captured here is the same object later removed from
                    // suggestExpects by reference, once the save succeeds.
                    addExpect(expect);
                }
            });
            // Builds the row title as the location in brackets followed by the position, e.g.
            // "[Shanghai]Android Developer".
            String name = "[" + expect.locationName + "]" + expect.positionName;
            String descStr = describeExpect(expect);

            nameView.setText(name);
            descView.setText(descStr);
            container.addView(suggestView);
        }
    }

    /**
     * Joins the salary text and the industry names, e.g. salary "10-15K" with industries A and B
     * gives "10-15K A、B". With no industries the result is just the salary followed by a trailing
     * space.
     */
    private String describeExpect(ServerExpectBean expect) {
        StringBuilder builder = new StringBuilder();
        builder.append(expect.salaryDesc);
        builder.append(" ");
        if (expect.industryList != null && expect.industryList.size() > 0) {
            for (LevelBean industry : expect.industryList) {
                builder.append(industry.name);
                builder.append("、");
            }
            // Removes the separator added after the last industry name.
            builder = builder.deleteCharAt(builder.length() - 1);
        } else {
            builder.append("");
        }
        return builder.toString();
    }

    /**
     * Falls back to 0 when no user is logged in or the user has no geekInfo, so the hide rule then
     * depends only on the cached intention count.
     */
    private int getGraduateStatus() {
        int graduate = 0;
        UserBean userData = UserManager.getLoginUser();
        if (userData != null && userData.geekInfo != null) {
            graduate = userData.geekInfo.graduate;
        }
        return graduate;
    }


    private void showSaveProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        progressDialog.show("正在保存求职意向，请稍候");
    }

    /**
     * Clearing the reference means the next save creates a fresh dialog instead of reusing a
     * dismissed one.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void setCallBack(AddJobIntentListener callBack) {
        this.callBack = callBack;
    }

    /**
     * @param expect
     * 添加求职意向
     */
    private void addExpect(final ServerExpectBean expect) {
        // Every value is sent as a string through extra_map; the expectId, position, location and
        // salary come straight from the tapped suggestion.
        Map<String, String> map = new HashMap<>();
        map.put("expectId", String.valueOf(expect.expectId));
        map.put("position", String.valueOf(expect.position));
        map.put("industryCodes", expect.getIndustryCodes());
        map.put("location", String.valueOf(expect.location));
        map.put("lowSalary", String.valueOf(expect.lowSalary));
        map.put("highSalary", String.valueOf(expect.highSalary));
        map.put("entrance", String.valueOf(from));
        map.put("markType", "6");
        map.put("freshGraduate", String.valueOf(getGraduateStatus()));
        GeekUpdateExpectPositionRequest request = new GeekUpdateExpectPositionRequest(new ApiRequestCallback<GeekUpdateExpectPositionResponse>() {
            @Override
            public void onStart() {
                showSaveProgress();
            }

            @Override
            public void handleInChildThread(HttpResponse2<GeekUpdateExpectPositionResponse> response) {
                // Syncs the saved intention into the cached user: an entry with the same
                // jobIntentId is replaced in place, otherwise the bean is appended. A missing
                // expectInfo or logged-out user skips the update entirely.
                GeekUpdateExpectPositionResponse responseData = response.data;
                if (responseData == null || responseData.expectInfo == null) {
                    return;
                }
                JobIntentBean savedBean = new JobIntentBean();
                savedBean.parseFromServer(responseData.expectInfo);
                UserBean userData = UserManager.getLoginUser();
                if (userData == null) {
                    return;
                }
                List<JobIntentBean> jobIntents = JobIntentCache.getJobIntents(userData);
                boolean insert = true;
                if (jobIntents != null && jobIntents.size() > 0) {
                    for (int index = 0, count = jobIntents.size(); index < count; index++) {
                        JobIntentBean intent = jobIntents.get(index);
                        if (intent != null && savedBean.jobIntentId == intent.jobIntentId) {
                            insert = false;
                            jobIntents.set(index, savedBean);
                            break;
                        }
                    }
                }
                if (insert) {
                    JobIntentCache.addJobIntent(userData, savedBean);
                }
                // Persists the user so the updated intention list survives beyond the in-memory
                // cache.
                UserManager.saveUser(userData);
            }

            @Override
            public void onSuccess(HttpResponse2<GeekUpdateExpectPositionResponse> response) {
                //满足条件时不再显示
                shouldHideSuggest();
                //通知UI
                if (callBack != null) {
                    callBack.onAddJobIntentListener();
                }
                // The accepted suggestion is dropped and the card is redrawn only if it should
                // still be visible; an emptied list hides it inside renderSuggestions.
                LList.delElement(suggestExpects, expect);
                if (!shouldHideSuggest()) {
                    renderSuggestions();
                }
            }

            @Override
            public void onComplete() {
                // Runs whether the save succeeded or failed, so the progress dialog opened in
                // onStart is always closed.
                dismissProgress();
            }

            @Override
            public void onFailed(HttpError error) {
                // The error reason goes to T.ss and the suggestion stays in the list, so the user
                // can tap add again.
                T.ss(error.getErrorReason());
            }
        });
        //额外的参数
        request.extra_map = map;
        HttpExecutor.execute(request);
    }

    /**
     * Called once after each successful save, so the host can refresh its own view of the user's
     * intentions.
     */
    public interface AddJobIntentListener {
        void onAddJobIntentListener();
    }
}
