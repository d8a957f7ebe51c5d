/*
 * Quick-handling bottom bar on a resume page with not-fit, chat and next buttons, each wired to a
 * click handler the caller supplies. setEnable shows or removes the first two together, while the
 * next button's visibility is never changed here, so it stays reachable when the others are off.
 */
package com.mitera.hunter.component.resume.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.views.MButton;
import com.mitera.hunter.R;

/**
 * 简历页-快捷操作-底部按钮
 */
public class HunterResumeQuickHandleBottomActionView extends FrameLayout {

    private Context context;

    private MButton notFitButton;
    private MButton chatButton;
    private MButton nextButton;

    public HunterResumeQuickHandleBottomActionView(@NonNull Context context) {
        this(context, null);
    }

    public HunterResumeQuickHandleBottomActionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HunterResumeQuickHandleBottomActionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews(){
        View rootView = LayoutInflater.from(context).inflate(R.layout.hunter_view_resume_quick_handle_bottom_action, this);
        notFitButton = rootView.findViewById(R.id.btn_not_fit);
        chatButton = rootView.findViewById(R.id.btn_chat);
        nextButton = rootView.findViewById(R.id.btn_next);
    }

    /**
     * Disabling uses GONE rather than INVISIBLE, so the two buttons give up their space and the
     * layout closes up around the next button.
     */
    public void setEnable(boolean enable){
        if (enable){
            notFitButton.setVisibility(VISIBLE);
            chatButton.setVisibility(VISIBLE);
        } else {
            notFitButton.setVisibility(GONE);
            chatButton.setVisibility(GONE);
        }
    }

    /**
     * Each on...Click method replaces that button's previous listener rather than adding one;
     * passing null clears it.
     */
    public void onNextClick(OnClickListener listener){
        nextButton.setOnClickListener(listener);
    }

    public void onChatClick(OnClickListener listener){
        chatButton.setOnClickListener(listener);
    }

    public void onNotFitClick(OnClickListener listener){
        notFitButton.setOnClickListener(listener);
    }
}
