/*
 * Lists a headhunter's answers for a job. It flattens the HunterQaBean groups passed in the intent
 * into one row per answer, built with BossQaActivity.addQaRow on the same layout as the boss list.
 */
package com.mitera.bradelia.module.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.commend.entity.HunterQaBean;
import com.zalsara.lbase.util.LList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerHunterQaBean;

/**
 * All questions a headhunter answered for a job.
 */
public class HunterQAActivity extends BaseActivity {

    public static void start(Context context, long jobId, long bossId, List<HunterQaBean> qaList) {
        Intent intent = new Intent(context, HunterQAActivity.class);
        intent.putExtra(ConfigKeys.dataJobId, jobId);
        intent.putExtra(ConfigKeys.dataId, bossId);
        // Copying into an ArrayList makes the list Serializable for the extra, and a null list
        // becomes an empty one.
        intent.putExtra(ConfigKeys.dataEntity, qaList == null ? new ArrayList<HunterQaBean>() : new ArrayList<>(qaList));
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_list);
        initTitle(getString(R.string.string_hunter_qa_title), true);
        Serializable data = getIntent().getSerializableExtra(ConfigKeys.dataEntity);
        // A missing or non-list extra becomes null rather than failing the cast.
        List<HunterQaBean> qaList = data instanceof List ? (List<HunterQaBean>) data : null;
        LinearLayout listLayout = findViewById(R.id.ll_qa_list);
        int count = LList.getCount(qaList);
        for (int i = 0; i < count; i++) {
            HunterQaBean group = qaList.get(i);
            // Groups that are null or have no answers list are skipped; within a group, null
            // answers are skipped too.
            if (group == null || group.getAnswers() == null) {
                continue;
            }
            // Example: groups holding two answers and one answer give three rows, in group order.
            for (ServerHunterQaBean bean : group.getAnswers()) {
                if (bean != null) {
                    BossQaActivity.addQaRow(this, listLayout, bean.questionTitle, bean.answer);
                }
            }
        }
    }
}
