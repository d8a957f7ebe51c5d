package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

/**
 * A general text input screen. The caller passes the title, the current text, a hint, whether an
 * empty result is allowed, whether the input is multi-line and a length limit (in characters, or
 * in bytes where a non-ASCII character counts two); "完成" returns the text under INPUT_DATA with
 * RESULT_OK.
 */
public class InputActivity extends BaseActivity {

    public static final String INPUT_TITLE = "com.mitera.bradelia.INPUT_TITLE";
    public static final String INPUT_DATA = "com.mitera.bradelia.INPUT_DATA";
    public static final String INPUT_HINT_DATA = "com.mitera.bradelia.INPUT_HINT_DATA";
    /** Boolean: true would save the text on the server; the callers all pass false. */
    public static final String IS_INPUT_SAVE = "com.mitera.bradelia.IS_INPUT_SAVE";
    public static final String IS_CAN_RETURN_EMPTY = "com.mitera.bradelia.IS_CAN_RETURN_EMPTY";
    public static final String IS_INPUT_MORE = "com.mitera.bradelia.IS_INPUT_MORE";
    /** Int: the most characters allowed. */
    public static final String MAX_INPUT_LENGTH = "com.mitera.bradelia.MAX_INPUT_LENGTH";
    /** Int: the most bytes allowed, a non-ASCII character counting two. */
    public static final String MAX_BYTE_SIZE = "com.mitera.bradelia.MAX_BYTE_SIZE";
    /** Int: what is being typed (46 is a company name). */
    public static final String INPUT_TYPE = "com.mitera.bradelia.INPUT_TYPE";
    /** Int: the look of the input (1 is a single line). */
    public static final String INPUT_TYPE_STYLE = "com.mitera.bradelia.INPUT_TYPE_STYLE";

    private EditText inputEdit;
    private TextView countView;
    private int maxLength;
    private int maxBytes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        Intent intent = getIntent();
        maxLength = intent.getIntExtra(MAX_INPUT_LENGTH, 0);
        maxBytes = intent.getIntExtra(MAX_BYTE_SIZE, 0);
        boolean multiLine = intent.getBooleanExtra(IS_INPUT_MORE, false)
                && intent.getIntExtra(INPUT_TYPE_STYLE, 0) != 1;

        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(intent.getStringExtra(INPUT_TITLE));
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        titleView.setActionButton("完成", v -> submit());

        inputEdit = findViewById(R.id.et_input);
        countView = findViewById(R.id.tv_input_count);
        inputEdit.setSingleLine(!multiLine);
        inputEdit.setHint(intent.getStringExtra(INPUT_HINT_DATA));
        if (maxLength > 0) {
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        String text = intent.getStringExtra(INPUT_DATA);
        if (!TextUtils.isEmpty(text)) {
            inputEdit.setText(text);
            inputEdit.setSelection(inputEdit.getText().length());
        }
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        updateCount();
    }

    private void updateCount() {
        String text = inputEdit.getText().toString();
        if (maxBytes > 0) {
            countView.setText(byteSize(text) + "/" + maxBytes);
        } else if (maxLength > 0) {
            countView.setText(text.length() + "/" + maxLength);
        } else {
            countView.setText("");
        }
    }

    /** The length with each non-ASCII character counted two. */
    static int byteSize(String text) {
        int size = 0;
        for (int i = 0; i < text.length(); i++) {
            size += text.charAt(i) < 128 ? 1 : 2;
        }
        return size;
    }

    private void submit() {
        String text = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text) && !getIntent().getBooleanExtra(IS_CAN_RETURN_EMPTY, false)) {
            T.ss("请输入内容");
            return;
        }
        if (maxBytes > 0 && byteSize(text) > maxBytes) {
            T.ss("输入内容超过字数限制");
            return;
        }
        Intent data = new Intent();
        data.putExtra(INPUT_DATA, text);
        setResult(RESULT_OK, data);
        ActivityNavigator.finishActivity((Context) this);
    }
}
