/*
 * A vertical list that rebuilds one row per cached job intent each time refresh runs. A row shows
 * "[location]position", then the salary followed by industries joined with "、". Tapping a row
 * opens F3JobIntentEditActivity with that intent and the current from value.
 */
package com.mitera.bradelia.module.my.activity.geek.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.JobIntentCache;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentEditActivity;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class JobIntentListLayout extends LinearLayout {
    /**
     * Defaults to 1; the click handler reads it when a row is tapped, so setFrom also affects rows
     * already built.
     */
    private int from = 1;

    public JobIntentListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public JobIntentListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public JobIntentListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void refresh() {
        // Old rows are removed first so that repeated refreshes do not stack duplicates.
        removeAllViews();

        List<JobIntentBean> jobIntentList = JobIntentCache.getJobIntents();

        int count = LList.getCount(jobIntentList);
        // The whole layout is hidden when the cache holds no intents.
        setVisibility(count == 0 ? GONE : VISIBLE);
        for (int i = 0; i < count; i++) {
            JobIntentBean jobIntentBean = LList.getElement(jobIntentList, i);
            // Null entries are skipped, so the row count can be lower than count.
            if (jobIntentBean == null) {
                continue;
            }
            addItem(jobIntentBean);
        }

    }

    //添加数据到布局中
    private void addItem(final JobIntentBean jobIntent) {
        // Inflating with a null parent means the row's root layout_* attributes are ignored and
        // addView applies default parameters.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_jobintent_new_item, null);
        MTextView mName = (MTextView) contentView.findViewById(R.id.mName);
        MTextView mDesc = (MTextView) contentView.findViewById(R.id.mDesc);
        mName.setText("[" + jobIntent.locationName + "]" + jobIntent.positionClassName);
        mDesc.setText(buildDesc(jobIntent));
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                F3JobIntentEditActivity.start(getContext(),jobIntent,from);
            }
        });
        addView(contentView);
    }

    private String buildDesc(JobIntentBean jobIntent) {
        StringBuilder sb = new StringBuilder();
        // The salary always comes first, followed by one space, even when the industry part is the
        // default text.
        sb.append(jobIntent.salaryDesc).append(" ");
        //行业
        if (jobIntent.industryList != null && jobIntent.industryList.size() > 0) {
            for (LevelBean bean : jobIntent.industryList) {
                sb.append(bean.name).append("、");
            }
            // Removes the trailing "、", so industries A and B give "salary A、B".
            sb = sb.deleteCharAt(sb.length() - 1);
        } else {
            // A null or empty industry list shows "行业不限" after the salary.
            sb.append("行业不限");
        }
        return sb.toString();
    }

}
