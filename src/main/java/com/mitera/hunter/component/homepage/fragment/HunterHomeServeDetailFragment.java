package com.mitera.hunter.component.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.hunter.R;
import com.mitera.hunter.component.homepage.adapter.HunterHomeServerAdapter;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterHomeItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The "service details" tab of a head-hunter's home page: the cards of where the hunter's
 * positions are and whom they serve, drawn by {@link HunterHomeServerAdapter}.
 */
public class HunterHomeServeDetailFragment extends BaseFragment {

    private long hunterId;
    private RecyclerView recyclerView;
    private HunterHomeServerAdapter adapter;
    private final List<HunterHomeItemModel> cards = new ArrayList<>();

    public static HunterHomeServeDetailFragment newInstance() {
        return new HunterHomeServeDetailFragment();
    }

    /** The hunter whose cards are shown; returns this fragment. */
    public HunterHomeServeDetailFragment setHunterId(long hunterId) {
        this.hunterId = hunterId;
        return this;
    }

    /** Shows the cards; kept until the list exists when the view is not made yet. */
    @SuppressWarnings("unchecked")
    public void setCards(List cardsList) {
        cards.clear();
        if (cardsList != null) {
            cards.addAll(cardsList);
        }
        if (adapter != null) {
            adapter.setItems(new ArrayList<>(cards));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hunter_fragment_serve_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HunterHomeServerAdapter(new ArrayList<>(cards), getContext(), null, hunterId);
        recyclerView.setAdapter(adapter);
    }
}
