/*
 * Lays out a horizontal row of small text views, one per word, rebuilt from scratch on each
 * setData call; each word's highlight flag picks between two text colours.
 */
package com.mitera.bradelia.module.main.views.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.ServerWordHighlightBean;

import java.util.List;

/**
 * The row of words under a job card that match the job seeker; matched words are highlighted.
 */
public class JobMatchWordView extends LinearLayout {

    public JobMatchWordView(Context context) {
        this(context, null);
    }

    public JobMatchWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the words shown.
     */
    public void setData(List<ServerWordHighlightBean> words) {
        // Old words go first, so a null list leaves the row empty instead of still showing the
        // previous words.
        removeAllViews();
        if (words == null) {
            return;
        }
        // The 8 dp gap is put in each word's right padding, so the last word carries it too; at
        // density 3.0 it is 24 px.
        int gap = (int) (getResources().getDisplayMetrics().density * 8);
        for (ServerWordHighlightBean word : words) {
            // Null entries and empty text are skipped and take no room in the row.
            if (word == null || TextUtils.isEmpty(word.content)) {
                continue;
            }
            MTextView view = new MTextView(getContext());
            view.setText(word.content);
            view.setSingleLine();
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            view.setTextColor(ContextCompat.getColor(getContext(), word.highlight ? R.color.app_green_dark : R.color.text_c3));
            view.setPadding(0, 0, gap, 0);
            addView(view);
        }
    }
}
