/*
 * Shows stored search keywords as tappable tags in a flexbox and lets the user clear them. The
 * history LiveData of the activity-scoped HContactSearchViewModel is observed from initView,
 * loadData asks the model to load the history, and every emission rebuilds the whole tag row.
 * Tapping a tag writes its full keyword into the model's hint LiveData. The clear icon clears and
 * then reloads the history, so the observer receives the cleared list and redraws.
 */
package com.mitera.hunter.component.search.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.search.viewmodel.HContactSearchViewModel;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import java.util.List;

/**
 * 搜索历史
 */
public class HF3SearchHistoryFragment extends HunterBaseFragment<HContactSearchViewModel> {

    private FlexboxLayout historyLayout;

    public static HF3SearchHistoryFragment newInstance() {
        HF3SearchHistoryFragment fragment = new HF3SearchHistoryFragment();
        return fragment;
    }

    @Override
    protected ViewModelProvider createViewModelProvider() {
        return ViewModelProviders.of(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_f3_history;
    }

    @Override
    protected void initView(View contentView) {
        historyLayout = contentView.findViewById(R.id.fl_history);

        observeHistory();

        contentView.findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory();
            }
        });
    }

    private void observeHistory() {
        viewModel.getHistory().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> queries) {
                // All tags are removed first, so each emission replaces the row instead of adding
                // duplicates.
                historyLayout.removeAllViews();
                // The check counts raw entries, so a list that holds only blank strings still
                // makes the row visible with no tags in it.
                if(LList.getCount(queries)>0){
                    historyLayout.setVisibility(View.VISIBLE);
                    for(String query:queries){
                        if(!LText.empty(query)){
                            // Entries that LText.empty rejects are skipped, and the rest are
                            // trimmed before they become tags.
                            historyLayout.addView(createHistoryTag(query.trim()));
                        }
                    }

                }else{
                    historyLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    protected void loadData() {
        viewModel.loadHistory();
    }

    private void clearHistory() {
        viewModel.clearHistory();
        // Reloading right after clearing makes the history observer fire again with the cleared
        // state.
        viewModel.loadHistory();
    }


    /**
     * Builds one wrap-content tag with a 10dp right margin, a 20dp bottom margin, 12dp horizontal
     * padding and 6dp vertical padding. A label longer than seven characters is cut: "developer"
     * (9 characters) shows as "develop…". The click handler keeps the full keyword, so the value
     * applied is never the shortened label.
     */
    public MTextView createHistoryTag(String keyword) {
        MTextView tag = new MTextView(this.activity);
        FlexboxLayout.LayoutParams param = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.rightMargin = Scale.dip2px(activity, 10);
        param.bottomMargin = Scale.dip2px(activity, 20);
        tag.setLayoutParams(param);
        tag.setPadding(
                Scale.dip2px(activity, 12),
                Scale.dip2px(activity, 6),
                Scale.dip2px(activity, 12),
                Scale.dip2px(activity, 6)
        );
        tag.setBackgroundResource(R.drawable.bg_gray_corner);
        tag.setEllipsize(TextUtils.TruncateAt.END);
        tag.setTextColor(activity.getResources().getColor(R.color.text_c6));
        tag.setTextSize(15f);
        tag.setText(keyword.length() > 7 ? keyword.substring(0, 7) + "…" : keyword);
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyQuery(keyword);
            }
        });
        return tag;
    }

    private void applyQuery(String query) {
        // Nothing is searched here. The keyword reaches other users of the shared model only
        // through the hint LiveData.
        viewModel.getHint().setValue(query);
    }

}
