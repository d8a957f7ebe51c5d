/*
 * Lets the user pick a company's financing stage from a list and saves that stage for the brand.
 * onCreateView loads the stage options from FilterConfigManager, drops entries with code 0 and
 * passes the rest to StageAdapter. A tap in the list comes back through OnStageSelectedListener,
 * which records the pick in filterConfig.selectedItem and in the shared company info of
 * CompleteCompanyManager. setupViews restores the pick from that company info, so it must run
 * after onCreateView has set the views, filterConfig and the adapter. The title action and the
 * next button both send an UpdateBrandStageRequest; the first finishes the activity, the second
 * moves on with goNext.
 */
package com.mitera.bradelia.module.completecompany;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.config.FilterConfigManager;
import com.mitera.bradelia.module.completecompany.base.BaseCompleteProcessFragment;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.UpdateBrandStageRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * 补全企业融资阶段页
 *
 */
public class AddCompanyStageFragment extends BaseCompleteProcessFragment implements View.OnClickListener {
    private MTextView nextButton;

    private AppTitleView titleView;
    private RecyclerView stageList;
    private StageAdapter stageAdapter;

    /**
     * Holds the stage options in subFilterConfigModel; its selectedItem is the one current choice,
     * read by both save paths and passed to the adapter.
     */
    FilterBean filterConfig;
    LevelBean financeLevel;
    /**
     * Only the options whose code is not 0; rebuilt each time onCreateView runs.
     */
    private List<FilterBean> stageItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_company_stage, container, false);

        nextButton = root.findViewById(R.id.tv_next);
        titleView = root.findViewById(R.id.appTitleView);
        stageList = root.findViewById(R.id.recyclerView);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        titleView.setDefaultBackAction();
        // The label depends on canGoNext(), but either way this action saves and then closes the
        // activity rather than advancing.
        titleView.setActionButton(canGoNext() ? "保存并退出" : "完成", ContextCompat.getColor(activity, R.color.text_c6), 16.0F, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs a chosen stage with a positive code and a non-empty option list; a
                // code of 0 or less means no listed stage is chosen.
                if (filterConfig.selectedItem != null && filterConfig.selectedItem.code > 0 && !LList.isEmpty(filterConfig.subFilterConfigModel)) {
                    UpdateBrandStageRequest mRequest = new UpdateBrandStageRequest(new ApiRequestCallback<HttpResponse>() {
                        @Override
                        public void onStart() {
                            showProgressDialog("加载中");
                        }

                        @Override
                        public void onSuccess(HttpResponse2<HttpResponse> response) {
                            T.ss("保存成功");

                            // 埋点
                            EventTracker.obtain().action("brand-information-save")
                                    .param("p", "" + getBrandId())
                                    .param("p2", "2")
                                    .param("p3", "1").send();
                            // The activity closes only after the server accepted the stage; on
                            // failure the page stays open and shows the error.
                            activity.finish();
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                        }

                        // Sends the same save event as on success but with p3 set to 2 instead of
                        // 1, so the two outcomes can be told apart.
                        @Override
                        public void onFailed(HttpError error) {
                            // 埋点
                            EventTracker.obtain().action("brand-information-save")
                                    .param("p", "" + getBrandId())
                                    .param("p2", "2")
                                    .param("p3", "2").send();
                            T.ss(error.getErrorReason());
                        }
                    });
                    mRequest.brandId = getBrandId();
                    // The server receives only the stage code, not its name.
                    mRequest.brandStage = filterConfig.selectedItem.code;
                    HttpExecutor.execute(mRequest);
                } else {
                    T.ss("请选择融资状态");
                }
            }
        });
        nextButton.setOnClickListener(this);
        filterConfig = FilterConfigManager.getInstance().getStageFilter();
        // Cleared first so that a recreated view does not append the options a second time.
        stageItems.clear();
        if (filterConfig == null) {
            filterConfig = new FilterBean();
        }
        for (FilterBean item : filterConfig.subFilterConfigModel) {
            // Code 0 entries are left out, e.g. options with codes 0, 1 and 2 show only 1 and 2.
            if (item.code != 0) {
                stageItems.add(item);
            }
        }

        stageAdapter = new StageAdapter(stageList, new StageAdapter.OnStageSelectedListener() {
            @Override
            public void onStageSelected(FilterBean stage) {
                filterConfig.selectedItem = stage;
                // Refreshing with the new selection rebinds every row, so only the row whose code
                // matches the tapped stage is checked.
                stageAdapter.updateStages(stageItems, filterConfig.selectedItem);

                // The choice is written straight into the shared company info when it holds a
                // finance entry, so other steps see it before anything is saved to the server.
                LevelBean finance = CompleteCompanyManager.getInstance().getCompanyInfo().finance;
                if (finance != null) {
                    finance.name = filterConfig.selectedItem.name;
                    finance.code = filterConfig.selectedItem.code;
                }
                // A pick always comes from stageItems, so the button is enabled here; onClick
                // still checks that the code is positive before sending.
                nextButton.setEnabled(true);
            }
        });

        stageAdapter.updateStages(stageItems, filterConfig.selectedItem);
        stageList.setAdapter(stageAdapter);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_next) {
            // Same check as the title action, but the option list is not required to be non-empty.
            if (filterConfig.selectedItem != null && filterConfig.selectedItem.code > 0) {
                // 埋点
                EventTracker.obtain().action("brand-information-next")
                        .param("p", "" + getBrandId())
                        .param("p2", "2").send();
                // The next event is sent before the request, so it is logged even if the save then
                // fails.
                UpdateBrandStageRequest mRequest = new UpdateBrandStageRequest(new ApiRequestCallback<HttpResponse>() {
                    @Override
                    public void onStart() {
                        showProgressDialog("加载中");
                    }

                    @Override
                    public void onSuccess(HttpResponse2<HttpResponse> response) {
                        // The flow advances only once the server has stored the stage.
                        goNext();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }
                });
                mRequest.brandId = getBrandId();
                mRequest.brandStage = filterConfig.selectedItem.code;
                HttpExecutor.execute(mRequest);
            } else {
                T.ss("请选择融资状态");
            }
        }
    }

    @Override
    public void setupViews() {
        // The shared company info decides the shown choice, so a stage picked earlier in the flow
        // and written there by the listener is shown again.
        financeLevel = CompleteCompanyManager.getInstance().getCompanyInfo().finance;
        if (financeLevel == null) {
            // The fragment's selection is cleared, but the adapter keeps any earlier selection
            // because updateStages ignores null.
            filterConfig.selectedItem = null;
        } else {
            // A new FilterBean is built from the saved code and name; the adapter matches rows by
            // code, so e.g. a saved code 3 checks the option with code 3.
            filterConfig.selectedItem = new FilterBean(financeLevel.code, financeLevel.name);
        }
        if (filterConfig.selectedItem == null || filterConfig.selectedItem.code <= 0)
            nextButton.setEnabled(false);
        else {
            nextButton.setEnabled(true);
        }
        stageAdapter.updateStages(stageItems, filterConfig.selectedItem);
        // The label follows canGoBack(), and the button is hidden when canGoNext() is false,
        // leaving the title action as the only way to save.
        nextButton.setText(canGoBack() ? "完成" : "下一步");
        if (!canGoNext()) {
            nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * Holds one row's stage name and checkbox, looked up once when the row view is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final MTextView stageNameText;
        private final CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            stageNameText = itemView.findViewById(R.id.stage_name_tv);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * Shows the stages with a checkbox, checks the row whose code equals the selected stage's
     * code, and reports taps through OnStageSelectedListener instead of changing the selection
     * itself.
     */
    static class StageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * A private copy, so changes to the caller's list are not shown until updateStages is
         * called again.
         */
        private final List<FilterBean> stages = new ArrayList<>();
        private FilterBean selectedStage;

        public interface OnStageSelectedListener {
            void onStageSelected(FilterBean stage);
        }

        OnStageSelectedListener stageListener;

        public StageAdapter(RecyclerView holder, OnStageSelectedListener stageListener) {
            this.stageListener = stageListener;
        }

        public void updateStages(List<FilterBean> data, FilterBean selectedStage) {
            stages.clear();
            if (data != null) {
                stages.addAll(data);
            }
            if (selectedStage != null) {
                // A null selection is ignored, so the previous selection is kept rather than
                // cleared.
                this.selectedStage = selectedStage;
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_company_stage, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;

            vh.stageNameText.setText(stages.get(position).name);
            // With no selection the checkbox is left untouched, so it keeps whatever state the
            // view already had.
            if (selectedStage != null) {
                vh.checkBox.setChecked(stages.get(position).code == selectedStage.code);
            }

            // The position is captured at bind time; it stays current because every update calls
            // notifyDataSetChanged, which rebinds all rows.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stageListener.onStageSelected(stages.get(position));
                }
            });

            // Taps on the checkbox also go through the fragment, which redraws the checked state
            // from the selection when it refreshes the adapter.
            vh.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stageListener.onStageSelected(stages.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return LList.getCount(stages);
        }
    }
}
