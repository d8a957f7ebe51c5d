/*
 * Edits the major of an education entry. The base single-input fragment runs the text box and the
 * match list, and getMatchUrl supplies the match address. save sends the typed text back to the
 * opening screen. Input is required and capped at 20 characters.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseSingleInputFragment;

/**
 * Edits the 专业名称 of an education entry (at most 20 characters), listing the majors that match
 * it, and returns it under dataString with RESULT_OK.
 */
public class MajorFragment extends BaseSingleInputFragment {

    /**
     * Puts the current major under dataString, the same key getInitialText reads, so the editor
     * opens prefilled.
     */
    public static Bundle createArguments(String value) {
        Bundle bundle = new Bundle();
        bundle.putString(ConfigKeys.dataString, value);
        return bundle;
    }

    @Override
    public void save() {
        // The result Intent is new, so dataString is the only extra the caller receives.
        Intent intent = new Intent();
        intent.putExtra(ConfigKeys.dataString, getInputText());
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityNavigator.finishActivity((Context) activity);
    }

    @Override
    protected String getMatchUrl() {
        return AppConfig2.QUERY_MAJOR_MATCH;
    }

    @Override
    public String getTitle() {
        return "专业名称";
    }

    @Override
    public String getInitialText() {
        // With no arguments the box starts as "". A bundle that lacks the key gives null instead.
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getString(ConfigKeys.dataString) : "";
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public int getMaxLength() {
        return 20;
    }
}
