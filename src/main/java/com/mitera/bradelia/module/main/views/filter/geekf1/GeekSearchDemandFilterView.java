/*
 * Filter panel for search results, built on BaseFilterRuleNewView. getFilterBeen lists area,
 * industry, experience, scale and salary from the shared config, skipping any that are absent.
 * populateFilters adds a single-choice keyword row after the base rows. That row's adapter is
 * registered in both beanBySelector and selectorByBean, with this view as listener. Unlike the
 * first-tab panel, it has no student checks, so every user gets the industry filter and the
 * keyword row.
 */
package com.mitera.bradelia.module.main.views.filter.geekf1;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.config.FilterConfigManager;
import com.mitera.bradelia.module.main.views.filter.BaseFilterRuleNewView;
import com.mitera.bradelia.module.main.views.filter.KeywordsFilterAdapter;
import com.mitera.bradelia.views.ExpandableKeywordsView;

import java.util.ArrayList;

public class GeekSearchDemandFilterView extends BaseFilterRuleNewView {
    public GeekSearchDemandFilterView(Context context) {
        super(context);
    }

    @Override
    protected void populateFilters(Context context) {
        super.populateFilters(context);
        // Without a keyword filter in the config, the panel keeps only the base rows.
        FilterBean keywordFilter = FilterConfigManager.getInstance().getKeywordFilter();

        if (keywordFilter == null) {
            return;
        }

        View keywordsItem = LayoutInflater.from(context).inflate(R.layout.item_filter_keywords_new, this.container, false);
        TextView tvTitle = (TextView) keywordsItem.findViewById(R.id.tv_condition_title);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTitle.setText(buildTitle(keywordFilter.name, "（单选）"));

        ExpandableKeywordsView keywordsView = (ExpandableKeywordsView) keywordsItem.findViewById(R.id.kv_keywords);
        KeywordsFilterAdapter adapter = new KeywordsFilterAdapter(context);
        adapter.setItems(keywordFilter.subFilterConfigModel);
        keywordsView.setAdapter(adapter);
        // Index 1 puts the keyword row second; the container must already hold at least one row.
        this.container.addView(keywordsItem, 1);

        // A bean with only code, name and paramName is registered both ways, so the adapter and
        // the bean can each find the other.
        FilterBean fakeKeywordFilter = new FilterBean(keywordFilter.code, keywordFilter.name, keywordFilter.paramName);
        beanBySelector.put(adapter, fakeKeywordFilter);
        selectorByBean.put(fakeKeywordFilter, adapter);
        adapter.setOnSelectListener(this);
    }

    @Override
    protected ArrayList<FilterBean> getFilterBeen() {
        // Filters missing from the config are skipped, so the list may be shorter than five or
        // empty.
        ArrayList<FilterBean> filterBeanList = new ArrayList<>();
        FilterBean areaFilter = FilterConfigManager.getInstance().getAreaFilter();
        FilterBean industryFilter = FilterConfigManager.getInstance().getIndustryFilter();
        if (areaFilter != null) {
            filterBeanList.add(areaFilter);
        }
        if (industryFilter != null) {
            filterBeanList.add(industryFilter);
        }

        FilterBean salaryFilter = FilterConfigManager.getInstance().getSalaryFilter();
        FilterBean scaleFilter = FilterConfigManager.getInstance().getScaleFilter();
        FilterBean experienceFilter = FilterConfigManager.getInstance().getExperienceFilter();

        if (experienceFilter != null) {
            filterBeanList.add(experienceFilter);
        }

        if (scaleFilter != null) {
            filterBeanList.add(scaleFilter);
        }

        if (salaryFilter != null) {
            filterBeanList.add(salaryFilter);
        }
        return filterBeanList;
    }

    /**
     * Bold name followed by a suffix at 72% size in gray #666666; with an empty suffix only the
     * bold span is applied.
     */
    private SpannableStringBuilder buildTitle(String text, String suffix) {
        String title = text;
        if (!TextUtils.isEmpty(suffix)) {
            title = text + suffix;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(title);
        spannableString.setSpan(new RelativeSizeSpan(0.72f), text.length(), title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置字号
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), text.length(), title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
