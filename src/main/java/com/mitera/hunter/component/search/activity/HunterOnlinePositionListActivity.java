/*
 * Lists the job records that the view model publishes and that JobStatusHelper puts in status zero
 * or four, then returns the tapped one to the caller as a search filter. initView wires the back
 * button, builds an inline adapter over the records field and observes the view model, whose
 * emissions pass through submitRecords. A tap goes from Holder.bind's click listener to
 * onJobSelected. That method converts the record with SearchBeanConverter, sets it as the activity
 * result and finishes. The records list is shared between submitRecords, which rewrites it, and
 * the adapter, which reads it on every bind and count.
 */
package com.mitera.hunter.component.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.HMainActivity;
import com.mitera.hunter.component.job.status.JobStatusHelper;
import com.mitera.hunter.component.search.callback.JobRecordListener;
import com.mitera.hunter.component.search.convert.SearchBeanConverter;
import com.mitera.hunter.component.search.viewmodel.HSearchViewModel;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.HunterAdvanceBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class HunterOnlinePositionListActivity extends HunterBaseActivity<HSearchViewModel> implements JobRecordListener {

    private RecyclerView recyclerView;
    /**
     * Final and filled in place, so the anonymous adapter keeps reading the same list object that
     * submitRecords updates.
     */
    private final List<JobRecord> records = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_search_online_position;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HunterOnlinePositionListActivity.class);
        // Opened for a result; the data comes from the setResult call in onJobSelected, made
        // before the activity finishes.
        ActivityNavigator.startActivityForResult(context, intent, 23, 3);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AppTitleView appTitleView = findViewById(R.id.appTitleView);
        appTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only finishes; no result is set here.
                ActivityNavigator.finishActivity((Context) getActivity());
            }
        });
        appTitleView.setTitle("在线职位");

        recyclerView = findViewById(R.id.rv_search_position);
        // The adapter closes over records and reads it on every call, so it needs no list of its
        // own and no rebuild when data changes.
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bindHolder((Holder) holder, position);
            }

            public Holder createHolder(@NonNull ViewGroup parent, int viewType) {
                return new Holder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.hunter_item_search_position_online, parent, false));
            }

            public void bindHolder(@NonNull Holder holder, int position) {
                JobRecord record = LList.getElement(records, position);
                // If getElement gives no record, the holder is left showing whatever it last
                // showed.
                if (record != null) {
                    holder.bind(record);
                }
            }

            @Override
            public int getItemCount() {
                return records.size();
            }
        });
        // Each emission of the records list, delivered while the activity is active, replaces what
        // is shown.
        viewModel.getJobRecords().observe(getActivity(), o -> submitRecords(o));
    }

    private void submitRecords(List<JobRecord> recordList) {
        List<JobRecord> onlineRecords = new ArrayList<>();
        for (JobRecord record : recordList) {
            // Only records that pass either status check are kept; order from the emitted list is
            // preserved.
            if (JobStatusHelper.isStatusZero(record) || JobStatusHelper.isStatusFour(record)) {
                onlineRecords.add(record);
            }
        }
        // When no record passes the filter, the list on screen is left as it was rather than
        // emptied.
        if (!LList.isEmpty(onlineRecords)) {
            records.clear();
            records.addAll(onlineRecords);
            // Redraws every row, since the whole list may have changed.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onJobSelected(JobRecord jobRecord) {
        Intent intent = new Intent(this, HMainActivity.class);
        // The record comes from a bound row, so it is non-null and the converter returns a bean
        // rather than null.
        HunterAdvanceBean hunterAdvanceBean = SearchBeanConverter.toAdvanceBean(jobRecord);
        Log.d("onPositionItemClick", hunterAdvanceBean.toString());
        // The caller reads the filter under the key "advancedBean".
        intent.putExtra("advancedBean", hunterAdvanceBean);
        // Set before finishing so the caller receives RESULT_OK with this intent.
        setResult(RESULT_OK, intent);
        ActivityNavigator.finishActivity((Context) this);
    }

    class Holder extends RecyclerView.ViewHolder {
        private MTextView positionNameView;
        private MTextView salaryView;
        private MTextView companyView;
        private MTextView locationView;
        private MTextView experienceView;
        private MTextView degreeView;

        Holder(@NonNull View itemView) {
            super(itemView);
            positionNameView = itemView.findViewById(R.id.tv_position_name);
            salaryView = itemView.findViewById(R.id.tv_salary);
            companyView = itemView.findViewById(R.id.tv_company);
            locationView = itemView.findViewById(R.id.tv_location);
            experienceView = itemView.findViewById(R.id.tv_exp);
            degreeView = itemView.findViewById(R.id.tv_degree);
        }

        public void bind(JobRecord job) {
            // The listener is set again on every bind, so a recycled row reports the record it
            // shows now, not the one it was created for.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HunterOnlinePositionListActivity.this.onJobSelected(job);

                }
            });
            positionNameView.setText(job.jobName);
            salaryView.setText(job.salaryDesc);
            locationView.setText(job.locationName);
            degreeView.setText(job.degreeName);
            experienceView.setText(job.experienceName);
            // 8 is the value of View.GONE. An empty string is passed when there is no proxy
            // company, so a recycled row does not keep the previous record's company.
            if (job.proxyCompany != null) {
                companyView.setTextWithVisibility(job.proxyCompany.name4Hunter, 8);
            } else {
                companyView.setTextWithVisibility("", 8);
            }
        }
    }
}
