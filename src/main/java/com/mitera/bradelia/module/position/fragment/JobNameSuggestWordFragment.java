/*
 * Lists job-name suggestions for a typed keyword and returns the picked one, with its three
 * category levels, as the hosting activity's result. searchSuggestions fetches matches through
 * JobSuggestFetcher and swaps them into the private adapter. The adapter renders each match as a
 * highlighted title over a path of level names. A row tap goes to onSuggestionClick, which logs an
 * event and calls selectSuggestion. selectSuggestion runs the intern-position check, and
 * setResultAndFinish then writes the extras and finishes. getFirstSuggestion lets a caller take
 * the top row without a tap and pass it straight to selectSuggestion.
 */
package com.mitera.bradelia.module.position.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.position.callback.SuggestListener;
import com.mitera.bradelia.module.position.utils.InternPositionChecker;
import com.mitera.bradelia.module.position.utils.JobSuggestFetcher;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.decorator.AppDividerDecorator;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.PositionDividerResponse;
import net.bradelia.api.bean.ServerJobNameSuggestBean;

public class JobNameSuggestWordFragment extends BaseFragment {
    private JobClassSelectionAdapter adapter;
    /**
     * Taken from the arguments in onAttach, and false when there are none. It is passed unchanged
     * to the intern-position check.
     */
    private boolean isFromPositionList;

    public static JobNameSuggestWordFragment newInstance(Bundle args) {
        JobNameSuggestWordFragment fragment = new JobNameSuggestWordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            boolean fromPositionList = args.getBoolean(ConfigKeys.dataBoolean);
            isFromPositionList = fromPositionList;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_job_name_suggest, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView(view);
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = (RecyclerView) findView(view, R.id.rv_list);
        AppDividerDecorator decorator = new AppDividerDecorator();
        // Rows are split by a 0.3dp divider, inset by 16dp, both converted to pixels for this
        // activity.
        decorator.setDividerHeight(Scale.dip2px(activity, 0.3f));
        decorator.setDividerColor(ContextCompat.getColor(activity, R.color.app_divider));
        decorator.setDividerPadding(Scale.dip2px(activity, 16.0f));
        recyclerView.addItemDecoration(decorator);
        // The adapter starts empty, and rows arrive only through searchSuggestions.
        adapter = new JobClassSelectionAdapter(activity, null, bean -> this.onSuggestionClick(bean));
        recyclerView.setAdapter(adapter);
    }

    private void onSuggestionClick(ServerJobNameSuggestBean bean) {
        // Rows get a listener only when their bean is non-null. This check still stops a null from
        // reaching the logging and selection below.
        if (bean == null) {
            return;
        }
        String p = UserManager.isGeek() ? "1" : "0";
        // p2 falls back to an empty string when the suggestion has no third level. p5 is "1" here,
        // setting this path apart from the category tree's "2".
        EventTracker.obtain().action("boss-add-job").param("p", "2").param("p2", bean.pConfigLevel3 != null ? String.valueOf(bean.pConfigLevel3.code) : "").param("p3", "2").param("p5", "1").param("p6", bean.suggestName).param("p14", p).send();
        selectSuggestion(bean);
    }


    public void selectSuggestion(ServerJobNameSuggestBean bean) {
        // Only the suggested name identifies the position to the check here, because the code
        // passed is 0.
        InternPositionChecker.checkInternPosition((BaseActivity) activity, bean.suggestName, 0L, response -> this.setResultAndFinish(bean, response), isFromPositionList);
    }

    private void setResultAndFinish(ServerJobNameSuggestBean bean, PositionDividerResponse response) {
        // The launching intent is reused as the result, so its own extras go back to the caller
        // along with those set below.
        Intent intent = activity.getIntent();
        intent.putExtra(ConfigKeys.dataString, bean.suggestName);
        intent.putExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM", bean.pConfigLevel1);
        intent.putExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM", bean.pConfigLevel2);
        intent.putExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM", bean.pConfigLevel3);
        // The key names match the category-tree fragment's result, so a caller reads both sources
        // the same way.
        intent.putExtra("SERVER_ENTITY", response);
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityNavigator.finish((Context) activity);
    }

    public ServerJobNameSuggestBean getFirstSuggestion() {
        // Returns null before the view has built the adapter, and also while the list is empty.
        if (adapter != null && adapter.getItemCount() > 0) {
            return adapter.getBeanAt(0);
        }
        return null;
    }

