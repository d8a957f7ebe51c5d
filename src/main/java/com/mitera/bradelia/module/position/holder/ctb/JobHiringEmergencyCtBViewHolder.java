/*
 * Sets a banner text for an urgent-hiring notice, choosing one of three string resources from two
 * flags.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

/**
 * 急招提示/特殊标记提示 Holder。
 */
public class JobHiringEmergencyCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView emergencyText;

    public JobHiringEmergencyCtBViewHolder(View itemView) {
        super(itemView);
        emergencyText = itemView.findViewById(R.id.tv_emergency_text);
    }

    public void bindDefault() {
        // The default binding is the same as a call with no special flag, which shows the plain
        // emergency text.
        bindEmergency(false);
    }

    public void bindEmergency(boolean isSpecialFlag) {
        emergencyText.setText(isSpecialFlag ? R.string.position_detail_banner_geek_emergency_special : R.string.position_detail_banner_geek_emergency);
    }

    public void bindEmergencyWithSpecial(boolean isEmergency, boolean isSpecialFlag) {
        int emergencyRes = isEmergency ? R.string.position_detail_banner_geek_emergency : R.string.position_detail_banner_geek_emergency_71556;
        // The special flag overrides both emergency texts. Without it, isEmergency picks between
        // the emergency string and the _71556 string.
        emergencyText.setText(isSpecialFlag ? R.string.position_detail_banner_geek_emergency_special : emergencyRes);
    }
}
