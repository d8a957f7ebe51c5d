package com.mitera.bradelia.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

/**
 * Input of a value that belongs to a dictionary (a school, a major). The caller passes
 * AppConstants.EXTRA_STRING_ARRAY = {source (InputMatchConfig), title, current text} and a length
 * limit; "完成" returns the typed text under RESULT_TEXT and its dictionary id under RESULT_ID
 * (0: the text was typed, not picked) with RESULT_OK.
 */
public class InputMatchListActivity extends BaseActivity {

    /** Int: the most characters allowed. */
    public static final String MAX_LENGTH = ConfigKeys.packageName + ".INPUT_MATCH_MAX_LENGTH";
    /** Int: the kind of input (2 is text). */
    public static final String INPUT_TYPE = ConfigKeys.packageName + ".INPUT_MATCH_INPUT_TYPE";
    /** Int: a flag of the caller (1 when picking a school for an education entry). */
    public static final String EXTRA_FLAG = ConfigKeys.packageName + ".INPUT_MATCH_EXTRA_FLAG";
    /** Int: the dictionary matched against (1 schools, 2 majors). */
    public static final String MATCH_TYPE = ConfigKeys.packageName + ".INPUT_MATCH_TYPE";
    /** String result: the chosen text. */
    public static final String RESULT_TEXT = ConfigKeys.packageName + ".INPUT_MATCH_RESULT_TEXT";
    /** Long result: the chosen entry's id, 0 for typed text. */
    public static final String RESULT_ID = ConfigKeys.packageName + ".INPUT_MATCH_RESULT_ID";

    private EditText inputEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_match_list);
        String[] params = getIntent().getStringArrayExtra(AppConstants.EXTRA_STRING_ARRAY);
        String title = params != null && params.length > 1 ? params[1] : "";
        String text = params != null && params.length > 2 ? params[2] : "";

        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(title);
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        titleView.setActionButton("完成", v -> submit(title));

        inputEdit = findViewById(R.id.et_input);
        inputEdit.setSingleLine(true);
        inputEdit.setHint("请输入" + title);
        int maxLength = getIntent().getIntExtra(MAX_LENGTH, 0);
        if (maxLength > 0) {
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (!TextUtils.isEmpty(text)) {
            inputEdit.setText(text);
            inputEdit.setSelection(inputEdit.getText().length());
        }
    }

    private void submit(String title) {
        String text = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            T.ss("请输入" + title);
            return;
        }
        Intent data = new Intent();
        data.putExtra(RESULT_TEXT, text);
        data.putExtra(RESULT_ID, 0L);
        setResult(RESULT_OK, data);
        ActivityNavigator.finishActivity((Context) this);
    }
}
