/*
 * Lists brand senior executives with name, position, introduction and avatar, and flags each entry
 * that lacks any of these four fields. setData replaces the list, and each bind reads one
 * BrandSenior for its row. A tap reports the row's position to the SeniorCallback registered
 * through setListener, when one is set.
 */
package com.mitera.bradelia.module.completecompany.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.completecompany.itf.SeniorCallback;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

public class SeniorExecutiveAdapter extends RecyclerView.Adapter<SeniorExecutiveAdapter.AppServiceIntroduceViewHolder> {
    private Context context;
    /**
     * The list is final and refilled in place by setData, so it is never null.
     */
    private final List<GetBrandInfoResponse.BrandSenior> seniors = new ArrayList<>();
    private SeniorCallback callback;

    public SeniorExecutiveAdapter(Context context) {
        this.context = context;
    }

    public void setListener(SeniorCallback callback) {
        this.callback = callback;
    }

    public void setData(List<GetBrandInfoResponse.BrandSenior> list) {
        // Clearing first means a null list empties the adapter rather than keeping the old rows.
        seniors.clear();
        if (list != null) {
            seniors.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SeniorExecutiveAdapter.AppServiceIntroduceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_senior_introduce, null);
        return new AppServiceIntroduceViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull AppServiceIntroduceViewHolder holder, int position) {
        GetBrandInfoResponse.BrandSenior brandSenior = LList.getElement(seniors, position);
        if (brandSenior == null) {
            return;
        }
        holder.nameTv.setText(brandSenior.name);
        holder.positionTv.setText(brandSenior.title);
        holder.spotLightTv.setText(brandSenior.introduce);
        // The avatar is shown after StringUtils2.formatImageUrl, but the completeness check below
        // uses the raw avatar value.
        holder.logo.setImageURI(StringUtils2.formatImageUrl(brandSenior.avatar));
        // All four fields must be non-empty. A senior with name, title and avatar but no
        // introduction shows the not-complete label. The label is set on every bind, so a recycled
        // row never keeps another senior's label.
        boolean isComplete = !TextUtils.isEmpty(brandSenior.name)
                && !TextUtils.isEmpty(brandSenior.title)
                && !TextUtils.isEmpty(brandSenior.introduce)
                && !TextUtils.isEmpty(brandSenior.avatar);
        holder.notCompleteTv.setVisibility(isComplete ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The callback receives the index captured when this row was bound, and the
                    // null check lets taps pass silently before a listener is set.
                    callback.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return LList.getCount(seniors);
    }

    /**
     * Holds the row's four text views and its avatar view, looked up once by id from
     * item_senior_introduce.
     */
    public class AppServiceIntroduceViewHolder extends RecyclerView.ViewHolder {
        TextView spotLightTv, positionTv, nameTv, notCompleteTv;
        SimpleDraweeView logo;

        public AppServiceIntroduceViewHolder(View itemView) {
            super(itemView);
            spotLightTv = itemView.findViewById(R.id.tv_spot_light);
            positionTv = itemView.findViewById(R.id.tv_position);
            nameTv = itemView.findViewById(R.id.tv_name);
            logo = itemView.findViewById(R.id.iv_logo);
            notCompleteTv = itemView.findViewById(R.id.not_complete_tv);
        }
    }
}
