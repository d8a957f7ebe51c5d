/*
 * Binds a list reference that may be replaced through setData, reading it through the LList
 * helpers. Each row shows the school, then the major and degree joined with " · ", then the start
 * and end dates joined with "-". join drops empty parts, and the description line is hidden when
 * the description is empty.
 */
package com.mitera.bradelia.module.position.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerBossEduBean;

import java.util.List;

/**
 * Rows of the boss's education list on the boss homepage: school, major · degree and the years.
 */
public class BossEduExpAdapter extends RecyclerView.Adapter<BossEduExpAdapter.Holder> {

    private final Activity activity;
    /**
     * Not final, because setData swaps in a new list.
     */
    private List<ServerBossEduBean> data;

    public BossEduExpAdapter(Activity activity, List<ServerBossEduBean> data) {
        this.activity = activity;
        this.data = data;
    }

    /** Replaces the list; the caller notifies the change. */
    public void setData(List<ServerBossEduBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_boss_home_exp, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // When no element comes back for the position, the method returns and the views keep what
        // they showed before.
        ServerBossEduBean bean = LList.getElement(data, position);
        if (bean == null) {
            return;
        }
        holder.titleView.setText(bean.school);
        holder.subtitleView.setText(join(" · ", bean.major, bean.degreeName));
        // For example, startDate "2015" with endDate "2019" gives "2015-2019"; with an empty
        // endDate it gives "2015".
        holder.timeView.setText(join("-", bean.startDate, bean.endDate));
        holder.descView.setText(bean.eduDesc);
        // The visibility is set on every bind, because recycled holders may still carry the other
        // state.
        holder.descView.setVisibility(TextUtils.isEmpty(bean.eduDesc) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(data);
    }

    /** Joins the non-empty parts with the separator. */
    static String join(String separator, String... parts) {
        // For example, (" · ", "CS", null, "Bachelor") gives "CS · Bachelor", and all-empty parts
        // give "".
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            // The separator goes only between kept parts, so the result never starts or ends with
            // it.
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Looks the four views up once per holder, so binding does not search the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView subtitleView;
        final TextView timeView;
        final TextView descView;

        Holder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_exp_title);
            subtitleView = itemView.findViewById(R.id.tv_exp_subtitle);
            timeView = itemView.findViewById(R.id.tv_exp_time);
            descView = itemView.findViewById(R.id.tv_exp_desc);
        }
    }
}
