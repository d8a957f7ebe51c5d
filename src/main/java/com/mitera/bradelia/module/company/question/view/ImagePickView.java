package com.mitera.bradelia.module.company.question.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.module.photoselect.PhotoSelector;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The row of pictures chosen for a question: shows each as a thumbnail (a tap removes it) and
 * picks more from the gallery, up to {@link #MAX_COUNT}.
 */
public class ImagePickView extends LinearLayout {
    /** Most pictures one question may carry. */
    public static final int MAX_COUNT = 9;

    private final ArrayList<String> picList = new ArrayList<>();

    public ImagePickView(Context context) {
        this(context, null);
    }

    public ImagePickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** The local paths of the chosen pictures (the list itself, in order). */
    public ArrayList<String> getPicList() {
        return picList;
    }

    /** Replaces the chosen pictures, e.g. from a draft. */
    public void setPicList(List<String> paths) {
        picList.clear();
        if (paths != null) {
            picList.addAll(paths);
        }
        refresh();
    }

    public boolean hasPictures() {
        return !picList.isEmpty();
    }

    /** Opens the gallery for as many pictures as are still free. */
    public void pickImage() {
        int free = MAX_COUNT - picList.size();
        if (free <= 0 || !(getContext() instanceof FragmentActivity)) {
            return;
        }
        PhotoSelector.pickImages((FragmentActivity) getContext(), free, this::onActivityResult);
    }

    /** Takes the gallery's answer; forwarded by the host activity as well. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<String> paths = Matisse.obtainPathResult(data);
        if (LList.isEmpty(paths)) {
            return;
        }
        for (String path : paths) {
            if (path != null && !picList.contains(path) && picList.size() < MAX_COUNT) {
                picList.add(path);
            }
        }
        refresh();
    }

    private void refresh() {
        removeAllViews();
        int size = Scale.dip2px(getContext(), 72);
        int gap = Scale.dip2px(getContext(), 8);
        for (final String path : picList) {
            SimpleDraweeView thumb = new SimpleDraweeView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = gap;
            thumb.setLayoutParams(lp);
            thumb.setImageURI(android.net.Uri.fromFile(new File(path)));
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picList.remove(path);
                    refresh();
                }
            });
            addView(thumb);
        }
        setVisibility(picList.isEmpty() ? GONE : VISIBLE);
    }
}
