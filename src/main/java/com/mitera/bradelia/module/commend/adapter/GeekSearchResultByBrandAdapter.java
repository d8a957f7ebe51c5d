/*
 * Binds a mixed list of search results into a list view. Each row gets one of three layouts,
 * chosen by the runtime class of its element: a brand card, a grid of suggested search terms, or a
 * company aggregation block. The list and the term listener are given at construction, and the
 * list or keyword can be replaced later through the setters. The keyword is read only when an
 * aggregation row is bound. Term taps go from the nested grid's Holder through
 * OnTermClickListener, and tapping a brand card's position line opens the company detail screen
 * for that brand.
 */
package com.mitera.bradelia.module.commend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;
import com.mitera.bradelia.module.commend.entity.SearchBrandBean;
import com.mitera.bradelia.module.commend.entity.SearchTermBean;
import com.mitera.bradelia.module.commend.viewholder.SearchTermsView;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.mitera.bradelia.module.company.views.CompanyAggregationView;
import com.mitera.bradelia.module.main.viewholder.CompanyListViewHolder;
import com.mitera.bradelia.utils.DensityUtil;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.decoration.GridSpacingItemDecoration;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;
import java.util.Locale;

import zpui.lib.ui.utils.DisplayUtils;

public class GeekSearchResultByBrandAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Elements are expected to be SearchBrandBean, SearchTermBean or SearchAggregationBean in
     * display order, and are always read through the LList helpers.
     */
    private List<Object> items;
    /**
     * Forwarded to CompanyAggregationView.bindData for aggregation rows only; brand and term rows
     * ignore it.
     */
    private String keyword;
    private OnTermClickListener listener;

    public GeekSearchResultByBrandAdapter(
            Activity activity,
            List<Object> items,
            OnTermClickListener listener
    ) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return LList.getCount(items);
    }

    @Override
    public Object getItem(int i) {
        return LList.getElement(items, i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Must match the three distinct values getItemViewType returns, so the list keeps a separate
     * recycle pool per layout and a recycled view always fits its row's type.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof SearchBrandBean) return 0;
        if (item instanceof SearchTermBean) return 1;
        if (item instanceof SearchAggregationBean) return 2;
        // BaseAdapter's default returns 0, so any other element type gets the brand layout, and
        // getView then leaves it unbound because its instanceof check fails.
        return super.getItemViewType(position);
    }

    /**
     * A recycled view arrives from the pool of the same view type, so its tag can be cast to that
     * type's holder; a view is inflated and tagged only when none is recycled.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        CompanyListViewHolder holder;
        SearchTermsViewHolder searchTermsHolder;
        CompanyAggregationViewHolder aggregationViewHolder;
        if (type == 0) {
            if (view == null) {
                // Inflated without a parent, so the root's XML layout params are not applied here,
                // unlike the other two types, which pass viewGroup with attachToRoot false.
                view = LayoutInflater.from(activity).inflate(R.layout.item_company, null);
                holder = new CompanyListViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (CompanyListViewHolder) view.getTag();
            }
            Object item = getItem(i);
            if (item instanceof SearchBrandBean) {
                bindBrand((SearchBrandBean) item, holder);
            }
        } else if (type == 1) {
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_search_terms, viewGroup, false);
                // The holder keeps the listener and hands it to every SearchTermsAdapter it
                // creates on later binds.
                searchTermsHolder = new SearchTermsViewHolder(view, listener);
                view.setTag(searchTermsHolder);
            } else {
                searchTermsHolder = (SearchTermsViewHolder) view.getTag();
            }
            Object item = getItem(i);
            if (item instanceof SearchTermBean) {
                searchTermsHolder.bind((SearchTermBean) item);
            }
        } else if (type == 2) {
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_search_company_aggregation, viewGroup, false);
                aggregationViewHolder = new CompanyAggregationViewHolder(view);
                view.setTag(aggregationViewHolder);
            } else {
                aggregationViewHolder = (CompanyAggregationViewHolder) view.getTag();
            }
            Object item = getItem(i);
            if (item instanceof SearchAggregationBean) {
                // Uses the adapter-level keyword from setKeyword, not one carried by the bean.
                aggregationViewHolder.aggregationView.bindData((SearchAggregationBean) item, keyword, "2");
            }
        }
        return view;
    }

    /**
     * Every view in the holder is rewritten on each bind, because the holder may come from a
     * recycled row that showed another brand.
     */
    private void bindBrand(SearchBrandBean brandBean, CompanyListViewHolder holder) {
        if (brandBean == null) return;

        AvatarLoader.load(holder.logoView, 0, brandBean.logo);
        holder.nameView.setTextWithVisibility(brandBean.brandName, 8);
        // Clearing first matters on a recycled row; without it, tags from earlier brands would
        // pile up.
        holder.tagContainer.removeAllViews();
        // Adds up to three tags, in the order stage, scale, industry, and skips empty ones.
        if (!TextUtils.isEmpty(brandBean.stageName)) {
            holder.tagContainer.addView(createTermView(activity, brandBean.stageName));
        }
        if (!TextUtils.isEmpty(brandBean.scaleName)) {
            holder.tagContainer.addView(createTermView(activity, brandBean.scaleName));
        }
        if (!TextUtils.isEmpty(brandBean.industryName)) {
            holder.tagContainer.addView(createTermView(activity, brandBean.industryName));
        }

        // City and district are joined with no separator, so a formatted city "A" and district "B"
        // give "AB"; when both are empty the location text is blank.
        String section = "";
        if (!LText.empty(brandBean.areaCity)) {
            section += StringUtils2.formatCity(brandBean.areaCity);
        }
        if (!LText.empty(brandBean.areaDistrict)) {
            section += brandBean.areaDistrict;
        }
        holder.locationView.setText(section);
        // The plain name is set first, and when it is non-empty it is replaced by the styled text
        // below.
        holder.positionView.setText(brandBean.positionName);

        if (!LText.empty(brandBean.positionName)) {
            // A jobCount of 1 or less shows only the prefix and name; with jobCount 5, the grey
            // prefix, the teal name and a grey suffix containing 5 are shown.
            if (brandBean.jobCount > 1) {
                // 热招 [brand_positionName] [brand_jobCount]个职位
                String text = String.format(Locale.getDefault(),
                        "<font color='#aaaaaa'>热招 </font><font color='#2DB4B4'>%s</font><font color='#aaaaaa'> 等%d个职位</font>",
                        brandBean.positionName, brandBean.jobCount);
                holder.positionView.setText(Html.fromHtml(text));
            } else {
                // 热招 [brand_positionName]
                String text = String.format(Locale.getDefault(), "<font color=#aaaaaa>热招 </font><font color='#2DB4B4'>%s</font>",
                        brandBean.positionName);
                holder.positionView.setText(Html.fromHtml(text));
            }
        }

        // A new listener is set on every bind, so it refers to this bind's brandBean rather than
        // the recycled row's earlier item.
        holder.positionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CompanyDetailActivity.class);
                // The brand id goes under dataLong and lid under dataString; the remaining two
                // extras are fixed values.
                intent.putExtra(ConfigKeys.dataLong, brandBean.brandId);
                intent.putExtra(ConfigKeys.dataString, brandBean.lid);
                intent.putExtra("key_sf", "4");
                intent.putExtra(ConfigKeys.dataInt2, 1);
                ActivityNavigator.startActivity(activity, intent);
            }
        });
    }

    /**
     * Builds one tag: the outer frame adds only a 6dp right gap before the next tag, while the
     * inner text view carries the rounded background, 7dp horizontal and 3dp vertical padding.
     */
    private FrameLayout createTermView(Context context, String text) {
        FrameLayout frameLayout = new FrameLayout(context);
        int px_8 = DisplayUtils.dp2px(context, 6);
        frameLayout.setPadding(0, 0, px_8, 0);
        int px_10 = DisplayUtils.dp2px(context, 7);
        int px_6 = DisplayUtils.dp2px(context, 3);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        MTextView textView = new MTextView(context);
        textView.setText(text);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_position_card_4_corner);
        textView.setPadding(px_10, px_6, px_10, px_6);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_c6_light));
        // The size is set in dip, so it does not follow the user's font scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        frameLayout.addView(textView);
        return frameLayout;
    }

    /**
     * Sets up the nested grid once per inflated row; bind then swaps in a fresh adapter for each
     * term bean.
     */
    static class SearchTermsViewHolder {
        private RecyclerView termsContainer;
        private MTextView moreText;
        private OnTermClickListener listener;

        public SearchTermsViewHolder(View view, OnTermClickListener listener) {
            this.listener = listener;
            termsContainer = view.findViewById(R.id.search_terms_container);
            // Turned off so the grid does not scroll on its own inside the list row.
            termsContainer.setNestedScrollingEnabled(false);
            int columnCount = 3;
            int spacingPx = (int) DensityUtil.dp2px(6, termsContainer.getContext());
            // Added only here; adding it in bind would stack another spacing decoration on every
            // rebind of a recycled row.
            termsContainer.addItemDecoration(new GridSpacingItemDecoration(columnCount, spacingPx, false));
            moreText = view.findViewById(R.id.moreRecoText);
        }

        public void bind(SearchTermBean recoTerms) {
            // A new adapter per bind, built from the bean's own terms and keyword, so a recycled
            // row never shows the previous bean's terms.
            SearchTermsAdapter adapter = new SearchTermsAdapter(recoTerms, listener);
            termsContainer.setAdapter(adapter);
            // The "more" label is shown only when the bean's hasMore flag is set.
            moreText.setVisibility(recoTerms.hasMore ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each cell gets the bean's keyword, so a tap reports both the tapped term and the search it
     * belongs to.
     */
    static class SearchTermsAdapter extends RecyclerView.Adapter<Holder> {
        private List<String> terms;
        private String keyword;
        private OnTermClickListener listener;

        public SearchTermsAdapter(SearchTermBean recoTerms, OnTermClickListener listener) {
            this.terms = recoTerms.terms;
            this.keyword = recoTerms.keyword;
            this.listener = listener;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_term, parent, false),
                    keyword,
                    listener
            );
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.bindTerm(terms.get(position));
        }

        @Override
        public int getItemCount() {
            return terms.size();
        }
    }

    /**
     * The item layout's root must be a TextView, because itemView is cast directly. The click
     * handler is set once, and bindTerm only swaps the text, so a tap reports whichever term was
     * bound last.
     */
    static class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;
        String keyword;
        String text;
        OnTermClickListener listener;

        public Holder(@NonNull View itemView, String keyword, OnTermClickListener listener) {
            super(itemView);
            this.textView = (TextView) itemView;
            textView.setOnClickListener(this);
            this.keyword = keyword;
            this.listener = listener;
        }

        void bindTerm(String term) {
            this.text = term;
            textView.setText(term);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onTermClick(text, keyword);
            } else {
                // With no listener, a tap only logs an error under SearchTermsView's name and
                // starts no search.
                L.e(SearchTermsView.class.getSimpleName(), "视图所在的Adapter未绑定，或Adapter不是GeekSearchResultByPositionAdapter，无法触发搜索");
            }
        }
    }

    /**
     * Only looks up the aggregation view; all binding goes through its bindData.
     */
    static class CompanyAggregationViewHolder {
        private CompanyAggregationView aggregationView;

        public CompanyAggregationViewHolder(View view) {
            aggregationView = view.findViewById(R.id.company_aggregation_view);
        }
    }

    /**
     * Receives the tapped term and the keyword stored in that term's SearchTermBean.
     */
    public interface OnTermClickListener {
        void onTermClick(String term, String keyword);
    }
}
