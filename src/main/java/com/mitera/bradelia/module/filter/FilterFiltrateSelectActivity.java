package com.mitera.bradelia.module.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.config.FilterConfigManager;
import com.mitera.bradelia.module.main.views.filter.BaseFilterRuleNewView;
import com.mitera.bradelia.module.main.views.filter.bossf1.HunterDemandFilterView;
import com.mitera.bradelia.module.main.views.filter.geekf1.GeekF1DemandFilterView;
import com.mitera.bradelia.module.main.views.filter.geekf1.GeekSearchDemandFilterView;
import com.mitera.bradelia.module.main.views.filter.geekf1.GeekSearchPositionFilterView;
import com.mitera.bradelia.module.main.views.filter.geekf1.GeekStudentF1DemandFilterView;
import com.mitera.bradelia.views.AppTitleView;

import net.bradelia.api.bean.CodeNameFlagBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The condition filter page of a list (salary, experience, degree, scale ...). It shows the
 * conditions of the list it was opened from, with the options chosen before, and on confirm
 * returns RESULT_OK with an {@link Entity} (the chosen conditions and the number of chosen
 * options) under "intent_condition_list". Where it was opened from:
 * 1 the job seeker's job list, 2 a job search, 3 a company search, 4 the company list,
 * 5 the employer's job seeker list, 7 and 9 the headhunter's search and recommendations,
 * 8 the student's job list.
 */
public class FilterFiltrateSelectActivity extends BaseActivity {
    /** The result extra. */
    public static final String KEY_RESULT = "intent_condition_list";
    private static final String KEY_SELECTED = "intent_selected_filters";
    private static final String KEY_FROM = "intent_filter_from";
    private static final String KEY_SEEK_TYPE = "intent_seek_type";

    /** What the page returns: the chosen conditions, each with its chosen options, and their count. */
    public static class Entity implements Serializable {
        private static final long serialVersionUID = 1L;

        public ArrayList<FilterBean> selectedFilterBean;
        public int selectedCount;
    }

    private int from;
    private AppTitleView titleView;
    private int selectedCount;

    /**
     * Opens the page from a screen; extras of the given intent (the job, VIP state ...) go with it.
     */
    public static void start(Activity activity, int requestCode, List<FilterBean> selected, int from, Intent extras) {
        ActivityNavigator.startActivityForResult(activity, createIntent(activity, selected, from, null, extras), requestCode);
    }

    /** Opens the page for the student's list of the given kind of job (seekType). */
    public static void start(Activity activity, int requestCode, List<FilterBean> selected, CodeNameFlagBean seekType, int from) {
        ActivityNavigator.startActivityForResult(activity, createIntent(activity, selected, from, seekType, null), requestCode);
    }

    /** Same as start. */
    public static void startForResult(Activity activity, int requestCode, List<FilterBean> selected, int from, Intent extras) {
        start(activity, requestCode, selected, from, extras);
    }

    /** Opens the page from a fragment, which gets the result. */
    public static void startForResult(Fragment fragment, int requestCode, List<FilterBean> selected, int from) {
        if (fragment == null || fragment.getActivity() == null) return;
        fragment.startActivityForResult(createIntent(fragment.getActivity(), selected, from, null, null), requestCode);
    }

    private static Intent createIntent(Context context, List<FilterBean> selected, int from,
                                       CodeNameFlagBean seekType, Intent extras) {
        Intent intent = new Intent(context, FilterFiltrateSelectActivity.class);
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        intent.putExtra(KEY_SELECTED, selected == null ? new ArrayList<FilterBean>() : new ArrayList<>(selected));
        intent.putExtra(KEY_FROM, from);
        if (seekType != null) {
            intent.putExtra(KEY_SEEK_TYPE, seekType);
        }
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_filtrate_select);
        Intent intent = getIntent();
        from = intent.getIntExtra(KEY_FROM, 0);
        ArrayList<FilterBean> selected = (ArrayList<FilterBean>) intent.getSerializableExtra(KEY_SELECTED);
        if (selected == null) selected = new ArrayList<>();
        CodeNameFlagBean seekType = (CodeNameFlagBean) intent.getSerializableExtra(KEY_SEEK_TYPE);

