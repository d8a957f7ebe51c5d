/*
 * Lists colleagues' contact steps with a job seeker. newInstance copies the given list into the
 * fragment's arguments. onCreateView inflates the shared progress layout. onViewCreated reads the
 * list back and hands it to a MateContactProgressAdapter on the layout's list view.
 */
package com.mitera.bradelia.module.resume.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.resume.adapter.MateContactProgressAdapter;
import com.zalsara.lbase.activity.fragment.LFragment;

import net.bradelia.api.bean.ServerRemarkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact progress of the boss's colleagues with the seeker: one row per colleague's step.
 */
public class MateContactProgressFragment extends LFragment {

    public static MateContactProgressFragment newInstance(List<ServerRemarkBean> progressList) {
        Bundle args = new Bundle();
        // Copying into an ArrayList gives the Bundle a Serializable value, and later edits to the
        // caller's list do not reach it; null becomes an empty list.
        args.putSerializable(ConfigKeys.dataEntity, progressList == null ? new ArrayList<ServerRemarkBean>() : new ArrayList<>(progressList));
        MateContactProgressFragment fragment = new MateContactProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_contact_progress, container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are null only if the fragment was built without newInstance; the adapter then
        // receives null.
        List<ServerRemarkBean> progressList = getArguments() == null ? null
                : (List<ServerRemarkBean>) getArguments().getSerializable(ConfigKeys.dataEntity);
        ListView listView = view.findViewById(R.id.lv_progress);
        MateContactProgressAdapter adapter = new MateContactProgressAdapter();
        // The data is set before the adapter is attached, so the list first draws with its rows.
        adapter.setData(progressList);
        listView.setAdapter(adapter);
    }
}
