/*
 * Builds and shows a full-screen dropdown under an anchor view that lists notices, one inflated
 * row per non-null entry, with the selected notice drawn in a bold highlight color. The notices,
 * the selection and the listener are plain fields read only when show runs, so they must be set
 * before calling it; changing them later does not touch an open popup. Tapping a row reports that
 * notice to the listener, and tapping the half-transparent cover closes the list; in both cases
 * the popup is dismissed first.
 */
package com.mitera.hunter.common.view;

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
import com.mitera.bradelia.views.MPoupWindow;
import com.mitera.hunter.component.contact.veiwmodel.NoticeInfo;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class NoticePopup {
    public interface NoticePopupListener {
        void onDismiss();

        void onNoticeSelected(NoticeInfo info);
    }

    private Activity activity;
    private List<NoticeInfo> notices;
    /**
     * Compared by reference in show, so only the very same instance held in the list is
     * highlighted; an equal but separate object is not.
     */
    private NoticeInfo selectedNotice;
    private NoticePopupListener listener;
    private MPoupWindow popupWindow;

    public NoticePopup(Activity activity) {
        this.activity = activity;
    }

    public void setNotices(List<NoticeInfo> notices) {
        this.notices = notices;
    }

    public void setSelectedNotice(NoticeInfo selectedNotice) {
        this.selectedNotice = selectedNotice;
    }

    public void setListener(NoticePopupListener listener) {
        this.listener = listener;
    }

    /**
     * Acts as a toggle: a second call while the popup is still open closes it and returns without
     * rebuilding. With a null or empty list nothing happens, and any open popup is left as it is.
     */
    public void show(View parent) {
        int size = LList.getCount(notices);
        if (size == 0) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.view_notice_poup_window, null);
        // A new window is built on each opening, so the rows always reflect the fields as they are
        // at this call.
        popupWindow = new MPoupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_root);
        for (int i = 0; i < size; i++) {
            final NoticeInfo noticeInfo = LList.getElement(notices, i);
            if (noticeInfo != null) {
                View item = LayoutInflater.from(activity).inflate(R.layout.view_notice_item, (ViewGroup) view, false);
                TextView tvMessageName = (TextView) item.findViewById(R.id.tv_message_name);
                TextView tvCount = (TextView) item.findViewById(R.id.tv_count);
                tvMessageName.setText(noticeInfo.name);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        if (listener != null) {
                            listener.onNoticeSelected(noticeInfo);
                        }
                    }
                });
                // The entry whose id matches the all-notices entry never shows a count; other rows
                // show it only when noticeCount is above zero.
                if (noticeInfo.id == NoticeInfo.All_NOTICE.id) {
                    tvCount.setVisibility(View.GONE);
                } else {
                    tvCount.setVisibility(noticeInfo.noticeCount > 0 ? View.VISIBLE : View.GONE);
                }
                if (selectedNotice == noticeInfo) {
                    tvMessageName.setTextColor(ContextCompat.getColor(activity, R.color.text_c5));
                    tvMessageName.getPaint().setFakeBoldText(true);
                } else {
                    tvMessageName.setTextColor(ContextCompat.getColor(activity, R.color.text_c2));
                    tvMessageName.getPaint().setFakeBoldText(false);
                }
                // The index is the list position, so the divider is hidden on the row for the last
                // position in the list.
                if (i == size - 1) {
                    item.findViewById(R.id.view_divider).setVisibility(View.GONE);
                }
                layout.addView(item);
            }
        }
        TextView tvCover = (TextView) view.findViewById(R.id.tv_cover);
        tvCover.setAlpha(0.5f);
        tvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        popupWindow.setContentView(view);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(parent);
    }

    /**
     * Does nothing if show has never built a popup.
     */
    public void dismiss(){
        if(popupWindow!=null){
           popupWindow.dismiss();
        }
    }
}
