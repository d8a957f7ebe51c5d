package com.mitera.bossszhipin.alumni.boss.geekcard;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.module.main.views.card.GeekCardView705;

import net.bradelia.api.bean.ServerGeekCardBean;

/** Binds an alumni job seeker to the geek card view of a list row. */
public class GeekCardView2 {

    private final Context context;
    private final View cardView;

    public GeekCardView2(Context context, View cardView) {
        this.context = context;
        this.cardView = cardView;
    }

    /** Shows the job seeker in the card. */
    public void bind(ServerGeekCardBean item) {
        if (cardView instanceof GeekCardView705) {
            ((GeekCardView705) cardView).setData(item);
        }
    }
}
