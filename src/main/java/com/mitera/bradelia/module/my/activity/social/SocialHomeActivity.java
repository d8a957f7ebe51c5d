/*
 * Lists the logged-in user's stored social links as tappable rows built in code and edits them
 * through SocialEditActivity. showList reads user.geekInfo.socialURLs from UserManager each time
 * it runs; openEdit sends a bean and its list position for a result; onActivityResult puts the
 * returned bean back at that position or appends it, saves the user and rebuilds the rows. The
 * stored user is the only state this screen and the editor share, so the rows are redrawn after
 * each save.
 */
package com.mitera.bradelia.module.my.activity.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.entity.SocialBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.views.AppTitleView;

import java.util.ArrayList;

/**
 * The job seeker's social pages (the links on the micro resume): one row per link, a tap edits
 * it in SocialEditActivity, "添加" adds one. Edits come back with result code 100 (the edited bean
 * and its position, -1 for a new one) and are kept in the stored user.
 */
public class SocialHomeActivity extends BaseActivity {

    /**
     * Request code that onActivityResult checks before it reads a result.
     */
    private static final int REQ_EDIT = 1;
    /** The result code SocialEditActivity returns after a save. */
    private static final int RESULT_SAVED = 100;

    private LinearLayout listLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_home);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("社交主页");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        listLayout = findViewById(R.id.ll_social_list);
        // A blank bean with position -1 marks an addition, so onActivityResult appends it instead
        // of replacing an entry.
        findViewById(R.id.btn_add_social).setOnClickListener(v -> openEdit(new SocialBean(), -1));
        showList();
    }

    private void showList() {
        // Clears the old rows first so that a redraw after a save does not duplicate them.
        listLayout.removeAllViews();
        UserBean user = UserManager.getLoginUser();
        if (user == null || user.geekInfo == null || user.geekInfo.socialURLs == null) {
            return;
        }
        for (int i = 0; i < user.geekInfo.socialURLs.size(); i++) {
            SocialBean bean = user.geekInfo.socialURLs.get(i);
            if (bean == null) {
                continue;
            }
            TextView row = new TextView(this);
            // 12 dp turned into pixels, e.g. 36 px at density 3.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(15);
            row.setText(bean.socialUrl);
            // Copies the loop index into a final local so the click lambda can capture it.
            final int position = i;
            row.setOnClickListener(v -> openEdit(bean, position));
            listLayout.addView(row);
        }
    }

    private void openEdit(SocialBean bean, int position) {
        Intent intent = new Intent(this, SocialEditActivity.class);
        intent.putExtra(AppConstants.KEY_DATA_ENTITY, bean);
        intent.putExtra(AppConstants.KEY_DATA_INT, position);
        startActivityForResult(intent, REQ_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_EDIT || resultCode != RESULT_SAVED || data == null) {
            return;
        }
        SocialBean bean = (SocialBean) data.getSerializableExtra(AppConstants.KEY_DATA_ENTITY);
        int position = data.getIntExtra(AppConstants.KEY_DATA_INT, -1);
        UserBean user = UserManager.getLoginUser();
        if (bean == null || user == null || user.geekInfo == null) {
            return;
        }
        if (user.geekInfo.socialURLs == null) {
            user.geekInfo.socialURLs = new ArrayList<>();
        }
        // A valid index replaces that link, while -1 or an index past the end appends. With two
        // links, position 1 replaces the second and -1 adds a third.
        if (position >= 0 && position < user.geekInfo.socialURLs.size()) {
            user.geekInfo.socialURLs.set(position, bean);
        } else {
            user.geekInfo.socialURLs.add(bean);
        }
        // Saving before showList makes the redraw read the updated list.
        UserManager.saveUser(user);
        showList();
    }
}
