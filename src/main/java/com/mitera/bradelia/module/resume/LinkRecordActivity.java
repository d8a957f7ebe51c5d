package com.mitera.bradelia.module.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.resume.fragment.WorkMateContactRecordFragment;

/**
 * The colleagues' contact records with one geek (the "link records" of the resume's title bar),
 * shown by {@link WorkMateContactRecordFragment} for the geek's securityId.
 */
public class LinkRecordActivity extends BaseActivity {

    /** The intent that opens the records of the geek with this securityId. */
    public static Intent createIntent(Context context, String securityId) {
        Intent intent = new Intent(context, LinkRecordActivity.class);
        intent.putExtra(ConfigKeys.dataSecurityId, securityId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_record);
        initTitle(getString(R.string.title_link_record), true);
        if (savedInstanceState == null) {
            String securityId = getIntent().getStringExtra(ConfigKeys.dataSecurityId);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, WorkMateContactRecordFragment.newInstance(securityId))
                    .commit();
        }
    }
}
