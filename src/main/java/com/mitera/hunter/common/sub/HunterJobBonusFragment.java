/*
 * Bonus-details editor that supplies its text, limits and labels to HBaseMultiplyInputFragment. On
 * save, it writes the entered text back into the host activity's launching intent under
 * ConfigKeys.dataString, sets RESULT_OK and finishes. The starting text comes from the argument
 * bundle that newInstance builds.
 */
package com.mitera.hunter.common.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.hunter.R;
import com.mitera.hunter.common.viewmodel.HunterJobDescViewModel;
import com.mitera.hunter.foundation.ui.fragment.HBaseMultiplyInputFragment;

public class HunterJobBonusFragment extends HBaseMultiplyInputFragment<HunterJobDescViewModel> {

    /**
     * Returns a Bundle, not a fragment; the caller attaches it as the fragment's arguments so that
     * getInitialText can read it.
     */
    public static Bundle newInstance(String content) {
        Bundle args = new Bundle();
        args.putString(ConfigKeys.dataString, content);
        return args;
    }

    @Override
    public String getInitialText() {
        Bundle args = getArguments();
        // Without arguments the editor starts empty; with arguments but no such key, getString
        // yields null.
        return args != null ? args.getString(ConfigKeys.dataString) : "";
    }

    @Override
    protected void onSaveClick() {
        returnResult(getInputText());
    }

    @Override
    protected void initTitleBar() {
        // Registers this fragment as the listener for the save action button.
        titleView.setActionButton((CharSequence) getResources().getString(R.string.hunter_save), this);
    }

    private void returnResult(String value) {
        // Reuses the launching intent rather than a new one, so any extras the caller put in it
        // are returned with the result.
        Intent data = activity.getIntent();
        data.putExtra(ConfigKeys.dataString, value);

        activity.setResult(Activity.RESULT_OK, data);
        ActivityNavigator.finishActivity(activity);
    }

    @Override
    public String getHint() {
        return "请输入该职位的奖金绩效情况";
    }

    @Override
    public String getSubTitle() {
        return "";
    }

    @Override
    public String getTip() {
        return "详细的奖金绩效能让牛人更全面的了解薪资状况\n不能填写QQ、微信、电话及特殊符号";
    }

    @Override
    public int getInputMode() {
        // Uses mode 1 here, where the description editor uses 0.
        return 1;
    }

    @Override
    public int getMaxLength() {
        // Passes a length cap of 30 to the base class.
        return 30;
    }

    @Override
    public String getTitle() {
        return "奖金绩效";
    }
}
