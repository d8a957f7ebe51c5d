package com.mitera.bradelia.module.completecompany.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.common.handler.ActivityNavigator;

import java.util.Collections;
import java.util.List;

/**
 * Edits one part of the company page on its own: hosts the single step fragment it was launched
 * with, and closes when that step goes on.
 */
public class EditModelActivity extends BaseProcessActivity {
    private static final String EXTRA_FRAGMENT = "EXTRA_FRAGMENT";

    public static void launch(Context context, Class<? extends Fragment> fragmentClass) {
        Intent intent = new Intent(context, EditModelActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClass.getName());
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<Class<? extends Fragment>> buildSteps() {
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        try {
            return Collections.singletonList((Class<? extends Fragment>) Class.forName(name));
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }
}
