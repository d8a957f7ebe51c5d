package com.mitera.bradelia.module.share.position;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builds the simple card the share pages show: a white card of text lines on the dialog's
 * dark background.
 */
final class SharePageViews {
    private SharePageViews() {
    }

    /** A scrolling white card holding one line per non-empty text. */
    static ScrollView card(Context context, CharSequence... lines) {
        ScrollView scroll = new ScrollView(context);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        card.setPadding(pad, pad, pad, pad);
        for (CharSequence line : lines) {
            if (TextUtils.isEmpty(line)) {
                continue;
            }
            TextView text = new TextView(context);
            text.setTextColor(Color.parseColor("#222222"));
            text.setGravity(Gravity.START);
            text.setPadding(0, pad / 4, 0, pad / 4);
            text.setText(line);
            card.addView(text);
        }
        ScrollView.LayoutParams lp = new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT);
        lp.setMargins(pad * 2, pad, pad * 2, pad);
        scroll.addView(card, lp);
        return scroll;
    }
}
