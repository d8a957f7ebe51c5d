package com.mitera.bradelia.module.my.activity.geek.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of the micro resume (work, education, projects): a title row with an "add" action
 * and one row per entry. setData and the callbacks are applied by refresh, which rebuilds the rows.
 *
 * @param <T> the entry type of the section
 */
public abstract class ResumeLayoutView<T> extends LinearLayout {

    /** Told when the section's "add" action is tapped; viewId is this view's id. */
    public interface OnAddViewCallBack {
        void onAdd(int viewId);
    }

    /** Told when an entry row is tapped. */
    public interface OnItemViewCallBack<T> {
        void onItemClick(T bean);
    }

    private final List<T> data = new ArrayList<>();
    private OnAddViewCallBack onAddViewCallBack;
    private OnItemViewCallBack<T> onItemViewCallBack;

    public ResumeLayoutView(Context context) {
        this(context, null);
    }

    public ResumeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Copies the entries; null counts as empty. */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    public void setOnAddViewCallBack(OnAddViewCallBack callBack) {
        this.onAddViewCallBack = callBack;
    }

    public void setOnItemViewCallBack(OnItemViewCallBack<T> callBack) {
        this.onItemViewCallBack = callBack;
    }

    /** Rebuilds the title row and one row per entry. */
    public void refresh() {
        removeAllViews();
        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = createText(getTitle(), 17, 0xFF222222);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView add = createText("添加", 14, 0xFF0D9EA3);
        add.setOnClickListener(v -> {
            if (onAddViewCallBack != null) {
                onAddViewCallBack.onAdd(getId());
            }
        });
        header.addView(add);
        addView(header);
        for (T bean : data) {
            if (bean == null) {
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(VERTICAL);
            row.addView(createText(getItemTitle(bean), 15, 0xFF222222));
            row.addView(createText(getItemDesc(bean), 13, 0xFF666666));
            row.setOnClickListener(v -> {
                if (onItemViewCallBack != null) {
                    onItemViewCallBack.onItemClick(bean);
                }
            });
            addView(row);
        }
    }

    private TextView createText(String text, int sizeSp, int color) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }

    /** Formats a yyyyMM code as "yyyy.MM"; -1 (or below) is "至今", 0 is empty. */
    protected static String formatDate(int date) {
        if (date < 0) {
            return "至今";
        }
        if (date == 0) {
            return "";
        }
        int year = date / 100;
        int month = date % 100;
        return month > 0 ? year + "." + (month < 10 ? "0" + month : String.valueOf(month)) : String.valueOf(year);
    }

    /** Joins two non-empty parts with sep. */
    protected static String join(String a, String sep, String b) {
        boolean hasA = a != null && !a.isEmpty();
        boolean hasB = b != null && !b.isEmpty();
        if (hasA && hasB) {
            return a + sep + b;
        }
        return hasA ? a : (hasB ? b : "");
    }

    /** The section's title. */
    protected abstract String getTitle();

    /** The first line of an entry row. */
    protected abstract String getItemTitle(T bean);

    /** The second line of an entry row. */
    protected abstract String getItemDesc(T bean);
}
