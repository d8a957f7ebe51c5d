/*
 * Shows the outcome of a purchase. start serializes a TempBean into the intent under EXTRA_BEAN,
 * and onCreate reads it back to fill the icon, title, description and action button. A missing
 * extra becomes an empty TempBean, so every field reads as null and the button falls back to its
 * default label. The button's click routes the action url, if there is one, and then always closes
 * the page.
 */
package com.mitera.bradelia.module.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerButtonBean;

import java.io.Serializable;

/**
 * Shown after a purchase the pay screen reported as done: the result's icon, title, text and
 * one action button (its url is followed on tap; without a url the button closes the page).
 */
public class VipSuccessActivity extends BaseActivity {
    private static final String EXTRA_BEAN = "EXTRA_BEAN";

    /** What the page shows. */
    public static class TempBean implements Serializable {
        /**
         * A fixed serialVersionUID keeps the serialized extra readable by this class across builds
         * that leave the fields unchanged.
         */
        private static final long serialVersionUID = 1L;
        private String title;
        private String desc;
        private String iconUrl;
        private ServerButtonBean actionBean;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setActionBean(ServerButtonBean actionBean) {
            this.actionBean = actionBean;
        }
    }

    public static void start(Context context, TempBean bean) {
        Intent intent = new Intent(context, VipSuccessActivity.class);
        intent.putExtra(EXTRA_BEAN, bean);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_success);
        // The cast relies on start having put a TempBean under this key.
        TempBean bean = (TempBean) getIntent().getSerializableExtra(EXTRA_BEAN);
        // An empty bean spares the null checks on bean below; its fields are still null.
        if (bean == null) {
            bean = new TempBean();
        }
        SimpleDraweeView iconView = findViewById(R.id.iv_icon);
        MTextView titleView = findViewById(R.id.tv_title);
        MTextView descView = findViewById(R.id.tv_desc);
        MButton actionButton = findViewById(R.id.btn_action);
        // An empty or null icon url leaves the icon view as the layout defines it.
        if (!TextUtils.isEmpty(bean.iconUrl)) {
            iconView.setImageURI(bean.iconUrl);
        }
        titleView.setText(bean.title);
        descView.setText(bean.desc);
        // Held in a final local so the click listener can read it.
        final ServerButtonBean action = bean.actionBean;
        // The label falls back to "完成" when there is no action or its text is empty. For example,
        // an action with text "去看看" shows that text, and a null action shows "完成".
        actionButton.setText(action != null && !TextUtils.isEmpty(action.text) ? action.text : "完成");
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url is handed to the protocol router first. The page then closes either way,
                // so the button always finishes this screen, whether or not it also opens
                // something.
                if (action != null && !TextUtils.isEmpty(action.url)) {
                    new ZPProtocolRouter(VipSuccessActivity.this, action.url).handleProtocol();
                }
                ActivityNavigator.finishActivity((Context) VipSuccessActivity.this);
            }
        });
    }
}
