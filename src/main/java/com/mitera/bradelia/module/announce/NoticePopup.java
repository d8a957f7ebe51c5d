/*
 * Builds a full-screen drop-down popup that lists notice entries, one row each. The selected entry
 * is highlighted, and entries with a positive count get a badge. Callers set the list, selected id
 * and listener before calling show. show acts as a toggle, closing an open popup instead of
 * rebuilding it. A row tap closes the popup and reports the entry's id and name, and every
 * dismissal reports onDismissed.
 */
package com.mitera.bradelia.module.announce;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.announce.model.NoticeEntry;
import com.mitera.bradelia.views.MPoupWindow;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * 消息弹窗
 */
public class NoticePopup {
    private Activity activity;
    /**
     * Recreated on each show call that opens the popup; kept so a later show or dismiss can close
     * it.
     */
    private MPoupWindow popupWindow;

    private List<NoticeEntry> notices;
    private NoticeListener listener;
    /**
     * Compared against each entry's id to pick the highlighted row; the default 0 highlights only
     * an entry whose id is 0.
     */
    private long selectedId;

    public NoticePopup(Activity activity) {
        this.activity = activity;
    }

    public void setNotices(List<NoticeEntry> notices) {
        this.notices = notices;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    public void setListener(NoticeListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        int size = LList.getCount(notices);
        // When the count is zero nothing happens, not even closing an already open popup.
        if (size == 0) return;

        // A second show while the popup is open only dismisses it, e.g. two taps on the anchor
        // first open and then close it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_notice_poup_window, null);
        popupWindow = new MPoupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout container = contentView.findViewById(R.id.ll_root);
        for (int i = 0; i < size; i++) {
            NoticeEntry notice = LList.getElement(notices, i);
            // Null entries get no row.
            if (notice != null) {
                View view = LayoutInflater.from(activity).inflate(R.layout.view_notice_item, (ViewGroup) contentView, false);
                TextView nameView = view.findViewById(R.id.tv_message_name);
                TextView countView = view.findViewById(R.id.tv_count);
                nameView.setText(notice.name);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses first, then hands the tapped entry's id and name to the
                        // listener.
                        popupWindow.dismiss();
                        if (listener != null) {
                            listener.onItemClick(notice.id, notice.name);
                        }
                    }
                });
                // The entry whose id equals NoticeInfo.All_NOTICE.id never shows a badge; other
                // entries show one only when count is above 0, e.g. count 3 shows, count 0 hides.
                if (notice.id == NoticeInfo.All_NOTICE.id) {
                    countView.setVisibility(View.GONE);
                } else {
                    countView.setVisibility(notice.count > 0 ? View.VISIBLE : View.GONE);
                }
                // The selected row gets text_c5 and fake bold; every other row is set to text_c2
                // without bold.
                if (selectedId == notice.id) {
                    nameView.setTextColor(ContextCompat.getColor(activity, R.color.text_c5));
                    nameView.getPaint().setFakeBoldText(true);
                } else {
                    nameView.setTextColor(ContextCompat.getColor(activity, R.color.text_c2));
                    nameView.getPaint().setFakeBoldText(false);
                }
                // Hides the divider only under the row at the last list position.
                if (i == size - 1) {
                    view.findViewById(R.id.view_divider).setVisibility(View.GONE);
                }
                container.addView(view);
            }
        }
        TextView tvCover = contentView.findViewById(R.id.tv_cover);
        // Half-transparent cover around the list; tapping it closes the popup.
        tvCover.setAlpha(0.5f);
        tvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(contentView);
        // Runs on every dismissal path: item tap, cover tap, the toggle in show, or dismiss().
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Does nothing before the first show; otherwise closes the current window.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface NoticeListener {
        void onDismissed();

        void onItemClick(long id, String name);
    }
}
