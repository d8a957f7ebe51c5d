/*
 * Draws the views chart: bind finds the largest value among every day's count and reference count,
 * then adds one equal-width column per day with a green bar and the day's date. Each bar's height
 * is the count's share of that largest value, applied to 60 dp.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import net.bradelia.api.GetF3ItemCardResponse;
import net.bradelia.api.bean.ServerChartItemBean;

/**
 * The card of the interactions list showing how often the job seeker was viewed lately: the
 * title and one bar per day, as high as the day's count.
 */
public class LineChartViewHolder {
    /** Height of the highest bar. */
    private static final int MAX_BAR_DP = 60;

    private final MTextView titleView;
    private final LinearLayout chartLayout;

    public LineChartViewHolder(View itemView) {
        this.titleView = itemView.findViewById(R.id.tv_chart_title);
        this.chartLayout = itemView.findViewById(R.id.ll_chart);
    }

    public void bind(Context context, GetF3ItemCardResponse response) {
        // Columns are rebuilt on every bind; a null response leaves the chart empty.
        chartLayout.removeAllViews();
        if (response == null) {
            return;
        }
        titleView.setTextWithVisibility(response.title, View.GONE);
        // Starting at 1 keeps the division below from dividing by zero when all counts are 0;
        // reference counts raise the scale even though only count is drawn.
        int max = 1;
        if (response.chartList != null) {
            for (ServerChartItemBean item : response.chartList) {
                if (item != null) {
                    max = Math.max(max, Math.max(item.count, item.referenceCount));
                }
            }
        }
        int barWidth = Scale.dip2px(context, 12);
        for (int i = 0; i < LList.getCount(response.chartList); i++) {
            ServerChartItemBean item = response.chartList.get(i);
            if (item == null) {
                continue;
            }
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL);
            View bar = new View(context);
            bar.setBackgroundResource(R.color.app_green);
            // The multiplication comes first so integer division keeps precision, e.g. 120 px (60
            // dp at density 2) times count 3 over max 6 is 60 px; a negative count is treated as
            // 0.
            int height = Scale.dip2px(context, MAX_BAR_DP) * Math.max(0, item.count) / max;
            // At least 1 px, so a day with no views still shows a thin bar.
            column.addView(bar, new LinearLayout.LayoutParams(barWidth, Math.max(1, height)));
            MTextView date = new MTextView(context);
            date.setText(item.date);
            date.setTextSize(10);
            column.addView(date);
            // Width 0 with weight 1 makes every column share the chart's width equally.
            chartLayout.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }
}
