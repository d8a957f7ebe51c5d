/*
 * Binds one nested course resource line showing its title, its duration and an optional state
 * suffix, using the isPlaying and isEnd flags set by the parent row.
 */
package com.mitera.bradelia.get.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.net.bean.ResourceBean;
import com.mitera.bradelia.utils.TimeFormatter;
import com.zalsara.lbase.adapter.BaseRvAdapter;

import java.util.List;

public class GetMyCourseChildAdapter extends BaseRvAdapter<ResourceBean, BaseViewHolder> {

    public GetMyCourseChildAdapter(List<ResourceBean> data) {
        super(R.layout.get_item_my_course_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceBean item) {
        bindChildItem(helper, item);
    }

    protected void bindChildItem(BaseViewHolder holder, ResourceBean bean) {
        // A resource counts as in progress only when it is playing and its status is 1.
        boolean isPlayed = bean.isPlaying && bean.studyStatus == 1;
        // The last resource adds " | 已学完" unless it is in progress. Other resources add a suffix
        // only when in progress.
        String content =
                bean.isEnd ? bean.title + "    " + TimeFormatter.formatDuration(bean.duration * 1000L) + (!isPlayed ? " | 已学完" : " | 正在学习") :
                bean.title + "    " + TimeFormatter.formatDuration(bean.duration * 1000L) + (!isPlayed ? "" : " | 正在学习");
        // Text is text_c1 only when the resource is neither in progress nor last. Otherwise it is
        // green, so the last resource is always green.
        holder.setText(R.id.tv_my_course_child, content)
                .setTextColor(R.id.tv_my_course_child, ContextCompat.getColor(mContext, !isPlayed && !bean.isEnd ? R.color.text_c1 : R.color.app_green_dark));
    }

}
