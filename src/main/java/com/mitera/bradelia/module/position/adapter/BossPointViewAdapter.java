/*
 * Binds a list of question-and-answer beans to rows inflated from item_boss_point_view, one row
 * per element. The item count and each bound bean are both read through LList from the same data
 * field, so setData changes what both see, and the caller must then notify the adapter.
 */
package com.mitera.bradelia.module.position.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerBossQuestInfoItemBean;

import java.util.List;

/**
 * Rows of the boss's point of view on the boss homepage: each question with the boss's answer.
 */
public class BossPointViewAdapter extends RecyclerView.Adapter<BossPointViewAdapter.Holder> {

    private final Activity activity;
    private List<ServerBossQuestInfoItemBean> data;

    public BossPointViewAdapter(Activity activity, List<ServerBossQuestInfoItemBean> data) {
        this.activity = activity;
        this.data = data;
    }

    /** Replaces the list; the caller notifies the change. */
    public void setData(List<ServerBossQuestInfoItemBean> data) {
        // Only the reference changes here; until the caller sends a notify call, RecyclerView
        // keeps the rows it already laid out.
        this.data = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_boss_point_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ServerBossQuestInfoItemBean bean = LList.getElement(data, position);
        // A missing bean leaves the holder as it was, so a recycled row keeps the question and
        // answer of its earlier binding.
        if (bean == null) {
            return;
        }
        holder.questionView.setText(bean.question);
        holder.answerView.setText(bean.answer);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(data);
    }

    /**
     * Both text views are looked up once when the holder is made, so each bind only sets text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView questionView;
        final TextView answerView;

        Holder(View itemView) {
            super(itemView);
            questionView = itemView.findViewById(R.id.tv_question);
            answerView = itemView.findViewById(R.id.tv_answer);
        }
    }
}
