/*
 * Wraps a BaseAdapter around a list of mixed SearchItem rows so a ListView can show them; callers
 * attach getAdapter() to the list, since the outer class is not an adapter itself. setData takes a
 * snapshot of the model's items and keyword. The inner ResultAdapter picks a layout for each row
 * by the item's class and fills it, with highlight and join formatting the text. Clicks split two
 * ways: isEnabled, through isClickable, lets the list's own item click fire only for enabled job
 * and company rows. Boss, terms and aggregation rows handle their own taps through the presenter
 * or the SearchPositionListener.
 */
package com.mitera.bradelia.module.commend.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;
import com.mitera.bradelia.module.commend.entity.SearchBossBean;
import com.mitera.bradelia.module.commend.entity.SearchBrandBean;
import com.mitera.bradelia.module.commend.entity.SearchPositionBean;
import com.mitera.bradelia.module.commend.entity.SearchTermBean;
import com.mitera.bradelia.module.commend.model.SearchItem;
import com.mitera.bradelia.module.commend.model.SearchItemListModel;
import com.mitera.bradelia.module.commend.model.SearchPositionListener;
import com.mitera.bradelia.module.commend.model.SearchPositionPresenter;
import com.mitera.bradelia.module.commend.viewholder.SearchTermsView;
import com.mitera.bradelia.module.company.views.CompanyAggregationView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the job search result: jobs (the searched word highlighted), companies and bosses
 * found, the company the word leads to (a click shows the company results) and the related
 * words. Jobs and companies open through the list's item click; a boss row opens the boss.
 */
public class SearchResultAdapter {
    /**
     * Row types must stay between 0 and 4, because getViewTypeCount reports five. ListView only
     * hands getView a recycled view that was made for the same type.
     */
    private static final int TYPE_POSITION = 0;
    private static final int TYPE_BRAND = 1;
    private static final int TYPE_BOSS = 2;
    private static final int TYPE_TERMS = 3;
    private static final int TYPE_AGGREGATION = 4;

    private final SearchPositionPresenter presenter;
    private final SearchPositionListener listener;
    /**
     * One adapter instance serves for the whole lifetime. setData only swaps the fields it reads
     * and then notifies it.
     */
    private final ResultAdapter adapter = new ResultAdapter();
    private List<SearchItem> items = new ArrayList<>();
    private String keyword;

    public SearchResultAdapter(SearchPositionPresenter presenter, SearchItemListModel model, SearchPositionListener listener) {
        this.presenter = presenter;
        this.listener = listener;
        setData(model);
    }

    /** The list's adapter. */
    public ListAdapter getAdapter() {
        return adapter;
    }

    /** Shows the rows of the model. */
    public void setData(SearchItemListModel model) {
        // Takes a copy of the model's list, so later changes to the model do not reach the rows
        // until setData runs again. A null model clears everything.
        items = model == null ? new ArrayList<SearchItem>() : new ArrayList<>(model.getItems());
        // highlight reads keyword on every bind, so it is replaced together with the items.
        keyword = model == null ? null : model.getKeyword();
        adapter.notifyDataSetChanged();
    }

    /** Whether the row opens a job or a company on a click. */
    public boolean isClickable(int position) {
        SearchItem item = LList.getElement(items, position);
        // If getElement yields null, both instanceof tests fail. The row is then not clickable,
        // and isDisabled is never called on it.
        return (item instanceof SearchPositionBean || item instanceof SearchBrandBean) && !item.isDisabled();
    }

    private CharSequence highlight(Context context, String text) {
        // A null name shows as empty text instead of reaching the span code below.
        if (text == null) return "";
        if (TextUtils.isEmpty(keyword)) return text;
        // Matching ignores case by lowering both strings, but only the first occurrence is
        // coloured. For the text "Java Dev" and the keyword "java", start is 0 and characters 0 up
        // to 4 of the original text get the colour.
        int start = text.toLowerCase().indexOf(keyword.toLowerCase());
        if (start < 0) return text;
        SpannableString span = new SpannableString(text);
        // The span's end is the start plus the keyword's length. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // the colour from spreading to text inserted at either edge.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.search_highlight)),
                start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Null and empty parts are skipped, and the separator is added only between kept parts. So
     * join("Shanghai", null, "", "3-5 years") gives "Shanghai · 3-5 years", and all-empty input
     * gives an empty string.
     */
    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) continue;
            if (builder.length() > 0) builder.append(" · ");
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * This class is non-static so it can read the outer items list and call isClickable, highlight
     * and the presenter directly.
     */
    private class ResultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return LList.getElement(items, position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            if (item instanceof SearchBrandBean) return TYPE_BRAND;
            if (item instanceof SearchBossBean) return TYPE_BOSS;
            if (item instanceof SearchTermBean) return TYPE_TERMS;
            if (item instanceof SearchAggregationBean) return TYPE_AGGREGATION;
            // Any item that is not one of the four other classes falls through to the job layout,
            // where getView casts it to SearchPositionBean.
            return TYPE_POSITION;
        }

