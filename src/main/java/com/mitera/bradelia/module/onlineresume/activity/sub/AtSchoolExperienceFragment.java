package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseMultiplyInputActivityNew;

/**
 * Multi-line editor for what the seeker did at school, up to 300 characters. The text goes back
 * to the education screen as the result; it is saved with the education entry.
 */
public class AtSchoolExperienceFragment extends BaseMultiplyInputActivityNew {

    public static Bundle createArguments(String text) {
        Bundle b = new Bundle();
        b.putString(ConfigKeys.dataString, text);
        return b;
    }

    @Override
    protected String getTitle() {
        return "在校经历";
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public String getPlaceholder() {
        return "例如：担任学生会主席，组织校园活动…";
    }

    @Override
    public int getMaxLength() {
        return 300;
    }

    @Override
    public void submit() {
        Intent backData = activity.getIntent();
        backData.putExtra(ConfigKeys.dataString, getInputText());
        activity.setResult(Activity.RESULT_OK, backData);
        ActivityNavigator.goBack((Context) activity);
    }

    @Override
    public String getInitialValue() {
        Bundle args = getArguments();
        return args != null ? args.getString(ConfigKeys.dataString) : "";
    }
}
