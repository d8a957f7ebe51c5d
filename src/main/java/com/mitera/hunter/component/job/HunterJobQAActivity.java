/*
 * Lists a job's questions and answers, which arrive whole in the launch intent as a serialized
 * list. start stores the list under EXTRA_QA_LIST, and init casts it back before building views.
 * setupViews wires a close action into the title bar and hands the list to the adapter. It also
 * adds a header showing a fixed title and the total answer count.
 */
package com.mitera.hunter.component.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.job.adapter.HunterJobQAAdapter;
import com.mitera.hunter.component.job.viewmodel.HunterJobQAViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.job.HunterJobQaBean;
import com.zalsara.lbase.util.LList;

import java.io.Serializable;
import java.util.List;

public class HunterJobQAActivity extends HunterBaseActivity<HunterJobQAViewModel> {
    /**
     * Key built from the package name; start writes the list under it and init reads it back.
     */
    public static final String EXTRA_QA_LIST = ConfigKeys.packageName + ".QA_LIST";

    private List<HunterJobQaBean> qaList;

    public static void start(Context context, List<HunterJobQaBean> qaList) {
        Intent intent = new Intent(context, HunterJobQAActivity.class);
        // The list passed in must itself be Serializable, or this cast throws ClassCastException.
        intent.putExtra(EXTRA_QA_LIST, (Serializable) qaList);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_job_qa;
    }

    @Override
    protected void init(Bundle savedInstance) {
        // Unchecked cast of what start wrote; it must run before setupViews, which reads qaList.
        qaList = (List<HunterJobQaBean>) getIntent().getSerializableExtra(EXTRA_QA_LIST);
        setupViews();
    }

    private void setupViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setBackButton(R.drawable.ic_action_close_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.closeActivity((Context) HunterJobQAActivity.this);
            }
        });
        titleView.applyDefaultStyle();

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        HunterJobQAAdapter mAdapter = new HunterJobQAAdapter(qaList);

        View headView = LayoutInflater.from(this).inflate(R.layout.hunter_view_header_qa_info, null);
        if (headView != null) {
            // total number of answers over all questions
            int count = 0;
            // Null entries are skipped; for example questions with 3 and 2 answers give 5 for the
            // header's count string.
            for (HunterJobQaBean bean : qaList) {
                if (bean != null) {
                    count += LList.getCount(bean.answers);
                }
            }
            ((MTextView) headView.findViewById(R.id.tv_question_title)).setText("猎头说");
            ((MTextView) headView.findViewById(R.id.tv_question_count)).setText(getString(R.string.string_question_count_in_question_detail, count));
            mAdapter.addHeaderView(headView);
        }
        recyclerView.setAdapter(mAdapter);
    }
}
