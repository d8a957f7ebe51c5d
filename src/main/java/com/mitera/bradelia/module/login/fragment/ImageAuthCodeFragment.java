/*
 * Shows an image captcha, collects the typed code and forwards user actions to a host that
 * implements ImageAuthCodeListener. The host is captured in onAttach and the views are bound in
 * onViewCreated, so setImageUrl and resetInput do nothing until the view exists. A text watcher
 * keeps the next button enabled only while the field is non-empty. Clicks on the close button, the
 * image and the next button are routed through onClick to the listener callbacks. Hiding the
 * fragment clears the field and hides the soft keyboard, and showing it again brings the keyboard
 * back.
 */
package com.mitera.bradelia.module.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

/**
 * 图形验证码页面
 */
public class ImageAuthCodeFragment extends BaseFragment implements View.OnClickListener {
    private SimpleDraweeView imageView;
    private MEditText codeEdit;
    private MTextView nextButton;

    private ImageAuthCodeListener listener;
    /**
     * Phone number forwarded unchanged with each submitted code; it stays null unless setPhone is
     * called, since newInstance puts nothing in the arguments.
     */
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 设置图形验证码图片URL
     */
    public void setImageUrl(String imageUrl) {
        // Before onViewCreated the view is null, so a URL set this early is dropped rather than
        // kept for later.
        if (imageView != null) {
            imageView.setImageURI(imageUrl);
        }
    }

    /**
     * 清空输入框并重新获取焦点
     */
    public void resetInput() {
        // Skipped while hidden, because onHiddenChanged already clears the field on hide; posting
        // waits for the view's message queue so focus and keyboard apply after layout.
        if (codeEdit != null && !isHidden()) {
            codeEdit.post(this::clearAndFocusInput);
        }
    }

    private void clearAndFocusInput() {
        codeEdit.getText().clear();
        codeEdit.requestFocus();
        ActivityNavigator.showKeyboard(this.activity, codeEdit);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host Activity does not implement the interface, listener stays null and close,
        // refresh and submit clicks do nothing.
        if (context instanceof ImageAuthCodeListener) {
            listener = (ImageAuthCodeListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_auth_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageView = view.findViewById(R.id.authCodeImage);
        codeEdit = view.findViewById(R.id.imageCodeText);
        nextButton = view.findViewById(R.id.imageAuthCodeNext);

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String code = s != null ? s.toString() : "";
                // Whitespace-only text still enables the button, but onClick trims it and refuses
                // to submit.
                nextButton.setEnabled(TextUtils.isEmpty(code) ? false : true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        view.findViewById(R.id.closeButton).setOnClickListener(this);
        nextButton.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.closeButton) {
            // 关闭
            closeFragment();
        } else if (vid == R.id.authCodeImage) {
            // 刷新图形验证码
            refreshImageCode();
            // The same event action is sent for both image taps and submits; the param value "1"
            // marks a refresh and "2" marks a submit.
            EventTracker.obtain().action("sign-graph-code-click").param("", "1").send();
        } else if (vid == R.id.imageAuthCodeNext) {
            // 下一步：提交图形验证码
            String code = codeEdit.getTextContent().trim();
            // Empty after trimming, for example "  ": no submit and no event, only the click
            // throttle is applied to the button.
            if (LText.empty(code)) {
                ViewClickUtils.setThrottledClick(nextButton);
                return;
            }
            submitAuthCode(code);
            EventTracker.obtain().action("sign-graph-code-click").param("", "2").send();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This callback can arrive before onViewCreated has bound the field.
        if (codeEdit == null) {
            return;
        }
        if (hidden) {
            codeEdit.getText().clear();
            ActivityNavigator.hideKeyboard(this.activity, codeEdit);
        } else {
            // Posting defers showing the keyboard until the now-visible view has been processed.
            codeEdit.post(this::showKeyboard);
        }
    }

    private void showKeyboard() {
        ActivityNavigator.showKeyboard(this.activity, codeEdit);
    }

    /**
     * 刷新图形验证码
     */
    private void refreshImageCode() {
        if (listener != null) {
            listener.onRefreshImage();
        }
    }

    private void submitAuthCode(String code) {
        if (listener != null) {
            // The first argument is passed as null, so the listener receives only the phone and
            // the typed code.
            listener.onSubmitAuthCode(null, phone, code);
        }
    }

    private void closeFragment() {
        if (listener != null) {
            listener.onClose();
        }
    }

    public static ImageAuthCodeFragment newInstance() {
        Bundle bundle = new Bundle();
        ImageAuthCodeFragment fragment = new ImageAuthCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
