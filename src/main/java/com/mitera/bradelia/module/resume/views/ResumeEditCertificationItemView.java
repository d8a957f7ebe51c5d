/*
 * Inflates a layout holding a name label and a mark image into this frame; setCertification fills
 * in the label and shows the mark only for a certified entry.
 */
package com.mitera.bradelia.module.resume.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.R;

/**
 * One certificate chip of a resume: the certificate's name and, for a certificate checked by the
 * platform, a "certified" mark.
 */
public class ResumeEditCertificationItemView extends FrameLayout {
    private TextView nameView;
    private ImageView certifiedView;

    public ResumeEditCertificationItemView(@NonNull Context context) {
        this(context, null);
    }

    public ResumeEditCertificationItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeEditCertificationItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Every constructor ends here, so the layout is inflated and both views are looked up once
        // per instance, and setCertification relies on both being found.
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_resume_edit_certification_item, this);
        nameView = findViewById(R.id.tv_certification_name);
        certifiedView = findViewById(R.id.iv_certified);
    }

    public void setCertification(String name, boolean certified) {
        nameView.setText(name);
        // GONE rather than INVISIBLE frees the mark's space, so an uncertified chip is narrower.
        certifiedView.setVisibility(certified ? VISIBLE : GONE);
    }
}
