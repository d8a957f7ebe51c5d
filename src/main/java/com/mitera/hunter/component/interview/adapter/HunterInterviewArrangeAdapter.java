/*
 * Lists scheduled interviews, each row showing candidate, time, weekday group, job summary and
 * status, with colors chosen from the numeric status. findPositionForDate lets the caller jump to
 * a day by scanning the bound data for a matching appointmentDate8 value.
 */
package com.mitera.hunter.component.interview.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;

import java.util.List;

/**
 * 我的日程面试列表展示
 */
public class HunterInterviewArrangeAdapter extends HBaseRvAdapter {

    public HunterInterviewArrangeAdapter() {
        super(R.layout.hunter_item_interview_arrange);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertArrange((HBaseViewHolder) helper, (HunterServerInterviewDetailBean) item);
    }

    // 面试
    protected void convertArrange(HBaseViewHolder helper, HunterServerInterviewDetailBean item) {
        // 小主
        helper.setText(R.id.tv_name, item.geekName);
        // 面试时间
        helper.setText(R.id.tv_date, item.appointmentTimeStr);
        // week
        helper.setText(R.id.tv_week, item.dayGroup);
        // 面试信息
        String interInfo = StringUtils2.join(" | ", item.jobName, item.name4Hunter, item.salaryDesc);
        // Job name, name4Hunter and salary are joined with a spaced bar into one summary line.
        helper.setText(R.id.tv_interview, interInfo);
        // 面试状态
        helper.setTextOrGone(R.id.tv_status, item.statusDesc);

        // 背景颜色
        if (item.status == 0) {
            // Every branch sets the container tint, the side line and the status text, so a
            // recycled row never keeps colors from the item it showed before.
            helper.setBackgroundColor(R.id.ll_container, Color.parseColor("#1AFFAA32"));
            helper.setBackgroundColor(R.id.v_line, Color.parseColor("#FFFFAA32"));
            helper.setTextColor(R.id.tv_status, Color.parseColor("#FFAA32"));
        } else if (item.status == 1 || item.status == 7 || item.status == 4 || item.status == 8) {
            // Statuses 1, 4, 7 and 8 share a second color set; their status text is gray, as in
            // the fallback branch.
            helper.setBackgroundColor(R.id.ll_container, Color.parseColor("#1A37C2BC"));
            helper.setBackgroundColor(R.id.v_line, Color.parseColor("#FF37C2BC"));
            helper.setTextColor(R.id.tv_status, Color.parseColor("#AAAAAA"));
        } else {
            // 其余状态灰色
            helper.setBackgroundColor(R.id.ll_container, Color.parseColor("#1AAAAAAA"));
            helper.setBackgroundColor(R.id.v_line, Color.parseColor("#AAAAAA"));
            helper.setTextColor(R.id.tv_status, Color.parseColor("#AAAAAA"));
        }
    }

    // 返回该日期第一个有效面试的位置，没有则返回该日期第一项的位置
    public int findPositionForDate(int date) {
        List<HunterServerInterviewDetailBean> data = getData();
        int datepos = 0;
        boolean hasfirst = false;
        // A single pass remembers the first index carrying the date and returns at once on the
        // first valid interview for that date. For example, with dates [d1, d2, d2, d2] where only
        // index 2 is valid, d2 gives 2; if none were valid, it gives 1.
        for (int i = 0; i < data.size(); i++) {
            HunterServerInterviewDetailBean bean = data.get(i);
            if (bean.appointmentDate8 == date) {
                if (!hasfirst) {
                    datepos = i;
                    hasfirst = true;
                }
                if (bean.isValidInterview()) {
                    return i;
                }
            }
        }
        // Also 0 when no item matches the date, which looks the same to the caller as a match at
        // the top of the list.
        return datepos;
    }
}
