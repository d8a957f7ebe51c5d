/*
 * Shows interview invitation records grouped into sections: header items show only a title, and
 * data items show the candidate, job, time, status and avatar from the wrapped detail bean. The
 * adapter library calls convertHead for items flagged as headers and convert for the rest, so both
 * casts assume the list holds only InterViewSection objects.
 */
package com.mitera.hunter.component.interview.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;

import java.util.List;

/**
 * 面试邀约记录
 */
public class HInterviewHistoryAdapter extends BaseSectionQuickAdapter {

    public HInterviewHistoryAdapter(List data) {
        super(R.layout.hunter_item_interview_history, R.layout.hunter_header_interview_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertSection((HBaseViewHolder) helper, (InterViewSection) item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        convertHeader((HBaseViewHolder) helper, (InterViewSection) item);
    }

    // header
    protected void convertHeader(HBaseViewHolder helper, InterViewSection item) {
        // The header layout reuses the tv_name id, filled from the section's header text.
        helper.setText(R.id.tv_name, item.header);
    }

    // 面试
    protected void convertSection(HBaseViewHolder helper, InterViewSection item) {
        // 小主
        helper.setText(R.id.tv_name, item.t.geekName);
        // 岗位
        helper.setText(R.id.tv_info, "面试 " + StringUtils2.join(" · ", item.t.jobName, item.t.salaryDesc));
        // 面试时间
        helper.setText(R.id.tv_date, item.t.appointmentTimeStr);
        // 面试状态
        helper.setText(R.id.tv_status, item.t.statusDesc);

        // 头像
        helper.setImageUrl(R.id.iv_avatar, item.t.geekAvatar);
    }

    /**
     * Each entry is either a header built from a title string or a data item wrapping one detail
     * bean in t; only data items reach convertSection, which reads t without a null check.
     */
    public static class InterViewSection extends SectionEntity<HunterServerInterviewDetailBean> {

        public InterViewSection(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public InterViewSection(HunterServerInterviewDetailBean hunterServerInterviewDetailBean) {
            super(hunterServerInterviewDetailBean);
        }
    }

}
