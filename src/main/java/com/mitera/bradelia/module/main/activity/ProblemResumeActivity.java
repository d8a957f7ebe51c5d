package com.mitera.bradelia.module.main.activity;

import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.boss.fragment.ProblemResumeFragment;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GeekExpRemindUpdateRequest;
import net.bradelia.api.GeekExpRemindUpdateResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 问题简历
 * <p>
 * Tells the geek what is wrong with the resume. Started with "intent_type" (the source of the
 * link) and "intent_entrance" (where it was tapped, sent as the reminder's entrance); the
 * problems the server finds show in their sheet, none in a line of text.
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
        GeekExpRemindUpdateRequest request = new GeekExpRemindUpdateRequest(new ApiRequestCallback<GeekExpRemindUpdateResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GeekExpRemindUpdateResponse> response) {
                if (response.data == null || LList.isEmpty(response.data.data)) {
                    emptyView.setText("你的简历暂无需要处理的问题");
                } else if (!isFinishing()) {
                    ProblemResumeFragment.newInstance(response.data).show(getSupportFragmentManager(), "problem_resume");
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.entrance = entrance;
        HttpExecutor.execute(request);
    }
}
