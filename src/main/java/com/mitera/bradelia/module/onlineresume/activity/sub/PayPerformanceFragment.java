/*
 * Edits the performance-pay note of a job. The base multi-line input shows the title, description
 * and placeholder given here and caps the text at 200 characters. submit hands the text back to
 * the opening screen with RESULT_OK.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseMultiplyInputActivityNew;

/**
 * Edits the performance pay of a job (bonus, commission), up to 200 characters. The text goes
 * back to the job editor under the data string.
 */
public class PayPerformanceFragment extends BaseMultiplyInputActivityNew {

    /**
     * Stores the current note under dataString, the key getInitialText reads, so the editor opens
     * prefilled.
     */
    public static Bundle createArguments(String payForPerformance) {
        Bundle bundle = new Bundle();
        bundle.putString(ConfigKeys.dataString, payForPerformance);
        return bundle;
    }

    @Override
    protected String getTitle() {
        return "绩效工资";
    }

    @Override
    protected String getDesc() {
        return "填写奖金、提成等绩效说明";
    }

    @Override
    public String getPlaceholder() {
        return "例如：季度奖金、销售提成";
    }

    @Override
    public int getMaxLength() {
        return 200;
    }

    @Override
    public String getInitialText() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getString(ConfigKeys.dataString) : "";
    }

    @Override
    public void submit() {
        // The result reuses the host activity's own launching intent. Every extra it was started
        // with goes back along with the new dataString, which replaces any earlier value under
        // that key.
        Intent intent = activity.getIntent();
        intent.putExtra(ConfigKeys.dataString, getInputText());
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityNavigator.finishActivity((Context) activity);
    }
}
