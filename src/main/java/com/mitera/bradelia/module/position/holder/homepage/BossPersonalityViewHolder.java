/*
 * Shows the boss's hobbies and character traits as two lines, each joined with " · " and hidden
 * when its list is empty.
 */
package com.mitera.bradelia.module.position.holder.homepage;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.home.HPBossPersonalityInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;

/**
 * The boss's personality on the homepage: a hobby line and a character line, each hidden when
 * empty.
 */
public class BossPersonalityViewHolder extends RecyclerView.ViewHolder {

    private final TextView hobbyText;
    private final TextView characterText;

    public BossPersonalityViewHolder(View itemView) {
        super(itemView);
        hobbyText = itemView.findViewById(R.id.tv_hobby);
        characterText = itemView.findViewById(R.id.tv_character);
    }

    public void bind(Activity activity, HPBossPersonalityInfo info) {
        hobbyText.setText(StringUtils2.join(" · ", info.hobby));
        // Visibility follows the list, not the joined text, and is set on every bind, so a
        // recycled holder's earlier state is overwritten.
        hobbyText.setVisibility(LList.isEmpty(info.hobby) ? View.GONE : View.VISIBLE);
        // The character line goes through the same join-then-hide steps as the hobby line.
        characterText.setText(StringUtils2.join(" · ", info.character));
        characterText.setVisibility(LList.isEmpty(info.character) ? View.GONE : View.VISIBLE);
    }
}
