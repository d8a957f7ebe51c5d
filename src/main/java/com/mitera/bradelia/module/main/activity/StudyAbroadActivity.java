package com.mitera.bradelia.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.StudyAbroadArticleListResponse;
import net.bradelia.api.StudyAbroadListRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * 留学专区
 * <p>
 * The study-abroad zone of a geek: its articles, loaded from the server.
 */
public class StudyAbroadActivity extends BaseActivity {
    private MTextView emptyView;

    public static Intent createIntent(Context context) {
        return new Intent(context, StudyAbroadActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_abroad);
        initTitle("留学专区", true);
        emptyView = (MTextView) findViewById(R.id.tv_empty);
        load(1);
    }

    private void load(int page) {
        StudyAbroadListRequest request = new StudyAbroadListRequest(new ApiRequestCallback<StudyAbroadArticleListResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在加载中");
            }

            @Override
            public void onSuccess(HttpResponse2<StudyAbroadArticleListResponse> response) {
                emptyView.setText("暂无文章");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.page = page;
        HttpExecutor.execute(request);
    }
}
