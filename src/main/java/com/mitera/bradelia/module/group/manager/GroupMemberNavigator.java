/*
 * Opens GroupMemberListActivity for a group in one of several modes. Every intent carries the
 * group id, info type 1 and an action type that picks the mode: 0 lists members, 1 lists them for
 * a result, 2 manages, 3 opens settings, and 4 picks a member for a result. Types 1 and 4 start
 * the screen for a result under the caller's request code; the others start it plainly.
 */
package com.mitera.bradelia.module.group.manager;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.group.activity.GroupMemberListActivity;

/**
 * 群成员导航类
 */

public class GroupMemberNavigator {

    /**
     * The keys are prefixed with the app package name, so the receiving screen must read extras
     * through these same constants.
     */
    public static final String EXTRA_GROUP_ID = ConfigKeys.packageName + ".GROUP_ID";
    public static final String EXTRA_GROUP_ACTION_TYPE = ConfigKeys.packageName + ".GROUP_ACTION_TYPE";
    public static final String EXTRA_INFO_TYPE = ConfigKeys.packageName + ".INFO_TYPE";
    public static final String EXTRA_MEMBER_COUNT = ConfigKeys.packageName + ".MEMBER_COUNT";

    public static void openMemberList(Context context, long groupId) {
        Intent intent = new Intent(context, GroupMemberListActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_INFO_TYPE, 1);
        intent.putExtra(EXTRA_GROUP_ACTION_TYPE, 0);
        ActivityNavigator.startActivity(context, intent);
    }

    public static void openMemberListForResult(Context context, long groupId, int requestCode) {
        Intent intent = new Intent(context, GroupMemberListActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_INFO_TYPE, 1);
        // Action type 1 differs from openMemberList only in that a result is expected under
        // requestCode.
        intent.putExtra(EXTRA_GROUP_ACTION_TYPE, 1);
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }
    public static void openMemberPickForResult(Context context, long groupId, int requestCode) {
        Intent intent = new Intent(context, GroupMemberListActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_INFO_TYPE, 1);
        // Action type 4 is the second mode that returns a result, here a picked member.
        intent.putExtra(EXTRA_GROUP_ACTION_TYPE, 4);
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    public static void openMemberManage(Context context, long groupId) {
        Intent intent = new Intent(context, GroupMemberListActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_INFO_TYPE, 1);
        // Action type 2 opens the management mode without expecting a result.
        intent.putExtra(EXTRA_GROUP_ACTION_TYPE, 2);
        ActivityNavigator.startActivity(context, intent);
    }

    public static void openMemberSettings(Context context, long groupId) {
        Intent intent = new Intent(context, GroupMemberListActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_INFO_TYPE, 1);
        // Action type 3 opens the settings mode without expecting a result.
        intent.putExtra(EXTRA_GROUP_ACTION_TYPE, 3);
        ActivityNavigator.startActivity(context, intent);
    }
}
