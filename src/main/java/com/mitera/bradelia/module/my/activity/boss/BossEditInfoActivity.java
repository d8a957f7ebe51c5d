package com.mitera.bradelia.module.my.activity.boss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.my.activity.geek.GeekInfoEditActivity;
import com.lordera.http.HttpExecutor;

import net.bradelia.api.BossCheckAvatarRequest;
import net.bradelia.api.BossCheckAvatarResponse;

/**
 * The employer's "编辑个人信息" screen, opened by the protocol router (with the fields to check):
 * the personal info rows of the job seeker's screen, and the avatar's audit state.
 */
public class BossEditInfoActivity extends GeekInfoEditActivity {

    /** The avatar's audit states by avatarAuditStatus (0 under review, 1 refused, 2 passed). */
    private static final String[] AUDIT_STATES = {"审核中", "审核不通过", "审核通过"};

    public static void start(Context context, boolean[] checks) {
        Intent intent = new Intent(context, BossEditInfoActivity.class);
        intent.putExtra("checks", checks);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkAvatar();
    }

    @Override
    protected void onAvatarChanged() {
        super.onAvatarChanged();
        checkAvatar();
    }

    private void checkAvatar() {
        TextView state = findViewById(R.id.tv_info_avatar);
        HttpExecutor.execute(new BossCheckAvatarRequest(new Callback<BossCheckAvatarResponse>(null) {
            @Override
            public void onSuccess(com.lordera.http.HttpResponse2<BossCheckAvatarResponse> response) {
                int status = response.data.avatarAuditStatus;
                state.setText(status >= 0 && status < AUDIT_STATES.length ? AUDIT_STATES[status] : "");
            }
        }));
    }
}
