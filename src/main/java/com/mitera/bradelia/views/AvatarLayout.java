package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.module.commend.entity.SocialBean;
import com.mitera.bradelia.utils.StringUtils2;

import java.util.List;

/**
 * A row of small social-site icons; each icon reports its url when tapped.
 */
public class AvatarLayout extends LinearLayout {

    private OnImageViewClickListener listener;

    public AvatarLayout(Context context) {
        super(context);
        init();
    }

    public AvatarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AvatarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Rebuilds the row with one icon per social link. Null entries, empty urls and urls with no
     * matching site icon are skipped.
     */
    public void setAvatars(List<SocialBean> list) {
        removeAllViews();
        if (list == null) {
            return;
        }
        for (SocialBean bean : list) {
            if (bean == null || TextUtils.isEmpty(bean.url)) {
                continue;
            }
            int resId = StringUtils2.getIconResId(bean.url);
            if (resId != 0) {
                addAvatar(resId, bean.url);
            }
        }
    }

    private void addAvatar(int resId, final String url) {
        int size = dp(30);
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setPadding(dp(6), dp(3), dp(3), dp(3));
        imageView.setImageResource(resId);
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onImageClick(url);
            }
        });
        addView(imageView);
    }

    /** Read at tap time, so a listener set after the icons still gets the taps. */
    public void setImageViewClickListener(OnImageViewClickListener listener) {
        this.listener = listener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnImageViewClickListener {
        void onImageClick(String url);
    }
}
