/*
 * Hosts AddEduExpFragment in R.id.container, passing it the edu status and optional school info
 * from the launching intent. When the fragment reports an experience, the activity may also open
 * the detail page. It then always returns that experience as an ACTION_EDIT result with RESULT_OK
 * and finishes.
 */
package com.mitera.bossszhipin.alumni.boss.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;

import java.io.Serializable;

import net.bradelia.api.GetSchoolInfoResponse;

public class AddEduExpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expand_activity_add_edu_exp);
        initFragment();
    }

    private void initFragment() {
        GetSchoolInfoResponse.SchoolInfo schoolInfo;
        Serializable serializable = getIntent().getSerializableExtra("key_school_info");
        // The instanceof check also covers a missing extra (null) or one of another type; both
        // leave schoolInfo null.
        if (serializable instanceof GetSchoolInfoResponse.SchoolInfo) {
            schoolInfo = (GetSchoolInfoResponse.SchoolInfo) serializable;
        } else {
            schoolInfo = null;
        }
        // Defaults to 0 when the extra is absent; only the value 1 triggers the detail-page jump
        // in onEduExpChanged.
        int eduStatus = getIntent().getIntExtra("key_edu_status", 0);
        Object restored = getSupportFragmentManager().findFragmentById(R.id.container);
        // A fragment restored by the fragment manager is kept and only gets the listener again;
        // returning early stops a second fragment replacing it.
        if (restored instanceof AddEduExpFragment) {
            ((AddEduExpFragment) restored).setOnEduExpListener(eduExp -> onEduExpChanged(eduStatus, eduExp));
            return;
        }
        AddEduExpFragment fragment = AddEduExpFragment.newInstance(eduStatus, schoolInfo);
        fragment.setOnEduExpListener(eduExp -> onEduExpChanged(eduStatus, eduExp));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * With eduStatus 1, as AlumniA1Activity sends, the detail page opens and this activity still
     * sets its result and finishes; with 0, only the result is returned.
     */
    private void onEduExpChanged(int eduStatus, GetSchoolInfoResponse.SchoolInfo eduExp) {
        if (eduStatus == 1) {
            // 跳转到Boss详情页
            new com.sankuai.waimai.router.page.DefaultUriRequest(this, "/alumni_circle_boss_detail")
                    .putExtra("key_school_info", eduExp)
                    .start();
        }
        // The experience goes back under the same key used for the incoming extra, so callers read
        // and write one key.
        Intent intent = new Intent("ACTION_EDIT");
        intent.putExtra("key_school_info", eduExp);
        setResult(Activity.RESULT_OK, intent);
        ActivityNavigator.finish((Context) this);
    }


    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }
}
