/*
 * Filter panel for position search. It supplies experience, scale and salary filters from the
 * shared config to BaseFilterRuleNewView, with no area, industry or keyword rows.
 */
package com.mitera.bradelia.module.main.views.filter.geekf1;

import android.content.Context;
import android.util.AttributeSet;

import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.config.FilterConfigManager;
import com.mitera.bradelia.module.main.views.filter.BaseFilterRuleNewView;

import java.util.ArrayList;

public class GeekSearchPositionFilterView  extends BaseFilterRuleNewView {

    public GeekSearchPositionFilterView(Context context) {
        super(context);
    }

    public GeekSearchPositionFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GeekSearchPositionFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ArrayList<FilterBean> getFilterBeen() {
        // The order is experience, scale, salary; any filter the config lacks is left out, so the
        // list may be empty.
        FilterBean salaryFilter = FilterConfigManager.getInstance().getSalaryFilter();
        FilterBean scaleFilter = FilterConfigManager.getInstance().getScaleFilter();
        FilterBean experienceFilter = FilterConfigManager.getInstance().getExperienceFilter();

        ArrayList<FilterBean> otherFilterBeanList = new ArrayList<>();
        if (experienceFilter != null) {
            otherFilterBeanList.add(experienceFilter);
        }

        if (scaleFilter != null) {
            otherFilterBeanList.add(scaleFilter);
        }

        if (salaryFilter != null) {
            otherFilterBeanList.add(salaryFilter);
        }
        return otherFilterBeanList;
    }
}
