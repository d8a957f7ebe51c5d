/*
 * Shows the images from the intent full screen in a ViewPager, one SimpleDraweeView per page,
 * opening at the clamped index from ExtraParams. When asked, it shows a position indicator. A tap
 * on any page closes the screen.
 */
package com.mitera.bradelia.module.imageviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures full size, one page each, starting at the image the extra params name, with a
 * "2/5" indicator when asked; a tap closes it. The intent comes from {@link ImagePreviewBuilder}.
 */
public class ImagePreviewActivity extends BaseActivity {

    /**
     * Expects an intent from ImagePreviewBuilder.build(), which carries the extras read in
     * onCreate.
     */
    public static void start(Activity activity, Intent intent) {
        ActivityNavigator.startActivity(activity, intent);
    }

    /** The same as {@link #start(Activity, Intent)}. */
    public static void launch(Activity activity, Intent intent) {
        start(activity, intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        Intent intent = getIntent();
        // A missing extra gives an empty list, so the pager has no pages.
        List<Image> images = (List<Image>) intent.getSerializableExtra(ImagePreviewBuilder.EXTRA_IMAGES);
        final List<Image> list = images != null ? images : new ArrayList<>();
        ExtraParams params = (ExtraParams) intent.getSerializableExtra(ImagePreviewBuilder.EXTRA_PARAMS);
        final boolean showIndicator = intent.getBooleanExtra(ImagePreviewBuilder.EXTRA_INDICATOR, false);

        final TextView indicatorView = findViewById(R.id.tv_indicator);
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page view is also the page key returned below, which is why
                // isViewFromObject compares identity and destroyItem removes the object itself.
                SimpleDraweeView view = new SimpleDraweeView(container.getContext());
                Image image = list.get(position);
                // Loads the full url, not the tiny one.
                view.setImageURI(image.url);
                view.setOnClickListener(v -> ActivityNavigator.finishActivity((Context) ImagePreviewActivity.this));
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Keeps the indicator in step as the user swipes.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setText((position + 1) + "/" + list.size());
            }
        });
        // Clamps into range: index 7 with 5 images gives 4, shown as "5/5". An empty list gives
        // min(7, -1) = -1, raised to 0.
        int start = params != null ? Math.max(0, Math.min(params.index, list.size() - 1)) : 0;
        pager.setCurrentItem(start, false);
        // Set directly because the listener does not fire for start 0, which is already the
        // current item.
        indicatorView.setText((start + 1) + "/" + list.size());
        // Shown only when asked and when there is more than one image to count.
        indicatorView.setVisibility(showIndicator && list.size() > 1 ? View.VISIBLE : View.GONE);
    }
}
