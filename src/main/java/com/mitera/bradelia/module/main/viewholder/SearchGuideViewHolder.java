/*
 * Fills a search-guide card with a title, a description and a flow of keyword tags. Clicking a tag
 * sends its text to the listener's onGuideLinkClick, and clicking the search icon calls
 * onGuideClick. Tag backgrounds rotate through four drawables using an index and direction kept on
 * the holder, so the pattern continues across binds instead of restarting.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.adapter.GeekListAdapter;
import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import net.bradelia.api.bean.ServerSearchGuideCardBean;

/**
 * F1筛选引导的标签
 */

public class SearchGuideViewHolder {
    private MTextView titleView;
    private MTextView descView;
    private FlowLayout tagLayout;
    private ImageView searchIcon;

    //颜色背景控制
    private int colorIndex = -1;
    /**
     * Direction of the background rotation. colorIndex starts at -1, so the first tag gets index
     * 0.
     */
    private boolean ascending = true;
    private int[] tagBackgrounds = {
            R.drawable.shape_geek_search_word_item_bg_1,
            R.drawable.shape_geek_search_word_item_bg_2,
            R.drawable.shape_geek_search_word_item_bg_3,
            R.drawable.shape_geek_search_word_item_bg_4};

    public SearchGuideViewHolder(View itemView) {
        titleView = (MTextView) itemView.findViewById(R.id.tv_guide_title);
        descView = (MTextView) itemView.findViewById(R.id.tv_guide_desc);
        tagLayout = (FlowLayout) itemView.findViewById(R.id.fl_search_tags);
        searchIcon = (ImageView) itemView.findViewById(R.id.iv_search);
    }

    /**
     * A null bean returns before anything changes, so the old title, tags and listeners stay on
     * the card. Otherwise the tags are rebuilt from scratch and empty keywords are skipped.
     */
    public void bindData(final Context context, final ServerSearchGuideCardBean bean, final GeekListAdapter.OnAdvancedSearchGuideClickListener listener) {
        if (bean == null)
            return;
        titleView.setText(bean.title);
        descView.setText(bean.desc);
        tagLayout.removeAllViews();
        if (!LList.isEmpty(bean.keywords)) {
            for (int i = 0; i < bean.keywords.size(); i++) {
                String tagText = bean.keywords.get(i);
                if (!TextUtils.isEmpty(tagText)) {
                    FrameLayout view = createTagView(context, tagText, i, listener);
                    tagLayout.addView(view);
                }
            }
        }
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the click do nothing.
                if (listener != null)
                    listener.onGuideClick();
            }
        });
    }

    /**
     * The 10dp top and right padding on the wrapping FrameLayout gives the gaps between tags in
     * the flow layout, since the tag view fills the padded frame.
     */
    private FrameLayout createTagView(final Context context, final String tagText, int tagIndex, final GeekListAdapter.OnAdvancedSearchGuideClickListener listener) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setPadding(0, Scale.dip2px(context, 10), Scale.dip2px(context, 10), 0);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MTextView tagView = new MTextView(context);
        tagView.setText(tagText);
        tagView.setGravity(Gravity.CENTER);
        // Each tag created takes the next step in the rotation, even when it is later discarded by
        // a rebind.
        tagView.setBackgroundResource(tagBackgrounds[nextColorIndex()]);
        tagView.setPadding(Scale.dip2px(context, 15), Scale.dip2px(context, 9), Scale.dip2px(context, 15), Scale.dip2px(context, 9));
        tagView.setTextColor(ContextCompat.getColor(context, R.color.text_c6_light));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onGuideLinkClick(tagText);
            }
        });
        frameLayout.addView(tagView);
        return frameLayout;
    }

    /**
     * Moves up and down between 0 and 3 without repeating the ends. Starting from -1, the sequence
     * is 0,1,2,3,2,1,0,1,2,3,2,…: at 3 it steps to 2 and turns down, and below 0 it steps to 1 and
     * turns up.
     */
    private int nextColorIndex() {
        if (ascending) {
            if (colorIndex >= 3) {
                colorIndex = 2;
                ascending = false;
            } else {
                colorIndex++;
            }
        } else {
            if (--colorIndex < 0) {
                colorIndex = 1;
                ascending = true;
            }
        }
        // Resets to 0 if the index ever falls outside the array, such as when the array is
        // shortened below four entries.
        if (colorIndex < 0 || colorIndex >= tagBackgrounds.length) {
            colorIndex = 0;
        }
        return colorIndex;
    }
}