    /**
     * The activity argument, not the fragment's field, is what the fetcher is given.
     */
    public void searchSuggestions(BaseActivity activity, String keyword) {
        new JobSuggestFetcher(activity).fetchJobNameSuggest(keyword, new JobSuggestFetcher.JobNameSuggestCallback() {
            @Override
            public void onJobNameSuggest(List<ServerJobNameSuggestBean> list) {
                // If the view has not yet built the adapter, the fetched list is dropped.
                if (JobNameSuggestWordFragment.this.adapter != null) {
                    JobNameSuggestWordFragment.this.adapter.replaceItems(list);
                    JobNameSuggestWordFragment.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Adapter with a single row type. A tapped row's bean is handed to the fragment's
     * SuggestListener.
     */
    private static class JobClassSelectionAdapter extends RecyclerView.Adapter {
        private List<ServerJobNameSuggestBean> items = new ArrayList<>();
        private Activity activity;
        private SuggestListener suggestListener;

        /**
         * A null or empty list leaves the adapter with no rows.
         */
        JobClassSelectionAdapter(Activity activity, List<ServerJobNameSuggestBean> list, SuggestListener suggestListener) {
            this.activity = activity;
            replaceItems(list);
            this.suggestListener = suggestListener;
        }

        /**
         * Replaces the contents in place without notifying observers. Callers must notify
         * afterwards, as searchSuggestions does.
         */
        public void replaceItems(List<ServerJobNameSuggestBean> list) {
            items.clear();
            if (!LList.isEmpty(list)) {
                items.addAll(list);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createJobClassViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindJobClassViewHolder((JobClassViewHolder) holder, position);
        }

        static class JobClassViewHolder extends RecyclerView.ViewHolder {
            MTextView titleView;
            MTextView descView;

            JobClassViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_job_title);
                descView = itemView.findViewById(R.id.tv_job_desc);
            }
        }

        public JobClassViewHolder createJobClassViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_class_selection, parent, false);
            return new JobClassViewHolder(view);
        }

        public void bindJobClassViewHolder(JobClassViewHolder holder, int position) {
            // When no bean is found for the position, the holder is left as it was, including its
            // text and listener.
            ServerJobNameSuggestBean returnBean = getBeanAt(position);
            if (returnBean != null) {
                holder.titleView.setText(buildHighlightTitle(returnBean));
                // Each present level adds its name followed by " > ", so all three give "A > B > C
                // > ".
                StringBuilder descBuilder = new StringBuilder();
                if (returnBean.pConfigLevel1 != null) {
                    descBuilder.append(returnBean.pConfigLevel1.name);
                    descBuilder.append(" > ");
                }
                if (returnBean.pConfigLevel2 != null) {
                    descBuilder.append(returnBean.pConfigLevel2.name);
                    descBuilder.append(" > ");
                }
                if (returnBean.pConfigLevel3 != null) {
                    descBuilder.append(returnBean.pConfigLevel3.name);
                    descBuilder.append(" > ");
                }
                // Deletes the ">" of the last separator while its spaces stay, so "A > B > C > "
                // becomes "A > B > C" plus two spaces. An empty builder is skipped.
                if (descBuilder.length() > 1) {
                    descBuilder.deleteCharAt(descBuilder.length() - 2);
                }
                holder.descView.setText(descBuilder.toString());
                // A new listener on each bind ties the tap to the bean now shown at this position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (suggestListener != null) {
                            suggestListener.onSuggestClick(returnBean);
                        }
                    }
                });
            }
        }

        private SpannableStringBuilder buildHighlightTitle(ServerJobNameSuggestBean bean) {
            if (bean == null) {
                return null;
            }
            // This colour is applied to the highlighted parts of the name.
            int green = ContextCompat.getColor(activity, R.color.app_green_dark);
            // When there is no highlight data, suggestName is shown without highlighting.
            return bean.highlightItem != null ? AvatarLoader.buildHighlightText(bean.suggestName, bean.highlightItem.highlightList, green) : new SpannableStringBuilder(bean.suggestName != null ? bean.suggestName : "");
        }

        private ServerJobNameSuggestBean getBeanAt(int position) {
            return LList.getElement(items, position);
        }

        @Override
        public int getItemCount() {
            return LList.getCount(items);
        }
    }
}
