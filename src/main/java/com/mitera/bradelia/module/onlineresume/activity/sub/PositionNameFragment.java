/*
 * Single-line editor for a job title, capped at 12 characters, that returns the entered text to
 * the calling activity. createArguments stores the starting text under dataString and
 * getInitialText reads it back. save puts the current input under the same key and finishes the
 * activity with RESULT_OK.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseSingleInputFragment;

public class PositionNameFragment extends BaseSingleInputFragment {
    public static Bundle createArguments(String positionName) {
        Bundle bundle = new Bundle();
        bundle.putString(ConfigKeys.dataString, positionName);
        return bundle;
    }

    @Override
    public void save() {
        // A new Intent is built here, so unlike the description screen only this one extra goes
        // back to the caller.
        Intent intent = new Intent();
        intent.putExtra(ConfigKeys.dataString, getInputText());
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityNavigator.finishActivity((Context) activity);
    }

    @Override
    public String getTitle() {
        return "职位名称";
    }

    @Override
    public String getDefaultText() {
        return "";
    }

    @Override
    public String getInitialText() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getString(ConfigKeys.dataString) : "";
    }

    @Override
    public int getMaxLength() {
        return 12;
    }
}
