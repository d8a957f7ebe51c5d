/*
 * Collects a reason for turning a hunter service off and returns it to the caller; it sends
 * nothing to the server itself. The caller may give a title and subtitle; when either is null or
 * empty, the protected defaults take its place. A subclass can override those defaults and the
 * reason list for another flow. showReasons draws the list from selectedReason, and each tap sets
 * that field and redraws. Choosing OTHER shows the text field. submit requires a choice, and for
 * OTHER a typed text, before it returns RESULT_OK.
 */
package com.mitera.bradelia.module.my.activity.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

/**
 * Asks why the user turns a hunter service off (hide from hunters, no hunter jobs, close the hunter
 * service): one reason is picked from the list, "其他" takes a typed one; "提交" returns it under
 * KEY_REASON with RESULT_OK.
 */
public class HideHunterServiceActivity extends BaseActivity {

    /** String result: the chosen reason. */
    public static final String KEY_REASON = "key_hide_resume_reason";
    /**
     * Extras that carry the caller's title and subtitle into onCreate.
     */
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_SUBTITLE = "EXTRA_SUBTITLE";
    /**
     * Compared with equals against the reasons. An override of getReasons shows the typed-reason
     * field only if it lists this exact string.
     */
    private static final String OTHER = "其他";

    /**
     * Null until a row is tapped, and submit refuses to return while it is null.
     */
    private String selectedReason;
    private LinearLayout reasonLayout;
    private EditText otherInput;

    /** Opens the screen for a result under requestCode. */
    public static void startForResult(Activity activity, String title, String subtitle, int requestCode) {
        Intent intent = new Intent(activity, HideHunterServiceActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUBTITLE, subtitle);
        ActivityNavigator.startActivityForResult(activity, intent, requestCode);
    }

    /** Same as startForResult. */
    public static void start(Activity activity, String title, String subtitle, int requestCode) {
        // Also launches for a result, so the caller's requestCode still reaches its
        // onActivityResult.
        startForResult(activity, title, subtitle, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_reason);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String subtitle = getIntent().getStringExtra(EXTRA_SUBTITLE);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(TextUtils.isEmpty(title) ? getDefaultTitle() : title);
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        TextView subtitleView = findViewById(R.id.tv_reason_subtitle);
        subtitleView.setText(TextUtils.isEmpty(subtitle) ? getDefaultSubtitle() : subtitle);
        reasonLayout = findViewById(R.id.ll_reasons);
        otherInput = findViewById(R.id.et_other_reason);
        // Hidden at first because no reason is chosen yet; only picking OTHER shows it.
        otherInput.setVisibility(View.GONE);
        showReasons();
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    /** The title when the caller gives none. */
    protected String getDefaultTitle() {
        return "关闭猎头服务";
    }

    /** The prompt above the reasons when the caller gives none. */
    protected String getDefaultSubtitle() {
        return "选择关闭猎头服务理由";
    }

    /** The reasons offered; the last one, "其他", takes a typed reason. */
    protected String[] getReasons() {
        return new String[]{"暂时不需要猎头服务", "猎头推荐的职位不合适", "被猎头打扰", OTHER};
    }

    private void showReasons() {
        // Clearing first keeps one set of rows. Without it, each tap would append another full
        // list.
        reasonLayout.removeAllViews();
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        for (String reason : getReasons()) {
            TextView item = new TextView(this);
            // The filled dot marks the selected reason and the hollow dot all the others.
            item.setText(reason.equals(selectedReason) ? "● " + reason : "○ " + reason);
            item.setTextSize(15);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                selectedReason = reason;
                // Switching away from OTHER hides the field but keeps its text. submit ignores
                // that text unless OTHER is chosen again.
                otherInput.setVisibility(OTHER.equals(reason) ? View.VISIBLE : View.GONE);
                showReasons();
            });
            reasonLayout.addView(item);
        }
    }

    private void submit() {
        if (selectedReason == null) {
            T.ss("请选择理由");
            return;
        }
        String reason = selectedReason;
        // The typed text replaces OTHER in the result: "  busy  " is returned as "busy", and text
        // that trims to empty is refused.
        if (OTHER.equals(selectedReason)) {
            reason = otherInput.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                T.ss("请填写理由");
                return;
            }
        }
        Intent data = new Intent();
        data.putExtra(KEY_REASON, reason);
        setResult(RESULT_OK, data);
        // Finishing after setResult delivers the reason. Leaving through the back button sets no
        // result, so the caller sees RESULT_CANCELED.
        ActivityNavigator.finishActivity((Context) this);
    }
}
