/*
 * Shows a full-screen drop-down listing wave items under a container view, with a dimmed cover
 * behind the list. The selected item is highlighted with a green bold name and a visible count
 * view. The selection is stored in a static field shared by every instance, so it survives between
 * popups until resetSelectedId is called. Calling showPopup while the popup is already showing
 * closes it instead. Tapping an item stores its id and reports it through onWaveSelected. Tapping
 * the cover reports onCoverClick, and the dismiss listener also calls onCoverClick.
 */
package com.mitera.bradelia.module.contacts;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.gravitation.entity.WaveItem;
import com.mitera.bradelia.views.MPoupWindow;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class WavePoupWindow {

    private Activity activity;
    private MPoupWindow popupWindow;
    private List<WaveItem> waveList;
    private WavePoupWindowListener callback;
    /**
     * Integer.MAX_VALUE acts as "nothing selected", so no item is highlighted unless one of them
     * really has that id.
     */
    public static int selectedId = Integer.MAX_VALUE;

    public interface WavePoupWindowListener {

        void onWaveSelected(int id, String text);

        void onCoverClick();

    }

    public WavePoupWindow(Activity activity) {
        this.activity = activity;
    }

    public static void resetSelectedId() {
        selectedId = Integer.MAX_VALUE;
    }

    public void setWaveList(List<WaveItem> waveList) {
        this.waveList = waveList;
    }

    public void setCallback(WavePoupWindowListener callback) {
        this.callback = callback;
    }

    public void showPopup(View containerView) {
        // A list with zero or one item shows no popup at all, since there would be nothing to
        // choose between.
        if (LList.getCount(waveList) <= 1) {
            return;
        }
        int count = LList.getCount(waveList);
        if (count == 0) {
            return;
        }
        // Acts as a toggle: a second call while the popup is showing dismisses it and returns
        // without rebuilding the list.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        View noticePopupView = LayoutInflater.from(activity).inflate(R.layout.view_notice_poup_window, null);
        // Match-parent in both directions lets the cover fill the space below the anchor, so taps
        // outside the list land on it.
        popupWindow = new MPoupWindow(noticePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView cover = (TextView) noticePopupView.findViewById(R.id.tv_cover);
        LinearLayout rootLayout = (LinearLayout) noticePopupView.findViewById(R.id.ll_root);
        for (int i = 0; i < count; i++) {
            final WaveItem item = LList.getElement(waveList, i);
            // Null entries are skipped, so the rows shown can be fewer than count.
            if (item != null) {
                // The popup root is passed only to supply layout params; the row is attached later
                // through rootLayout.addView.
                View view = LayoutInflater.from(activity).inflate(R.layout.view_wave_item, (ViewGroup) noticePopupView, false);
                TextView name = (TextView) view.findViewById(R.id.tv_message_name);
                TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
                name.setText(item.getName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is stored before dismissing, so the next showPopup highlights
                        // this row; for example, choosing the item with id 3 makes the row with id
                        // 3 show its count view and green bold text next time.
                        selectedId = item.getId();
                        popupWindow.dismiss();
                        if (callback != null) {
                            callback.onWaveSelected(item.getId(), item.getName());
                        }
                    }
                });
                if (selectedId == item.getId()) {
                    tvCount.setVisibility(View.VISIBLE);
                    name.setTextColor(ContextCompat.getColor(activity, R.color.app_green));
                    name.getPaint().setFakeBoldText(true);
                } else {
                    tvCount.setVisibility(View.GONE);
                    name.setTextColor(ContextCompat.getColor(activity, R.color.text_c2));
                    name.getPaint().setFakeBoldText(false);
                }
                rootLayout.addView(view);
            }
        }
        // Half opacity dims the content behind the list.
        cover.setAlpha(0.5f);

        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (callback != null) {
                    callback.onCoverClick();
                }
            }
        });
        popupWindow.setContentView(noticePopupView);
        // This runs on any dismissal that fires the listener, including the ones from item and
        // cover taps.
        popupWindow.setOnDismissListener(() -> notifyDismiss());
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(containerView);
    }

    private void notifyDismiss() {
        if (callback != null) {
            callback.onCoverClick();
        }
    }

    /**
     * Does nothing if the popup was never built.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

}
