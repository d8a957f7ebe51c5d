/*
 * Supplies pages to a ViewPager as a carousel that appears endless. With more than one item the
 * reported count is Integer.MAX_VALUE, and every position maps back to an item by modulo the list
 * size. Each page inflates an item layout, sizes and loads the cover image, and hooks up a click
 * callback. Article tags also get a title and one chip per tag name. viewMap keeps every live page
 * by its pager position, so destroyItem can detach the right view.
 */
package com.mitera.bradelia.views.cycle.viewpager;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.StudyAbroadArticleListResponse;

public class CycleAbroadAdapter extends PagerAdapter {
    /**
     * These three fields are overwritten on every instantiateItem, so they only ever point at the
     * most recently created page.
     */
    TextView titleView;
    SimpleDraweeView coverView;
    FlexboxLayout markLayout;
    Context context;
    private int itemWidth;
    private int itemHeight;
    private List<CycleBean> cycles;
    private CycleClickListener clickListener;
    private LayoutInflater inflater;
    /**
     * Fixed at construction, so later changes to the list are not reflected in the count or the
     * modulo.
     */
    private int cycleCount;
    /**
     * Keyed by raw pager position, not item index, because several positions can show the same
     * item.
     */
    private Map<Integer, View> viewMap;

    CycleAbroadAdapter(Context context, List<CycleBean> cycles, int width, int height, CycleClickListener clickListener) {
        this.cycles = cycles;
        this.context = context;
        itemWidth = width;
        itemHeight = height;
        this.clickListener = clickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        cycleCount = LList.getCount(cycles);
        viewMap = new HashMap<>();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewMap.remove(position));
    }

    @Override
    public int getCount() {
        // Examples: 0 items gives 0 and 1 item gives 1, which turns off looping; 3 items gives
        // Integer.MAX_VALUE.
        return cycleCount <= 1 ? cycleCount : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Example: position 7 with 3 items shows item 7 % 3 = 1.
        final CycleBean cycle = LList.getElement(cycles, position % cycleCount);
        // When no bean is found, no page is added and null is returned to the pager.
        if (cycle == null) return null;
        View layout = inflater.inflate(R.layout.layout_study_abroad_list_item_first, container, false);

        coverView = layout.findViewById(R.id.img_cover);
        titleView = layout.findViewById(R.id.txt_title);
        markLayout = layout.findViewById(R.id.ll_mark);

        // Replaces the cover's parameters with a fixed width and height and no constraints, so any
        // positioning constraints from the XML no longer apply.
        coverView.setLayoutParams(new ConstraintLayout.LayoutParams(itemWidth, itemHeight));

        coverView.setImageURI(StringUtils2.toUri(cycle.photoUrl));
        container.addView(layout);
        viewMap.put(position, layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the wrapped item index, not the raw pager position.
                if (clickListener != null)
                    clickListener.onCycleClickListener(cycle.tag, position % cycleCount);
            }
        });

        // Tags of any other type leave the title and chips empty, and the page shows only the
        // image.
        if (cycle.tag != null && cycle.tag instanceof StudyAbroadArticleListResponse.ArticleListBean) {
            StudyAbroadArticleListResponse.ArticleListBean info = (StudyAbroadArticleListResponse.ArticleListBean) cycle.tag;
            titleView.setText(info.title);

            markLayout.removeAllViews();
            // One white, padded chip is built per tag name, in list order.
            for (String text : info.tagNames) {
                TextView markView = new TextView(context);
                markView.setText(text);
                markView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                markView.setBackgroundResource(R.drawable.shape_study_abroad_list_item_mark_bg_first);
                markView.setPadding(
                        Scale.dip2px(context, 7), Scale.dip2px(context, 3),
                        Scale.dip2px(context, 7), Scale.dip2px(context, 3)
                );
                markView.setTextColor(ContextCompat.getColor(context, R.color.app_white));
                FlexboxLayout.LayoutParams markParams = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 6 dp margin is applied on the top and right only, so chips sit side by side
                // with gaps between them and above them.
                int markMargin = Scale.dip2px(context, 6);
                markParams.setMargins(0, markMargin, markMargin, 0);
                markView.setLayoutParams(markParams);
                markLayout.addView(markView);
            }
        }

        return layout;
    }
}
