/*
 * Job-description editor built on HBaseMultiplyInputFragment. It follows the same save flow as the
 * bonus editor: the text comes from the argument bundle, and on save the result is written into
 * the launching intent, RESULT_OK is set and the activity finishes. It differs in its limits
 * (minimum 10, maximum 1600), in using input mode 0 and in supplying an over-limit message from
 * resources.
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

public class HunterJobDescFragment extends HBaseMultiplyInputFragment<HunterJobDescViewModel> {

    /**
     * Returns the argument Bundle for the fragment, not the fragment itself.
     */
    public static Bundle newInstance(String content) {
        Bundle args = new Bundle();
        args.putString(ConfigKeys.dataString, content);
        return args;
    }

    @Override
    public String getInitialText() {
        Bundle args = getArguments();
        // Empty when no arguments were set; null if the key is absent.
        return args != null ? args.getString(ConfigKeys.dataString) : "";
    }

    @Override
    protected void onSaveClick() {
        returnResult(getInputText());
    }

    @Override
    protected void initTitleBar() {
        titleView.setActionButton((CharSequence) getResources().getString(R.string.hunter_save), this);
    }

    @Override
    public String getOverLimitTip() {
        // Takes its message from the hunter_out_input_limit string resource.
        return getResources().getString(R.string.hunter_out_input_limit);
    }

    private void returnResult(String value) {
        // Reusing the launching intent keeps its other extras in the result.
        Intent data = activity.getIntent();
        data.putExtra(ConfigKeys.dataString, value);

        activity.setResult(Activity.RESULT_OK, data);
        ActivityNavigator.finishActivity(activity);
    }

    @Override
    public String getHint() {
        // The hint is three numbered lines separated by newlines.
        return "1.工作内容\n2.任务要求\n3.特别说明";
    }

    @Override
    public String getSubTitle() {
        return "";
    }

    @Override
    public String getTip() {
        return "详细清晰的职位描述能获得更多牛人关注\n不能填写QQ、微信、电话等联系方式、以及特殊符号";
    }

    @Override
    public int getInputMode() {
        return 0;
    }

    @Override
    public int getMaxLength() {
        return 1600;
    }

    @Override
    public int getMinLength() {
        // This is the only editor shown that overrides the minimum length.
        return 10;
    }

    @Override
    public String getTitle() {
        return "职位描述";	}
}
