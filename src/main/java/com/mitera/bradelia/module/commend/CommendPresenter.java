package com.mitera.bradelia.module.commend;

import android.content.Context;

import com.mitera.bradelia.module.commend.entity.ParamBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Joins a job detail pager (the job seeker's side) to the list it was opened from. The pager
 * (a {@link CommendView}) asks for the next page with {@link #loadMore(int, String)}; every list
 * registered as a {@link CommendListener} hears the request with the source ("from") and the
 * tag of the list, and the list the request is for loads its next page through the network
 * layer and hands the cards back with {@link #notifyLoaded} (or {@link #notifyFailed}), which
 * the pager receives. The lists and the pager each make their own presenter, so what is
 * registered is shared by all presenters; each presenter takes out what it registered when it
 * is released.
 */
public class CommendPresenter {

    /**
     * A list that can load the next page of cards for a pager. The request comes to onRequest;
     * the other methods are the same request under the names other lists implement.
     */
    public interface CommendListener {
        /**
         * @param from the source of the pager's cards (1 the first tab, 3 the interactions ...)
         * @param tag  the list's tag the cards came from (a tab code, a tab index ...)
         */
        default void onRequest(int from, String tag) {
            onCommendChanged(from, tag);
        }

        /** Same as onRequest. */
        default void onCommendChanged(int from, String tag) {
            onActionSelected(from, tag);
        }

        /** Same as onRequest. */
        default void onActionSelected(int from, String tag) {
            onJobIntentChanged(from, tag);
        }

        /** Same as onRequest. */
        default void onJobIntentChanged(int from, String tag) {
        }
    }

    /** A pager that pages through the cards of a list and asks it for more. */
    public interface CommendView {
        /** The next cards came: the whole list so far, the card to stand on, its source, whether more remain. */
        void onLoadMoreSuccess(List<ParamBean> list, String securityId, int from, boolean hasMore);

        void onLoadMoreFailed(String message);
    }

    /** The lists that hear the requests; shared by every presenter. */
    private static final List<CommendListener> LISTENERS = new CopyOnWriteArrayList<>();
    /** The pager in front, that gets the cards. */
    private static CommendView currentView;

    private final Context context;
    private final List<CommendListener> ownListeners = new ArrayList<>();
    private CommendView ownView;
    private final Registry registry = new Registry();

    /**
     * Where the lists and the pager are registered (the same under each getter's name).
     */
    public class Registry {
        /** Registers a list; it hears the requests until this presenter is released. */
        public void register(CommendListener listener) {
            if (listener == null || LISTENERS.contains(listener)) return;
            LISTENERS.add(listener);
            ownListeners.add(listener);
        }

        /** Same as register. */
        public void addListener(CommendListener listener) {
            register(listener);
        }

        public void unregister(CommendListener listener) {
            LISTENERS.remove(listener);
            ownListeners.remove(listener);
        }

        /** Binds the pager that gets the next cards, in place of the one before. */
        public void bind(CommendView view) {
            currentView = view;
            ownView = view;
        }
    }

    public CommendPresenter(Context context) {
        this.context = context;
    }

    /** The screen the presenter was made for. */
    public Context getContext() {
        return context;
    }

    public Registry getDispatcher() {
        return registry;
    }

    public Registry getListenerManager() {
        return registry;
    }

    public Registry getLoader() {
        return registry;
    }

    /** The pager asks the list of the source and tag for its next page. */
    public void loadMore(int from, String tag) {
        for (CommendListener listener : LISTENERS) {
            listener.onRequest(from, tag);
        }
    }

    /** The list hands the pager its cards (all so far), the card to stand on, and whether more remain. */
    public void notifyLoaded(List<ParamBean> list, String securityId, int from, boolean hasMore) {
        CommendView view = currentView;
        if (view != null) {
            view.onLoadMoreSuccess(list, securityId, from, hasMore);
        }
    }

    /** Same as notifyLoaded. */
    public void saveJobList(List<ParamBean> list, String securityId, int from, boolean hasMore) {
        notifyLoaded(list, securityId, from, hasMore);
    }

    /** Same as notifyLoaded. */
    public void openJobDetail(List<ParamBean> list, String securityId, int from, boolean hasMore) {
        notifyLoaded(list, securityId, from, hasMore);
    }

    /** Same as notifyLoaded. */
    public void apply(List<ParamBean> list, String securityId, int from, boolean hasMore) {
        notifyLoaded(list, securityId, from, hasMore);
    }

    /** The list could not load the next page; the pager is told with the message. */
    public void notifyFailed(String message) {
        CommendView view = currentView;
        if (view != null) {
            view.onLoadMoreFailed(message);
        }
    }

    /** Same as notifyFailed. */
    public void saveSecurityId(String message) {
        notifyFailed(message);
    }

    /** Same as notifyFailed. */
    public void openJobDetail(String message) {
        notifyFailed(message);
    }

    /** Takes out the lists and the pager this presenter registered. */
    public void release() {
        LISTENERS.removeAll(ownListeners);
        ownListeners.clear();
        if (ownView != null && currentView == ownView) {
            currentView = null;
        }
        ownView = null;
    }

    /** Same as release. */
    public void destroy() {
        release();
    }
}
