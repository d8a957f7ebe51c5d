/*
 * Binds a list row that shows a work-experience check tip and reports two gestures to an
 * OnActionListener. Touches on the close icon are reported with the raw screen coordinates, the
 * adapter position and the bizInfoBean's securityId. Taps on the root layout pass the check bean
 * and the geekId. The row whose bean index is 0 gets extra top padding.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.resume.entity.ResumeWorkCheckInfo;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.geek.ServerGeekResumeWorkExpCheckBean;

import zpui.lib.ui.utils.DisplayUtils;
import zpui.lib.ui.utils.listener.GestureListenerHelper;

public class GeekWorkInfoCheckViewHolder extends RecyclerView.ViewHolder {

    private MTextView tipText;
    private ImageView closeIcon;
    private FrameLayout rootLayout;

    public GeekWorkInfoCheckViewHolder(View itemView) {
        super(itemView);
        tipText = itemView.findViewById(R.id.tv_tip);
        closeIcon = itemView.findViewById(R.id.iv_close);
        rootLayout = itemView.findViewById(R.id.fl_root);
    }

    public void bind(Activity mActivity, ResumeWorkCheckInfo info, int position, OnActionListener listener) {
        // Stays empty when info or its bizInfoBean is null, and the listener then receives an
        // empty string as from.
        String from = "";
        if (info != null && info.bizInfoBean != null) {
            from = info.bizInfoBean.securityId;
        }
        // When info or its check bean is null, no view is touched, so a recycled holder keeps the
        // previous row's text, padding and listeners.
        if (info != null && info.serverGeekResumeWorkExpCheckBean != null) {
            tipText.setText(info.serverGeekResumeWorkExpCheckBean.desc);
            // The anonymous callback can only capture an effectively final local, and from is
            // reassigned above.
            final String finalFrom = from;
            GestureListenerHelper.bindTouch(mActivity, closeIcon, new GestureListenerHelper.TouchCallback() {
                @Override
                public void onTouch(View v, MotionEvent event) {
                    if (listener != null) {
                        // getRawX and getRawY are screen coordinates rather than coordinates
                        // relative to the icon.
                        listener.onTouchAt(event.getRawX(), event.getRawY(), position, finalFrom);
                    }
                }
            });


            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(info.serverGeekResumeWorkExpCheckBean, info.geekId);
                    }
                }
            });

            // The first item (index 0) gets 20dp of top padding. Every other item is reset to
            // zero, because holders are reused across positions.
            if (info.serverGeekResumeWorkExpCheckBean.index == 0) {
                rootLayout.setPadding(0, DisplayUtils.dp2px(mActivity, 20f), 0, 0);
            } else {
                rootLayout.setPadding(0, 0, 0, 0);
            }
        }
    }

    public interface OnActionListener {
        void onTouchAt(float x, float y, int position, String from);

        void onItemClick(ServerGeekResumeWorkExpCheckBean item,long geekId);
    }

}
