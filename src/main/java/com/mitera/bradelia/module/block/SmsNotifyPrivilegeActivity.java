package com.mitera.bradelia.module.block;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The privilege page for SMS notifications when the user has no SMS item yet: the same item
 * detail, price choice and payment as the virtual call privilege page, for the server's item type.
 */
public class SmsNotifyPrivilegeActivity extends VirtualCallPrivilegeActivity {

    public static void start(Context context, int itemType, int sourceType) {
        Intent intent = new Intent(context, SmsNotifyPrivilegeActivity.class);
        intent.putExtra(ITEM_TYPE, itemType);
        intent.putExtra(SOURCE_TYPE, sourceType);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppTitleView) findViewById(R.id.title_view)).setTitle("短信通知");
    }
}
