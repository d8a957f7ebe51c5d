/*
 * Shows contact rows through the shared ContactViewHolder, always bound in the BOSS role. The
 * status icon is then replaced with the unfit icon and made unclickable. When a touch listener has
 * been set, each bind attaches a gesture callback to the row content that reports touch down and
 * touch up together with that row's contact.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.main.adapter.ContactViewHolder;
import com.zalsara.lbase.adapter.LBaseAdapter;

import zpui.lib.ui.utils.listener.GestureListenerHelper;

public class UnfitContactListAdapter extends LBaseAdapter {
    /**
     * Null until setOnUnfitListTouchListener is called; rows bound before then get no touch
     * callback.
     */
    OnUnfitTouchListener listener;

    @Override
    public View getView(int position, View cView, Object data, LayoutInflater inflater) {
        return bindView(position, cView, (ContactBean) data, inflater);
    }

    public View bindView(int position, View cView, ContactBean contact, LayoutInflater inflater) {
        ContactViewHolder holder;
        if (cView == null) {
            holder = new ContactViewHolder();
            cView = holder.createView(getContext());
            cView.setTag(holder);
        } else {
            holder = (ContactViewHolder) cView.getTag();
        }

        // The role is fixed to BOSS here, whatever role the logged-in user has.
        holder.bindData(getContext(), contact, ROLE.BOSS);

        // The holder may have no status icon view, so it is only changed when present.
        if (holder.statusIconView != null) {
            holder.statusIconView.setImageResource(R.mipmap.icon_chat_unfit);
            holder.statusIconView.setOnClickListener(null);
        }

        if (listener != null) {
            // A new callback is built on each bind, capturing this bind's contact, so a recycled
            // row reports the contact it currently shows.
            GestureListenerHelper.setTouchListener(getContext(), holder.contentView, new GestureListenerHelper.TouchCallback() {
                @Override
                public void onTouchDown(View view, MotionEvent event) {
                    // The field is read again at touch time, so a listener cleared after binding
                    // is not called.
                    if (listener != null) {
                        listener.onTouchDown(contact, event);
                    }
                }

                @Override
                public void onTouchUp(View view, MotionEvent event) {
                    if (listener != null) {
                        listener.onTouchUp(contact, event);
                    }
                }
            });
        }


        return cView;
    }

    public void setOnUnfitListTouchListener (OnUnfitTouchListener listener) {
        this.listener = listener;
    }

    public interface OnUnfitTouchListener{
        void onTouchDown(ContactBean contactBean, MotionEvent ev);
        void onTouchUp(ContactBean contactBean, MotionEvent ev);
    }
}
