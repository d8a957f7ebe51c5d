package com.mitera.bradelia.views.wheelview.eduexp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lordera.ui.wheel.WheelView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;

/**
 * A bottom dialog for the years of an education: a start-year wheel and an end-year wheel whose
 * choices depend on the degree. Confirm hands the two picked years to the listener.
 */
public class EduExpWheelDialog {

    private final Context context;
    private final EducateExpWheelAdapter adapter;
    private OnRangeSelectedListener listener;
    private BottomViewDialog dialog;

    public EduExpWheelDialog(Context context) {
        this(context, new EducateExpWheelAdapter(context));
    }

    /** A dialog over the given adapter (its degree already set). */
    public EduExpWheelDialog(Context context, EducateExpWheelAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /** The degree code, which decides how many years the end can be after the start. */
    public void setDegree(int degreeIndex) {
        adapter.setEducateIndex(degreeIndex);
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the wheels on the combined code (e.g. 20142017; 0 for none) with the title. */
    public void show(int combinedCode, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_two_wheel_picker, null);
        ((MTextView) view.findViewById(R.id.tv_title)).setText(title);
        WheelView firstWheel = view.findViewById(R.id.wv_first);
        WheelView secondWheel = view.findViewById(R.id.wv_second);
        adapter.bind(firstWheel, secondWheel, combinedCode, combinedCode);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            LevelBean first = adapter.getSelectedFirst();
            LevelBean second = adapter.getSelectedSecond();
            if (first != null && second != null && adapter.isSelectionValid(first, second) && listener != null) {
                listener.onRangeSelected(first, second);
            }
            dismiss();
        });
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Told of the picked start and end years. */
    public interface OnRangeSelectedListener {
        void onRangeSelected(LevelBean start, LevelBean end);
    }
}
