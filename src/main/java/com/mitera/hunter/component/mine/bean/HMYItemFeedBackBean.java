/*
 * Menu option that opens the help and feedback page in the in-app web view, loading the FAQ
 * address held by the entry.
 */
package com.mitera.hunter.component.mine.bean;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.hunter.R;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

public class HMYItemFeedBackBean extends HMYItemOptionBean {

    /**
     * Set from outside after construction. It stays null until then, and doAction refuses to run
     * while it is null or empty.
     */
    public String faqUrl;

    public HMYItemFeedBackBean() {
        super(MY_FEEDBACK, R.string.hunter_my_feedback, R.drawable.hunter_icon_my_feedback, R.color.hunter_color_C7C7C7, View.GONE);
    }

    @Override
    public void doAction(Activity context) {
        // With no URL the entry only shows an error toast and returns. No tracking event is sent,
        // unlike the rights entry, which tracks before checking.
        if (LText.isEmptyOrNull(faqUrl)) {
            T.ss("数据错误");
            return;
        }
        EventTracker.obtain().action("hunter-detail-dynamic-bar")
                .param("p2", "帮助与反馈")
                .send();
        Intent intent = new Intent(context, WebViewActivity.class);
        // The web view reads its page address from the "DATA_URL" extra.
        intent.putExtra("DATA_URL", faqUrl);
        ActivityNavigator.startActivity(context, intent);
    }
}
