/*
 * Shows a load-failure message with a retry action; the two-argument bind passes a null message,
 * so the default resource text is used.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

/**
 * Footer shown when a detail list failed to load: a message and a retry button.
 */
public class LoadingFailedViewHolder extends RecyclerView.ViewHolder {

    private MTextView messageView;
    private MTextView retryView;

    public LoadingFailedViewHolder(View itemView) {
        super(itemView);
        messageView = itemView.findViewById(R.id.tv_load_failed_message);
        retryView = itemView.findViewById(R.id.tv_load_failed_retry);
    }

    public void bind(Activity activity, View.OnClickListener retryListener) {
        bind(activity, null, retryListener);
    }

    /**
     * An empty message shows the default text.
     */
    public void bind(Activity activity, String message, View.OnClickListener retryListener) {
        // A null or an empty message both fall back to R.string.string_detail_load_failed.
        if (TextUtils.isEmpty(message)) {
            messageView.setText(R.string.string_detail_load_failed);
        } else {
            messageView.setText(message);
        }
        // Only the retry view gets the listener, not the whole row; a null listener clears an
        // earlier one.
        retryView.setOnClickListener(retryListener);
    }
}
