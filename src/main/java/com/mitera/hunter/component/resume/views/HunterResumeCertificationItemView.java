/*
 * One certificate entry: inflates its item layout into this frame and shows a single text that the
 * caller supplies through setData.
 */
package com.mitera.hunter.component.resume.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.hunter.R;

/**
 * 相关证书项
 */
public class HunterResumeCertificationItemView extends FrameLayout {

    private TextView contentView;

    public HunterResumeCertificationItemView(@NonNull Context context) {
        this(context, null);
    }

    public HunterResumeCertificationItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HunterResumeCertificationItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation has to come before initViews, because txt_content can only be found once the
        // layout is attached to this view.
        inflate(context, R.layout.hunter_layout_resume_certification_item, this);
        initViews();
    }

    private void initViews(){
        contentView = findViewById(R.id.txt_content);
    }

    public void setData(String content){
        // Each call replaces the whole text, and the view keeps no other state.
        contentView.setText(content);
    }
}
