/*
 * Filter panel for the student job tab. populateFilters only runs the base class, and
 * getFilterBeen supplies no list. Rows are added in restoreSelection, chosen by the seek type
 * code, and the given selection is applied after them. Each apply method adds one row through
 * addFilterRow, but only if the shared config has that filter. addKeywordFilter builds a
 * single-choice keyword row and registers its adapter both ways, like the other panels.
 */
package com.mitera.bradelia.module.main.views.filter.geekf1;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.config.FilterConfigManager;
import com.mitera.bradelia.module.main.views.filter.BaseFilterRuleNewView;
import com.mitera.bradelia.module.main.views.filter.KeywordsFilterAdapter;
import com.mitera.bradelia.views.ExpandableKeywordsView;

import java.util.ArrayList;

import net.bradelia.api.bean.CodeNameFlagBean;

public class GeekStudentF1DemandFilterView extends BaseFilterRuleNewView {
    public GeekStudentF1DemandFilterView(Context context) {
        this(context, null);
    }

    public GeekStudentF1DemandFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeekStudentF1DemandFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void populateFilters(Context context) {
        super.populateFilters(context);
    }

    /**
     * @param selectedBeen 当前选中的列表
     * @param seekType     当前求职类型
     */
    public void restoreSelection(ArrayList<FilterBean> selectedBeen, CodeNameFlagBean seekType) {

        // A null seek type counts as code 0.
        long rootSeekType = seekType !=null ? seekType.code : 0;
        // Code 0 adds area, salary, scale, experience and keywords. Code 1 adds industry to these.
        // Code 2 drops keywords. Any other code adds no rows and only applies the selection.
        if(rootSeekType == 0){
            applyArea();
            applySalaryRange();
            applyScale();
            applyExperience();
            addKeywordFilter();
        } else if (rootSeekType == 1) {
            applyArea();
            applyIndustry();
            applySalaryRange();
            applyScale();
            applyExperience();
            addKeywordFilter();

        } else if (rootSeekType == 2) {
            applyArea();
            applySalaryRange();
            applyScale();
            applyExperience();
        }

        // Applied after the rows for the seek type have been added.
        setSelectedItems(selectedBeen);
    }

    //地点
    private void applyArea() {
        // Each apply method adds no row when the config lacks its filter.
        FilterBean areaFilter = FilterConfigManager.getInstance().getAreaFilter();
        if (areaFilter == null) {
            return;
        }
        // 添加地点选项
        addFilterRow(areaFilter);
    }

    //行业
    private void applyIndustry() {
        FilterBean industryFilter = FilterConfigManager.getInstance().getIndustryFilter();
        if (industryFilter == null) {
            return;
        }
        // 如果有行业添加行业选项
        addFilterRow(industryFilter);
    }

    // 工资
    private void applySalaryRange() {
        FilterBean salaryFilter = FilterConfigManager.getInstance().getSalaryFilter();
        if (salaryFilter == null) {
            return;
        }
        // 添加工资
        addFilterRow(salaryFilter);
    }

    // 规模
    private void applyScale() {
        FilterBean scaleFilter = FilterConfigManager.getInstance().getScaleFilter();
        if (scaleFilter == null) {
            return;
        }
        // 添加公司规模
        addFilterRow(scaleFilter);
    }

    //经验
    private void applyExperience() {
        FilterBean experienceFilter = FilterConfigManager.getInstance().getExperienceFilter();
        if (experienceFilter == null) {
            return;
        }
        // 添加经验要求
        addFilterRow(experienceFilter);
    }

    private void addKeywordFilter() {
        FilterBean keywordFilter = FilterConfigManager.getInstance().getKeywordFilter();

        if (keywordFilter == null) {
            return;
        }

        // Uses the view's stored mContext, since this runs outside populateFilters.
        View keywordsItem = LayoutInflater.from(mContext).inflate(R.layout.item_filter_keywords_new, this.container, false);
        TextView tvTitle = (TextView) keywordsItem.findViewById(R.id.tv_condition_title);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTitle.setText(buildTitle(keywordFilter.name, "（单选）"));

        ExpandableKeywordsView keywordsView = (ExpandableKeywordsView) keywordsItem.findViewById(R.id.kv_keywords);
        KeywordsFilterAdapter adapter = new KeywordsFilterAdapter(mContext);
        adapter.setItems(keywordFilter.subFilterConfigModel);
        keywordsView.setAdapter(adapter);
        // Goes in at index 1 even though it is added after the other rows, so it shows second.
        this.container.addView(keywordsItem, 1);

        // Only code, name and paramName are copied into the registered bean; it is mapped both
        // ways and this view listens for selections.
        FilterBean fakeKeywordFilter = new FilterBean(keywordFilter.code, keywordFilter.name, keywordFilter.paramName);
        beanBySelector.put(adapter, fakeKeywordFilter);
        selectorByBean.put(fakeKeywordFilter, adapter);
        adapter.setOnSelectListener(this);
    }

    /**
     * Bold name followed by a suffix at 72% size, colored from the text_c6_light resource.
     */
    private SpannableStringBuilder buildTitle(String text, String suffix) {
        String title = text;
        if (!TextUtils.isEmpty(suffix)) {
            title = text + suffix;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(title);
        spannableString.setSpan(new RelativeSizeSpan(0.72f), text.length(), title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置字号
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_c6_light)), text.length(), title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected ArrayList<FilterBean> getFilterBeen() {
        // Gives no list; this panel's rows come from restoreSelection.
        return null;
    }
}
