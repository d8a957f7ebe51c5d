/*
 * Result screen for opening a position, which needs a ServerJobQuickTopDialogBean passed as a
 * serialized extra under EXTRA_OPEN_JOB_DATA. Without it the screen shows an error toast and
 * finishes before setting its layout; with it, onCreate only inflates activity_job_open_result.
 */
package com.mitera.bradelia.module.my.activity.boss.share;

import android.content.Context;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.bean.ServerJobQuickTopDialogBean;

public class JobOpenResultActivity extends BaseActivity {

    public static final String EXTRA_OPEN_JOB_DATA = ConfigKeys.packageName + ".OPEN_JOB_DATA";

    private ServerJobQuickTopDialogBean quickTopDialogBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bean is stored in a field once read, but onCreate itself uses it only for this
        // presence check.
        quickTopDialogBean = (ServerJobQuickTopDialogBean) getIntent().getSerializableExtra(EXTRA_OPEN_JOB_DATA);
        if (quickTopDialogBean == null) {
            T.ss("数据错误");
            ActivityNavigator.finishActivity((Context) this);
            return;
        }
        setContentView(R.layout.activity_job_open_result);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
