/*
 * Keeps the chosen labels in one list, labels, which every path changes and then redraws through
 * showLabels. Suggestions and the typed input add through addLabel, and tapping a chosen label
 * removes it. addLabel checks its rules in a fixed order (empty, too long, duplicate, full) and
 * toasts every refusal except the empty one. Suggested labels are drawn once and stay visible
 * after being added, so a second tap is refused as a duplicate. Nothing is sent to the server
 * here: the caller gets the list on save, and back closes without data.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;

/**
 * Edits the personality labels of a home page: the chosen labels (tap one to remove it), the
 * suggested ones (tap to add), and an input for a label of one's own. Saving returns the labels
 * as "hobbyList" (ArrayList) and "hobbyString" (joined with ",").
 */
public class BossHomeEditLableActivity extends BaseActivity {

    private static final String KEY_LABELS = "key_labels";
    private static final String KEY_SUGGESTED = "key_suggested_labels";
    /** At most this many labels may be chosen. */
    private static final int MAX_LABELS = 10;
    /** At most this many characters per label. */
    private static final int MAX_LABEL_LENGTH = 10;

    /**
     * Starts with the caller's labels, which are not checked against the length or count limits.
     * More than MAX_LABELS may therefore arrive, and only further additions are blocked.
     */
    private final ArrayList<String> labels = new ArrayList<>();
    private LinearLayout selectedLayout;

    /** Opens the editor with the current labels and (may be null) suggested ones. */
    public static void startForResult(Activity activity, ArrayList<String> labels, @Nullable ArrayList<String> suggested, int requestCode) {
        Intent intent = new Intent(activity, BossHomeEditLableActivity.class);
        intent.putStringArrayListExtra(KEY_LABELS, labels);
        intent.putStringArrayListExtra(KEY_SUGGESTED, suggested);
        ActivityNavigator.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_home_edit_label);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("个人标签");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));

        ArrayList<String> given = getIntent().getStringArrayListExtra(KEY_LABELS);
        if (given != null) {
            labels.addAll(given);
        }
        selectedLayout = findViewById(R.id.selectedLabels);
        LinearLayout suggestedLayout = findViewById(R.id.suggestedLabels);
        ArrayList<String> suggested = getIntent().getStringArrayListExtra(KEY_SUGGESTED);
        if (suggested != null) {
            for (String label : suggested) {
                // Each suggestion adds its own text on tap. The view is not removed or marked
                // afterwards, so tapping it again is caught by the duplicate check.
                TextView view = newLabelView(suggestedLayout, label);
                view.setOnClickListener(v -> addLabel(label));
                suggestedLayout.addView(view);
            }
        }
        EditText input = findViewById(R.id.labelInput);
        findViewById(R.id.addLabel).setOnClickListener(v -> {
            // The typed text is trimmed, so "  a " is stored as "a". The input is cleared only
            // when the label was accepted, so a refused label stays in the field for correction.
            if (addLabel(input.getText().toString().trim())) {
                input.setText(null);
            }
        });
        findViewById(R.id.saveLabels).setOnClickListener(v -> save());
        showLabels();
    }

    private boolean addLabel(String label) {
        if (TextUtils.isEmpty(label)) {
            return false;
        }
        // Length counts UTF-16 chars: a ten-character Chinese label passes and an eleventh
        // character fails.
        if (label.length() > MAX_LABEL_LENGTH) {
            T.ss("标签最多" + MAX_LABEL_LENGTH + "个字");
            return false;
        }
        // Uses an exact, case-sensitive equals match, so "A" and "a" may both be added.
        if (labels.contains(label)) {
            T.ss("标签已添加");
            return false;
        }
        // Checked after the duplicate test, so a duplicate on a full list is reported as a
        // duplicate.
        if (labels.size() >= MAX_LABELS) {
            T.ss("最多添加" + MAX_LABELS + "个标签");
            return false;
        }
        labels.add(label);
        showLabels();
        return true;
    }

    private void showLabels() {
        // Clears and rebuilds every chip each time, so the order on screen always follows the
        // order of the list.
        selectedLayout.removeAllViews();
        for (String label : labels) {
            // " ×" is added only to the shown text; the list keeps the bare label.
            TextView view = newLabelView(selectedLayout, label + " ×");
            view.setOnClickListener(v -> {
                // Removes by value rather than by a position captured when drawn, so a stale index
                // cannot remove the wrong label.
                labels.remove(label);
                showLabels();
            });
            selectedLayout.addView(view);
        }
    }

    private TextView newLabelView(LinearLayout parent, String text) {
        // Inflated with attachToRoot false so the parent's layout params apply, while addView does
        // the adding.
        TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_edit_label_tag, parent, false);
        view.setText(text);
        return view;
    }

    private void save() {
        Intent data = new Intent();
        // A copy is returned, so later changes to labels do not reach the result. For ["a","b"],
        // hobbyString is "a,b"; an empty list gives "".
        data.putStringArrayListExtra("hobbyList", new ArrayList<>(labels));
        data.putExtra("hobbyString", TextUtils.join(",", labels));
        setResult(Activity.RESULT_OK, data);
        ActivityNavigator.finishActivity((Context) this);
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }
}
