/*
 * Text view that shows a list of labels, each preceded by a 12 dp icon and separated by two
 * full-width spaces. setListText joins the labels into textBuilder and records each "[]"
 * placeholder range as a TextIndex. Those ranges then get CenteredEllipsisImageSpan icons. On
 * every draw, onDraw measures the same builder contents and reports to an optional listener
 * whether they plus 5 dp exceed the view's measured width.
 */
package com.mitera.hunter.foundation.widget.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.base.BaseApplication;
import com.mitera.hunter.R;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class JobExposureImageSpanTextView extends AppCompatTextView {

    private int iconResId = R.drawable.hunter_chose_discount;
    private String placeholderText = "[]";
    /**
     * Package-visible and set through setTextViewLineListener; it may stay null.
     */
    OnViewSingleLineListener lineListener;

    public JobExposureImageSpanTextView(Context context) {
        super(context);
    }

    public JobExposureImageSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JobExposureImageSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds the last joined string and is read by onDraw, so it is empty until setListText
     * receives a non-empty list.
     */
    StringBuilder textBuilder = new StringBuilder();

    public void setListText(List<String> texts) {
        // An empty list returns early and leaves the previous text and builder as they were.
        if (LList.isEmpty(texts)) {
            return;
        }
        // Cleared so that labels from an earlier call do not carry over.
        textBuilder.delete(0, textBuilder.length());
        List<TextIndex> textIndices = new ArrayList<>();
        // 拼接文本字符串,并记录占位符位置
        int placeholderStart;
        int placeholderEnd;
        for (int i = 0; i < texts.size(); i++) {
            TextIndex textIndex = new TextIndex();
            placeholderStart = textBuilder.length();
            textIndex.start = placeholderStart;
            textBuilder.append(placeholderText);
            placeholderEnd = textBuilder.length();
            textIndex.end = placeholderEnd;
            textBuilder.append(texts.get(i));
            if (i < texts.size() - 1) {
                // The separator goes only between items, never after the last one.
                textBuilder.append("　").append("　");
            }
            textIndices.add(textIndex);
        }

        // 创建SpannableStringBuilder
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textBuilder);

        // Icon size comes from the application context, not the view's own context.
        int imageSize = Scale.dip2px(BaseApplication.getApplication(), 12.0F);

        for (TextIndex textIndex : textIndices) {
            // 获取图标资源
            Drawable drawable = ContextCompat.getDrawable(BaseApplication.getApplication(), iconResId);
            if (drawable != null) {
                drawable.setBounds(0, 0, imageSize, imageSize);
                // The span covers exactly the two placeholder characters, so the icon is drawn in
                // their place.
                spannableStringBuilder.setSpan(new CenteredEllipsisImageSpan(drawable),
                        textIndex.start, textIndex.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        setText(spannableStringBuilder);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint mTextPaint = this.getPaint();
        if (mTextPaint == null) {
            return;
        }
        // Measures the raw string, so the "[]" placeholders count as text width, not icon width.
        float width = mTextPaint.measureText(textBuilder.toString());
        float measure_width = this.getMeasuredWidth();
        // For example, text 300 px, margin 10 px and width 305 px give true.
        boolean isSingleLine = (width + ScreenUtils.dpToPx(getContext(), 5)) > measure_width;
        // Called on every draw, so the listener may receive the same value many times.
        if (lineListener != null) {
            lineListener.onViewSingleLine(isSingleLine);
        }
    }

    public void setTextViewLineListener(OnViewSingleLineListener lineListener) {
        this.lineListener = lineListener;
    }

    public interface OnViewSingleLineListener {
        void onViewSingleLine(boolean isSingleLine);
    }
}