        @Override
        public boolean isEnabled(int position) {
            // Ties the ListView's own item click to the same rule callers query through
            // isClickable. Boss, terms, aggregation and disabled job rows therefore never produce
            // an item click.
            return isClickable(position);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            Object item = getItem(position);
            switch (getItemViewType(position)) {
                case TYPE_BRAND: {
                    // A non-null view here was inflated for this same type, so it is reused as it
                    // is and only its texts are rewritten.
                    if (view == null) view = inflater.inflate(R.layout.item_search_result_brand, parent, false);
                    SearchBrandBean brand = (SearchBrandBean) item;
                    ((TextView) view.findViewById(R.id.tv_brand_name)).setText(highlight(context, brand.brandName));
                    ((TextView) view.findViewById(R.id.tv_brand_info)).setText(
                            join(brand.areaCity, brand.stageName, brand.scaleName, brand.industryName));
                    return view;
                }
                case TYPE_BOSS: {
                    if (view == null) view = inflater.inflate(R.layout.item_search_result_boss, parent, false);
                    final SearchBossBean boss = (SearchBossBean) item;
                    ((TextView) view.findViewById(R.id.tv_boss_name)).setText(highlight(context, boss.bossName));
                    ((TextView) view.findViewById(R.id.tv_boss_info)).setText(join(boss.brandName, boss.bossTitle));
                    // The listener is attached on each bind, so a recycled boss view opens the
                    // boss it now shows rather than the one it was inflated for. position is this
                    // row's adapter position.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (presenter != null) presenter.openBoss(boss, position);
                        }
                    });
                    return view;
                }
                case TYPE_TERMS: {
                    SearchTermsView holder;
                    if (view == null) {
                        view = inflater.inflate(R.layout.item_search_terms, parent, false);
                        // The holder keeps the listener and is stored in the view's tag. A
                        // recycled terms view is then rebound without being built again.
                        holder = new SearchTermsView(view, listener);
                        view.setTag(holder);
                    } else {
                        holder = (SearchTermsView) view.getTag();
                    }
                    holder.bind((SearchTermBean) item);
                    return view;
                }
                case TYPE_AGGREGATION: {
                    // The whole row view takes the click here, in addition to the content that
                    // CompanyAggregationView binds.
                    if (view == null) view = inflater.inflate(R.layout.item_search_company_aggregation, parent, false);
                    SearchAggregationBean aggregation = (SearchAggregationBean) item;
                    CompanyAggregationView aggregationView = view.findViewById(R.id.company_aggregation_view);
                    aggregationView.bindData(aggregation, aggregation.mLid, "1");
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The company the word leads to: show the company results.
                            if (listener != null) listener.onParentTabChanged(1);
                        }
                    });
                    return view;
                }
                default: {
                    if (view == null) view = inflater.inflate(R.layout.item_search_result_position, parent, false);
                    SearchPositionBean position1 = (SearchPositionBean) item;
                    ((TextView) view.findViewById(R.id.tv_position_name)).setText(highlight(context, position1.positionName));
                    ((TextView) view.findViewById(R.id.tv_position_salary)).setText(position1.salaryDesc);
                    ((TextView) view.findViewById(R.id.tv_position_info)).setText(join(position1.locationName,
                            position1.areaBusinessName, position1.workYear, position1.degreeName));
                    // Alpha is set in both cases, because a recycled job view may still carry 0.5
                    // from a disabled row.
                    view.setAlpha(position1.isDisabled() ? 0.5f : 1f);
                    return view;
                }
            }
        }
    }
}
