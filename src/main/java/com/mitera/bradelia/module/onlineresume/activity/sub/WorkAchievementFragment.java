/*
 * Multi-line text input screen, capped at 300 characters, for the work achievement entry.
 * Submitting sends no network request; the text goes straight back to the calling activity as its
 * result. The starting text is read from the argument bundle.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseMultiplyInputActivityNew;

public class WorkAchievementFragment extends BaseMultiplyInputActivityNew {
    /**
     * Stores the initial text under ConfigKeys.dataString, the key getInitialValue reads and
     * returnResult writes back.
     */
    public static Bundle newInstance(String str) {
        Bundle b = new Bundle();
        b.putString(ConfigKeys.dataString, str);
        return b;
    }

    @Override
    protected String getTitle() {
        return "工作业绩";
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public String getPlaceholder() {
        return null;
    }

    @Override
    public int getMaxLength() {
        return 300;
    }

    @Override
    public void submit() {
        returnResult(getInputText());
    }

    @Override
    public String getInitialValue() {
        Bundle mBundle = getArguments();
        return mBundle != null ? mBundle.getString(ConfigKeys.dataString) : "";
    }

    private void returnResult(String value) {
        // The result is the activity's own launching intent with the value set under
        // ConfigKeys.dataString. It is sent with RESULT_OK before navigating back.
        Intent backData = activity.getIntent();
        backData.putExtra(ConfigKeys.dataString, value);
        activity.setResult(Activity.RESULT_OK, backData);
        ActivityNavigator.goBack((Context) activity);
    }

}
