package com.mitera.bradelia.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.entity.actions.ContactCallback2;
import com.mitera.bradelia.request.ContactActionManager;
import com.zalsara.lbase.widget.T;

/**
 * A bar at the bottom of the screen telling that the contact was marked unfit, with an "undo"
 * action. It removes itself after a few seconds or once undo is tapped.
 */
public class BackOutUnfitLayoutView extends LinearLayout {

    private static final long SHOW_MILLIS = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private BackOutUnfitLayoutView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#CC000000"));
        int padding = dp(16);
        setPadding(padding, dp(12), padding, dp(12));
    }

    /**
     * Shows the bar over the activity. A tap on undo removes the bar and hands the contact to the
     * listener, or without one takes the unfit mark back itself.
     */
    public static BackOutUnfitLayoutView show(Activity activity, ContactBean contact, OnBackOutListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        BackOutUnfitLayoutView view = new BackOutUnfitLayoutView(activity);
        MTextView text = new MTextView(activity);
        text.setText(R.string.views_unfit_marked);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        view.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        MTextView undo = new MTextView(activity);
        undo.setText(R.string.views_unfit_undo);
        undo.setTextColor(Color.parseColor("#15B3B3"));
        undo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        undo.setOnClickListener(v -> {
            view.remove();
            if (listener != null) {
                listener.onBackOut(contact);
            } else {
                undoUnfit(activity, contact);
            }
        });
        view.addView(undo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        content.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        view.handler.postDelayed(view::remove, SHOW_MILLIS);
        return view;
    }

    /**
     * Takes the unfit mark back (the operation on a marked contact, type 6); the screens showing
     * the contact learn it from the contact-change broadcast.
     */
    private static void undoUnfit(Activity activity, ContactBean contact) {
        ContactActionManager.getInstance().operateContact(activity, contact, 6, new ContactCallback2<ContactBean>() {
            @Override
            public void onSuccess(ContactBean data) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissProgressDialog();
                }
                T.ss(message);
            }
        }, true);
    }

    /** Takes the bar off the screen. */
    public void remove() {
        handler.removeCallbacksAndMessages(null);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Told when undo is tapped. */
    public interface OnBackOutListener {
        void onBackOut(ContactBean contact);
    }
}
