/*
 * Feeds a list view with colleague recommendation rows, one per bean in the held list. getView
 * inflates item_mate_msg_notify only when no view is offered for reuse. It caches the row's child
 * views in a ColleagueMsgViewHolder stored as the view's tag, then passes the holder and the bean
 * at that position to bindView. bindView rewrites the row's fields on each call, so a recycled row
 * shows the new bean's summary line, highlight, name, time, avatar and coloured referral sentence.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;

import net.bradelia.api.bean.ServerColleagueMsgBean;

public class ColleagueMsgAdapter extends BaseAdapter {

    private List<ServerColleagueMsgBean> data;
    private Activity context;

    public ColleagueMsgAdapter(Activity context, List<ServerColleagueMsgBean> notifies) {
        this.context = context;
        setData(notifies);
    }

    /**
     * Only swaps the list reference; rows already on screen change once the adapter is told its
     * data changed, as with any BaseAdapter.
     */
    public void setData(List<ServerColleagueMsgBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return LList.getCount(data);
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    public ServerColleagueMsgBean getBean(int position) {
        return LList.getElement(data, position);
    }

    /**
     * The position doubles as the row id, so ids are not stable when the list is reordered or
     * replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColleagueMsgViewHolder holder;
        // A null convertView means no row is free for reuse; otherwise the tag set below holds the
        // holder, so the findViewById lookups run once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mate_msg_notify, null);
            holder = new ColleagueMsgViewHolder();
            holder.contactName = convertView.findViewById(R.id.tv_contact_person);
            holder.blurIcon = convertView.findViewById(R.id.iv_blur_name);
            holder.requirements = convertView.findViewById(R.id.tv_contact_requires);
            holder.description = convertView.findViewById(R.id.tv_contact_desc);
            holder.time = convertView.findViewById(R.id.tv_contact_time);
            holder.avatar = convertView.findViewById(R.id.iv_geek_avatar);
            holder.root = convertView.findViewById(R.id.parent);

            convertView.setTag(holder);
        } else {
            holder = (ColleagueMsgViewHolder) convertView.getTag();
        }

        bindView(holder, getBean(position));

        return convertView;
    }

    private void bindView(ColleagueMsgViewHolder holder, ServerColleagueMsgBean item) {
        // A null bean returns before any view is touched.
        if (item == null) {
            return;
        }
        // Joins the parts with "丨", and each part is followed by a separator only when it has
        // text.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(item.hopeSalary);
        if (!LText.empty(item.hopeSalary)) {
            stringBuilder.append("丨");
        }
        stringBuilder.append(item.cityName);
        if (!LText.empty(item.cityName)) {
            stringBuilder.append("丨");
        }
        stringBuilder.append(item.workYears);
        if (!LText.empty(item.workYears)) {
            stringBuilder.append("丨");
        }
        stringBuilder.append(item.degreeName);
        // When the degree is empty but an earlier part was present, the builder ends in a
        // separator, which is dropped. For example, salary "10-15K", city "", years "3年" and
        // degree "" give "10-15K丨3年丨" and then "10-15K丨3年". The emptiness check keeps deleteCharAt
        // from running at index -1 when every part is empty.
        if (!LText.empty(stringBuilder.toString()) && LText.empty(item.degreeName)) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        // Both branches set a background, so a recycled row never keeps the new-record highlight
        // it showed earlier.
        if (item.newRecord == 1) {
            holder.root.setBackgroundColor(Color.parseColor("#FDF3F4"));
        } else {
            holder.root.setBackgroundResource(R.drawable.bg_selector_relativelayout_item);
        }
        holder.requirements.setTextWithVisibility(stringBuilder.toString(), View.VISIBLE);

        // Blurred entries show only the hoped-for position category beside the blur icon;
        // otherwise the geek name follows the category after a tab.
        if (item.isBlur()) {
            holder.blurIcon.setVisibility(View.VISIBLE);
            holder.contactName.setTextWithVisibility(item.hopePositionCategory, View.VISIBLE);
        } else {
            holder.blurIcon.setVisibility(View.GONE);
            holder.contactName.setTextWithVisibility(item.hopePositionCategory + "\t" + item.geekName, View.VISIBLE);
        }

        holder.time.setTextWithVisibility(item.shareTime, View.VISIBLE);
        AvatarLoader.loadAvatar(holder.avatar, item.geekHeadImg, item.geekAvatar);

        // The sentence is a fixed four-character prefix, the boss name and a fixed three-character
        // suffix, and the spans colour the prefix and suffix gray and the name green. With a
        // two-character name the text has 9 characters: gray 0–4, green 4–6, gray 6–9.
        String contactInfo = "来自同事" + item.bossName + "的推荐";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contactInfo);
        ForegroundColorSpan foregroundColorSpanGreen = new ForegroundColorSpan(context.getResources().getColor(R.color.app_green));
        ForegroundColorSpan foregroundColorSpanGray = new ForegroundColorSpan(context.getResources().getColor(R.color.text_c2));
        spannableStringBuilder.setSpan(foregroundColorSpanGray, 0, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(foregroundColorSpanGreen, 4, contactInfo.length() - 3,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_c2)), contactInfo.length() - 3, contactInfo.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.description.setText(spannableStringBuilder);
    }

    /**
     * Caches the row's child views so binding avoids repeated findViewById calls.
     */
    static class ColleagueMsgViewHolder {
        SimpleDraweeView avatar;
        ImageView blurIcon;
        MTextView time;

        MTextView contactName;
        MTextView requirements;
        MTextView description;
        ConstraintLayout root;
    }

}
