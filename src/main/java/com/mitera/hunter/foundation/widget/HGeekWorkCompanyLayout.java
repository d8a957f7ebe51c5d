/*
 * Builds a vertical timeline of experience rows from resume data. setExperiences clears the
 * layout, inflates one row 60dp high for each non-null entry, fills in the organization,
 * occupation and date range, and appends the row. For each row it then calls updateItemIcon, which
 * uses the row's index in the full list to hide the connector above the first row and below the
 * last. That method also picks the row marker: a gray dot for middle rows, or a work or school
 * icon by type for end rows.
 */
package com.mitera.hunter.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.model.chat.MessageResume;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import java.util.List;

public class HGeekWorkCompanyLayout extends LinearLayout {

    public HGeekWorkCompanyLayout(Context context){
        super(context);
    }

    public HGeekWorkCompanyLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public HGeekWorkCompanyLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public void setExperiences(List<MessageResume.ChatUserExperience> experiences) {

        // Starts from an empty, visible layout on every call, so a repeated call replaces the rows
        // instead of adding to them; an empty list hides the whole view.
        removeAllViews();
        setVisibility(View.VISIBLE);

        final int count = LList.getCount(experiences);
        if (count == 0) {
            setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < count; i++) {
            MessageResume.ChatUserExperience experience = LList.getElement(experiences, i);
            // Null entries get no row, but they still count in the index and the total that
            // updateItemIcon uses.
            if (experience == null) {
                continue;
            }

            // Inflating with a null parent drops the root's XML layout params, so explicit params
            // with a fixed height are set below.
            View itemView = LayoutInflater.from(getContext())
                    .inflate(R.layout.hunter_view_company_info, null);

            ImageView imgIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            View topLine = itemView.findViewById(R.id.top_line);
            View bottomLine = itemView.findViewById(R.id.bottom_line);

            MTextView tvCompanyName = (MTextView) itemView.findViewById(R.id.tv_company_name);
            MTextView tvPosition = (MTextView) itemView.findViewById(R.id.tv_position);
            MTextView tvDate = (MTextView) itemView.findViewById(R.id.tv_year);

            tvCompanyName.setText(experience.organization);
            tvPosition.setText(experience.occupation);

            // format date
            StringBuilder date = new StringBuilder();
            String startDate = experience.startDate;
            String endDate = experience.endDate;
            // A dash is used only when both ends are present, e.g. start 2015 and end 2018 give
            // 2015-2018; if either is empty the two parts are joined as they are, with null
            // treated as empty, so start 2015 and end null give 2015.
            if (LText.empty(startDate) || LText.empty(endDate)) {
                date.append(startDate == null ? "" : startDate).append(endDate == null ? "" : endDate);
            } else {
                date.append(startDate).append("-").append(endDate);
            }
            tvDate.setText(date);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            params.height = Scale.dip2px(getContext(), 60.0F);
            itemView.setLayoutParams(params);

            addView(itemView);

            updateItemIcon(imgIcon, topLine, bottomLine, experiences, i);
        }
    }

    private void updateItemIcon(ImageView imgIcon, View topLine, View bottomLine,
                                List<MessageResume.ChatUserExperience> experiences, int index) {

        MessageResume.ChatUserExperience experience = LList.getElement(experiences, index);
        if (experience == null) {
            return;
        }

        final int totalItemCount = LList.getCount(experiences);
        // INVISIBLE rather than GONE keeps each line's space, so the markers stay aligned; with
        // three entries, index 0 hides its top line, index 2 hides its bottom line and index 1
        // shows both.
        final boolean showBottomLine = (index < totalItemCount - 1);
        final boolean showTopLine = (index != 0);

        topLine.setVisibility(showTopLine ? View.VISIBLE : View.INVISIBLE);
        bottomLine.setVisibility(showBottomLine ? View.VISIBLE : View.INVISIBLE);

        // 中间的条目只显示灰点
        if (showTopLine && showBottomLine) {
            imgIcon.setImageResource(R.drawable.bg_gray_dot);
            return;
        }

        // 根据具体的经历情况显示Icon
        final int type = experience.type;
        // Reached only for the first or last row, including a single row: type 1 shows the work
        // icon, type 2 the school icon, and any other type the gray dot.
        switch (type) {
            case 1:
                imgIcon.setImageResource(R.mipmap.ic_work_icon);
                break;
            case 2:
                imgIcon.setImageResource(R.mipmap.ic_school_icon);
                break;
            default:
                imgIcon.setImageResource(R.drawable.bg_gray_dot);
                break;
        }
    }
}
