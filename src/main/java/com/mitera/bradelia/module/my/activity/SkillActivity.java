/*
 * Edits a list of skill tags held in memory. startForResult passes the earlier joined string;
 * onCreate splits it with FilterValueFormatter into tags and draws them. addTag and each tag's tap
 * change the list and then redraw the whole row of tags, and submit joins the list back with the
 * same separator. Nothing is saved until the caller reads the result.
 */
package com.mitera.bradelia.module.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.utils.FilterValueFormatter;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the skill tags of a work experience for a position class: the tags already chosen are
 * listed (a tap removes one), a typed tag is added; "完成" returns the tags joined with "#&#"
 * under SELECTED_RESULT with RESULT_OK.
 */
public class SkillActivity extends BaseActivity {

    public static final String SELECTED_RESULT = "com.mitera.bradelia.SELECTED_RESULT";
    private static final String EXTRA_POSITION_CODE = "com.mitera.bradelia.POSITION_CODE";
    private static final String EXTRA_SELECTED = "com.mitera.bradelia.SELECTED_SKILLS";
    /**
     * Joins the tags in the returned string, so the caller must split on the same three
     * characters.
     */
    private static final String SEPARATOR = "#&#";
    private static final int MAX_TAGS = 10;
    private static final int MAX_TAG_LENGTH = 10;

    /**
     * The current tags in display order, the only source showTags rebuilds the layout from.
     */
    private final List<String> tags = new ArrayList<>();
    private LinearLayout tagLayout;
    private EditText tagInput;

    /**
     * @param positionCode the position class of the work experience
     * @param selected     the tags chosen before, joined as SELECTED_RESULT returns them
     */
    public static void startForResult(Activity activity, String positionCode, String selected, int requestCode) {
        Intent intent = new Intent(activity, SkillActivity.class);
        intent.putExtra(EXTRA_POSITION_CODE, positionCode);
        intent.putExtra(EXTRA_SELECTED, selected);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("技能标签");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        titleView.setActionButton("完成", v -> submit());
        tagLayout = findViewById(R.id.ll_skill_tags);
        tagInput = findViewById(R.id.et_skill);
        findViewById(R.id.btn_add_skill).setOnClickListener(v -> addTag());
        tags.addAll(FilterValueFormatter.parseSkillLabels(getIntent().getStringExtra(EXTRA_SELECTED)));
        showTags();
    }

    /**
     * Checks run in order: empty input is ignored without a toast, then too long, then duplicate,
     * then full; e.g. with ten tags, a new five-character tag gets the limit toast. The input is
     * cleared only when a tag is added, so a refused tag stays for editing.
     */
    private void addTag() {
        String tag = tagInput.getText().toString().trim();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // Length counts Java chars after the trim, so an eleven-character tag is refused and a
        // ten-character one is accepted.
        if (tag.length() > MAX_TAG_LENGTH) {
            T.ss("标签不能超过" + MAX_TAG_LENGTH + "个字");
            return;
        }
        // The duplicate check is an exact match on the trimmed text, so tags differing only in
        // letter case both go in.
        if (tags.contains(tag)) {
            T.ss("标签已添加");
            return;
        }
        if (tags.size() >= MAX_TAGS) {
            T.ss("最多添加" + MAX_TAGS + "个标签");
            return;
        }
        tags.add(tag);
        tagInput.setText("");
        showTags();
    }

    private void showTags() {
        tagLayout.removeAllViews();
        // Eight density-independent pixels turned into pixels, e.g. 16 at a density of 2.0.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (String tag : tags) {
            TextView tagView = new TextView(this);
            tagView.setText(tag + "  ×");
            tagView.setTextSize(14);
            tagView.setPadding(padding, padding, padding, padding);
            // The lambda holds the tag's string; remove(Object) drops the first equal entry, which
            // is this tag when the list has no repeats.
            tagView.setOnClickListener(v -> {
                tags.remove(tag);
                showTags();
            });
            tagLayout.addView(tagView);
        }
    }

    private void submit() {
        Intent data = new Intent();
        // An empty list joins to an empty string, so removing every tag still returns RESULT_OK
        // with "".
        data.putExtra(SELECTED_RESULT, TextUtils.join(SEPARATOR, tags));
        setResult(RESULT_OK, data);
        ActivityNavigator.finishActivity((Context) this);
    }
}
