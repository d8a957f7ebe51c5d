/*
 * Shows the advanced panel inside SearchAdvancedActivity2. It adds a history view and a position
 * view to its container and sends their clicks back to the host. Each search first sets a from
 * type: 7 for history, 4 for a position item, 6 for a picked position class. The position-class
 * picker is started on the host with request 300; the host forwards the result to onActivityResult
 * here, which updates the label and the host's position. Both views refresh on every resume.
 */
package com.mitera.bradelia.module.commend.activity.advanced;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.commend.SearchHistoryHelper2;
import com.mitera.bradelia.module.commend.activity.advanced.module.SearchHistoryView;
import com.mitera.bradelia.module.commend.activity.advanced.module.SearchPositionView;
import com.mitera.bradelia.module.commend.activity.advanced.module.listener.PositionItemListener;
import com.mitera.bradelia.module.commend.activity.advanced.util.SearchBeanConverter;
import com.mitera.bradelia.module.common.ThreeLevelPositionPickActivity;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.MTextView;

public class SearchAdvancedFragment2 extends BaseFragment {
    private SearchHistoryView historyView;
    private SearchPositionView positionView;
    private MTextView positionClassText;

    public static SearchAdvancedFragment2 newInstance() {
        return new SearchAdvancedFragment2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_advanced2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // activity is the host held by BaseFragment. Both views are built on it and later appended
        // to the container, history first.
        historyView = new SearchHistoryView(activity);
        historyView.setOnHistoryItemClickListener(q -> onHistoryClick(q));
        positionView = new SearchPositionView(activity);
        positionView.setOnPositionItemClickListener(new PositionItemListener() {
            @Override
            public void onPositionClick(JobBean jobBean) {
                getAdvancedActivity().setFromType(4);
                // The job is turned into its own bean, so the host's shared searchBean is not used
                // for this search.
                getAdvancedActivity().searchWith(SearchBeanConverter.fromJob(jobBean));
            }

            @Override
            public void onShowAllClick() {
                getAdvancedActivity().showPositionFragment();
            }
        });
        positionClassText = (MTextView) findView(view, R.id.tv_position_class);
        findView(view, R.id.tv_type_searching).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started on the host activity, so code 300 comes back to the host. The host then
                // forwards it here.
                ThreeLevelPositionPickActivity.startForResult(activity, getAdvancedActivity().getPositionName(), 300);
            }
        });

        LinearLayout contaienr = (LinearLayout) findView(view, R.id.ll_advanced_search_container);
        contaienr.addView(historyView);
        contaienr.addView(positionView);
    }

    private void onHistoryClick(SearchHistoryHelper2.Query history) {
        getAdvancedActivity().setFromType(7);
        // Uses the history entry's own query and its converted bean. openResult then clears that
        // bean's company names and adds the query with the host's current input source as prefix.
        getAdvancedActivity().openResult(history.query, history.transformToSearchBean());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume updates both lists after returning, for example, from the
        // result screen.
        historyView.refresh();
        positionView.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 300) {
                LevelBean bean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
                // Only a bean with a positive code counts as a selection. Anything else clears the
                // position in the host and in the label, and no search runs.
                if (bean != null && bean.code > 0) {
                    showPosition(bean);
                    // The position must be stored before searchByPosition, because that sends the
                    // host's shared bean holding it.
                    getAdvancedActivity().setPosition(bean);
                    getAdvancedActivity().setFromType(6);
                    getAdvancedActivity().searchByPosition();
                } else {
                    getAdvancedActivity().setPosition((LevelBean) null);
                    showPosition(null);
                }
            }
        }
    }

    void showPosition(LevelBean positionBean) {
        if (positionBean == null) {
            // A null position shows an empty label rather than a stale name.
            positionClassText.setText("");
        } else {
            positionClassText.setText(positionBean.name);
        }
    }

    private SearchAdvancedActivity2 getAdvancedActivity() {
        // The host must be SearchAdvancedActivity2; any other host makes this cast throw
        // ClassCastException.
        return (SearchAdvancedActivity2) activity;
    }
}
