/*
 * Feeds the year lists from EducateExpUtil into the two-wheel BaseWheelAdapter, with educateIndex
 * choosing which end-year ranges the second wheel shows. show opens an EduExpWheelDialog over this
 * adapter and passes the stored range listener to it at that moment, so the listener should be set
 * first. The code parameters named for provinces and cities carry the combined year codes
 * described in EducateExpUtil. Every lookup rebuilds the year list from the current educateIndex.
 */
package com.mitera.bradelia.views.wheelview.eduexp;

import android.content.Context;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.wheelview.BaseWheelAdapter;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class EducateExpWheelAdapter extends BaseWheelAdapter {

    private int educateIndex;
    private EduExpWheelDialog.OnRangeSelectedListener rangeListener;

    public EducateExpWheelAdapter(Context context) {
        super(context);
    }

    /**
     * Matched against EducateExperience.index; the default 0 matches no level, which gives the
     * ten-year fallback lists.
     */
    public void setEducateIndex(int educateIndex) {
        this.educateIndex = educateIndex;
    }

    /** Told of the start and end years picked in the dialog show() opens. */
    public void setOnRangeSelectedListener(EduExpWheelDialog.OnRangeSelectedListener listener) {
        this.rangeListener = listener;
    }

    /**
     * Opens the year picker over this adapter on the combined code (e.g. 20142017, 0 for none)
     * with the title.
     */
    public void show(int combinedCode, String title) {
        EduExpWheelDialog dialog = new EduExpWheelDialog(context, this);
        dialog.setOnRangeSelectedListener(rangeListener);
        dialog.show(combinedCode, title);
    }

    @Override
    public List<LevelBean> getFirstLevelList() {
        return  EducateExpUtil.getYearLevels(educateIndex);
    }

    @Override
    public int getFirstLevelIndex(int provinceCode) {
        return EducateExpUtil.getYearIndex(provinceCode, educateIndex);
    }

    @Override
    public int getSecondLevelIndex(int cityCode) {
        // Rebuilds the list with the same educateIndex so that the first wheel's current position
        // points at the same start year it shows.
        List<LevelBean> yearLevels = EducateExpUtil.getYearLevels(educateIndex);
        LevelBean checkLevelBean = LList.getElement(yearLevels, firstWheel.getCurrentItem());
        if (checkLevelBean != null) {
            return EducateExpUtil.getSubLevelIndex(cityCode, checkLevelBean.subLevelModeList);
        }
        return 0;
    }

    /**
     * changed 为 false 时，第二个滚轮默认选中倒数第四项
     */
    @Override
    public boolean onSecondLevelRefreshed(boolean changed, List<LevelBean> provinceBeans) {
        super.onSecondLevelRefreshed(changed, provinceBeans);
        if (!changed) {
            // Same default as EducateExpUtil.getSubLevelIndex: with 8 end years the wheel lands on
            // index 4.
            int defaultIndex = LList.getCount(provinceBeans) - 4;
            if (defaultIndex < 0) {
                defaultIndex = 0;
            }
            secondWheel.setCurrentItem(defaultIndex);
            return true;
        }
        return false;
    }

    @Override
    public boolean isSelectionValid(LevelBean provinceBean, LevelBean cityBean) {
        // Every pair is accepted, because each end-year list is built from the chosen start year
        // and never lies before it.
        return true;
    }
}
