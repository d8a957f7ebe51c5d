package com.mitera.bradelia.module.completecompany.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.completecompany.itf.CompleteProcessCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a row of company-completion steps, one fragment at a time. The steps reach it through
 * CompleteProcessCallback: goNext shows the next step (or closes after the last), goBack the
 * previous one (or closes before the first).
 */
public abstract class BaseProcessActivity extends BaseActivity implements CompleteProcessCallback {
    private final List<Class<? extends Fragment>> steps = new ArrayList<>();
    private int index;

    /** The steps in order. */
    protected abstract List<Class<? extends Fragment>> buildSteps();

    /** The arguments every step gets (e.g. which senior or app it edits). */
    protected Bundle stepArguments() {
        return getIntent() != null && getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
    }

    /** The screen's layout, which holds the steps' container fl_container. */
    protected int getLayoutId() {
        return R.layout.activity_complete_process;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        steps.clear();
        steps.addAll(buildSteps());
        if (steps.isEmpty()) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            showStep(0);
        } else {
            index = savedInstanceState.getInt("STEP_INDEX", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("STEP_INDEX", index);
    }

    /** Shows the step at position, anew. */
    protected void showStep(int position) {
        index = position;
        Fragment fragment;
        try {
            fragment = steps.get(position).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create step " + steps.get(position), e);
        }
        fragment.setArguments(stepArguments());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void goNext() {
        if (hasNext()) {
            showStep(index + 1);
        } else {
            finish();
        }
    }

    @Override
    public void goBack() {
        if (hasBack()) {
            showStep(index - 1);
        } else {
            finish();
        }
    }

    @Override
    public boolean hasNext() {
        return index < steps.size() - 1;
    }

    @Override
    public boolean hasBack() {
        return index > 0;
    }
}
