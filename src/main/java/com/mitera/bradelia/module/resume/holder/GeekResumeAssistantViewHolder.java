/*
 * Shows a resume-assistant tip row with a link and a close icon. Binding fills the texts and sets
 * the click handlers. Tapping close sends a close request, swaps the check layout for the closing
 * tip, and later asks the adapter to drop the row. The holder keeps the pending removal task in a
 * field so that the next bind can cancel it.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.resume.adapter.GeekResumeAdapter;
import com.mitera.bradelia.module.resume.entity.ResumeAssistantTip;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BossCloseAssistantRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class GeekResumeAssistantViewHolder extends RecyclerView.ViewHolder {
    /**
     * Click handlers read these fields, not the bind parameters, so a recycled holder acts on the
     * values from its latest bind.
     */
    private Activity activity;
    private TextView tipText, tipNextText,askTaText;
    private ImageView closeIcon;
    private GeekResumeAdapter adapter;
    private int position;

    private RelativeLayout checkLayout;
    /**
     * Kept so that bind can call removeCallbacks on the same view if the holder is rebound before
     * the delay elapses.
     */
    private Runnable pendingRemove;

    public GeekResumeAssistantViewHolder(View itemView) {
        super(itemView);
        tipText = itemView.findViewById(R.id.tv_tip);
        tipNextText = itemView.findViewById(R.id.tv_tip_next);
        askTaText = itemView.findViewById(R.id.tv_ask_ta);
        closeIcon = itemView.findViewById(R.id.iv_close);
        checkLayout = itemView.findViewById(R.id.ly_check);
    }

    /**
     * The activity and adapter are stored so the click handlers and the delayed removal use the
     * values from the latest bind; the removal takes the row's current adapter position, and a
     * new bind cancels a pending one. If data or its guide is null, the texts and the close
     * listener are not set.
     */
    public void bind(Activity activity, GeekResumeAdapter adapter, ResumeAssistantTip data, int position) {
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
        if (pendingRemove != null) {
            checkLayout.removeCallbacks(pendingRemove);
            pendingRemove = null;
        }
        // Resets the closed state a recycled holder may still show from an earlier tap on close.
        tipNextText.setVisibility(View.GONE);
        checkLayout.setVisibility(View.VISIBLE);

        // Set on every bind even when data is null; the null check runs at click time, and only
        // then is bizUrl routed through ZPProtocolRouter.
        askTaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && data.resumeAssistGuide != null) {
                    new ZPProtocolRouter(GeekResumeAssistantViewHolder.this.activity,data.resumeAssistGuide.bizUrl).handleProtocol();
                }
            }
        });

        if (data != null && data.resumeAssistGuide != null) {
            tipText.setText(data.resumeAssistGuide.guideTip);
            tipNextText.setText(data.resumeAssistGuide.closeTip);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is fired and the UI changes at once without waiting for a
                    // response; a failed request only shows a toast, and the row is still removed.
                    closeAssistant();
                    tipNextText.setVisibility(View.VISIBLE);
                    checkLayout.setVisibility(View.GONE);
                    // remove the item once the closing tip has been shown for a while
                    pendingRemove = new Runnable() {
                        @Override
                        public void run() {
                            // Runs 2000 ms after the tap and uses the holder's current adapter
                            // position.
                            pendingRemove = null;
                            removeItem();
                        }
                    };
                    // Posted on checkLayout, the same view bind calls removeCallbacks on, so a
                    // rebind within 2000 ms cancels it.
                    checkLayout.postDelayed(pendingRemove,2000);
                }
            });
        }
    }

    private void closeAssistant() {
        // onComplete and onSuccess do nothing, so the request's only visible effect is the error
        // toast from onFailed.
        HttpExecutor.execute(new BossCloseAssistantRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {

            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }));
    }

    private void removeItem() {
        // The position is read now rather than taken from the bound one, because rows may have
        // moved during the delay; NO_POSITION, for example after the holder was detached, skips
        // the removal.
        int currentPosition = getAdapterPosition();
        if (adapter != null && currentPosition != RecyclerView.NO_POSITION) {
            adapter.removeItem(currentPosition);
        }
    }
}
