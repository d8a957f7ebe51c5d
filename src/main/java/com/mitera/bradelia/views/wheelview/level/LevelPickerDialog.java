package com.mitera.bradelia.views.wheelview.level;

import android.content.Context;
import android.widget.NumberPicker;

import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.wheelview.PickerPanel;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog to pick a level of a dictionary list (type 4: degrees), with a second wheel for
 * the picked level's sub levels when it has any. Confirm hands the level and the sub level (or
 * null) to the listener.
 */
public class LevelPickerDialog {

    /** The degree list. */
    public static final int TYPE_DEGREE = 4;
    /** The work experience list. */
    public static final int TYPE_EXPERIENCE = 5;

    private final PickerPanel panel;
    private int type = TYPE_DEGREE;
    private OnLevelSelectedListener listener;

    public LevelPickerDialog(Context context) {
        this.panel = new PickerPanel(context);
    }

    /** Which list to pick from: {@link #TYPE_DEGREE} or {@link #TYPE_EXPERIENCE}. */
    public void setType(int type) {
        this.type = type;
    }

    public void setOnLevelSelectedListener(OnLevelSelectedListener listener) {
        this.listener = listener;
    }

    private List<LevelBean> levels() {
        List<LevelBean> list = type == TYPE_EXPERIENCE
                ? DataVersionManager.getInstance().getExperienceList()
                : DataVersionManager.getInstance().getDegreeList();
        return list == null ? new ArrayList<>() : list;
    }

    /** Shows the wheel on the level with the code (0 for the first) with the title. */
    public void show(long code, String title) {
        panel.setTitle(title);
        final List<LevelBean> levels = levels();
        List<String> labels = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < levels.size(); i++) {
            labels.add(levels.get(i).name);
            if (levels.get(i).code == code) {
                index = i;
            }
        }
        final NumberPicker firstWheel = panel.addWheel(labels, index);
        final NumberPicker secondWheel = panel.addWheel(subLabels(LList.getElement(levels, index)), 0);
        firstWheel.setOnValueChangedListener((picker, oldVal, newVal) ->
                PickerPanel.setLabels(secondWheel, subLabels(LList.getElement(levels, newVal)), 0));
        panel.setOnConfirm(() -> {
            LevelBean level = LList.getElement(levels, firstWheel.getValue());
            if (listener != null && level != null) {
                LevelBean sub = level.subLevelModeList == null ? null : LList.getElement(level.subLevelModeList, secondWheel.getValue());
                listener.onLevelSelected(level, sub);
            }
        });
        panel.show();
    }

    private static List<String> subLabels(LevelBean level) {
        List<String> labels = new ArrayList<>();
        if (level != null && level.subLevelModeList != null) {
            for (LevelBean sub : level.subLevelModeList) {
                labels.add(sub.name);
            }
        }
        return labels;
    }

    /** Told of the picked level and its picked sub level (null when it has none). */
    public interface OnLevelSelectedListener {
        void onLevelSelected(LevelBean level, LevelBean subLevel);
    }
}
