/*
 * Shows a bottom popup for a contact, with a withdraw action and a link to the unfit list, and
 * closes it on its own two seconds after it appears. setActivity and setContact must be called
 * before show. Withdraw runs operateContact only for a rejected contact, reports success through
 * UnfitListener and dismisses the popup at once, without waiting for the result.
 */
package com.mitera.bradelia.module.main.fragment.contacts;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.activity.UnfitActivity;
import com.mitera.bradelia.module.contacts.entity.actions.ContactCallback2;
import com.mitera.bradelia.request.ContactActionManager;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.popup.ZPUIPopup;

/**
 * 描述：不合适牛人显示
 */

public class UnfitManager {
    private Activity activity;
    private ContactBean contact;
    /**
     * Reassigned on each show; the delayed dismiss reads this field when it runs, so it closes
     * whichever popup was created last.
     */
    private ZPUIPopup popup;
    private UnfitListener listener;

    public void setListener(UnfitListener listener) {
        this.listener = listener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

    /**
     * Does nothing when no contact is set.
     */
    public void show() {
        if (contact == null) return;

        popup = ZPUIPopup.create(activity);
        popup.setContentView(R.layout.view_chat_unfit_pop)
                .setOnViewListener((view, popup) -> bindPopupViews(view, popup))
                .apply()
                .showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // The two-second auto-dismiss is scheduled only if the popup actually showed.
        if (popup.isShowing()) {
            App.get().getMainHandler().postDelayed(() -> dismiss(), 2000);
        }
    }

    /**
     * The popup parameter shadows the field, so these listeners dismiss the instance that
     * ZPUIPopup passes in.
     */
    private void bindPopupViews(View view, ZPUIPopup popup) {
        view.findViewById(R.id.tv_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact is read at click time, so calling setContact after show changes
                // which contact is withdrawn.
                ContactBean contactBean = contact;
                // For a contact that is not rejected, the click only dismisses the popup.
                if (contactBean.isReject) {
                    ContactActionManager.getInstance().operateContact(activity, contactBean, 3, new ContactCallback2<ContactBean>() {
                        @Override
                        public void onSuccess(ContactBean result) {
                            // The progress dialog is dismissed only when the activity is a
                            // BaseActivity, both on success and on failure, where the error reason
                            // is also passed to T.ss.
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).dismissProgressDialog();
                            }

                            if (listener != null) {
                                listener.onUnfitSuccessListener();
                            }
                        }

                        @Override
                        public void onFailed(int errorCode, String errorReason) {
                            T.ss(errorReason);
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).dismissProgressDialog();
                            }
                        }
                    }, true);
                }
                
                popup.dismiss();
            }
        });

        // Dismisses, tracks list-improper-geek, then opens UnfitActivity.
        view.findViewById(R.id.watch_detail_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                EventTracker.obtain().action("list-improper-geek").send();

                UnfitActivity.start(activity);
            }
        });
    }

    private void dismiss() {
        popup.dismiss();
    }

    /**
     * Returns false before the first show, when popup is still null.
     */
    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /**
     * Called only after a successful withdraw; a null listener is skipped.
     */
    public interface UnfitListener {

        void onUnfitSuccessListener();
    }
}
