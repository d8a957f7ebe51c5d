/*
 * Fetches a card list once when the view is created, keeps only the cards whose contacting flag is
 * true, and shows them in a ListView through GeekCardAdapter, with an empty view when none remain.
 * There is no paging or refresh handler, so afterwards the list changes only when a card is
 * disliked and removed locally. It also supplies its own tab header view, with bold text and a
 * visible divider when selected.
 */
package com.mitera.bradelia.module.my.activity.boss.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.my.activity.boss.TabPage;
import com.mitera.bradelia.module.my.activity.boss.adapter.GeekCardAdapter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossGetGeeFor7DaysRequest;
import net.bradelia.api.BossGetGeekListByTagResponse;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.base.ApiRequestCallback;

public class ContactingFragment extends BaseFragment implements TabPage  {
    private MTextView tabName;
    private View divider;

    private LinearLayout emptyContainer;
    private MTextView emptyText;
    private ListView recycleView;

    /**
     * Filtered list shared with the adapter: filterContacting rebuilds it from a response, and
     * removeCard deletes from it.
     */
    private final List<ServerGeekCardBean> geekCards = new ArrayList<>();
    private GeekCardAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_interest_contact, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // The only request this tab makes, sent once per view creation after the views are bound.
        requestList();
    }

    private void initViews(View view) {
        emptyContainer = view.findViewById(R.id.mEmptyContainer);
        emptyText = view.findViewById(R.id.mEmptyText);
        recycleView = view.findViewById(R.id.mRecycleView);
    }
    
    private void updateEmptyState() {
        if (LList.isEmpty(geekCards)) {
            emptyContainer.setVisibility(View.VISIBLE);
            emptyText.setText("暂无数据");
        
            // initViews binds no refresh layout here, so the ListView itself is swapped with the
            // empty view.
            recycleView.setVisibility(View.GONE);
        } else {
            recycleView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        }
    }
    
    private void initAdapter() {
        // The adapter is created on the first successful response. Later calls pass the same list
        // again and notify, so the ListView redraws.
        if (adapter == null) {
            adapter = new GeekCardAdapter(activity);
            adapter.setData(geekCards);
            adapter.setDislikeListener(this::removeCard);
        
            recycleView.setAdapter(adapter);
        } else {
            adapter.setData(geekCards);
            adapter.notifyDataSetChanged();
        }
    
    }
    
    /**
     * A dislike removes the card locally only; the adapter and empty view are then updated from
     * the shortened list.
     */
    private void removeCard(ServerGeekCardBean geekCardBean) {
        geekCards.remove(geekCardBean);
        initAdapter();
        updateEmptyState();
    }
    
    private void requestList() {
        BossGetGeeFor7DaysRequest request = new BossGetGeeFor7DaysRequest(new ApiRequestCallback<BossGetGeekListByTagResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BossGetGeekListByTagResponse> response) {
                BossGetGeekListByTagResponse responseData = response.data;
                // With a null body, geekCards and both views keep their current state.
                if (responseData != null) {
                    filterContacting(responseData);
                
                    initAdapter();
                    updateEmptyState();
                
                }
            
            }
        
            @Override
            public void onComplete() {
                
            }
        
            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        HttpExecutor.execute(request);
    }
    
    // keeps only the cards that are in contact
    private void filterContacting(BossGetGeekListByTagResponse responseData) {
        // The list is cleared only when the response carries a card list, so a null cardList
        // leaves the previous cards in place. Null entries are skipped; for example, cards flagged
        // true, false, null and true give two cards.
        if (responseData.cardList != null) {
            geekCards.clear();
            for (ServerGeekCardBean bean : responseData.cardList) {
                if (bean == null || !bean.contacting) {
                    continue;
                }
            
                geekCards.add(bean);
            }
        }
    }
    
    @Override
    public View createTabView(Context ctx) {
        // Null parent: the caller attaches the returned view, and tabName and divider are held for
        // setSelected.
        View view = LayoutInflater.from(ctx).inflate(R.layout.view_interest_tab_item, null);

        tabName = view.findViewById(R.id.mName);
        tabName.setText("沟通中");
        divider = view.findViewById(R.id.mDivider);

        return view;
    }

    @Override
    public void setSelected(boolean isSelected) {
        // Returns early when createTabView has not run yet, since both views are only set there.
        if (tabName == null) {
            return;
        }

        if (divider == null) {
            return;
        }

        if (isSelected) {
            // Selected gets fake bold, a bold typeface and a visible divider. Unselected reverses
            // all three, and INVISIBLE keeps the divider's space.
            tabName.getPaint().setFakeBoldText(true);
            divider.setVisibility(View.VISIBLE);
            tabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tabName.getPaint().setFakeBoldText(false);
            divider.setVisibility(View.INVISIBLE);
            tabName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
