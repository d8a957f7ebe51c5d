/*
 * Shows a seeker's question-and-answer list from a serialized HunterQuestionInfoBean passed by
 * start(). onCreate finishes at once when the bean is missing or its questList is empty; otherwise
 * it inflates the layout, gives the list to a HunterGeekQAAdapter and adds a header showing the
 * answer count.
 */
package com.mitera.hunter.component.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.resume.adapter.HunterGeekQAAdapter;
import com.mitera.hunter.net.bean.geek.HunterQuestionInfoBean;
import com.zalsara.lbase.util.LList;

/**
 * C端_问答列表页
 */
public class HunterGeekQAActivity extends BaseActivity {
    public static void start(Context context, HunterQuestionInfoBean questionInfoBean) {
        Intent intent = new Intent(context, HunterGeekQAActivity.class);
        intent.putExtra(ConfigKeys.KEY_DATA, questionInfoBean);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HunterQuestionInfoBean questionInfoBean = (HunterQuestionInfoBean) getIntent().getSerializableExtra(ConfigKeys.KEY_DATA);
        // Checked before setContentView, so an empty or missing list closes the page without
        // inflating anything.
        if (questionInfoBean == null || LList.isEmpty(questionInfoBean.questList)) {
            ActivityNavigator.finishActivity((Context) this);
            return;
        }
        setContentView(R.layout.hunter_activity_geek_qa);
        AppTitleView titleView = findViewById(R.id.title_view);
        // The back slot shows a close icon and finishes the activity.
        titleView.setBackButton(R.drawable.ic_action_close_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity((Context) HunterGeekQAActivity.this);
            }
        });
        titleView.applyDefaultStyle();
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        HunterGeekQAAdapter adapter = new HunterGeekQAAdapter(questionInfoBean.questList);
        // Inflated with no parent; the adapter hosts it as its header, with an empty title and the
        // count formatted from answerCount.
        View headerView = LayoutInflater.from(this).inflate(R.layout.hunter_view_header_qa_info, null);
        if (headerView != null) {
            MTextView questionTitleTv = headerView.findViewById(R.id.tv_question_title);
            questionTitleTv.setText("");
            MTextView questionCountTv = headerView.findViewById(R.id.tv_question_count);
            questionCountTv.setText(getString(R.string.string_question_count_in_question_detail, questionInfoBean.answerCount));
            adapter.addHeaderView(headerView);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
