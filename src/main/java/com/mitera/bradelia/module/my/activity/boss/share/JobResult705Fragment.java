/*
 * Shows the result page after a job operation, built from a JobOpSuccessEntity passed in the
 * arguments. The entity is read in onCreate and fills the remind texts and the optional quick-top
 * block in onCreateView. The quick-top button opens its link through ZPProtocolRouter. The other
 * button goes to the published jobs list with the job's ids and KEY_FROM_SHARE, then finishes the
 * host.
 */
package com.mitera.bradelia.module.my.activity.boss.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.my.activity.boss.BossPublishedPositionActivity;
import com.mitera.bradelia.module.my.activity.boss.manager.entity.JobOpSuccessEntity;

import net.bradelia.api.bean.ServerJobQuickTopDialogBean;

/**
 * The result page that carries the quick-top offer: the remind texts, the offer with its button
 * (opening the offer's link), and a button that goes to the job through the published jobs list
 * (which opens the job when it gets KEY_FROM_SHARE).
 */
public class JobResult705Fragment extends BaseFragment {

    /** Boolean extra: the published jobs list was reached from this result page and opens the job. */
    public static final String KEY_FROM_SHARE = ConfigKeys.packageName + ".KEY_FROM_705_SHARE";

    /**
     * The entity is stored as a Serializable, so it survives in the fragment's arguments.
     */
    private static final String KEY_ENTITY = "KEY_JOB_OP_SUCCESS_ENTITY";

    private JobOpSuccessEntity entity;

    public static JobResult705Fragment newInstance(JobOpSuccessEntity entity) {
        JobResult705Fragment fragment = new JobResult705Fragment();
        Bundle args = new Bundle();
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
        View view = inflater.inflate(R.layout.fragment_job_result_705, container, false);
        TextView title = view.findViewById(R.id.tv_result_title);
        TextView text = view.findViewById(R.id.tv_result_text);
        TextView topTitle = view.findViewById(R.id.tv_quick_top_title);
        TextView topText = view.findViewById(R.id.tv_quick_top_text);
        TextView topButton = view.findViewById(R.id.btn_quick_top);
        // With no entity, the layout keeps its default texts and neither button gets a click
        // listener.
        if (entity == null) {
            return view;
        }
        title.setText(entity.remindTitle);
        text.setText(entity.remindText);
        ServerJobQuickTopDialogBean quickTop = entity.quickTopDialog;
        // Without a quick-top offer, its views keep their layout defaults and the button does
        // nothing.
        if (quickTop != null) {
            topTitle.setText(quickTop.hotTitle);
            // The main text takes priority, and quickTopText is used only when the main text is
            // empty.
            topText.setText(TextUtils.isEmpty(quickTop.quickTopMainText) ? quickTop.quickTopText : quickTop.quickTopMainText);
            // An empty button text leaves the text from the layout.
            if (!TextUtils.isEmpty(quickTop.buttonText)) {
                topButton.setText(quickTop.buttonText);
            }
            topButton.setOnClickListener(v -> {
                // With an empty link, a tap does nothing.
                if (!TextUtils.isEmpty(quickTop.quickTopUrl)) {
                    new ZPProtocolRouter(v.getContext(), quickTop.quickTopUrl).handleProtocol();
                }
            });
        }
        view.findViewById(R.id.btn_view_job).setOnClickListener(v -> openJob());
        return view;
    }

    private void openJob() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BossPublishedPositionActivity.class);
        // With CLEAR_TOP, if the published jobs list is already in the task, the activities above
        // it are closed. With SINGLE_TOP, that existing instance gets this intent through
        // onNewIntent rather than being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(KEY_FROM_SHARE, true);
        // Both the job id and the security id travel so the list can open the job.
        intent.putExtra(ConfigKeys.dataJobId, entity.jobId);
        intent.putExtra(ConfigKeys.dataSecurityId, entity.securityId);
        activity.startActivity(intent);
        // The host activity is finished after the start, so the result page does not stay behind
        // the list.
        ActivityNavigator.finishActivity((Context) activity);
    }
}
