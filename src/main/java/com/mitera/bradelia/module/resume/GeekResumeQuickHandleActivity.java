package com.mitera.bradelia.module.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.data.db.entry.ContactBean;

/**
 * The boss's quick handling of a job seeker with unread messages (tapping the seeker's avatar in
 * the contact list): it hands on to the seeker's résumé, with the contact's job, expectation and
 * security id as the avatar's other branch passes them, and closes itself.
 */
public class GeekResumeQuickHandleActivity extends BaseActivity {

    private static final String KEY_GEEK_ID = "key_geek_id";
    private static final String KEY_FROM_UNFIT = "key_from_unfit_list";

    /** Opens the quick handling of the seeker's résumé. */
    public static void start(Context context, long geekId) {
        startFromUnfitList(context, geekId, false);
    }

    /** Same as start; fromUnfitList marks a start from the list of unfit contacts. */
    public static void startFromUnfitList(Context context, long geekId, boolean fromUnfitList) {
        Intent intent = new Intent(context, GeekResumeQuickHandleActivity.class);
        intent.putExtra(KEY_GEEK_ID, geekId);
        intent.putExtra(KEY_FROM_UNFIT, fromUnfitList);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long geekId = getIntent().getLongExtra(KEY_GEEK_ID, 0);
        if (geekId > 0) {
            ParamBean param = new ParamBean();
            param.userId = geekId;
            param.operation = 2;
            ContactBean contact = ContactManager.getInstance().getContact(geekId, UserManager.getRole().get(), 0);
            if (contact != null) {
                param.expectId = contact.jobIntentId;
                param.jobId = contact.jobId;
                param.geekName = contact.friendName;
                param.geekAvatar = contact.friendDefaultAvatar;
                param.securityId = contact.securityId;
            }
            GeekResumeActivity.start(this, param);
        }
        ActivityNavigator.finishActivity((Context) this);
    }
}
