package com.mitera.bradelia.module.common.identity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "切换身份" screen, opened by the protocol router and the settings row: under its title it
 * shows IdentityWithOutLoginOutFragment, which offers the other role; what it was opened with
 * travels in its intent.
 */
public class ChangeIdentityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("切换身份");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_identity_container);
        ((ViewGroup) titleView.getParent()).addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_identity_container, new IdentityWithOutLoginOutFragment()).commit();
        }
    }
}
