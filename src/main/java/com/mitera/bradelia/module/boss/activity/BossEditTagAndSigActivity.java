/*
 * Takes two strings in through the intent, shows them in two text fields, and sends them back to
 * the server on save. The labels are stored as one string joined by "#&#" and are shown with
 * full-width commas between them. Saving needs at least one non-empty field. Only a successful
 * request sets RESULT_OK and closes the page; a failure shows the server's reason and leaves the
 * page open for another try.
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
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.BossPersonalityUpdateRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Edits the boss's personality labels (stored joined with "#&#", typed apart by commas) and
 * signature, sent with BossPersonalityUpdateRequest as hobby and character; RESULT_OK makes the
 * home page reload.
 */
public class BossEditTagAndSigActivity extends BaseActivity {

    /**
     * Both strings go in as extras. tags is expected in the stored "#&#" form, because onCreate
     * converts it for display.
     */
    public static void start(Activity activity, int requestCode, String tags, String sig) {
        Intent intent = new Intent(activity, BossEditTagAndSigActivity.class);
        intent.putExtra("tags", tags);
        intent.putExtra("sig", sig);
        ActivityNavigator.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_edit_tag_sig);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("标签和个人介绍");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        titleView.setActionButton("保存", v -> save());
        // Null tags are shown as empty text. Each "#&#" becomes a full-width comma, which save
        // splits on again, so an unchanged value such as "a#&#b" is shown as "a，b" and saved back
        // as "a#&#b".
        String tags = getIntent().getStringExtra("tags");
        ((EditText) findViewById(R.id.et_tags)).setText(tags == null ? "" : tags.replace("#&#", "，"));
        ((EditText) findViewById(R.id.et_sig)).setText(getIntent().getStringExtra("sig"));
    }

    private void save() {
        String tags = ((EditText) findViewById(R.id.et_tags)).getText().toString().trim();
        String sig = ((EditText) findViewById(R.id.et_sig)).getText().toString().trim();
        // Both fields are trimmed first, so text that is only spaces counts as empty; one filled
        // field is enough to save.
        if (TextUtils.isEmpty(tags) && TextUtils.isEmpty(sig)) {
            T.ss("请填写标签或个人介绍");
            return;
        }
        BossPersonalityUpdateRequest request = new BossPersonalityUpdateRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                // The result is set before finishing so the caller receives RESULT_OK instead of
                // the default cancelled result.
                setResult(RESULT_OK);
                ActivityNavigator.finishActivity((Context) BossEditTagAndSigActivity.this);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // Splits on an ASCII or full-width comma with any whitespace around it, then rejoins with
        // "#&#": "a， b,c" becomes "a#&#b#&#c". Trailing empty pieces are dropped by split, so "a,"
        // gives "a". An empty tags string splits into one empty element, so hobby is sent as ""
        // when only the signature is filled.
        request.hobby = TextUtils.join("#&#", tags.split("\\s*[,，]\\s*"));
        request.character = sig;
        HttpExecutor.execute(request);
    }
}
