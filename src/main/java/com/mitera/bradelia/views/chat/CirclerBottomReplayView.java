package com.mitera.bradelia.views.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;

/**
 * The reply bar under a question or post: the user's avatar, the reply input and a send button
 * that shows while the keyboard is open. Send hands the trimmed text to the listener; every edit
 * hands the text to the draft listener so it can be kept.
 */
public class CirclerBottomReplayView extends LinearLayout {

    private final SimpleDraweeView avatarView;
    private final MEditText inputView;
    private final MTextView sendView;
    private String defaultHint = "";
    private ReplySendListener replySendListener;
    private SaveCommentDragListener draftListener;
    private boolean keyboardShowing;

    public CirclerBottomReplayView(Context context) {
        this(context, null);
    }

    public CirclerBottomReplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(dp(12), dp(8), dp(12), dp(8));
        avatarView = new SimpleDraweeView(context);
        LayoutParams avatarParams = new LayoutParams(dp(32), dp(32));
        avatarParams.rightMargin = dp(10);
        addView(avatarView, avatarParams);
        inputView = new MEditText(context);
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        inputView.setBackgroundResource(R.drawable.views_tag_bg);
        inputView.setPadding(dp(10), dp(6), dp(10), dp(6));
        inputView.setMaxLines(4);
        addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendView = new MTextView(context);
        sendView.setText(R.string.views_reply_send);
        sendView.setTextColor(Color.parseColor("#15B3B3"));
        sendView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        sendView.setPadding(dp(12), dp(6), 0, dp(6));
        addView(sendView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        sendView.setOnClickListener(v -> {
            String content = getContent();
            if (!TextUtils.isEmpty(content) && replySendListener != null) {
                replySendListener.onReplySend(content);
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sendView.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                if (draftListener != null) {
                    draftListener.onSaveCommentDragged(s.toString());
                }
            }
        });
        initDefaultState();
    }

    /** The collapsed state: default hint, send button hidden until the keyboard opens. */
    public void initDefaultState() {
        inputView.setHint(defaultHint);
        sendView.setVisibility(keyboardShowing || !TextUtils.isEmpty(getContent()) ? VISIBLE : GONE);
        sendView.setEnabled(!TextUtils.isEmpty(getContent()));
    }

    /** The hint shown when not replying to someone. */
    public void setHint(String hint) {
        defaultHint = hint == null ? "" : hint;
        inputView.setHint(defaultHint);
    }

    /** The most characters a reply may have. */
    public void setMaxLength(int maxLength) {
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** The user's avatar url. */
    public void setAvatar(String url) {
        avatarView.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /** Puts a text (e.g. a kept draft) in the input, with the cursor at its end. */
    public void setContentText(String text) {
        inputView.setTextWithSelection(text == null ? "" : text);
    }

    /** The reply typed so far, trimmed. */
    public String getContent() {
        return inputView.getTextContent().trim();
    }

    /** A tap on the list above closes the keyboard. */
    public void setContentListView(View listView) {
        if (listView == null) {
            return;
        }
        listView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && keyboardShowing) {
                hideSoftInput();
            }
            return false;
        });
    }

    public void setReplaySendListener(ReplySendListener listener) {
        this.replySendListener = listener;
    }

    public void setSaveCommentDragListener(SaveCommentDragListener listener) {
        this.draftListener = listener;
    }

    /** Focuses the input with the given hint (e.g. "reply to ...") and opens the keyboard. */
    public void showInputWithHint(String hint) {
        inputView.setHint(hint);
        showInput();
    }

    /** Focuses the input and opens the keyboard. */
    public void showInput() {
        inputView.requestFocus();
        showSoftInput();
    }

    /** Back to the default hint, e.g. after a reply to someone was sent or dropped. */
    public void resetReplyState() {
        inputView.setHint(defaultHint);
    }

    public void clearInput() {
        inputView.setText("");
    }

    public void showSoftInput() {
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
        inputView.clearFocus();
    }

    /** Closes the expanded part: the send button goes when the input is empty. */
    public void hideBottomPanel() {
        keyboardShowing = false;
        sendView.setVisibility(TextUtils.isEmpty(getContent()) ? GONE : VISIBLE);
    }

    /** Told whether the keyboard shows: the send button shows with it. */
    public void onKeyboardShowing(boolean showing) {
        keyboardShowing = showing;
        sendView.setVisibility(showing || !TextUtils.isEmpty(getContent()) ? VISIBLE : GONE);
        if (!showing && getContext() instanceof Activity) {
            inputView.clearFocus();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Told when a reply is sent. */
    public interface ReplySendListener {
        void onReplySend(String content);
    }

    /** Same as {@link ReplySendListener}. */
    public interface OnReplaySendListener extends ReplySendListener {
    }

    /** Told of the input's text after every edit, to keep it as a draft. */
    public interface SaveCommentDragListener {

        default void onSaveCommentDragged(String text) {
            onDraftChanged(text);
        }

        default void onDraftChanged(String text) {
        }
    }

    /** Same as {@link SaveCommentDragListener}. */
    public interface DraftSaveListener extends SaveCommentDragListener {
    }
}