        titleView = findViewById(R.id.title_view);
        titleView.hideBackButton();
        titleView.setActionButton(R.mipmap.ic_action_close_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing sets no result: the list keeps its conditions.
                ActivityNavigator.finishActivity(FilterFiltrateSelectActivity.this, 3);
            }
        });
        selectedCount = countOptions(selected);
        titleView.setTitle(buildTitle(selectedCount));

        BaseFilterRuleNewView panel = createPanel(selected, seekType);
        FrameLayout container = findViewById(R.id.ly_container);
        container.addView(panel);
        panel.setConfirmListener(new BaseFilterRuleNewView.ConfirmListener() {
            @Override
            public void onConfirm(ArrayList<FilterBean> selectedFilterBean) {
                Entity entity = new Entity();
                entity.selectedFilterBean = selectedFilterBean;
                entity.selectedCount = countOptions(selectedFilterBean);
                Intent data = new Intent();
                data.putExtra(KEY_RESULT, entity);
                setResult(RESULT_OK, data);
                ActivityNavigator.finishActivity(FilterFiltrateSelectActivity.this, 3);
            }

            @Override
            public void onCountChanged(int count) {
                selectedCount = count;
                titleView.setTitle(buildTitle(count));
            }
        });
    }

    /** The panel of the list's conditions, with the options chosen before. */
    private BaseFilterRuleNewView createPanel(ArrayList<FilterBean> selected, CodeNameFlagBean seekType) {
        switch (from) {
            case 1:
                return restore(new GeekF1DemandFilterView(this), selected);
            case 2:
                return restore(new GeekSearchPositionFilterView(this), selected);
            case 3:
                return restore(new GeekSearchDemandFilterView(this), selected);
            case 7:
            case 9: {
                HunterDemandFilterView view = new HunterDemandFilterView(this);
                boolean vipAvailable = getIntent().getBooleanExtra("vip_avaliable", false);
                // The search has no chat intention row.
                view.setFilters(selected, false, from == 7, vipAvailable);
                return view;
            }
            case 8: {
                GeekStudentF1DemandFilterView view = new GeekStudentF1DemandFilterView(this);
                view.restoreSelection(selected, seekType);
                return view;
            }
            default:
                return restore(new ConditionsView(this), selected);
        }
    }

    private static BaseFilterRuleNewView restore(BaseFilterRuleNewView view, ArrayList<FilterBean> selected) {
        view.setSelectedItems(selected);
        return view;
    }

    /**
     * The conditions of the lists without a panel of their own: the company list's (industry,
     * scale, stage), the employer's (the boss filters of the data config), else the job seeker's.
     */
    ArrayList<FilterBean> buildConditions() {
        ArrayList<FilterBean> list = new ArrayList<>();
        if (from == 4) {
            FilterConfigManager manager = FilterConfigManager.getInstance();
            addIfPresent(list, manager.getIndustryFilter());
            addIfPresent(list, manager.getScaleFilter());
            addIfPresent(list, manager.getStageFilter());
        } else {
            List<FilterBean> filters = from == 5
                    ? DataVersionManager.getInstance().getBossFilters()
                    : DataVersionManager.getInstance().getGeekFilters();
            if (filters != null) {
                for (FilterBean bean : filters) {
                    addIfPresent(list, bean);
                }
            }
        }
        return list;
    }

    private static void addIfPresent(List<FilterBean> list, FilterBean bean) {
        if (bean != null) list.add(bean);
    }

    /** The number of options chosen under the conditions. */
    static int countOptions(List<FilterBean> filters) {
        int count = 0;
        if (filters != null) {
            for (FilterBean bean : filters) {
                if (bean != null && bean.subFilterConfigModel != null) {
                    count += bean.subFilterConfigModel.size();
                }
            }
        }
        return count;
    }

    /** "筛选", with the count in colour when options are chosen. */
    private CharSequence buildTitle(int count) {
        return count > 0 ? Html.fromHtml(getString(R.string.string_title_with_color, "筛选", count)) : "筛选";
    }

    /**
     * A panel of one row per condition that the page builds for its list
     * ({@link #buildConditions()}).
     */
    public static class ConditionsView extends BaseFilterRuleNewView {
        public ConditionsView(Context context) {
            super(context);
        }

        public ConditionsView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected ArrayList<FilterBean> getFilterBeen() {
            // Runs from the constructor, so the rows come from the page, not from a field.
            if (getContext() instanceof FilterFiltrateSelectActivity) {
                return ((FilterFiltrateSelectActivity) getContext()).buildConditions();
            }
            return new ArrayList<>();
        }
    }
}
