/*
 * Editor for the department a job belongs to, with the same flow as the other
 * HBaseMultiplyInputFragment editors. The initial text comes from the argument bundle; on save,
 * the input goes into the launching intent under ConfigKeys.dataString, RESULT_OK is set and the
 * activity finishes. It uses input mode 1 and a maximum length of 10.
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

public class HunterJobDivisionFragment extends HBaseMultiplyInputFragment<HunterJobDescViewModel> {

    /**
     * Stores the department text in a Bundle to be used as this fragment's arguments.
     */
    public static Bundle newInstance (String section) {
        Bundle args = new Bundle();
        args.putString(ConfigKeys.dataString, section);
        return args;
    }

    @Override
    public String getInitialText() {
        Bundle args = getArguments();
        // Empty without arguments; null if the key is absent.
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

    private void returnResult(String value) {
        // Writing into the launching intent returns its existing extras along with the new text.
        Intent data = activity.getIntent();
        data.putExtra(ConfigKeys.dataString, value);

        activity.setResult(Activity.RESULT_OK, data);
        ActivityNavigator.finishActivity(activity);
    }

    @Override
    public String getHint() {
        return "请输入所属部门";
    }

    @Override
    public String getSubTitle() {
        return "";
    }

    @Override
    public String getTip() {
        return "详细清晰的所属部门能获得更多牛人关注";	}

    @Override
    public int getInputMode() {
        return 1;
    }

    @Override
    public int getMaxLength() {
        return 10;
    }

    @Override
    public String getTitle() {
        return "所属部门";
    }
}
