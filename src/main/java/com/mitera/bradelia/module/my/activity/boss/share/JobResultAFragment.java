/*
 * Shows a result page built from a JobOpSuccessEntity. newInstance packs the entity into the
 * fragment's arguments, onCreate reads it back, and onCreateView fills the two texts from it and
 * wires the done button to close the host activity. The arguments are the only way the entity
 * reaches the fragment, so the fragment must be made through newInstance.
 */
package com.mitera.bradelia.module.my.activity.boss.share;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.my.activity.boss.manager.entity.JobOpSuccessEntity;

/**
 * The plain result page after a job was published, edited or opened: the remind title and text,
 * and a button that closes the page.
 */
public class JobResultAFragment extends BaseFragment {

    protected static final String KEY_ENTITY = "KEY_JOB_OP_SUCCESS_ENTITY";

    protected JobOpSuccessEntity entity;

    public static JobResultAFragment newInstance(JobOpSuccessEntity entity) {
        JobResultAFragment fragment = new JobResultAFragment();
        Bundle args = new Bundle();
        // The entity goes into the arguments bundle rather than a field, so it is still there when
        // the system recreates the fragment.
        args.putSerializable(KEY_ENTITY, entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            entity = (JobOpSuccessEntity) getArguments().getSerializable(KEY_ENTITY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_result_a, container, false);
        TextView title = view.findViewById(R.id.tv_result_title);
        TextView text = view.findViewById(R.id.tv_result_text);
        // Without arguments the entity stays null, and both texts keep whatever the layout gives
        // them.
        if (entity != null) {
            title.setText(entity.remindTitle);
            text.setText(entity.remindText);
        }
        view.findViewById(R.id.btn_result_done).setOnClickListener(v -> {
            // activity comes from BaseFragment; the check skips the close when the fragment has no
            // host.
            if (activity != null) {
                ActivityNavigator.finishActivity((Context) activity);
            }
        });
        return view;
    }
}
