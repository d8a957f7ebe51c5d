/*
 * Holds the single text view with id tv_text and replaces its text on each bindText call.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

public class TextViewHolder {

    private MTextView textView;

    public TextViewHolder(View rootView) {
        this.textView = (MTextView) rootView.findViewById(R.id.tv_text);
    }

    public void bindText(String text) {
        textView.setText(text);
    }


}
