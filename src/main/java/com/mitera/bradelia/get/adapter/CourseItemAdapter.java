/*
 * Binds one course resource per row: a play icon, the title, and a line with the duration and
 * study state. Rows for the playing resource and for status codes 0, 1 and 2 each get their own
 * text and colours. The divider depends on the row's position within the adapter data.
 */
package com.mitera.bradelia.get.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.net.bean.ResourceBean;
import com.mitera.bradelia.utils.TimeFormatter;

import java.util.List;

public class CourseItemAdapter extends BaseQuickAdapter<ResourceBean, BaseViewHolder> {

    public CourseItemAdapter(List<ResourceBean> data) {
        super(R.layout.get_item_course_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceBean item) {
        bindResource(helper, item);
    }

    protected void bindResource(BaseViewHolder holder, ResourceBean bean) {
        // An item that is playing uses the "正在学习" branch, whatever its status. A status other than
        // 0, 1 or 2 leaves content null and the text colours unchanged.
        int status = bean.studyStatus;
        TextView tvContent = holder.getView(R.id.tv_course_class_content);
        TextView tvName = holder.getView(R.id.tv_class_name);
        String content = null;
        if (bean.isPlaying) {
            // The 1000L literal makes the product a long, so a large int duration cannot overflow
            // before formatting. For example, duration 90 is passed as 90000.
            content = TimeFormatter.formatDuration(bean.duration * 1000L) + " | 正在学习";
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.app_green_dark));
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_c1));
        } else {
            if (status == 0) {
                content = TimeFormatter.formatDuration(bean.duration * 1000L);
                tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.text_c2));
                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_c1));
            } else if (status == 1) {
                // Status 1 shows two formatted times: the total duration, then how far the learner
                // got. Both are scaled by 1000 in the same way.
                content = TimeFormatter.formatDuration(bean.duration * 1000L) + " | 已学到 " + TimeFormatter.formatDuration(bean.doneDuration * 1000L);
                tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.text_c2));
                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_c1));
            } else if (status == 2) {
                content = TimeFormatter.formatDuration(bean.duration * 1000L) + " | 已学完";
                // A finished resource greys both the name and the content line, unlike the other
                // states.
                tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.text_c3));
                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_c3));
            }
        }

        // The divider is hidden on the last item
        holder.setGone(R.id.v_divider, holder.getAdapterPosition() < mData.size() - 1)
                .setText(R.id.tv_class_name, bean.title)
                .setText(R.id.tv_course_class_content, content)
                .setImageResource(R.id.iv_course_class_play, bean.isPlaying ? R.drawable.get_course_class_playing : R.drawable.get_course_class_play);

    }
}
