/*
 * Shows one page per colleague, binding each card from the matching ColleagueBean in the list it
 * was given. The list is read at bind time and the item count comes from it, so the owner must
 * notify the adapter after changing that list.
 */
package com.mitera.bradelia.module.boss.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ColleagueBean;

/**
 * Pages of the colleague card sheet (ColleagueInfoFragment): one full-width card per colleague
 * with avatar, name, job and description.
 */
public class ColleagueInfoAdapter extends RecyclerView.Adapter<ColleagueInfoAdapter.ColleagueHolder> {

    /**
     * The caller's list, kept without a copy: changes made by the owner show up on the next bind
     * or count.
     */
    private final List<ColleagueBean> colleagues;

    public ColleagueInfoAdapter(List<ColleagueBean> colleagues) {
        this.colleagues = colleagues;
    }

    @Override
    public ColleagueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the card itself while the parent still
        // supplies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_colleague_info, parent, false);
        return new ColleagueHolder(view);
    }

    @Override
    public void onBindViewHolder(ColleagueHolder holder, int position) {
        ColleagueBean bean = colleagues.get(position);
        // The avatar is loaded from the head string as a URI; the other fields are set as plain
        // text.
        holder.avatar.setImageURI(bean.colleaguesHead);
        holder.name.setText(bean.colleaguesName);
        holder.job.setText(bean.colleaguesJob);
        holder.desc.setText(bean.colleaguesDesc);
    }

    @Override
    public int getItemCount() {
        // The page count follows the list size at the moment RecyclerView asks.
        return LList.getCount(colleagues);
    }

    /** Views of one colleague card. */
    static class ColleagueHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final TextView name;
        final TextView job;
        final TextView desc;

        /**
         * Looks up the four views once per holder, so binding a recycled card only sets values.
         */
        ColleagueHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            job = itemView.findViewById(R.id.tv_job);
            desc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
