/*
 * Binds ServerRemarkBean items into rows like a timeline, with the divider above hidden on the
 * first row and the divider below hidden on the last. The first row's title is also drawn in
 * text_c1 and every other title in gray6. getView casts each item and delegates to bindView, which
 * reuses the MyProgressHolder kept in a recycled row's tag or inflates a new row. Because rows are
 * recycled, every visual property that depends on position is set again on each bind.
 */
package com.mitera.bradelia.module.resume.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.bradelia.api.bean.ServerRemarkBean;

public class MyContactProgressAdapter extends LBaseAdapter {

    @Override
    public View getView(int position, View convertView, Object object, LayoutInflater layoutInflater) {
        // Items must be ServerRemarkBean, or the cast throws ClassCastException.
        return bindView(position, convertView, (ServerRemarkBean) object, layoutInflater);
    }

    public View bindView(int position, View convertView, ServerRemarkBean bean, LayoutInflater inflater) {
        MyProgressHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_my_contact_progress_item, null);
            holder = new MyProgressHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Relies on every row made by this adapter carrying a MyProgressHolder tag.
            holder = (MyProgressHolder) convertView.getTag();
        }

        // INVISIBLE still keeps the divider's space, so row alignment stays the same. With 3
        // items, row 0 hides only its start divider and row 2 hides only its end divider. With 1
        // item, both dividers are hidden.
        holder.startDivider.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.endDivider.setVisibility(isLastItem(position) ? View.INVISIBLE : View.VISIBLE);

        holder.icon.setImageResource(bean.icon);
        holder.title.setTextWithVisibility(bean.title, View.GONE);
        holder.remark.setTextWithVisibility(bean.remark, View.GONE);
        holder.date.setTextWithVisibility(formatTime(bean.addTime), View.GONE);
        // Both branches set all three colors because a recycled row keeps the colors from its last
        // bind. If the else branch were dropped, a reused first row would keep text_c1 further
        // down the list.
        if (position == 0) {
            holder.title.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c1));
            holder.remark.setTextColor(ContextCompat.getColor(getContext(), R.color.gray6));
            holder.date.setTextColor(ContextCompat.getColor(getContext(), R.color.gray6));
        } else {
            holder.title.setTextColor(ContextCompat.getColor(getContext(), R.color.gray6));
            holder.remark.setTextColor(ContextCompat.getColor(getContext(), R.color.gray6));
            holder.date.setTextColor(ContextCompat.getColor(getContext(), R.color.gray6));
        }
        return convertView;
    }

    /**
     * Caches the row's dividers and text views so each bind can set them without looking them up
     * again.
     */
    private static class MyProgressHolder {
        private View startDivider;
        private View endDivider;
        private ImageView icon;
        private MTextView title;
        private MTextView remark;
        private MTextView date;

        public MyProgressHolder(View itemView) {
            startDivider = itemView.findViewById(R.id.mStartDivider);
            endDivider = itemView.findViewById(R.id.mEndDivider);
            icon = itemView.findViewById(R.id.mIcon);
            title = itemView.findViewById(R.id.mTitleText);
            remark = itemView.findViewById(R.id.mSubText);
            date = itemView.findViewById(R.id.mDate);
        }
    }

    /**
     * Reads addTime as epoch milliseconds in the default time zone, and builds a new formatter on
     * every call.
     */
    private String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(time));
    }

    /**
     * Compares against getCount() - 1. For an empty adapter that is -1, so no position counts as
     * last.
     */
    private boolean isLastItem(int position) {
        return position == getCount() - 1;
    }
}
