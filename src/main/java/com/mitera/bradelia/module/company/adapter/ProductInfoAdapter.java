/*
 * Shows brand products (logo, name, slogan, highlight text and website) in a RecyclerView, and
 * opens a product's website through ZPProtocolRouter when its link is tapped. The framework
 * callbacks delegate to createProductHolder and bindProduct, which index straight into the
 * products list.
 */
package com.mitera.bradelia.module.company.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

public class ProductInfoAdapter extends RecyclerView.Adapter {
    private List<GetBrandInfoResponse.BrandProduction> products;

    public ProductInfoAdapter(List<GetBrandInfoResponse.BrandProduction> products) {
        // A null list becomes an empty one; otherwise the caller's list object itself is kept, so
        // later changes to it show after a notify.
        this.products = products == null ? new ArrayList<GetBrandInfoResponse.BrandProduction>() : products;
    }

    public ViewHolder createProductHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_product_intro, viewGroup, false);
        return new ViewHolder(itemView);
    }

    public void bindProduct(ViewHolder holder, int position) {
        // This is a plain get, so the position must lie within the list; getItemCount takes its
        // count from the same list.
        final GetBrandInfoResponse.BrandProduction product = products.get(position);
        // setImageURI takes the URL string as is.
        holder.logoImage.setImageURI(product.logoUrl);
        holder.nameText.setText(product.name);
        holder.sloganText.setText(product.slogan);
        holder.brightText.setText(product.bright);
        holder.websiteText.setText(product.website);
        holder.websiteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The router is built on each click from the view's context and the website string
                // captured at bind time.
                new ZPProtocolRouter(v.getContext(), product.website).handleProtocol();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createProductHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindProduct((ViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(products);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView logoImage;
        MTextView nameText;
        MTextView sloganText;
        MTextView brightText;
        MTextView websiteText;

        public ViewHolder(View view) {
            super(view);
            // Views are looked up once here; tv_desc holds the slogan and tv_content holds the
            // highlight text.
            logoImage = view.findViewById(R.id.iv_icon);
            nameText = view.findViewById(R.id.tv_name);
            sloganText = view.findViewById(R.id.tv_desc);
            brightText = view.findViewById(R.id.tv_content);
            websiteText = view.findViewById(R.id.tv_website);
        }
    }
}
