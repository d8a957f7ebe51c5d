/*
 * Wires a button in a list row to open the privacy settings screen through ActivityNavigator.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.my.activity.privacy.PrivacySettingsActivity;

public class PrivacySettingGuideViewHolder {
    private TextView privacyButton;

    public PrivacySettingGuideViewHolder(View itemView) {
        privacyButton = itemView.findViewById(R.id.tv_go_privacy_setting);
    }

    /**
     * The listener captures this context for the Intent. Each call replaces the button's earlier
     * listener.
     */
    public void bindPrivacyAction(final Context context) {
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(context, new Intent(context, PrivacySettingsActivity.class));
            }
        });
    }
}
