/*
 * Shows a list of colleagues as a horizontally paged card strip in a bottom sheet, opening on the
 * card at the given position. The list and the starting index travel through the fragment
 * arguments and are read back in onViewCreated. Scrolling keeps the position field and the
 * homepage button in step with the card that is fully in view. Tapping close or the homepage
 * button hides the sheet, which the base class turns into a dismiss.
 */
package com.mitera.bradelia.module.boss.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;
import com.mitera.bradelia.module.boss.adapter.ColleagueInfoAdapter;
import com.mitera.bradelia.views.IndicatorView;
import com.mitera.bradelia.views.MButton;
import com.zalsara.lbase.util.LList;

import java.io.Serializable;
import java.util.List;

import net.bradelia.api.bean.ColleagueBean;

public class ColleagueInfoFragment extends BaseBottomSheetFragment {

    private RecyclerView recyclerView;
    private MButton homepageButton;
    private List<ColleagueBean> colleagueBeans;
    private int position;
    private ColleagueInfoAdapter adapter;

    public static ColleagueInfoFragment newInstance(List<ColleagueBean> list, int position) {
        ColleagueInfoFragment fragment = new ColleagueInfoFragment();

        Bundle args = new Bundle();
        // The cast requires the passed list to be Serializable, such as an ArrayList; other list
        // types fail here.
        args.putSerializable("colleagueBeanList", (Serializable) list);
        args.putInt("position", position);
        fragment.setArguments(args);
        // Leaves a 150 px gap above the sheet, because the base class subtracts this value from
        // the screen height.
        fragment.setOffsetTop(150);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_colleague_info, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args == null) return;
        colleagueBeans = (List<ColleagueBean>) args.getSerializable("colleagueBeanList");
        position = args.getInt("position", 0);
        // With no arguments or an empty list the method returns before any listener or adapter is
        // set, leaving the layout unbound.
        if (LList.getCount(colleagueBeans) == 0) return;

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        homepageButton = (MButton) view.findViewById(R.id.btn_homepage);
        // position must lie within the list, otherwise get throws.
        updateHomepageButton(colleagueBeans.get(position));

        recyclerView = view.findViewById(R.id.recyclerView);
        // Stops the strip from passing its scrolling on to the parent bottom sheet.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Returns -1 while no card is fully visible, as happens mid-swipe, so the button
                // keeps its last state until a card settles.
                int middleIndex = linearManager.findFirstCompletelyVisibleItemPosition();
                if (middleIndex == -1) return;

                ColleagueBean colleagueBean = colleagueBeans.get(middleIndex);
                position = middleIndex;
                updateHomepageButton(colleagueBean);
            }
        });
        // Snaps each fling to a single card, so one card at a time becomes fully visible.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        ((IndicatorView) view.findViewById(R.id.indicator_view)).setRecyclerView(recyclerView);

        adapter = new ColleagueInfoAdapter(colleagueBeans);
        recyclerView.setAdapter(adapter);
        // Starts on the card the caller picked.
        recyclerView.scrollToPosition(position);
    }

    private void updateHomepageButton(ColleagueBean colleagueBean) {
        // The button is shown only for colleagues whose source is not 1 and who have a positive
        // user id; each call replaces the click listener, which captures the bean passed in.
        if (colleagueBean.source != 1 && colleagueBean.colleaguesUserId > 0) {
            homepageButton.setVisibility(View.VISIBLE);
            homepageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);

                    BossHomePageActivity2.launchDetail(getActivity(), colleagueBean.colleaguesUserId, 2);
                }
            });
        } else {
            homepageButton.setVisibility(View.GONE);
        }
    }
}
