/*
 * A multi-line input page for an agency company's description. The base input fragment reads these
 * overrides for the title, an empty hint and sub-hint, the tip, prefilled text, input style 0, a
 * 500-character maximum and a 30-character minimum. Saving writes the entered text to the host
 * activity's intent under the shared data key, sets RESULT_OK and closes the activity.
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

public class HunterProxyComDescFragment extends HBaseMultiplyInputFragment<HunterJobDescViewModel> {

    /**
     * Puts the text under the key that getDefaultText reads back.
     */
    public static Bundle buildArguments(String proxyComDesc){
        Bundle bundle = new Bundle();
        bundle.putString(ConfigKeys.dataString, proxyComDesc);
        return bundle;
    }

    @Override
    protected void onSave() {
        returnResult(getInputText());
    }

    @Override
    protected void initTitleAction() {
        titleView.setActionButton((CharSequence) getResources().getString(R.string.hunter_save), (View.OnClickListener)this);
    }

    private void returnResult(String result) {
        // The launching intent doubles as the result, so its original extras are returned too.
        Intent resultIntent = activity.getIntent();
        resultIntent.putExtra(ConfigKeys.dataString, result);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        ActivityNavigator.closeActivity(activity);
    }

    @Override
    public String getPageTitle(){
        return "企业介绍";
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
        return "突出企业亮点，企业介绍直接展示给牛人";
    }

    @Override
    public String getDefaultText(){
        Bundle bundle = getArguments();
        // A missing argument bundle yields "", but a bundle lacking the key yields null.
        String proxyComDesc = bundle == null ? "" : bundle.getString(ConfigKeys.dataString);
        return proxyComDesc;
    }

    @Override
    public int getInputStyle() {
        return 0;
    }

    @Override
    public int getMaxLength() {
        return 500;
    }

    /**
     * Of the three input pages here, only this one overrides getMinLength; it pairs a 30-character
     * floor with the 500-character cap.
     */
    @Override
    public int getMinLength() {
        return 30;
    }
}
