/*
 * Dims the screen with a translucent cover and draws a copy of one list item's content on top of
 * it, next to a tip image. show() inflates the cover into this layout, then posts the alignment
 * step to the main handler. Alignment finds the target inside the activity's content view, draws
 * it into a bitmap, and places that copy using the target's screen position and size. Tapping the
 * cover hides this whole view.
 */
package com.mitera.bradelia.module.contacts.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;
import com.zalsara.lbase.util.Scale;

public class InconfomityCoverView extends LinearLayout {
    /**
     * Fixed tip offsets in pixels, converted from 10dp and 200dp; at a density of 2.0 they become
     * 20px and 400px.
     */
    private int tipsTopMargin = Scale.dip2px(App.get().getContext(), 10.0F);
    private int tipsLeftMargin = Scale.dip2px(App.get().getContext(), 200.0F);

    public InconfomityCoverView(Context context) {
        super(context);
    }

    public InconfomityCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InconfomityCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show() {
        // Inflated with no parent, so the root's XML layout params are dropped; its size comes
        // from the addView call below.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_vip_filter_inconformity_cover, null);
        LinearLayout coverLayout = (LinearLayout) rootView.findViewById(R.id.ll_cover);
        final ImageView itemView = (ImageView) rootView.findViewById(R.id.iv_item);
        final ImageView tipsView = (ImageView) rootView.findViewById(R.id.iv_tips);
        // mutate() gives this background its own drawable state, so the alpha of 100 out of 255
        // (about 39% opaque) does not change other views sharing that drawable.
        coverLayout.getBackground().mutate().setAlpha(100);
        coverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides this whole container, not just the cover; it stays attached.
                setVisibility(GONE);
            }
        });
        tipsView.setImageResource(UserManager.isGeek() ? R.mipmap.ic_inconformity : R.mipmap.ic_inconformity_boss);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Defers lookup and measuring to a later main-thread message, after this view has been
        // added.
        App.get().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ViewGroup view = getFilterView();
                alignCover(view, itemView, tipsView);
            }
        });
    }

    // First child of the first item in the activity's rv_list, or null if the list has no items yet.
    private ViewGroup getFilterView() {
        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException.
        ViewGroup decorView = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        ViewGroup content = (ViewGroup) decorView.findViewById(android.R.id.content);
        ViewGroup filterRecyclerView = (ViewGroup) content.findViewById(R.id.rv_list);
        if (filterRecyclerView != null && filterRecyclerView.getChildAt(0) != null) {
            ViewGroup headerLayout = (ViewGroup) filterRecyclerView.getChildAt(0);
            return (ViewGroup) headerLayout.getChildAt(0);
        }
        return null;
    }

    // Places a snapshot of the target view at its on-screen position above the cover.
    private void alignCover(ViewGroup filterRecyclerView, ImageView itemView, ImageView tipsView) {
        // With no list item yet, the cover still shows, with no copy and the tip at its fixed
        // offsets.
        if (filterRecyclerView == null) return;
        int[] location = new int[2];
        filterRecyclerView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];

        itemView.setBackgroundResource(R.drawable.bg_corner_gray);
        itemView.setImageBitmap(captureBitmap(filterRecyclerView));
        LayoutParams itemLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Screen coordinates become margins directly, so the copy matches the original's position
        // only when this layout starts at the screen's top-left corner.
        itemLp.topMargin = top;
        itemLp.leftMargin = left;
        // Measured size replaces WRAP_CONTENT; a 300×120 target gives a 300×120 copy.
        itemLp.width = filterRecyclerView.getMeasuredWidth();
        itemLp.height = filterRecyclerView.getMeasuredHeight();
        itemView.setLayoutParams(itemLp);

        LayoutParams tipsLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsLp.topMargin = tipsTopMargin;
        tipsLp.leftMargin = tipsLeftMargin;
        tipsView.setLayoutParams(tipsLp);
    }

    private Bitmap captureBitmap(ViewGroup filterRecyclerView) {
        // The bitmap matches the view's laid-out size, and ARGB_8888 keeps transparency, so draw()
        // renders the view at 1:1.
        Bitmap viewBitmap = Bitmap.createBitmap(filterRecyclerView.getWidth(), filterRecyclerView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        filterRecyclerView.draw(canvas);
        return viewBitmap;
    }
}
