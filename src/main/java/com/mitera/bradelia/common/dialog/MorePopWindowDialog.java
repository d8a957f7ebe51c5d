/*
 * Wraps a bottom sheet of four rows (repost, preview, share and cancel) that is built once in the
 * constructor and turns a row tap into a callback. Every tap first dismisses the sheet, then the
 * matching MorePopWindowListener method runs if a listener is set; cancel only closes. Callers set
 * the listener and may hide the share row before calling show().
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;

public class MorePopWindowDialog implements View.OnClickListener {
    private MorePopWindowListener listener;
    private Activity activity;
    private BottomViewDialog popupDialog;
    private LinearLayout repostView;
    private View shareView;
    private boolean cancelable;

    public interface MorePopWindowListener {
        void onRepost();

        void onPreview();

        void onShare();
    }

    public MorePopWindowDialog(Activity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
        initView();
    }

    public void setListener(MorePopWindowListener listener) {
        this.listener = listener;
    }

    /**
     * The constructor has already inflated the views, so this can run any time after construction;
     * GONE removes the row from the layout rather than leaving a gap.
     */
    public void hideShare() {
        shareView.setVisibility(View.GONE);
    }

    /**
     * Skips showing when the activity is null or finishing, and does nothing once dismiss() has
     * run, because dismiss clears the dialog reference.
     */
    public void show() {
        if (popupDialog != null &&
                activity != null
                && !activity.isFinishing()
        ) {
            popupDialog.show(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Dismissal runs for every tapped row, including ids not matched below, before any
        // listener call.
        dismiss();
        int id = view.getId();
        if (id == R.id.ll_repost) {
            if (listener != null) listener.onRepost();
        } else if (id == R.id.ll_preview) {
            if (listener != null) listener.onPreview();
        } else if (id == R.id.ll_share) {
            if (listener != null) listener.onShare();
        } else if (id == R.id.ll_cancel) {
            // cancel only closes the dialog
        }
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_more_poupwindow, null);
        LinearLayout preview = view.findViewById(R.id.ll_preview);
        preview.setOnClickListener(this);

        LinearLayout cancel = view.findViewById(R.id.ll_cancel);
        cancel.setOnClickListener(this);
        shareView = view.findViewById(R.id.ll_share);
        shareView.setOnClickListener(this);

        repostView = view.findViewById(R.id.ll_repost);
        repostView.setOnClickListener(this);

        // The inflated view is handed to BottomViewDialog with a transparent theme and a
        // bottom-to-top animation style.
        popupDialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, view);
        popupDialog.setAnimation(R.style.BottomToTopAnim);
    }

    public void dismiss() {
        if (this.popupDialog != null) {
            this.popupDialog.dismiss();
            // Clearing the field makes repeated dismiss calls do nothing and leaves later show()
            // calls on this instance without a dialog.
            this.popupDialog = null;
        }
    }
}
