package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseSingleInputFragment;
import com.mitera.bradelia.module.onlineresume.view.CommonSearchView;

/**
 * Edits the 学校名称 of an education entry (at most 30 characters), listing the schools that match
 * it, and returns it under dataString with its id under dataLong with RESULT_OK.
 */
public class SchoolFragment extends BaseSingleInputFragment {

    public static Bundle createArguments(String value) {
        Bundle bundle = new Bundle();
        bundle.putString(ConfigKeys.dataString, value);
        return bundle;
    }

    @Override
    public void save() {
        // A typed-in school has no id from the school list, so its id goes back as 0.
        returnSchool(getInputText(), 0L);
    }

    @Override
    protected String getMatchUrl() {
        return AppConfig2.QUERY_SCHOOL_MATCH;
    }

    @Override
    protected void onMatchPicked(CommonSearchView.SearchItem item) {
        returnSchool(item.getText(), item.getId());
    }

    private void returnSchool(String school, long schoolId) {
        Intent intent = new Intent();
        intent.putExtra(ConfigKeys.dataString, school);
        intent.putExtra(ConfigKeys.dataLong, schoolId);
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityNavigator.finishActivity((Context) activity);
    }

    @Override
    public String getTitle() {
        return "学校名称";
    }

    @Override
    public String getInitialText() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getString(ConfigKeys.dataString) : "";
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public int getMaxLength() {
        return 30;
    }
}
