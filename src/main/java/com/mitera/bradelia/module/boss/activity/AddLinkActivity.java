/*
 * Screen where the user types a web link and hands it back to the caller as an activity result.
 * start launches it for a result; the add button checks the trimmed text with LText.isWebSite1
 * and, if it passes, returns it under "key_add_link" with RESULT_OK before finishing. The back
 * button, the hardware back key and a valid submit all end in close, so finishing goes through
 * ActivityNavigator.finishActivity with the same value 3 that start uses.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.MEditText;
import com.zalsara.lbase.util.LText;

public class AddLinkActivity extends BaseActivity {

    private MEditText linkInput;

    /**
     * The caller finds the link under "key_add_link" in onActivityResult only when the result code
     * is RESULT_OK; leaving by back sets no result.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddLinkActivity.class);
        ActivityNavigator.startActivityForResult(activity, intent, requestCode, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_link);
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        findViewById(R.id.addButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        linkInput = findViewById(R.id.linkContent);
    }

    /**
     * For invalid input no result is set and the screen stays open; the feedback is attached to
     * the input field through ViewClickUtils.
     */
    private void submit() {
        if (isValidLink()) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("key_add_link", getLinkText());
            setResult(RESULT_OK, resultIntent);
            close();
        } else {
            ViewClickUtils.setThrottledClickWithToast(linkInput, "请输入正确的链接");
        }
    }

    private void close() {
        ActivityNavigator.finishActivity(this, 3);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that leaving goes through close rather than the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private String getLinkText() {
        // Trimming here means validation and the returned extra both see the same text without
        // leading or trailing spaces.
        return linkInput.getText().toString().trim();
    }

    private boolean isValidLink() {
        return LText.isWebSite1(getLinkText());
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
