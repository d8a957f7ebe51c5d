/*
 * A settings-style row that inflates a layout into this FrameLayout, holding a title, a content
 * text with a hint, an arrow and a divider. XML attributes give the initial title, hint, divider,
 * maximum lines, enabled state, text sizes and colors. The public setters change these parts after
 * inflation.
 */
package com.lordera.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;

public class ZPUIItemView extends FrameLayout {

    private Context mContext;

    private MTextView tvContent, tvTitle;

    private ImageView ivArrow;

    private View divider;

    /**
     * Sizes are in pixels and are applied with COMPLEX_UNIT_PX in setTextSize.
     */
    private int textTitleSize;
    private int textContentSize;
    private int textTitleColor;
    private int textContentColor;

    public ZPUIItemView(@NonNull Context context) {
        this(context, null);
    }

    public ZPUIItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZPUIItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.ZPUIItemView);
        String title = typedArray.getString(R.styleable.ZPUIItemView_zpui_item_title);
        String hint = typedArray.getString(R.styleable.ZPUIItemView_zpui_item_hint);
        // Defaults: no divider, one content line, enabled, 12 dp title and 18 dp content, and
        // color text_c6 for both texts.
        boolean isShowDivider = typedArray.getBoolean(R.styleable.ZPUIItemView_zpui_item_with_divider, false);
        int maxLines = typedArray.getInt(R.styleable.ZPUIItemView_zpui_item_content_max_lines, 1);
        boolean isEnable = typedArray.getBoolean(R.styleable.ZPUIItemView_zpui_item_enable, true);
        textTitleSize = typedArray.getDimensionPixelSize(R.styleable.ZPUIItemView_zpui_item_title_text_size, Scale.dip2px(mContext, 12));
        textContentSize = typedArray.getDimensionPixelSize(R.styleable.ZPUIItemView_zpui_item_content_text_size, Scale.dip2px(mContext, 18));
        textTitleColor = typedArray.getColor(R.styleable.ZPUIItemView_zpui_item_title_text_color, ContextCompat.getColor(mContext,R.color.text_c6));
        textContentColor = typedArray.getColor(R.styleable.ZPUIItemView_zpui_item_content_text_color, ContextCompat.getColor(mContext,R.color.text_c6));
        typedArray.recycle();

        // Inflating with this as the root attaches the layout's views directly to this row.
        View view = LayoutInflater.from(context).inflate(R.layout.twl_ui_item_view,this);

        tvContent = view.findViewById(R.id.content);
        tvTitle = view.findViewById(R.id.title);
        divider = view.findViewById(R.id.divider);
        ivArrow = view.findViewById(R.id.iv_arrow);

        tvTitle.setText(title);

        setHint(hint);
        setDividerVisibility(isShowDivider);

        setContentMaxLines(maxLines);
        setItemEnable(isEnable);
        setTextSize();
        // Runs after setItemEnable, so the content color from the attributes replaces the enabled
        // or disabled color at inflation; a later setItemEnable call recolors the content again.
        setTextColor();
    }


    /**
     * A disabled row greys the content text with text_c4 and removes the arrow from the layout.
     */
    public void setItemEnable(boolean isEnable){
        if(isEnable){
            tvContent.setTextColor(ContextCompat.getColor(mContext,R.color.text_c6));
            ivArrow.setVisibility(VISIBLE);
        }else{
            tvContent.setTextColor(ContextCompat.getColor(mContext,R.color.text_c4));
            ivArrow.setVisibility(GONE);
        }
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }
    public MTextView getContentView(){
        return tvContent;
    }

    public void setContent(String text) {
        tvContent.setText(text);
    }

    /**
     * Surrounding whitespace is trimmed, so content made only of spaces reads back as "".
     */
    public String getContent() {
        return tvContent.getText().toString().trim();
    }

    public void setArrowVisibility(boolean isShow) {
        ivArrow.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setDividerVisibility(boolean isShow) {
        // A hidden divider stays INVISIBLE, so the row keeps its height.
        divider.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    public void setHint(String hint) {
        tvContent.setHint(hint);
    }

    /**
     * Empty content makes the hint visible again.
     */
    public void clear() {
        tvContent.setText("");
    }

    public void setContentMaxLines(int maxLines) {
        tvContent.setMaxLines(maxLines);
        // Text beyond the maximum lines ends in an ellipsis.
        tvContent.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Reapplies the pixel sizes stored from the attributes.
     */
    public void setTextSize() {
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textContentSize);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textTitleSize);
    }

    public void setTextColor() {
        tvContent.setTextColor(textContentColor);
        tvTitle.setTextColor(textTitleColor);
    }

}
