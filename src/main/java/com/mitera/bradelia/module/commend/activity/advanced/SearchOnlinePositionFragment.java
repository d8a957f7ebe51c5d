/*
 * Lists the names of the logged-in boss's online jobs and hands the tapped one to the host
 * activity as new search conditions. onViewCreated fills the jobs field and the adapter's name
 * list in step, skipping null jobs in both, so a row's position points at the same job in each.
 */
package com.mitera.bradelia.module.commend.activity.advanced;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.activity.advanced.util.SearchBeanConverter;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.AppTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * All the boss's online jobs, over the search screen: a tap searches job seekers for the job;
 * back closes the page. Works only inside SearchAdvancedActivity2.
 */
public class SearchOnlinePositionFragment extends BaseFragment {
    /**
     * Parallel to the adapter's names: the click listener reads back the job at the clicked row's
     * position.
     */
    private final List<JobBean> jobs = new ArrayList<>();

    public static SearchOnlinePositionFragment newInstance() {
        return new SearchOnlinePositionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_online_position, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppTitleView titleView = view.findViewById(R.id.title_view);
        titleView.setTitle(getString(R.string.search_online_position_title));
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAdvancedActivity().closePositionPage();
            }
        });

        // Cleared first so a rebuilt view does not append a second copy of the jobs, which would
        // shift the match between positions and rows.
        jobs.clear();
        UserBean user = UserManager.getLoginUser();
        // With no logged-in user the list is null, and the ListView is left with no rows.
        List<JobBean> published = user == null ? null : UserManager.getOnlineJobList(user);
        List<String> names = new ArrayList<>();
        if (published != null) {
            for (JobBean job : published) {
                // A null job is left out of both lists, so for published [A, null, B] the rows are
                // A and B at positions 0 and 1, and jobs.get(1) is B.
                if (job == null) continue;
                jobs.add(job);
                names.add(job.positionName);
            }
        }
        ListView listView = view.findViewById(R.id.lv_positions);
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.item_search_online_position, R.id.tv_position_name, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                JobBean job = jobs.get(position);
                // The host is called in this order: drop this page, set the from type, then search
                // with the job's conditions (its id, plus its position class and city when their
                // indexes are above 0).
                getAdvancedActivity().removePositionFragment(false);
                getAdvancedActivity().setFromType(4);
                getAdvancedActivity().searchWith(SearchBeanConverter.fromJob(job));
            }
        });
    }

    /**
     * Under any other host activity this cast throws a ClassCastException.
     */
    private SearchAdvancedActivity2 getAdvancedActivity() {
        return (SearchAdvancedActivity2) activity;
    }
}
