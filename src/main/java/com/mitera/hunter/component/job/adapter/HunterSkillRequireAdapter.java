/*
 * Shows a list of skill words in which view type 0 is a selectable skill and any other type is an
 * add entry inflated from its own layout; the type comes from each bean's type field. setSkills
 * keeps the caller's list itself, not a copy, and addSkill inserts into that same list. Taps go to
 * SkillRequireListener: a skill tap passes its bean and an add tap calls onAddSkill, while the
 * checked state is only read here and never changed.
 */
package com.mitera.hunter.component.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.hunter.R;
import com.mitera.hunter.net.bean.HunterSkillWordBean;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class HunterSkillRequireAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and changed in place by addSkill, so the caller's list sees each
     * insertion.
     */
    private List<HunterSkillWordBean> skills;
    private SkillRequireListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_skill_require, parent, false);
            return new HunterSkillRequireViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_skill_require_add, parent, false);
            return new HunterSkillRequireAddViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HunterSkillWordBean skill = getSkillAt(position);
        // A position with no bean is skipped, and its holder keeps its previous content.
        if (skill == null) return;

        int type = getItemViewType(position);
        if (type == 0) {
            HunterSkillRequireViewHolder vh = (HunterSkillRequireViewHolder) holder;
            vh.textView.setText(skill.name);
            // The selected look mirrors checked; this adapter never changes checked itself.
            vh.textView.setSelected(skill.checked);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onSkillSelected(skill);
                }
            });
        } else {
            HunterSkillRequireAddViewHolder vh = (HunterSkillRequireAddViewHolder) holder;
            vh.textView.setText(skill.name);

            // The add entry shows its bean's name, but a tap calls onAddSkill without passing the
            // bean.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onAddSkill();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        HunterSkillWordBean skill = getSkillAt(position);
        return skill.type;
    }

    @Override
    public int getItemCount() {
        return LList.getCount(skills);
    }

    public void setSkills(List<HunterSkillWordBean> skills) {
        // No notify call is made here, unlike addSkill.
        this.skills = skills;
    }

    /**
     * Inserts just before the last item, keeping the trailing entry last. For example, with 5
     * items the new skill lands at index 4 and the old last item moves to 5. With no items
     * nothing is added. setSkills must have been called first.
     */
    public void addSkill(HunterSkillWordBean skillWord) {
        int count = this.skills.size();
        if (count < 1) return;

        this.skills.add(count - 1, skillWord);
        notifyDataSetChanged();
    }

    private HunterSkillWordBean getSkillAt(int index) {
        return LList.getElement(skills, index);
    }

    public void setListener(SkillRequireListener listener) {
        this.listener = listener;
    }

    public interface SkillRequireListener {
        void onSkillSelected(HunterSkillWordBean skill);

        void onAddSkill();
    }
}
