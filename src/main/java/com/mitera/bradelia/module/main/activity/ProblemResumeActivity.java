package com.mitera.bradelia.module.main.activity;

import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.views.MTextView;

/**
 * 问题简历
 * <p>
 * Tells the geek what is wrong with the resume. Started with "intent_type" (the source of the
 * link) and "intent_entrance" (where it was tapped).
 */
public class ProblemResumeActivity extends BaseActivity {
    private int source;
    private int entrance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_resume);
        initTitle("简历问题", true);
        source = getIntent().getIntExtra("intent_type", 0);
        entrance = getIntent().getIntExtra("intent_entrance", 0);
        MTextView emptyView = (MTextView) findViewById(R.id.tv_empty);
        emptyView.setText("你的简历暂无需要处理的问题");
    }
}
