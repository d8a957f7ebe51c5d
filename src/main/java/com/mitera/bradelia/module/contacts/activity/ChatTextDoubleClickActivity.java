/*
 * Shows the full text of a chat message on its own screen, opened through start with the text
 * passed as an intent extra. The text gets highlight styling, and tapping either the root view or
 * a highlighted part closes the screen.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.text.highlight.TextHighlightBuilder;
import com.mitera.bradelia.views.MTextView;

/**
 * 聊天文本双击弹出全文Activity
 */
public class ChatTextDoubleClickActivity extends BaseActivity {

    private MTextView textView;

    /**
     * 启动聊天文本双击弹出全文Activity
     */
    public static void start(Context context, String content) {
        Intent intent = new Intent(context, ChatTextDoubleClickActivity.class);
        intent.putExtra(ConfigKeys.dataString, content);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_text_double_click);

        // This is null if the screen was launched without the extra that start puts in.
        String text = getIntent().getStringExtra(ConfigKeys.dataString);
        textView = (MTextView) findViewById(R.id.tv_text);
        textView.setText(text);

        // A tap anywhere on the root view closes the screen.
        findViewById(R.id.root_view).setOnClickListener(v -> ActivityNavigator.finishActivity((Context) ChatTextDoubleClickActivity.this));

        highlightText();
    }

    private void highlightText() {
        // Styles highlighted parts in app green at size 20, switching to forest green while
        // pressed. A click on a highlighted part closes the screen.
        new TextHighlightBuilder(textView)
                .setNormalColor(getResources().getColor(R.color.app_green))
                .setTextSize(20.0F)
                .setPressedColor(getResources().getColor(R.color.forestgreen))
                .setOnClickCallback(this::onTextClicked)
                .apply();
    }

    private void onTextClicked() {
        // This is the same close path as a tap on the root view.
        ActivityNavigator.finishActivity((Context) this);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
