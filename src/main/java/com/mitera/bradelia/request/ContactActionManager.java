/*
 * Sends a contact action on a ContactBean to ContactActions through one shared instance. For
 * non-employers, and for employer contacts already marked isReject, updateReject runs at once with
 * option code 0; for rejected contacts the type becomes 6 unless it is 7. For other employer
 * contacts, UnfitManager loads reasons for the type, and the chosen reason's reasonType becomes
 * the option code. In VIP mode an extra action listener calls updateStar instead, using the
 * callback stored by setCallback. trackHideIfNeeded then decides whether to send a "boss-hide"
 * event.
 */
package com.mitera.bradelia.request;

import android.content.Context;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.entity.actions.ContactActions;
import com.mitera.bradelia.module.contacts.entity.actions.ContactCallback2;
import com.mitera.bradelia.module.unfit.UnfitManager;

import net.bradelia.api.bean.ServerResponseReplayBean;

/**
 * 全局沟通动作管理器（单例）
 *
 */
@SuppressWarnings("ALL")
public class ContactActionManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ContactActionManager instance = new ContactActionManager();

    public static ContactActionManager getInstance() {
        return instance;
    }

    /**
     * One field for every caller of the singleton; the VIP action path reads it when onAction
     * runs, so a later setCallback call changes where that result goes.
     */
    private ContactActionCallback callback;

    private ContactActionManager() {
    }

    public interface ContactActionCallback {
        void onSuccess(ContactBean contactBean);

        void onError(int code, String error);
    }

    public void operateContact(final Context context, final ContactBean bean, final int type, final ContactCallback2<ContactBean> contactCallback, final boolean showProgressDialog) {
        if (!UserManager.isBoss()) {
            doContactOperation(context, bean, type, 0, contactCallback, showProgressDialog);
        } else {
            if (bean.isReject) {
                // Example: type 7 stays 7; any other type, such as 2, becomes 6. The reason picker
                // is skipped on this path.
                doContactOperation(context, bean, type == 7 ? 7 : 6, 0, contactCallback, showProgressDialog);
            } else {
                UnfitManager mUnfitManager = new UnfitManager(context, bean);
                mUnfitManager.setReasonListener(new UnfitManager.OnReasonSelectedListener() {
                    @Override
                    public void onItemClickListener(ServerResponseReplayBean serverResponseReplayBean) {
                        // The reasonType chosen by the user is passed as the option code instead
                        // of 0.
                        doContactOperation(context, bean, type, serverResponseReplayBean.reasonType, contactCallback, showProgressDialog);
                    }
                });
                if (SwitchManager.isVipMode()) {
                    mUnfitManager.setActionListener(new UnfitManager.OnActionListener() {
                        @Override
                        public void onAction() {
                            // Uses the callback field, not the contactCallback argument; if
                            // setCallback was never called, the null check in
                            // doContactOperationWithCallback makes this a no-op.
                            doContactOperationWithCallback(context, bean, type, 0, callback, showProgressDialog);
                        }
                    });
                }
                // Both listeners are set before loading, and the action type is passed so reasons
                // are loaded for that type.
                mUnfitManager.loadReasons(type);
            }
        }

        // Runs right after dispatch on every path, so on the reason path it runs before any reason
        // is chosen.
        trackHideIfNeeded(bean, type);
    }

    private void doContactOperation(Context context, ContactBean bean, int operationType, long optionCode, ContactCallback2<ContactBean> contactCallback, boolean showProgressDialog) {
        // With a null callback nothing happens at all: no progress dialog and no request.
        if (contactCallback == null) return;
        // Only a BaseActivity context can show the dialog; any other Context skips it.
        if (showProgressDialog && context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog("正在处理中");
        }

        // The third argument is always 0 here, whatever the operation type.
        ContactActions.getInstance().updateReject(bean, operationType, 0, optionCode, contactCallback);
    }

    private void doContactOperationWithCallback(Context context, ContactBean bean, int operationType, long optionCode, ContactActionCallback contactCallback, boolean showProgressDialog) {
        if (contactCallback == null) return;
        if (showProgressDialog && context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog("正在处理中");
        }

        ContactActions.getInstance().updateStar(bean, operationType, optionCode, contactCallback);
    }

    private void sendBossHideEvent(ContactBean bean, int clickIndex, int clickType) {
        EventTracker eventTracker = EventTracker.obtain()
                .action("boss-hide");
        // Keys p, p2, p3, p5 and p8 carry the contact's ids, the click index and the click type as
        // strings.
        eventTracker.param("p", String.valueOf(bean.friendId));
        eventTracker.param("p2", String.valueOf(bean.jobId));
        eventTracker.param("p3", String.valueOf(bean.jobIntentId));
        eventTracker.param("p5", String.valueOf(clickIndex));
        eventTracker.param("p8", String.valueOf(clickType));
        eventTracker.send();
    }

    private void trackHideIfNeeded(ContactBean bean, int clickType) {
        // The event is sent only for employers and only for contacts not yet rejected. Example:
        // with VIP mode on and type 2 no event is sent; with VIP mode off and type 2 it is sent
        // with p8 = "2".
        if (UserManager.isBoss()
                && !bean.isReject) {
            if (!(SwitchManager.isVipMode()
                    && clickType == 2)) {
                sendBossHideEvent(bean, 1, clickType);
            }
        }
    }

    public void setCallback(ContactActionCallback callback) {
        this.callback = callback;
    }
}
