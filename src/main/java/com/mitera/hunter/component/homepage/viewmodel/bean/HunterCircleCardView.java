/*
 * Draws a donut chart with a legend on a white background. Coloured arcs sit left of the view's
 * vertical midline, a wrapped label sits inside the ring, and a column of dot-and-city rows sits
 * to the right. setData copies the segments into the view's own bean and requests a redraw, and
 * onDraw renders arcs, legend and centre text from that copy in that order. Paints are created
 * lazily and reused, with their colour reset on every fetch, and nothing is drawn while the
 * segment list is empty.
 */
package com.mitera.hunter.component.homepage.viewmodel.bean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.base.App;
import com.mitera.hunter.R;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

public class HunterCircleCardView extends ImageView {

    /**
     * Each dp size is converted to pixels once per instance, when the fields are initialised.
     */
    private final int largeTextSize = Scale.dip2px(getContext(), 15f);
    private final int smallTextSize = Scale.dip2px(getContext(), 13f);

    //弧环和右侧列表距中线的偏移量
    private final int circleOffset = Scale.dip2px(getContext(), 25f);
    //弧环的半径
    private final int circleRadius = Scale.dip2px(getContext(), 51f);
    //右侧分布图每行的高度
    private final int rowHeight = Scale.dip2px(getContext(), 20f);
    //点的半径
    private final int dotRadius = Scale.dip2px(getContext(), 4f);
    //点和文字之间的间隔
    private final int textGap = Scale.dip2px(getContext(), 5f);
    //弧环宽度
    private final int strokeWidth = Scale.dip2px(getContext(), 10f);

    private TextPaint largePaint;
    private Paint fillPaint;
    private Paint strokePaint;

    /**
     * The view's own copy of the chart data; setData refills its list, so later changes to the
     * caller's list are not drawn until setData is called again.
     */
    private final HunterCardCircleViewBean cardData = new HunterCardCircleViewBean();

    public HunterCircleCardView(Context context) {
        super(context);
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white));
    }

    public HunterCircleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white));
    }

    public HunterCircleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white));
    }

    private TextPaint getLargePaint() {
        if (largePaint == null) {
            largePaint = new TextPaint();
            largePaint.setTextSize(largeTextSize);
            largePaint.setColor(ContextCompat.getColor(App.get().getContext(), R.color.hunter_color_666666));
        }
        return largePaint;
    }

    /**
     * One shared Paint serves both dots and legend text, so its colour must be set right before
     * each draw call that uses it.
     */
    private Paint getFillPaint(int color) {
        if (fillPaint == null) {
            fillPaint = new Paint();
            fillPaint.setDither(true);
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setTextSize(smallTextSize);
        }
        fillPaint.setColor(color);
        return fillPaint;
    }

    private Paint getStrokePaint(int color) {
        if (strokePaint == null) {
            strokePaint = new Paint();
            strokePaint.setDither(true);
            strokePaint.setAntiAlias(true);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setStyle(Paint.Style.STROKE);
        }
        strokePaint.setColor(color);
        return strokePaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here also leaves the centre text undrawn when there are no segments.
        if (LList.isEmpty(cardData.circleItemInfoList)) {
            return;
        }
        //画圆环
        int centerX = getCircleCenterX();
        int centerY = getCircleCenterY();

        drawArcs(canvas, centerX, centerY);

        //画右侧信息
        drawItems(canvas);

        //画中间信息
        drawCenterText(canvas, cardData.circleCenterText);
    }

    private void drawItems(Canvas canvas) {
        int count = cardData.circleItemInfoList.size();
        // Centres the legend block vertically: with 60 px rows, four rows in a 300 px tall view
        // give top = (300 - 240) / 2 = 30.
        int top = (getMeasuredHeight() - count * rowHeight) / 2;
        for (int i = 0; i < count; i++) {
            HunterCircleBean itemEntity = LList.getElement(cardData.circleItemInfoList, i);
            if (itemEntity != null) {
                drawItem(canvas, top, i, itemEntity);
            }
        }
    }

    private void drawItem(Canvas canvas, int top, int position, HunterCircleBean itemEntity) {
        int cx = getItemLeft() + dotRadius;
        // Row centre is top plus whole rows plus half a row: position 2 with top 30 and 60 px rows
        // gives 30 + 120 + 30 = 180.
        int cy = top + position * rowHeight + rowHeight / 2;
        canvas.drawCircle(cx, cy, dotRadius, getFillPaint(itemEntity.color));
        int startX = cx + dotRadius + textGap;
        // The text baseline sits 5 dp below the row centre, so the small text lines up roughly
        // with the dot.
        int startY = cy + Scale.dip2px(getContext(), 5);
        canvas.drawText(itemEntity.cityName, startX, startY, getFillPaint(ContextCompat.getColor(App.get().getContext(), R.color.text_c2)));
    }

    private void drawCenterText(Canvas canvas, String text) {
        // The layout width is 2 * (circleRadius - strokeWidth), so the text wraps within a band
        // narrower than the ring's diameter.
        StaticLayout staticLayout = new StaticLayout(text, getLargePaint(), (circleRadius - strokeWidth) * 2, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
        int height = staticLayout.getHeight();
        // Moves the origin to the left edge of that band and up by half the text height, centring
        // the block on the ring; the translation is not undone, so anything drawn after this in
        // onDraw would be offset.
        canvas.translate(getCircleCenterX() - circleRadius + strokeWidth, getCircleCenterY() - height / 2);
        staticLayout.draw(canvas);
    }

    private void drawArcs(Canvas canvas, int centerX, int centerY) {
        for (HunterCircleBean itemEntity : cardData.circleItemInfoList) {
            drawArc(canvas, itemEntity, centerX, centerY);
        }
    }

    private int getItemLeft() {
        return getMeasuredWidth() / 2 + circleOffset;
    }

    private int getCircleCenterX() {
        // The circle centre sits circleOffset plus one radius left of the midline, mirroring the
        // legend at getItemLeft: width 1080, offset 75 and radius 153 give 540 - 75 - 153 = 312.
        return getMeasuredWidth() / 2 - circleOffset - circleRadius;
    }

    private int getCircleCenterY() {
        return getMeasuredHeight() / 2;
    }

    private void drawArc(Canvas canvas, HunterCircleBean itemEntity, int centerX, int centerY) {
        //圆弧所在的矩形
        RectF rect = new RectF();
        // The bounds are the circle's enclosing square; the stroke is centred on this outline, so
        // half its width falls outside the radius.
        rect.set(centerX - circleRadius, centerY - circleRadius, centerX + circleRadius, centerY + circleRadius);
        // Passing false for useCenter draws an open arc rather than a pie wedge.
        canvas.drawArc(rect, itemEntity.startRadian, itemEntity.endRadian, false, getStrokePaint(itemEntity.color));
    }

    public void setData(HunterCardCircleViewBean cardBean) {
        // Clearing first means a null bean or a null list leaves an empty chart; the old centre
        // text stays but is not drawn, because onDraw returns early.
        cardData.circleItemInfoList.clear();
        if (cardBean != null && cardBean.circleItemInfoList != null) {
            cardData.circleItemInfoList.addAll(cardBean.circleItemInfoList);
            cardData.circleCenterText = cardBean.circleCenterText;
        }
        // Using postInvalidate lets setData be called from any thread.
        postInvalidate();
    }
}
