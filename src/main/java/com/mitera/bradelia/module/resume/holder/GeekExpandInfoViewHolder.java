/*
 * Sets the text of a "show all" row from its section type and full count, and hands the row's
 * click to the caller's listener; bindExpandInfo only calls bind.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.resume.entity.ResumeExpandInfo;

/**
 * The "show all" row under a shortened section. Its type says which section: 1 work, 2 projects,
 * 3 questions and answers, 4 volunteer work; size is the section's full count.
 */
public class GeekExpandInfoViewHolder extends RecyclerView.ViewHolder {
    private TextView expandView;

    public GeekExpandInfoViewHolder(View itemView) {
        super(itemView);
        expandView = itemView.findViewById(R.id.tv_expand);
    }

    public void bind(Activity activity, ResumeExpandInfo info, View.OnClickListener listener) {
        // An unknown type keeps this empty text, but the click listener below is still set.
        String text = "";
        switch (info.type) {
            case 1:
                // info.size is passed as the format argument of the string resource, so a size of
                // 5 fills the resource's placeholder with 5.
                text = activity.getString(R.string.string_expand_all_work_experience, info.size);
                break;
            case 2:
                text = activity.getString(R.string.string_expand_all_project_experience, info.size);
                break;
            case 3:
                text = activity.getString(R.string.string_expand_qa, info.size);
                break;
            case 4:
                text = activity.getString(R.string.string_expand_all_volunteer_experience, info.size);
                break;
            default:
                break;
        }
        expandView.setText(text);
        // The listener goes on the whole row, not only on the text; a null listener clears any
        // earlier one.
        itemView.setOnClickListener(listener);
    }

    /** Same as {@link #bind(Activity, ResumeExpandInfo, View.OnClickListener)}. */
    public void bindExpandInfo(Activity activity, ResumeExpandInfo info, View.OnClickListener listener) {
        bind(activity, info, listener);
    }
}
