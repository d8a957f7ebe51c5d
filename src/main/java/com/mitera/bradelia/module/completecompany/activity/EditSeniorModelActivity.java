package com.mitera.bradelia.module.completecompany.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.completecompany.AddSeniorBriefFragment;
import com.mitera.bradelia.module.completecompany.AddSeniorExecutiveBasicInfoFragment;
import com.mitera.bradelia.module.completecompany.AddSeniorExecutivePhotoFragment;
import com.mitera.bradelia.module.completecompany.CompleteCompanyManager;
import com.mitera.bradelia.module.completecompany.adapter.SeniorExecutiveAdapter;
import com.mitera.bradelia.module.completecompany.itf.SeniorCallback;

import java.util.Arrays;
import java.util.List;

/**
 * Edits a senior executive of the brand: basic info, photo, then the brief. The brand's executives
 * are listed above the steps: a tapped one is edited, and add starts a new one at the list's end.
 * The executive is picked by SENIOR_INDEX (the first one by default).
 */
public class EditSeniorModelActivity extends BaseProcessActivity implements SeniorCallback {
    private int seniorIndex;
    private SeniorExecutiveAdapter adapter;

    public static void launch(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, EditSeniorModelActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_model_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        adapter = new SeniorExecutiveAdapter(this);
        adapter.setListener(this);
        super.onCreate(savedInstanceState);
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(adapter);
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(CompleteCompanyManager.getInstance().getBrandSeniors().size());
            }
        });
    }

    @Override
    protected List<Class<? extends Fragment>> buildSteps() {
        return Arrays.asList(AddSeniorExecutiveBasicInfoFragment.class, AddSeniorExecutivePhotoFragment.class,
                AddSeniorBriefFragment.class);
    }

    @Override
    protected Bundle stepArguments() {
        Bundle args = super.stepArguments();
        args.putInt("SENIOR_INDEX", seniorIndex);
        return args;
    }

    /** Lists the executives as they stand (a new one is added by its first step) and shows the step. */
    @Override
    protected void showStep(int position) {
        adapter.setData(CompleteCompanyManager.getInstance().getBrandSeniors());
        super.showStep(position);
    }

    /** Starts over with the executive at position. */
    @Override
    public void onItemClick(int position) {
        seniorIndex = position;
        showStep(0);
    }
}
