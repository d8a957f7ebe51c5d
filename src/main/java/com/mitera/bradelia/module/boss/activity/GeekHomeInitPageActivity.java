/*
 * Shows one nickname field and offers two ways out. Saving sends the nickname with the signed-in
 * user's uid and closes with a plain RESULT_OK on success. The back arrow and the system back both
 * go through onBackPressed, which closes with RESULT_OK plus the NOT_COMPLETE extra, so the caller
 * tells the two apart by that extra, not by the result code.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GeekHomeProfileSaveOrUpdateRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * The page that sets up the viewer's geek home page before they may interact: a nickname sent
 * with GeekHomeProfileSaveOrUpdateRequest returns RESULT_OK; leaving without one returns
 * RESULT_OK with "NOT_COMPLETE" 1004, which closes the home page.
 */
public class GeekHomeInitPageActivity extends BaseActivity {

    public static void start(Activity activity, int requestCode) {
        ActivityNavigator.startActivityForResult(activity, new Intent(activity, GeekHomeInitPageActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geek_home_init_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("完善个人主页");
        // The title bar's back arrow reuses onBackPressed, so both back exits report the same
        // incomplete result.
        titleView.setBackClickListener(v -> onBackPressed());
        titleView.setActionButton("保存", v -> save());
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. The page closes through ActivityNavigator only after
        // the result and the NOT_COMPLETE extra are set.
        setResult(RESULT_OK, new Intent().putExtra("NOT_COMPLETE", 1004));
        ActivityNavigator.finishActivity((Context) this);
    }

    private void save() {
        String nickname = ((EditText) findViewById(R.id.et_nickname)).getText().toString().trim();
        // The nickname is trimmed first, so one made only of spaces is refused before any request.
        if (TextUtils.isEmpty(nickname)) {
            T.ss("请填写昵称");
            return;
        }
        GeekHomeProfileSaveOrUpdateRequest request = new GeekHomeProfileSaveOrUpdateRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                // No extra is added here, so the caller sees no NOT_COMPLETE marker. A failure
                // only toasts and stays on the page.
                setResult(RESULT_OK);
                ActivityNavigator.finishActivity((Context) GeekHomeInitPageActivity.this);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // geekId is the signed-in user's uid, so this page only ever sets up the current user's
        // own home page.
        request.geekId = UserManager.getUid();
        request.nickname = nickname;
        HttpExecutor.execute(request);
    }
}
