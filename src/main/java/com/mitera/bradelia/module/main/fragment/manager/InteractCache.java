package com.mitera.bradelia.module.main.fragment.manager;

import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.InteractIntentKeys;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.utils.ReceiverUtils;

import net.bradelia.api.bean.ServerBatchCommunicateBean;
import net.bradelia.api.bean.ServerInteractBean;

/**
 * The latest entry of each interaction list of the messages tab (who is interested in me, who
 * viewed me, new geeks, refined geeks, favourites) with its unread count, and the batch
 * communicate entry. A change marked as new tells the interaction tabs through the local
 * REFRESH_F2_INTERACT_TAB_CHANGE_ACTION broadcast.
 */
public class InteractCache {
    private static final InteractCache INSTANCE = new InteractCache();

    private ServerInteractBean interested;
    private ServerInteractBean viewedMe;
    private ServerInteractBean newGeek;
    private ServerInteractBean refinedGeek;
    private ServerInteractBean favourite;
    private ServerBatchCommunicateBean batchCommunicate;

    private InteractCache() {
    }

    public static InteractCache getInstance() {
        return INSTANCE;
    }

    public ServerInteractBean getInterested() {
        return interested;
    }

    /**
     * Keeps the entry; a new one (isNew) is counted unread and the tabs are told.
     */
    public void setInterested(ServerInteractBean bean, boolean isNew) {
        interested = mark(bean, isNew);
        if (isNew) {
            notifyChanged(true, false);
        }
    }

    public ServerInteractBean getViewedMe() {
        return viewedMe;
    }

    public void setViewedMe(ServerInteractBean bean, boolean isNew) {
        viewedMe = mark(bean, isNew);
        if (isNew) {
            notifyChanged(false, true);
        }
    }

    public ServerInteractBean getNewGeek() {
        return newGeek;
    }

    public void setNewGeek(ServerInteractBean bean, boolean isNew) {
        newGeek = mark(bean, isNew);
        if (isNew) {
            notifyChanged(true, false);
        }
    }

    public ServerInteractBean getRefinedGeek() {
        return refinedGeek;
    }

    public void setRefinedGeek(ServerInteractBean bean, boolean isNew) {
        refinedGeek = mark(bean, isNew);
        if (isNew) {
            notifyChanged(false, false);
        }
    }

    public ServerInteractBean getFavourite() {
        return favourite;
    }

    public void setFavourite(ServerInteractBean bean, boolean isNew) {
        favourite = mark(bean, isNew);
        if (isNew) {
            notifyChanged(false, false);
        }
    }

    /** Same as getInterested. */
    public ServerInteractBean getInterestBean() {
        return getInterested();
    }

    /** Same as setInterested. */
    public void setInterestBean(ServerInteractBean bean, boolean isNew) {
        setInterested(bean, isNew);
    }

    /** Same as getViewedMe. */
    public ServerInteractBean getViewedBean() {
        return getViewedMe();
    }

    /** Same as setViewedMe. */
    public void setViewedBean(ServerInteractBean bean, boolean isNew) {
        setViewedMe(bean, isNew);
    }

    /** Same as getNewGeek. */
    public ServerInteractBean getNewBean() {
        return getNewGeek();
    }

    /** Same as setNewGeek. */
    public void setNewBean(ServerInteractBean bean, boolean isNew) {
        setNewGeek(bean, isNew);
    }

    public ServerBatchCommunicateBean getBatchCommunicate() {
        return batchCommunicate;
    }

    public void saveBatchCommunicate(ServerBatchCommunicateBean bean) {
        batchCommunicate = bean;
    }

    /** Clears every entry (sign-out or role switch). */
    public void clear() {
        interested = null;
        viewedMe = null;
        newGeek = null;
        refinedGeek = null;
        favourite = null;
        batchCommunicate = null;
    }

    private static ServerInteractBean mark(ServerInteractBean bean, boolean isNew) {
        if (bean != null && isNew && bean.noneReadCount <= 0) {
            bean.noneReadCount = 1;
        }
        return bean;
    }

    private static void notifyChanged(boolean greet, boolean visit) {
        if (App.getAppContext() == null) {
            return;
        }
        Intent intent = new Intent(ConfigKeys.REFRESH_F2_INTERACT_TAB_CHANGE_ACTION);
        intent.putExtra(InteractIntentKeys.NEW_GREET_VISIBLE, greet);
        intent.putExtra(InteractIntentKeys.NEW_VISIT_VISIBLE, visit);
        ReceiverUtils.sendLocalBroadcast(App.getAppContext(), intent);
    }
}
