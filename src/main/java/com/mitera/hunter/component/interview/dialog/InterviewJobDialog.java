/*
 * Shows a bottom sheet of jobs. Picking one stores the JobRecord and its position in the shared
 * HunterInterviewVM, sends a tracking event with the contact id and job id, and closes the sheet.
 * show returns without showing anything when the activity is finishing or the list is empty.
 */
package com.mitera.hunter.component.interview.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.hunter.R;
import com.mitera.hunter.component.interview.adapter.HInterviewJobSelectAdapter;
import com.mitera.hunter.component.interview.viewmodel.HunterInterviewVM;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.zalsara.lbase.util.LList;
import com.lordera.app.AppGlobals;

import java.util.List;

public class InterviewJobDialog {
    private Activity activity;
    private HunterInterviewVM viewModel;
    private HInterviewJobSelectAdapter adapter;
    private ContactRecord contact;
    private BottomViewDialog popup;

    public InterviewJobDialog(Activity activity, HunterInterviewVM viewModel, ContactRecord contact) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.contact = contact;
    }

    public void show(List<JobRecord> jobList, boolean autoselect) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // With no jobs no sheet is built, so adapter keeps whatever value an earlier show left, or
        // null.
        if (LList.isEmpty(jobList)) {
            return;
        }
        View jobLayout = LayoutInflater.from(activity).inflate(R.layout.hunter_view_interview_select_job_list, null);
        RecyclerView recyclerViewJob = jobLayout.findViewById(R.id.listview);

        adapter = new HInterviewJobSelectAdapter(viewModel);
        recyclerViewJob.setLayoutManager(new LinearLayoutManager(AppGlobals.getContext()));
        recyclerViewJob.setAdapter(adapter);
        adapter.setNewData(jobList);
        adapter.notifyDataSetChanged();
        // The handler captures this jobList, so click positions index into the list given to show.
        adapter.setOnItemClickListener((adapter, view, position) -> onJobSelected(jobList, adapter, view, position));

        popup = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, jobLayout);
        popup.setAnimation(R.style.BottomToTopAnim);
        popup.setCancelable(true);
        popup.show();
    }

    private void onJobSelected(List<JobRecord> jobList, BaseQuickAdapter adapter, View view, int position) {
        JobRecord jobBean = LList.getElement(jobList, position);
        // An out-of-range position skips the update and the tracking event but still closes the
        // sheet.
        if (jobBean != null) {
            // The record is stored before the index, so observers of jobIndex already see the new
            // job. InterviewAddressDialog reads this record to decide whether its add button
            // works.
            viewModel.getJobRecord().setValue(jobBean);
            viewModel.getJobIndex().setValue(position);
            EventTracker.obtain().action("chat-interview-choose-job")
                    .param("p", contact.getId())
                    .param("p2", jobBean.jobId)
                    .send();
        }

        // 隐藏对话框
        dismiss();
    }

    private void dismiss() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    public void refresh() {
        // Works only after a show call has created the adapter; before that, adapter is null.
        adapter.notifyDataSetChanged();
    }
}
