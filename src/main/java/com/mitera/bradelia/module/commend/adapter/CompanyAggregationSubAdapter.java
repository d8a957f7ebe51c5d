/*
 * Shows a RecyclerView of brands. setData copies the non-null beans along with the page tag and
 * source that clicks will carry, and setViewMode picks the name colour. onBindViewHolder fills a
 * Holder's logo and name and attaches a click that starts CompanyAggregationActivity for that
 * brand.
 */
package com.mitera.bradelia.module.commend.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;
import com.mitera.bradelia.module.company.activity.CompanyAggregationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The brands related to a company a search word leads to, in a row: logo and name; a tap opens
 * the brand's aggregation page. Mode 1 draws the names white (on a dark card).
 */
public class CompanyAggregationSubAdapter extends RecyclerView.Adapter<CompanyAggregationSubAdapter.Holder> {
    private final Activity activity;
    private final List<SearchAggregationBean> brands = new ArrayList<>();
    /**
     * pageTag and trackSource are not copied into the click handlers; each handler reads them when
     * tapped. Later changes made through setData or setPosition therefore apply to rows already on
     * screen.
     */
    private String pageTag;
    private String trackSource;
    /**
     * Only the value 1 changes anything, drawing the names white. Any other value, including the
     * default 0, uses text_c1.
     */
    private int viewMode;

    public CompanyAggregationSubAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Shows the related brands, opened with the page tag and source given. */
    public void setData(List<SearchAggregationBean> list, String pageTag, String trackSource) {
        // The list is rebuilt from the argument rather than kept. Null entries are skipped so
        // binding never meets a null brand, and a null list leaves the adapter empty.
        brands.clear();
        if (list != null) {
            for (SearchAggregationBean bean : list) {
                if (bean != null) brands.add(bean);
            }
        }
        this.pageTag = pageTag;
        this.trackSource = trackSource;
        notifyDataSetChanged();
    }

    public void setViewMode(int mode) {
        this.viewMode = mode;
        notifyDataSetChanged();
    }

    /** The page tag the brands open with. */
    public void setPosition(String pageTag) {
        // Unlike setData and setViewMode, this does not refresh the rows. That is enough, because
        // the value is only read at click time.
        this.pageTag = pageTag;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_aggregation_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final SearchAggregationBean brand = brands.get(position);
        holder.logoView.setImageURI(brand.brandLogo);
        holder.nameView.setText(brand.brandName);
        // The colour is set on every bind, in both modes, because a recycled holder keeps the
        // colour of the row it showed before.
        holder.nameView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                viewMode == 1 ? R.color.white : R.color.text_c1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is handed over as String.valueOf of its value; for example, 1024 becomes
                // "1024".
                CompanyAggregationActivity.start(activity, String.valueOf(brand.aggregationOrBrandId), pageTag, trackSource);
            }
        });
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    /**
     * Looks up the logo and name views once, when the item view is created, so binding does no
     * view searches.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView logoView;
        final TextView nameView;

        Holder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_brand_logo);
            nameView = itemView.findViewById(R.id.tv_brand_name);
        }
    }
}
