package com.mitera.bradelia.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view. Adds the setters the screens use to show a text and hide the view when
 * the text is empty.
 */
public class MTextView extends AppCompatTextView {

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the text. An empty text leaves the view in the given visibility (View.GONE or
     * View.INVISIBLE); any other text makes it visible.
     */
    public void setTextWithVisibility(CharSequence text, int emptyVisibility) {
        setText(text);
        setVisibility(TextUtils.isEmpty(text) ? emptyVisibility : VISIBLE);
    }

    /**
     * Shows the text in at most maxLines lines, cut with an ellipsis at the end. An empty text
     * hides the view.
     */
    public void setTextWithMaxLines(CharSequence text, int maxLines) {
        setMaxLines(maxLines);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextWithVisibility(text, GONE);
    }
}
