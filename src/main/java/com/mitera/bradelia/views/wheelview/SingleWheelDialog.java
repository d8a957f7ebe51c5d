package com.mitera.bradelia.views.wheelview;

import android.content.Context;
import android.widget.NumberPicker;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with one wheel of levels (e.g. degrees). Confirm hands the picked level and the
 * id given at creation (the row that opened the dialog) to the listener.
 */
public class SingleWheelDialog {

    private final PickerPanel panel;
    private final int viewId;
    private final List<LevelBean> data = new ArrayList<>();
    private LevelBean selectedItem;
    private int visibleItems = 5;
    private OnSingleWheelItemSelectedListener listener;

    public SingleWheelDialog(Context context, int viewId) {
        this.panel = new PickerPanel(context);
        this.viewId = viewId;
    }

    public void setOnSingleWheelItemSelectedListener(OnSingleWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(List<LevelBean> list) {
        data.clear();
        if (list != null) {
            for (LevelBean bean : list) {
                if (bean != null) {
                    data.add(bean);
                }
            }
        }
    }

    /** How many rows the wheel shows at once. */
    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setTitle(String title) {
        panel.setTitle(title);
    }

    /** The level the wheel starts on, matched by code; null starts on the first. */
    public void setSelectedItem(LevelBean item) {
        this.selectedItem = item;
    }

    public void show() {
        List<String> labels = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < data.size(); i++) {
            labels.add(data.get(i).name);
            if (selectedItem != null && data.get(i).code == selectedItem.code) {
                index = i;
            }
        }
        final NumberPicker wheel = panel.addWheel(labels, index);
        panel.setOnConfirm(() -> {
            if (listener != null && !data.isEmpty()) {
                listener.onWheelItemSelected(data.get(wheel.getValue()), viewId);
            }
        });
        panel.show();
    }

    /** Told of the picked level and the id of the row that opened the dialog. */
    public interface OnSingleWheelItemSelectedListener {
        void onWheelItemSelected(LevelBean selected, int viewId);
    }
}
