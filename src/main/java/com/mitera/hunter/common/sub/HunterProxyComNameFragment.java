/*
 * A single-style input page for an agency company's name, capped at 46 characters with input style
 * 1. Unlike its sibling pages it has no argument builder, so a caller must put the prefill text
 * under the data-string key itself. Saving returns the text on the host intent with RESULT_OK and
 * closes the activity.
 */
package com.mitera.hunter.common.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.hunter.common.viewmodel.HunterJobDescViewModel;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.ui.fragment.HBaseMultiplyInputFragment;

public class HunterProxyComNameFragment extends HBaseMultiplyInputFragment<HunterJobDescViewModel> {

    @Override
    protected void onSave() {
        returnResult(getInputText());
    }

    @Override
    protected void initTitleAction() {
        titleView.setActionButton((CharSequence) getResources().getString(R.string.hunter_save), (View.OnClickListener)this);
    }

    private void returnResult(String result) {
        Intent resultIntent = activity.getIntent();
        resultIntent.putExtra(ConfigKeys.dataString, result);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        ActivityNavigator.closeActivity(activity);
    }

    @Override
    public String getPageTitle(){
        return "企业名称";
    }

    @Override
    public String getHint() {
        return "";
    }

    @Override
    public String getSubHint() {
        return "";
    }

    @Override
    public String getTip() {
        return "填写您当前代招企业信息";
    }

    @Override
    public String getDefaultText(){
        Bundle bundle = getArguments();
        // Without arguments the field starts as ""; a bundle missing the key gives null instead.
        String proxyComName = bundle == null ? "" : bundle.getString(ConfigKeys.dataString);
        return proxyComName;
    }

    @Override
    public int getInputStyle() {
        return 1;
    }

    @Override
    public int getMaxLength() {
        // A cap of 46 characters, the only value here that separates it from the report-object
        // page apart from its texts.
        return 46;
    }
}
