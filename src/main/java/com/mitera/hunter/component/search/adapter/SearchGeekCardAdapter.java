/*
 * Fills ListView rows with candidate cards held in a private copy of the given list. getView picks
 * one of two row layouts from getItemViewType. The first layout reuses a GeekCardHolder kept in
 * the view's tag and fills it through bind, which uses addTags and createTagView for match tags.
 * The second layout inflates a row and tags it with a GeekCardV710ViewHolder. The viewType field
 * is shared by all rows, so the whole list takes the same branch at once.
 */
package com.mitera.hunter.component.search.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.module.main.viewholder.GeekCardV710ViewHolder;
import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.net.bean.HunterGeekCardBean;
import com.mitera.hunter.net.bean.HunterGeekCardWorkBean;
import com.mitera.hunter.net.bean.HunterGeekEdusBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class SearchGeekCardAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Owned by the adapter; setCards copies entries into it, so later changes to a caller's list
     * do not reach it.
     */
    private List<HunterGeekCardBean> cards = new ArrayList<>();
    private int viewType;

    public SearchGeekCardAdapter(Activity activity, List<HunterGeekCardBean> cards) {
        this.activity = activity;
        setCards(cards);
    }

    /**
     * Clears before copying, so a null or empty list leaves the adapter with no cards. It does not
     * notify, so a caller changing data that is already shown must call notifyDataSetChanged.
     */
    public void setCards(List<HunterGeekCardBean> list) {
        cards.clear();
        if (!LList.isEmpty(list)) {
            cards.addAll(list);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two types let ListView keep separate recycling pools, so a convertView always has the
        // layout of its branch.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on the viewType field, not on position.
        return viewType == 0 ? 0 : 1;
    }

    @Override
    public int getCount() {
        return LList.getCount(cards);
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    public HunterGeekCardBean getCard(int index) {
        return LList.getElement(cards, index);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across a setCards call.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // May be null; bind returns early and the row keeps its recycled content.
        HunterGeekCardBean card = getCard(position);
        if (getItemViewType(position) == 0) {
            GeekCardHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.hunter_item_search_geek_card, parent, false);
                holder = new GeekCardHolder();
                convertView.setTag(holder);
            } else {
                holder = (GeekCardHolder) convertView.getTag();
            }

            // Views are looked up again on every call, recycled or not; the holder only carries
            // them into bind.
            holder.nameView = convertView.findViewById(R.id.tv_geek_name);
            holder.avatarView = convertView.findViewById(R.id.iv_avatar);
            holder.genderView = convertView.findViewById(R.id.iv_gender);
            holder.experienceView = convertView.findViewById(R.id.tv_experince_year);
            holder.degreeView = convertView.findViewById(R.id.tv_edu_degree);
            holder.salaryView = convertView.findViewById(R.id.tv_salary);
            holder.companyView = convertView.findViewById(R.id.tv_company);
            holder.positionView = convertView.findViewById(R.id.tv_positionname);
            holder.descView = convertView.findViewById(R.id.tv_desc);
            holder.tagsLayout = convertView.findViewById(R.id.flow_layout);
            holder.roleTagView = convertView.findViewById(R.id.iv_role_tag_geek);
            holder.studentTagView = convertView.findViewById(R.id.iv_role_tag_student);
            holder.bind(card);
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_geek_card_v710, parent, false);
                convertView.setTag(new GeekCardV710ViewHolder(convertView.getContext(), convertView));
            } else {
                GeekCardV710ViewHolder holder = (GeekCardV710ViewHolder) convertView.getTag();
            }
        }
        return convertView;
    }

    class GeekCardHolder {
        MTextView nameView;
        SimpleDraweeView avatarView;
        ImageView genderView;
        MTextView experienceView;
        MTextView degreeView;
        MTextView salaryView;
        MTextView companyView;
        MTextView positionView;
        FlowLayout tagsLayout;
        MTextView descView;
        ImageView studentTagView;
        ImageView roleTagView;

        /**
         * Takes the first work entry if there is one, and otherwise the first education entry with
         * school and major as the two texts and roleType 1. With neither, both texts are empty and
         * roleType stays 0.
         */
        private void bind(HunterGeekCardBean card) {
            if (card == null) {
                return;
            }
            String company = "";
            String positionName = "";
            int roleType = 0;
            if (!LList.isEmpty(card.geekWorks)) {
                HunterGeekCardWorkBean work = card.geekWorks.get(0);
                company = work.company;
                positionName = work.positionName;
            } else if (!LList.isEmpty(card.geekEdus)) {
                HunterGeekEdusBean edus = card.geekEdus.get(0);
                roleType = 1;
                company = edus.school;
                positionName = edus.major;
            }

            nameView.setTextWithVisibility(card.geekName, 8);
            if (card != null && card.geekDesc != null) {
                descView.setText(card.geekDesc.content);
                descView.setVisibility(View.VISIBLE);
            } else {
                descView.setVisibility(View.GONE);
            }
            experienceView.setText(card.geekWorkYear);
            degreeView.setText(card.geekDegree);
            salaryView.setText(card.salary);
            companyView.setText(company);
            positionView.setText(positionName);
            avatarView.setImageURI(card.geekAvatar);
            addTags(card.matches, tagsLayout);
            // Education-only cards show the student tag and hide the other. INVISIBLE rather than
            // GONE keeps both icons' space in the layout.
            if (roleType != 0) {
                roleTagView.setVisibility(View.INVISIBLE);
                studentTagView.setVisibility(View.VISIBLE);
            } else {
                roleTagView.setVisibility(View.VISIBLE);
                studentTagView.setVisibility(View.INVISIBLE);
            }
            // geekGender 0 picks the female icon; any other value picks the male one.
            genderView.setImageResource((card.geekGender == 0) ? R.drawable.hunter_ic_gender_female_16 : R.drawable.hunter_ic_gender_male_16);
        }
    }

    /**
     * Old tags are removed first because rows are recycled. Null entries are skipped, so an array
     * holding only nulls shows a visible but empty layout. A null or empty array hides the layout.
     */
    protected void addTags(String[] tags, FlowLayout layout) {
        if (tags != null && tags.length >= 1) {
            layout.setVisibility(View.VISIBLE);
            layout.removeAllViews();
            for (int i = 0; i < tags.length; i++) {
                if (tags[i] != null) {
                    layout.addView(createTagView(tags[i]));
                }
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    protected FrameLayout createTagView(String tag) {
        // Sizes of 6dp and 3dp are turned into pixels for the current screen.
        int horPadding = Scale.dip2px(activity, 6.0f), verPadding = Scale.dip2px(activity, 3.0f);
        FrameLayout frameLayout = new FrameLayout(activity);
        // The frame has no left padding; its right padding spaces each tag from the next one in
        // the flow.
        frameLayout.setPadding(0, verPadding, horPadding, verPadding);
        MTextView textView = new MTextView(activity);
        textView.setText(tag);
        textView.setPadding(horPadding, verPadding, horPadding, verPadding);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setBackgroundResource(R.drawable.hunter_bg_f1_match_word_gray);
        frameLayout.addView(textView);
        return frameLayout;
    }
}
