/*
 * Shows a right-aligned horizontal row of small icons, one for each social entry whose url maps to
 * a nonzero icon resource, and passes a tap on an icon to one registered listener along with that
 * entry's url. setAvatars rebuilds the whole row on every call. The click listener can be set
 * before or after setAvatars, because each icon reads it only when tapped.
 */
package com.mitera.hunter.component.resume.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.hunter.net.bean.geek.HunterGeekSocialBean;
import com.zalsara.lbase.util.Scale;

import java.util.List;

public class AvatarLayout extends LinearLayout {
    private OnImageClickListener listener;
    private Context context;

    public AvatarLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AvatarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AvatarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setAvatars(List<HunterGeekSocialBean> avatars) {
        // Clearing first makes each call replace the row rather than add to it, so passing the
        // same list twice does not duplicate icons.
        removeAllViews();
        for (HunterGeekSocialBean avatar : avatars) {
            // Null entries and entries with an empty url are skipped, and so are urls whose
            // resource id is 0, so the row can hold fewer icons than the list.
            if (avatar != null && !TextUtils.isEmpty(avatar.url)) {
                int resId = StringUtils2.getIconResId(avatar.url);
                if (resId != 0) {
                    addAvatar(resId, avatar.url);
                }
            }
        }
        postInvalidate();
    }

    private void addAvatar(int resId, String url) {
        // The left padding uses the larger 6f value, so it also spaces neighbouring icons apart;
        // the other three sides get 3f inside the 30f square.
        int imgPadding = Scale.dip2px(context, 3f);
        int avatarMargin = Scale.dip2px(context, 6f);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                Scale.dip2px(context, 30f), Scale.dip2px(context, 30f)));
        imageView.setPadding(avatarMargin, imgPadding, imgPadding, imgPadding);
        imageView.setImageResource(resId);
        imageView.setOnClickListener(new ImageClickListener(url));
        addView(imageView);
    }

    public void setImageViewClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    private class ImageClickListener implements View.OnClickListener {

        private String url;

        public ImageClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            // The outer listener field is read at click time, so a listener registered after
            // setAvatars still applies to icons already shown; with none registered, taps do
            // nothing.
            if (listener != null)
                listener.onImageClick(url);
        }
    }

    public interface OnImageClickListener {
        void onImageClick(String url);
    }
}
