/*
 * Image span that draws its drawable vertically centred on the text line. When ellipsizing has
 * left only the ellipsis character in the span's range, it draws that text instead of the icon.
 */
package com.mitera.hunter.foundation.widget.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredEllipsisImageSpan extends ImageSpan {
    public CenteredEllipsisImageSpan(@NonNull Drawable d) {
        super(d);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // Both marker characters are removed before the range checks, so start and end are
        // compared against the stripped length.
        text = text.toString().replace("\uFEFF", "").replace("\uFFFE", "");
        //处理start 大于text length
        if (start >= text.length()) {
            return;
        }
        //处理end 大于text length
        if (end > text.length()) {
            end = text.length();
        }
        String textStr = text.subSequence(start, end).toString();
        // A range holding just the ellipsis is drawn as ordinary text, so the truncation mark
        // stays visible.
        if ("…".equals(textStr)) {
            canvas.drawText(text, start, end, x, y, paint);
        } else {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();

            // The midpoint of (y+ascent) and (y+descent) minus half the drawable height. For
            // example, y 40, ascent -30, descent 8 and bottom 36 give 58/2 - 18 = 11.
            int transY = (y + y + fmPaint.descent + fmPaint.ascent) / 2 - drawable.getBounds().bottom / 2;
            // Save and restore keep the translation from affecting later drawing on the same
            // canvas.
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();

        }
    }
}
