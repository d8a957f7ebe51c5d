/*
 * Binds each ServerRemarkBean in the list to one row that shows its icon, title, remark, add time
 * and an avatar taken from bossTiny. getView casts the list item and hands it to bindView.
 * bindView either reuses the MateProgressHolder stored in a recycled row's tag or inflates a new
 * row and attaches a holder to it. Only the row's content comes from the bean; the layout is the
 * same for every position.
 */
package com.mitera.bradelia.module.resume.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.bradelia.api.bean.ServerRemarkBean;

public class MateContactProgressAdapter extends LBaseAdapter {

    @Override
    public View getView(int position, View convertView, Object object, LayoutInflater inflater) {
        // Every item in this adapter must be a ServerRemarkBean, or this cast throws
        // ClassCastException.
        return bindView(position, convertView, (ServerRemarkBean) object, inflater);
    }

    public View bindView(int position, View convertView, ServerRemarkBean bean, LayoutInflater inflater) {
        MateProgressHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, and the holder is tagged onto it right away,
            // which is what lets the else branch below read it back.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_mate_contact_progress_item, null);
            holder = new MateProgressHolder(convertView);
            convertView.setTag(holder);
        } else {
            // This works only because every row this adapter creates carries a MateProgressHolder
            // tag, set above.
            holder = (MateProgressHolder) convertView.getTag();
        }
        // bean.icon is used directly as a drawable resource id.
        holder.icon.setImageResource(bean.icon);
        holder.title.setTextWithVisibility(bean.title, View.GONE);
        holder.remark.setTextWithVisibility(bean.remark, View.GONE);
        holder.date.setTextWithVisibility(formatTime(bean.addTime), View.GONE);
        holder.avatar.setImageURI(StringUtils2.toUri(bean.bossTiny));
        return convertView;
    }

    /**
     * Looks up the row's views once per inflated row, so recycled rows skip repeated findViewById
     * calls.
     */
    private static class MateProgressHolder {
        private ImageView icon;
        private MTextView title;
        private MTextView remark;
        private MTextView date;
        private SimpleDraweeView avatar;

        public MateProgressHolder(View itemView) {
            icon = itemView.findViewById(R.id.mIcon);
            title = itemView.findViewById(R.id.mTitleText);
            remark = itemView.findViewById(R.id.mSubText);
            date = itemView.findViewById(R.id.mDate);
            avatar = itemView.findViewById(R.id.mAvatar);
        }
    }

    /**
     * Treats addTime as epoch milliseconds and formats it in the device's default time zone and
     * locale, so 0 shows as "1970-01-01 00:00" on a UTC device. A new formatter is built on each
     * call, so no formatter state is shared between calls.
     */
    private String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(time));
    }
}
