/*
 * Flattens a brand feed response into one list of row models and shows it in a RecyclerView with
 * four kinds of row: a paged recommendation header, floor titles, brand cards and "see all"
 * entries. setData has to run first. It rebuilds items from the response, and getItemViewType,
 * onCreateViewHolder and onBindViewHolder all choose a row kind from the runtime class of each
 * entry. The header's pages are child fragments of the owning GCompanyListFragment. When the
 * recommendation page reports a follow change, the adapter edits the shared lists and passes a
 * rebuilt response back to that fragment's refreshData. Clicks on cards and entries open detail or
 * full-list screens through ActivityNavigator.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.company.activity.CompanyAllSuggestActivity;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.mitera.bradelia.module.main.fragment.geek.GCompanyListFragment;
import com.mitera.bradelia.module.main.fragment.geek.GRecommendConcernFragment;
import com.mitera.bradelia.module.main.fragment.geek.GRecommendConcernedFragment;
import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.viewpager.CompanyRecommendViewPagerAdapter;
import com.zalsara.lbase.util.LList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandF4DataResponse;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.geek.BrandListItem;
import net.bradelia.api.bean.geek.FloorBrandBean;
import net.bradelia.api.bean.geek.FocusedBrandBean;
import net.bradelia.api.bean.geek.RcdFocusBrandBean;

import zpui.lib.ui.utils.DensityUtils;

public class GCompanyListAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and matched again in onCreateViewHolder and
     * onBindViewHolder. Any entry of another class gets code 5, which falls through to an empty
     * placeholder view.
     */
    private static final int ITEM_TYPE_ST_REC = 0x1;
    private static final int ITEM_TYPE_TITLE = 0x2;
    private static final int ITEM_TYPE_COMPANY = 0x3;
    private static final int ITEM_TYPE_MORE = 0x4;

    private Context context;

    /**
     * Owning list fragment. Its child fragment manager hosts the header pages, and its refreshData
     * receives the rebuilt response after a follow change.
     */
    private GCompanyListFragment fragment;
    /**
     * Last response passed to setData. The follow callback reads its floorBrandList so that a
     * header-only change keeps the floors as they were.
     */
    private GetBrandF4DataResponse brandResponse;
    /**
     * Mixed row models in display order: BrandRecommendGroup, FloorTitleItem, BrandListItemWrapper
     * and BrandAllEntry instances.
     */
    private List<Object> items = new ArrayList<>();

    public GCompanyListAdapter(GCompanyListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // LList.getCount is used instead of size() on the list directly.
        return LList.getCount(items);
    }

    /**
     * Clears and refills items in place. A null response is ignored and leaves the current rows
     * untouched. No change notification is issued from this method.
     */
    public void setData(GetBrandF4DataResponse response) {
        if (response == null) {
            return;
        }
        brandResponse = response;
        items.clear();
        // The header row is added only when at least one of the two brand lists has entries, so a
        // response with neither starts straight at the first floor.
        if ((!LList.isEmpty(response.rcdFocusBrandList)) || !LList.isEmpty(response.focusedBrandList)) {
            items.add(new BrandRecommendGroup(response.rcdFocusBrandList, response.focusedBrandList));
        }
        List<FloorBrandBean> floorBrandList = response.floorBrandList;
        if (!LList.isEmpty(floorBrandList)) {
            for (FloorBrandBean floor : floorBrandList) {
                // Every floor opens with a title row, even when it has no brands.
                items.add(new FloorTitleItem(floor.title, floor.desc));
                if (floor.type == 1) {
                    // This floor type shows at most three brands, followed by a "more" entry
                    if (!LList.isEmpty(floor.brandList)) {
                        // Example: a type 1 floor with five brands yields its title row, three
                        // card rows from a subList view of the first three, and then a "more" row
                        // if hasMore is set.
                        List<BrandListItem> brands = floor.brandList.size() > 3 ? floor.brandList.subList(0, 3) : floor.brandList;
                        for (BrandListItem brand : brands) {
                            FloorBrandBean.BrandListItemWrapper wrapper = new FloorBrandBean.BrandListItemWrapper(brand, floor.type);
                            items.add(wrapper);
                        }
                    }
                    if (floor.hasMore) {
                        // Use the first selected keyword, falling back to the first keyword
                        String filterTag = "";
                        // Example: keywords [a, b(selected)] give b's code. If none is selected,
                        // the first keyword's code is used. With no filterTags or no keywords,
                        // filterTag stays the empty string.
                        if (floor.filterTags != null && !LList.isEmpty(floor.filterTags.filterKeywords)) {
                            List<FloorBrandBean.FilterKeyword> filterKeywords = floor.filterTags.filterKeywords;
                            filterTag = filterKeywords.get(0).code;
                            for (FloorBrandBean.FilterKeyword keyword : filterKeywords) {
                                if (keyword.selected) {
                                    filterTag = keyword.code;
                                    break;
                                }
                            }
                        }
                        List<FloorBrandBean.FilterKeyword> sortTags = floor.sortTags;

                        items.add(new BrandAllEntry(floor.title, floor.desc, filterTag, sortTags));
                    }

                } else {
                    // Floors of any other type list every brand and never add a "more" row.
                    if (!LList.isEmpty(floor.brandList)) {
                        for (BrandListItem brand : floor.brandList) {
                            FloorBrandBean.BrandListItemWrapper wrapper = new FloorBrandBean.BrandListItemWrapper(brand, floor.type);
                            items.add(wrapper);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions come back from LList.getElement, and the result is matched only
        // by instanceof, so a null item falls to the default code.
        Object item = getItem(position);
        if (item instanceof BrandRecommendGroup) {
            return ITEM_TYPE_ST_REC;
        }
        if (item instanceof FloorTitleItem) {
            return ITEM_TYPE_TITLE;
        }
        if (item instanceof BrandAllEntry) {
            return ITEM_TYPE_MORE;
        }
        if (item instanceof FloorBrandBean.BrandListItemWrapper) {
            return ITEM_TYPE_COMPANY;
        }

        // Code 5 matches none of the constants, so onCreateViewHolder gives such rows an
        // EmptyViewHolder around a bare View.
        return 5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_ST_REC) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_company_recommend_viewpager, parent, false);
            return new RecommendViewpagerHolder(view);
        } else if (viewType == ITEM_TYPE_TITLE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_company_recommend_title, parent, false);
            return new TitleViewHolder(view);
        } else if (viewType == ITEM_TYPE_MORE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_company_recommend_more, parent, false);
            return new MoreViewHolder(view);
        } else if (viewType == ITEM_TYPE_COMPANY) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_company_recommend, parent, false);
            return new CompanyViewHolder(view);
        } else {
            View view = new View(context);
            return new EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each branch casts the holder and item according to the view type, and this relies on
        // onCreateViewHolder having built the matching holder class for that type.
        if (getItemViewType(position) == ITEM_TYPE_ST_REC) {
            RecommendViewpagerHolder vph = (RecommendViewpagerHolder) holder;
            BrandRecommendGroup bg = (BrandRecommendGroup) getItem(position);
            if (bg != null) {
                // rcdBrands and the focused list are the same list objects held by the group,
                // which come from the response given to setData. The callback below changes them
                // in place.
                final List<RcdFocusBrandBean> rcdBrands = bg.rcdFocusBrands;
                List<FocusedBrandBean> concerns;
                // A null focused list is replaced with a fresh empty list so that size checks and
                // the callback's add(0, ...) can run.
                if (bg.focusedBrands == null) {
                    concerns = new ArrayList<>();
                } else {
                    concerns = bg.focusedBrands;
                }

                List<Fragment> fragments = new ArrayList<>();

                // Pages are ordered with the recommendation page (built from the first recommended
                // brand only) first and the concerned-brands page second. Each is added only when
                // its list has entries.
                if (rcdBrands != null && rcdBrands.size() > 0) {
                    Bundle args = new Bundle();
                    args.putSerializable("brandBean", (Serializable) rcdBrands.get(0));
                    GRecommendConcernFragment fragment = GRecommendConcernFragment.newInstance(args);
                    // Effectively final copy of concerns so that the anonymous listener can
                    // capture it.
                    List<FocusedBrandBean> finalConcerns = concerns;
                    fragment.setConcernListener(new GRecommendConcernFragment.ConcernListener() {
                        @Override
                        public void onConcernChanged(int status) {
                            // Move the recommended brand into the concerned list when it was followed
                            if (status == 1) {
                                FocusedBrandBean bean = new FocusedBrandBean();
                                // Copies the shared fields of the followed recommendation into a
                                // focused bean and puts it at the head of the concerned list.
                                RcdFocusBrandBean rcdBean = rcdBrands.get(0);
                                bean.brandId = rcdBean.brandId;
                                bean.hasNewJob = rcdBean.hasNewJob;
                                bean.lid = rcdBean.lid;
                                bean.logo = rcdBean.logo;
                                bean.name = rcdBean.name;
                                finalConcerns.add(0, bean);
                            }
                            // The first recommendation is dropped whatever the status is, so the
                            // next one takes its place on refresh.
                            if (!LList.isEmpty(rcdBrands)) {
                                rcdBrands.remove(0);
                            }
                            GetBrandF4DataResponse response = new GetBrandF4DataResponse();
                            response.rcdFocusBrandList = rcdBrands;
                            response.focusedBrandList = finalConcerns;
                            response.floorBrandList = brandResponse.floorBrandList;
                            // Qualified with the outer class because the local variable named
                            // fragment shadows the adapter field inside this block.
                            GCompanyListAdapter.this.fragment.refreshData(response);
                        }
                    });
                    fragments.add(fragment);
                }

                if (concerns.size() > 0) {
                    GRecommendConcernedFragment fragment = new GRecommendConcernedFragment(concerns);
                    fragments.add(fragment);
                }

                // The local fragment variables are scoped inside the if blocks above, so this
                // refers to the adapter's GCompanyListFragment field, whose child fragment manager
                // owns the pages.
                FragmentManager fm = fragment.getChildFragmentManager();
                vph.viewPager.setAdapter(new CompanyRecommendViewPagerAdapter(fm, fragments));
                vph.viewPager.setCurrentItem(0);

                // Holders are reused across binds, so earlier listeners are removed first. Without
                // this, each bind would add another listener that redraws the indicator.
                vph.viewPager.clearOnPageChangeListeners();
                vph.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Redraws the dots from the fragments list captured at this bind, so that
                        // the highlighted dot follows the selected page.
                        updateIndicator(vph.indicatorLayout, fragments, position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // Dots are shown only when both pages exist. A single page hides the indicator.
                if (fragments != null && fragments.size() > 1) {
                    updateIndicator(vph.indicatorLayout, fragments, 0);
                    vph.indicatorLayout.setVisibility(View.VISIBLE);
                } else {
                    vph.indicatorLayout.setVisibility(View.GONE);
                }
            }
        } else if (getItemViewType(position) == ITEM_TYPE_TITLE) {
            TitleViewHolder th = (TitleViewHolder) holder;
            FloorTitleItem item = (FloorTitleItem) getItem(position);
            if (item == null) {
                return;
            }
            // The row model is stored as the view tag, and the same is done for the other row
            // kinds.
            th.itemView.setTag(item);
            if (!TextUtils.isEmpty(item.title)) {
                th.titleView.setText(item.title);
            }
            // The subtitle is hidden when there is no description, so a reused holder does not
            // keep an earlier floor's text.
            if (!TextUtils.isEmpty(item.desc)) {
                th.subtitleView.setText(item.desc);
                th.subtitleView.setVisibility(View.VISIBLE);
            } else {
                th.subtitleView.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == ITEM_TYPE_MORE) {
            MoreViewHolder mh = (MoreViewHolder) holder;
            BrandAllEntry item = (BrandAllEntry) getItem(position);
            if (item == null) {
                return;
            }
            mh.itemView.setTag(item);
            // The whole row is the click target, because MoreViewHolder binds no child views.
            mh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.obtain().action("recommend-brand-all").send();

                    Bundle args = new Bundle();
                    args.putString("title", item.title);
                    args.putString("desc", item.desc);
                    args.putString("filterTag", item.filterTag);
                    // The title, description, chosen filter tag and floor sort tags go to
                    // CompanyAllSuggestActivity as extras. The cast needs the sortTags list to be
                    // Serializable at runtime.
                    args.putSerializable("sortTags", (Serializable) item.sortTags);

                    Intent intent = new Intent(context, CompanyAllSuggestActivity.class);
                    intent.putExtras(args);
                    ActivityNavigator.startActivity(context, intent);
                }
            });
        } else if (getItemViewType(position) == ITEM_TYPE_COMPANY) {
            CompanyViewHolder vh = (CompanyViewHolder) holder;
            FloorBrandBean.BrandListItemWrapper wrapper = (FloorBrandBean.BrandListItemWrapper) getItem(position);
            if (wrapper == null) {
                return;
            }
            // A wrapper without a brand leaves the recycled views exactly as they were last bound.
            if (wrapper.brand == null) {
                return;
            }
            vh.itemView.setTag(wrapper);
            AvatarLoader.load(vh.brandPicture, 0, wrapper.brand.logo);
            if (!TextUtils.isEmpty(wrapper.brand.name)) {
                vh.brandNameView.setText(wrapper.brand.name);
            }

            // Joins the non-empty stage, scale and industry names with " | ". Example: stage "A",
            // scale "B" and an empty industry give "A | B". A result of "" hides the view through
            // setTextWithVisibility.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(wrapper.brand.stageName)) {
                sb.append(wrapper.brand.stageName);
            }
            if (!TextUtils.isEmpty(wrapper.brand.scaleName)) {
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(" | " );
                    sb.append(wrapper.brand.scaleName);
                } else {
                    sb.append(wrapper.brand.scaleName);
                }
            }
            if (!TextUtils.isEmpty(wrapper.brand.industryName)) {
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(" | ");
                    sb.append(wrapper.brand.industryName);
                } else {
                    sb.append(wrapper.brand.industryName);
                }
            }
            vh.stageLabelsView.setTextWithVisibility(sb.toString(), View.GONE);

            List<FloorBrandBean.HighlightIntroduce> highlightIntroduces = wrapper.brand.highlightIntroduces;
            // Labels are cleared first because the FlowLayout of a recycled holder still holds the
            // previous brand's labels.
            vh.infoLayout.removeAllViews();
            if (!LList.isEmpty(highlightIntroduces)) {
                for (FloorBrandBean.HighlightIntroduce introduce : highlightIntroduces) {
                    // An introduce without a name or without highlight ranges produces no label.
                    if (TextUtils.isEmpty(introduce.name)) {
                        continue;
                    }
                    if (LList.isEmpty(introduce.highlightList)) {
                        continue;
                    }
                    // Copies each start and end index into the bean type that
                    // AvatarLoader.buildHighlightText takes, which colours those ranges with
                    // app_green_dark.
                    List<ServerHighlightListBean> list = new ArrayList<>(introduce.highlightList.size());
                    for (FloorBrandBean.HighlightListItem item : introduce.highlightList) {
                        ServerHighlightListBean bean = new ServerHighlightListBean();
                        bean.startIndex = item.startIndex;
                        bean.endIndex = item.endIndex;
                        list.add(bean);
                    }
                    SpannableStringBuilder ssb = AvatarLoader.buildHighlightText(introduce.name, list,
                            context.getResources().getColor(R.color.app_green_dark));
                    FrameLayout layout = createHighlightLabel(context, ssb);
                    vh.infoLayout.addView(layout);
                }
            }


            if (!LList.isEmpty(wrapper.brand.welfareList)) {
                StringBuilder welfareSb = new StringBuilder();
                // Joins the non-empty welfare items, each followed by "、". Example: ["x", "", "y"]
                // builds "x、y、", and that becomes "x、y" once the final character is cut and the
                // result is trimmed.
                for (String item : wrapper.brand.welfareList) {
                    if (!TextUtils.isEmpty(item)) {
                        welfareSb.append(item + "、");
                    }
                }
                String welfareStr = welfareSb.toString();
                // Drop the trailing separator
                if (!TextUtils.isEmpty(welfareStr)) {
                    welfareStr = welfareStr.substring(0, welfareStr.length() - 1).trim();
                }
                // If every welfare item was empty, welfareStr is "" and the view is hidden. An
                // empty or null list hides it directly.
                vh.welfareLabelsView.setTextWithVisibility(welfareStr, View.GONE);
            } else {
                vh.welfareLabelsView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(wrapper.brand.businessArea)) {
                vh.addressView.setText(wrapper.brand.businessArea);
            } else {
                // The address is reset to empty so that a recycled holder does not keep another
                // brand's area.
                vh.addressView.setText("");
            }

            FloorBrandBean.HighlightIntroduce highlightItem = wrapper.brand.highlightItem;
            // The highlight line is shown only when highlightItem has both a name and at least one
            // range. Every other case hides it.
            if (highlightItem != null && !LList.isEmpty(highlightItem.highlightList)) {
                if (!TextUtils.isEmpty(highlightItem.name)) {
                    List<ServerHighlightListBean> list = new ArrayList<>(highlightItem.highlightList.size());
                    for (FloorBrandBean.HighlightListItem item : highlightItem.highlightList) {
                        ServerHighlightListBean bean = new ServerHighlightListBean();
                        bean.startIndex = item.startIndex;
                        bean.endIndex = item.endIndex;
                        list.add(bean);
                    }
                    SpannableStringBuilder ssb = AvatarLoader.buildHighlightText(highlightItem.name, list,
                            context.getResources().getColor(R.color.app_green_dark));
                    vh.highlightView.setText(ssb);
                    vh.highlightView.setVisibility(View.VISIBLE);
                } else {
                    vh.highlightView.setVisibility(View.GONE);
                }

            } else {
                vh.highlightView.setVisibility(View.GONE);
            }

            // Tapping the highlight opens the brand detail with the bound adapter position and
            // jump type 1, whereas tapping the card sends the source extras below.
            vh.highlightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CompanyDetailActivity.class);
                    intent.putExtra(ConfigKeys.KEY_BRAND_ID, wrapper.brand.brandId);
                    intent.putExtra(ConfigKeys.KEY_LID, wrapper.brand.lid);
                    intent.putExtra(ConfigKeys.KEY_POSITION, position);
                    intent.putExtra(ConfigKeys.KEY_JUMP_TYPE, 1);
                    ActivityNavigator.startActivity(context, intent);
                }
            });

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, CompanyDetailActivity.class);
                    intent.putExtra(ConfigKeys.KEY_BRAND_ID, wrapper.brand.brandId);
                    intent.putExtra(ConfigKeys.KEY_LID, wrapper.brand.lid);
                    intent.putExtra("key_sf", "3");
                    intent.putExtra("hasNewJob", wrapper.brand.hasNewJob);
                    // sourceType is the floor type plus one. Example: a brand from a type 1 floor
                    // sends 2.
                    intent.putExtra("sourceType", wrapper.type + 1);
                    ActivityNavigator.startActivity(context, intent);
                }
            });

        }
    }

    private Object getItem(int position) {
        // LList.getElement looks up the entry by position in items.
        return LList.getElement(items, position);
    }

    /**
     * Rebuilds one dot per page. The dot at index uses the selected image and the rest use the
     * normal image. The first dot has no left margin and the others get 6dp. Example: two pages
     * with index 1 give a normal dot at margin 0 followed by a selected dot at 6dp.
     */
    private void updateIndicator(LinearLayout indicatorLayout, List<Fragment> fragments, int index) {
        indicatorLayout.removeAllViews();
        for (int i = 0; i < fragments.size(); i++) {
            int leftMargin;
            if (i == 0) {
                leftMargin = 0;
            }else {
                leftMargin = DensityUtils.dip2px(context, 6);
            }
            if (i == index) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.mipmap.geek_company_recommond_indicator_selected);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = leftMargin;

                imageView.setLayoutParams(lp);
                indicatorLayout.addView(imageView);
            } else {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.mipmap.geek_company_recommond_indicator_normal);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = leftMargin;

                imageView.setLayoutParams(lp);
                indicatorLayout.addView(imageView);
            }
        }
    }

    private FrameLayout createHighlightLabel(Context context, SpannableStringBuilder ssb) {
        FrameLayout layout = new FrameLayout(context);
        int rightPadding = DensityUtils.dip2px(context, 6);
        layout.setPadding(0, 0, rightPadding, 0);
        int tempPadding = DensityUtils.dip2px(context, 7);
        int topPadding = DensityUtils.dip2px(context, 3);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lp);

        MTextView hoverView = new MTextView(context);
        hoverView.setText(ssb);
        hoverView.setSingleLine();
        hoverView.setGravity(Gravity.CENTER);
        hoverView.setBackgroundResource(R.drawable.bg_company_recommend_green_label);
        hoverView.setPadding(tempPadding, topPadding, tempPadding, topPadding);
        hoverView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);


        layout.addView(hoverView);
        return layout;
    }

    /**
     * Card views found once per inflated item_company_recommend layout and reused on every bind.
     */
    private class CompanyViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView brandPicture;
        public MTextView brandNameView;
        public TextView addressView;
        public MTextView stageLabelsView;
        public MTextView welfareLabelsView;
        public FlowLayout infoLayout;
        public MTextView highlightView;

        public CompanyViewHolder(View view) {
            super(view);
            brandPicture = view.findViewById(R.id.iv_brand_picture);
            brandNameView = view.findViewById(R.id.tv_brand_name);
            addressView = view.findViewById(R.id.tv_address);
            stageLabelsView = view.findViewById(R.id.tv_stage_labels);
            welfareLabelsView = view.findViewById(R.id.tv_welfare_labels);
            infoLayout = view.findViewById(R.id.fl_brand_info);
            highlightView = view.findViewById(R.id.tv_highlight_word);

        }

    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView subtitleView;

        TitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_recommend_title);
            subtitleView = view.findViewById(R.id.tv_recommend_sub_title);
        }
    }


    /**
     * Holds no child views. Binding only sets a tag and a click listener on itemView.
     */
    private static class MoreViewHolder extends RecyclerView.ViewHolder {

        MoreViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The ViewPager holds the recommendation pages, and indicatorLayout gets its dots from
     * updateIndicator.
     */
    static class RecommendViewpagerHolder extends RecyclerView.ViewHolder {

        ViewPager viewPager;
        LinearLayout indicatorLayout;

        RecommendViewpagerHolder(View view) {
            super(view);
            viewPager = view.findViewById(R.id.viewpager);
            indicatorLayout = view.findViewById(R.id.ll_indicator);
        }
    }

    /**
     * Header row model. It keeps references to the response's two brand lists, which the follow
     * callback later changes in place.
     */
    private static class BrandRecommendGroup {
        public List<RcdFocusBrandBean> rcdFocusBrands;
        public List<FocusedBrandBean> focusedBrands;

        public BrandRecommendGroup(List<RcdFocusBrandBean> rcdFocusBrands, List<FocusedBrandBean> focusedBrands) {
            this.rcdFocusBrands = rcdFocusBrands;
            this.focusedBrands = focusedBrands;
        }
    }

    private static class FloorTitleItem {
        public String title;
        public String desc;

        public FloorTitleItem(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }
    }

    /**
     * Row model for a "more" entry. It carries what CompanyAllSuggestActivity receives: the floor
     * text, the chosen filter keyword code and the floor's sort tags.
     */
    private static class BrandAllEntry {
        public String title;
        public String desc;
        public String filterTag;
        private List<FloorBrandBean.FilterKeyword> sortTags;

        public BrandAllEntry(String title, String desc, String filterTag, List<FloorBrandBean.FilterKeyword> sortTags) {
            this.title = title;
            this.desc = desc;
            this.filterTag = filterTag;
            this.sortTags = sortTags;
        }
    }

}
