/*
 * Builds a horizontal row of tappable keyword chips from server keyword beans and reports taps
 * through one registered callback. setKeyWords rebuilds every chip from scratch, so any selection
 * highlight is lost on each call. Each chip's click handler walks the row's current children to
 * mark only itself selected, then hands its own bean to the callback if one is set.
 */
package com.mitera.bradelia.module.main.fragment.contacts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerKeyWordBean;

import java.util.List;

/**
 * The keyword row above the "new jobs" interactions list: a tap on a keyword filters the list
 * by it (the tapped one is highlighted).
 */
public class NewPositionTagView extends LinearLayout {

    /**
     * Told which keyword was tapped.
     */
    public interface CallBack {
        void onKeyWordSelected(ServerKeyWordBean bean);
    }

    private CallBack callBack;

    public NewPositionTagView(Context context) {
        this(context, null);
    }

    public NewPositionTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Replaces the keywords.
     */
    public void setKeyWords(List<ServerKeyWordBean> keyWords) {
        // Clearing comes before the null check, so a null list leaves the row empty instead of
        // keeping the old chips.
        removeAllViews();
        if (keyWords == null) {
            return;
        }
        // This is 6 dp in pixels. At a density of 3.0 it is 18 px, so a chip gets 36 px of side
        // padding, 18 px top and bottom, and an 18 px gap to the next chip.
        int padding = (int) (getResources().getDisplayMetrics().density * 6);
        for (final ServerKeyWordBean bean : keyWords) {
            // Null entries are skipped, so the chip count can be lower than the list size.
            if (bean == null) {
                continue;
            }
            final MTextView tag = new MTextView(getContext());
            tag.setText(bean.show);
            tag.setPadding(padding * 2, padding, padding * 2, padding);
            tag.setBackgroundResource(R.drawable.bg_main_keyword_tag);
            tag.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a chip that is already selected keeps it selected and still fires
                    // the callback again.
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setSelected(getChildAt(i) == tag);
                    }
                    // The field is read at tap time, so a callback set after the chips are built
                    // is still used.
                    if (callBack != null) {
                        callBack.onKeyWordSelected(bean);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = padding;
            addView(tag, params);
        }
    }
}
