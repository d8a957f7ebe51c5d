/*
 * Shows alumni boss cards in a RecyclerView, one card per BossCardBean. Creating a holder inflates
 * one layout. Binding fills the card from the element at the position: avatar, badge, name, study
 * years with major, company with title, colleague tags and a hot-job line. Tapping a card opens
 * the boss home page with the boss and school ids and sends a tracking event.
 */
package com.mitera.bossszhipin.alumni.geek.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bossszhipin.alumni.geek.net.response.BossCardBean;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.sankuai.waimai.router.page.DefaultUriRequest;
import com.lordera.business.BossCardViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AlumniBossAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, so changes the caller makes to the same list are seen by
     * getItemCount and by later binds; a null argument becomes an empty list.
     */
    private List<BossCardBean> cards;
    private final Context context;
    /**
     * Horizontal padding in pixels, converted once from 20 dp in the constructor for the given
     * context's density.
     */
    private final int padding;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createCardViewHolder always builds a BossCardViewHolder; viewType
        // is ignored, so there is one kind of row.
        bindCard((BossCardViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createCardViewHolder(viewGroup, viewType);
    }

    public AlumniBossAdapter(Context context, List<BossCardBean> list) {
        this.cards = list == null ? new ArrayList<>() : list;
        this.context = context;
        this.padding = Scale.dip2px(context, 20.0f);
    }

    public BossCardViewHolder createCardViewHolder(ViewGroup viewGroup, int viewType) {
        return new BossCardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.expand_item_alumni_boss, viewGroup, false));
    }

    public void bindCard(BossCardViewHolder bossCardViewHolder, int position) {
        // The element may come back null; then no field is bound, but the listener below is still
        // set, replacing any earlier one, and it ignores taps.
        final BossCardBean bossCardBean = LList.getElement(this.cards, position);
        if (bossCardBean != null) {
            bossCardViewHolder.contentView.setPadding(this.padding, 0, this.padding, 0);
            bossCardViewHolder.extraContainer.setPadding(this.padding, 0, this.padding, 0);
            bossCardViewHolder.contentView.avatarView.setImageURI(bossCardBean.headUrl);
            // The placeholder is shown while the image at headUrl loads.
            bossCardViewHolder.contentView.avatarView.getHierarchy().setPlaceholderImage(R.drawable.ic_head_photo_default);
            bossCardViewHolder.contentView.certificationView.setImageResource(R.drawable.ic_authenticated_tag);
            // Uncertified bosses take no space for the badge.
            bossCardViewHolder.contentView.certificationView.setVisibility(bossCardBean.isCertificated() ? View.VISIBLE : View.GONE);
            bossCardViewHolder.contentView.nameView.setText(bossCardBean.bossName);
            // The study period is the start and end dates with a hyphen separator; the next line
            // joins it with the major using a middle-dot separator.
            String condition = StringUtils2.join("-", new String[]{bossCardBean.eduStartDate, bossCardBean.eduEndDate});
            bossCardViewHolder.contentView.firstLineView.setText(StringUtils2.join(" · ", new String[]{condition, bossCardBean.major}));
            bossCardViewHolder.contentView.secondLineView.setText(StringUtils2.join(" · ", new String[]{bossCardBean.brandName, bossCardBean.title}));
            // Colleague tags are drawn with a shared background drawable and fixed size and colour
            // arguments.
            bossCardViewHolder.contentView.tagLayout.setTags(bossCardBean.colleagueTag, R.drawable.expand_bg_item_tag, 10, -15553111);
            SpannableStringBuilder hotJobText = new SpannableStringBuilder("热招 " + bossCardBean.jobName);
            // The span starts at index 2, after the two-character prefix, and covers the space and
            // job name. The flag is SPAN_INCLUSIVE_EXCLUSIVE, so the suffix appended next stays
            // uncoloured. For example, with jobName "Java" the span covers 2..7. Appending first
            // would require computing that end index by hand.
            hotJobText.setSpan(new ForegroundColorSpan(-13781836), 2, hotJobText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // jobCount is written as a plain decimal inside the fixed suffix, so a count of 3
            // appears as the digit 3 after the job name.
            hotJobText.append((CharSequence) (" 等" + bossCardBean.jobCount + "个职位"));
            bossCardViewHolder.extraContainer.setData(hotJobText);
        }
        // The anonymous class captures the bean bound now, so a tap always acts on the card last
        // bound to this holder; the position plays no part here.
        bossCardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bossCardBean == null) {
                    return;
                }
                // Opens the boss home page route with bossId and schoolId as extras, then logs the
                // tap with the same two ids as params p and p2.
                new DefaultUriRequest(AlumniBossAdapter.this.context, "/boss_home_page").putExtra("key_boss_id", bossCardBean.bossId).putExtra("key_school_id", bossCardBean.schoolId).start();
                EventTracker.obtain().action("alumni-boss-info").param("p", String.valueOf(bossCardBean.bossId)).param("p2", bossCardBean.schoolId).send();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The constructor replaces a null list, so this counts a real list.
        return LList.getCount(this.cards);
    }
}
