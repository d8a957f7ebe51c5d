/*
 * A multi-line input page for a job's report-to field. The base input fragment builds the editor
 * and reads these overrides for the title, hint, tip, prefilled text, input style and a
 * 10-character cap. Saving puts the entered text on the host activity's intent under the shared
 * data key, sets RESULT_OK and closes the activity.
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

public class HunterJobReportObjectFragment extends HBaseMultiplyInputFragment<HunterJobDescViewModel> {

    /**
     * Stores the text under the same key that getDefaultText reads, so callers should pass this
     * bundle as the fragment's arguments to prefill the editor.
     */
    public static Bundle buildArguments(String jobReportObject){
        Bundle bundle = new Bundle();
        bundle.putString(ConfigKeys.dataString, jobReportObject);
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
        // The result intent is the one that launched the host activity, so every extra it already
        // carried goes back with the result as well.
        Intent resultIntent = activity.getIntent();
        resultIntent.putExtra(ConfigKeys.dataString, result);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        ActivityNavigator.closeActivity(activity);
    }

    @Override
    public String getPageTitle(){
        return "汇报对象";
    }

    @Override
    public String getHint() {
        return "请输入汇报对象";
    }

    @Override
    public String getSubHint() {
        return "";
    }

    @Override
    public String getTip() {
        return "详细清晰的汇报对象能获得更多牛人关注";
    }

    @Override
    public String getDefaultText() {
        Bundle bundle = getArguments();
        // With no arguments the default is "", but a bundle without the key gives null from
        // Bundle.getString.
        String jobReportObject = bundle == null ? "" : bundle.getString(ConfigKeys.dataString);
        return jobReportObject;
    }

    @Override
    public int getInputStyle() {
        return 1;
    }

    @Override
    public int getMaxLength() {
        return 10;
    }
}
