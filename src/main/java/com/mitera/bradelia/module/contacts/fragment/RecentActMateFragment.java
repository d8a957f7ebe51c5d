/*
 * Builds a list screen from colleagues passed in as fragment arguments. newInstance stores the
 * list in a Bundle so it is kept when the fragment is recreated. onCreateView reads the list back,
 * turns each colleague into a one-line row, and forwards a tap to the host activity when that
 * activity implements the listener.
 */
package com.mitera.bradelia.module.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The colleagues to pick from (recently active first, as given); a tap hands the colleague to the
 * host activity, which implements {@link MateSelectListener}.
 */
public class RecentActMateFragment extends BaseFragment {
    private static final String KEY_MATES = "key_mates";

    /** The host activity is told which colleague was picked. */
    public interface MateSelectListener {
        void onMateSelected(CompanyMateBean mate);
    }

    public static RecentActMateFragment newInstance(List<CompanyMateBean> mates) {
        RecentActMateFragment fragment = new RecentActMateFragment();
        Bundle args = new Bundle();
        // Copies the given list, or uses an empty one for null, because putParcelableArrayList
        // needs an ArrayList; later changes to the caller's list do not reach the arguments.
        args.putParcelableArrayList(KEY_MATES, mates == null ? new ArrayList<>() : new ArrayList<>(mates));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_act_mate, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_mates);
        final List<CompanyMateBean> mates = getArguments() == null ? null
                : getArguments().<CompanyMateBean>getParcelableArrayList(KEY_MATES);
        // Falls back to an empty list when the arguments or the entry are missing, so neither the
        // loop nor the click handler sees null.
        final List<CompanyMateBean> shown = mates == null ? new ArrayList<>() : mates;
        List<String> rows = new ArrayList<>();
        for (CompanyMateBean mate : shown) {
            // The row is the name alone when position is null or empty; otherwise the name and
            // position are joined, so name "A" with position "B" shows "A · B".
            rows.add(mate.position == null || mate.position.isEmpty() ? mate.name : mate.name + " · " + mate.position);
        }
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Row positions match indexes of shown because rows is built from it in the same
            // order; a host that is not a listener gets no call.
            if (getActivity() instanceof MateSelectListener) {
                ((MateSelectListener) getActivity()).onMateSelected(shown.get(position));
            }
        });
        return view;
    }
}
