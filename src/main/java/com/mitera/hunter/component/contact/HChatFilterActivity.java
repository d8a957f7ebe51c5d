/*
 * Shows the chat filter options in a three-column grid and lets the user pick one option per
 * group, reset the choices, or confirm them. Preset options arrive as an intent extra and go to
 * the view model's loadFilters. They come back through filterSections as an ordered map of section
 * titles to option lists, which the adapter renders. Each pick, reset or load recomputes the
 * active-filter count shown in the title. Confirm hands the view model's selected options to
 * HChatFilterResultActivity and closes this page.
 */
package com.mitera.hunter.component.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.BottomButtonView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.contact.adapter.HChatFilterAdapter;
import com.mitera.hunter.component.contact.bean.HunterChatItemContentBean;
import com.mitera.hunter.component.contact.bean.HunterChatItemTitleBean;
import com.mitera.hunter.component.contact.veiwmodel.HChatFilterViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.HunterFilterOptionBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Description: 过滤筛选
 */
public class HChatFilterActivity extends HunterBaseActivity<HChatFilterViewModel> implements HChatFilterAdapter.FilterOptionListener {
    HChatFilterAdapter adapter;
    AppTitleView titleView;
    BottomButtonView bottomButtonView;
    protected RecyclerView recyclerView;

    /**
     * Opens the page with no preset filters, so loadFilters later receives null from the missing
     * extra; the value 3 given here is the same one every finishActivity call in this class
     * passes.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HChatFilterActivity.class);
        ActivityNavigator.startActivity(context, intent, 3);
    }

    /**
     * The map travels as a Serializable extra under ConfigKeys.dataEntity and is read back at the
     * end of initView.
     */
    public static void startWithFilters(Context context, HashMap<String, HunterFilterOptionBean> filterOptions) {
        Intent intent = new Intent(context, HChatFilterActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, filterOptions);
        ActivityNavigator.startActivity(context, intent, 3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_chat_filter;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleView = findViewById(R.id.title_view);
        titleView.setBackButton(R.drawable.hunter_icon_close_black, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity(HChatFilterActivity.this, 3);
            }
        });
        titleView.setTitle(R.string.hunter_filter);
        titleView.applyDefaultStyle();

        recyclerView = findViewById(R.id.rv_filters);
        // Each row has three spans: an option cell takes one span, so three options fit per row,
        // while a full-row item takes all three.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // type 0 items span the whole row
                if (adapter.getItem(position).type == 0) {
                    return 3;
                }
                return 1;
            }
        });
        // The span lookup reads the adapter field only when layout runs, which happens after the
        // adapter is assigned just below.
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HChatFilterAdapter();
        adapter.setFilterListener(this);
        recyclerView.setAdapter(adapter);

        bottomButtonView = findViewById(R.id.bbv_btn);
        bottomButtonView.setLeftButton(getString(R.string.hunter_reset), new OnClickListener() {
            @Override
            public void onClick(View v) {
                // applyFilters resets every group to its first option; then recounts for the title
                // and redraws every cell, since any option may have changed.
                viewModel.applyFilters();
                // Reset, recount and redraw run in this order, so the title count reflects the
                // state left by applyFilters.
                titleView.setTitle(buildTitle(viewModel.countActiveFilters()));
                adapter.notifyDataSetChanged();
            }
        });
        bottomButtonView.setRightButton(R.string.hunter_confirm, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection map is taken at tap time and passed on before this page closes.
                HChatFilterResultActivity.startWithFilters(HChatFilterActivity.this, viewModel.getSelectedOptions());
                ActivityNavigator.finishActivity(HChatFilterActivity.this, 3);
            }
        });

        //更新筛选器
        viewModel.filterSections.observe(this, new Observer<LinkedHashMap<HunterChatItemTitleBean, List<HunterChatItemContentBean>>>() {
            @Override
            public void onChanged(LinkedHashMap<HunterChatItemTitleBean, List<HunterChatItemContentBean>> filterOptions) {
                // A null map is ignored, leaving whatever the adapter already shows.
                if (filterOptions == null) {
                    return;
                }
                adapter.setData(filterOptions);
                // The title is rebuilt from the view model's count after each new section map, so
                // preset options show their count as soon as the page loads.
                titleView.setTitle(buildTitle(viewModel.countActiveFilters()));
            }
        });

        // Unchecked cast from the Serializable extra; a launch through start() carries no extra,
        // so null is passed on. The observer is registered above so that data the view model posts
        // for this call reaches the adapter.
        HashMap<String, HunterFilterOptionBean> filterOptions = (HashMap<String, HunterFilterOptionBean>) getIntent().getSerializableExtra(ConfigKeys.dataEntity);
        viewModel.loadFilters(filterOptions);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes through the navigator with the same value 3 and consumes the event
        // instead of using the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityNavigator.finishActivity(this, 3);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onOptionSelected(String groupCode, HunterFilterOptionBean option) {
        // Writes straight into the view model's map keyed by group code, so a second pick in the
        // same group replaces the first.
        viewModel.selectedOptions.put(groupCode, option);
        titleView.setTitle(buildTitle(viewModel.countActiveFilters()));
    }

    /**
     * A count of zero or less gives the plain label. A positive count, for example 2, formats the
     * string resource with the label and the count and parses the result as HTML, so the count can
     * be styled.
     */
    public CharSequence buildTitle(int filterCount) {
        CharSequence title;
        if (filterCount > 0) {
            String filterTitle = "筛选";
            title = Html.fromHtml(getString(R.string.hunter_string_title_with_color, filterTitle, filterCount));
        } else {
            title = "筛选";
        }
        return title;
    }
}
