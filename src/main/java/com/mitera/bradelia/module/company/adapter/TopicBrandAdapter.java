/*
 * Shows brand logos and names in a RecyclerView for CompanyAggregationActivity and reports taps
 * back to it through onBrandClicked. The constructor copies the given brands into the adapter's
 * own list, and the framework callbacks delegate to createBrandHolder and bindBrand. Each
 * BrandViewHolder looks its brand up again by adapter position when it is tapped.
 */
package com.mitera.bradelia.module.company.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;
import com.mitera.bradelia.module.company.activity.CompanyAggregationActivity;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class TopicBrandAdapter extends RecyclerView.Adapter {
    private final List<SearchAggregationBean> brands = new ArrayList<>();
    private final CompanyAggregationActivity activity;

    public TopicBrandAdapter(CompanyAggregationActivity activity, List<SearchAggregationBean> brands) {
        this.activity = activity;
        // Because the brands are copied, later changes to the caller's list do not reach this
        // adapter.
        this.brands.addAll(brands);
    }

    public BrandViewHolder createBrandHolder(ViewGroup parent, int viewType) {
        // Inflation uses the activity as context, with the parent used only for layout params.
        final View itemView = LayoutInflater.from(activity).inflate(R.layout.item_brand_topic, parent, false);
        return new BrandViewHolder(itemView);
    }

    public void bindBrand(final BrandViewHolder holder, int position) {
        final SearchAggregationBean brand = getBrand(position);
        // Positions without a brand leave the row unbound.
        if (brand == null) return;
        holder.bind(brand);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBrandHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBrand((BrandViewHolder) holder, position);
    }

    private SearchAggregationBean getBrand(int position) {
        return LList.getElement(brands, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(brands);
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView logoImage;
        TextView nameText;

        public BrandViewHolder(View itemView) {
            super(itemView);
            // The listener is set once per holder and resolves the brand at tap time, so a
            // recycled holder reports the brand it now shows; a null result from getBrand is
            // passed on as it is.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBrandClicked(getBrand(getAdapterPosition()));
                }
            });
            logoImage = itemView.findViewById(R.id.brandLogoImage);
            nameText = itemView.findViewById(R.id.txt_name);
        }

        void bind(SearchAggregationBean brand) {
            logoImage.setImageURI(brand.brandLogo);
            nameText.setText(brand.brandName);
        }
    }
}
