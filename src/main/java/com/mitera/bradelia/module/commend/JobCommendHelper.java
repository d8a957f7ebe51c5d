package com.mitera.bradelia.module.commend;

import android.content.Context;

import com.mitera.bradelia.module.commend.entity.ParamBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Joins a resume pager (the employer's side) to the job seeker list it was opened from. The pager
 * (a {@link JobCommendListener}) asks for the next page with {@link #loadMore(int, String)}; every
 * list registered as a {@link RecommendListener} hears the request with the source ("from") and
 * the list's tag, and the list the request is for loads its next page and hands the cards back
 * with {@link #start} (or {@link #onFailed}), which the pager receives. The lists and the pager
 * each make their own helper, so what is registered is shared by all helpers; each helper takes
 * out what it registered when it is released.
 */
public class JobCommendHelper {

    /** A list that can load the next page of cards for a pager. */
    public interface RecommendListener {
        /**
         * @param from the source of the pager's cards (1 the first tab, 3 the interactions ...)
         * @param tag  the list's tag the cards came from (a job id, a tab index ...)
         */
        void request(int from, String tag);
    }

    /** The same listener under its other name. */
    public interface RequestListener extends RecommendListener {
    }

    /** A pager that pages through the resumes of a list and asks it for more. */
    public interface JobCommendListener {
        /** The next cards came: the whole list so far, the card to stand on, its source, whether more remain. */
        void onResumeListLoaded(List<ParamBean> params, String securityId, int from, boolean hasMore);

        void onLoadError(String error);
    }

    /** The lists that hear the requests; shared by every helper. */
    private static final List<RecommendListener> LISTENERS = new CopyOnWriteArrayList<>();
    /** The pager in front, that gets the cards. */
    private static JobCommendListener currentPager;

    private final Context context;
    private final List<RecommendListener> ownListeners = new ArrayList<>();
    private JobCommendListener ownPager;
    private final Registry registry = new Registry();

    /**
     * Where the lists and the pager are registered (the same under each getter's name).
     */
    public class Registry {
        /** Registers a list; it hears the requests until this helper is released. */
        public void addListener(RecommendListener listener) {
            if (listener == null || LISTENERS.contains(listener)) return;
            LISTENERS.add(listener);
            ownListeners.add(listener);
        }

        /** Same as addListener. */
        public void setRecommendListener(RecommendListener listener) {
            addListener(listener);
        }

        /** Same as addListener. */
        public void setOnResult(RecommendListener listener) {
            addListener(listener);
        }

        public void removeListener(RecommendListener listener) {
            LISTENERS.remove(listener);
            ownListeners.remove(listener);
        }

        /** Sets the pager that gets the next cards, in place of the one before. */
        public void setListener(JobCommendListener listener) {
            currentPager = listener;
            ownPager = listener;
        }
    }

    public JobCommendHelper(Context context) {
        this.context = context;
    }

    /** The screen the helper was made for (may be null). */
    public Context getContext() {
        return context;
    }

    public Registry getDispatcher() {
        return registry;
    }

    public Registry getObservable() {
        return registry;
    }

    public Registry getView() {
        return registry;
    }

    public Registry getListener() {
        return registry;
    }

    public Registry getLoader() {
        return registry;
    }

    /** The pager asks the list of the source and tag for its next page. */
    public void loadMore(int from, String tag) {
        for (RecommendListener listener : LISTENERS) {
            listener.request(from, tag);
        }
    }

    /** The list hands the pager its cards (all so far), the card to stand on, and whether more remain. */
    public void start(List<ParamBean> list, String securityId, int from, boolean hasMore) {
        JobCommendListener pager = currentPager;
        if (pager != null) {
            pager.onResumeListLoaded(list, securityId, from, hasMore);
        }
    }

    /** Same as start. */
    public void notifyLoaded(List<ParamBean> list, String securityId, int from, boolean hasMore) {
        start(list, securityId, from, hasMore);
    }

    /** Same as start. */
    public void greet(List<ParamBean> list, String securityId, int from, boolean hasMore) {
        start(list, securityId, from, hasMore);
    }

    /** The list could not load the next page; the pager is told with the message. */
    public void onFailed(String error) {
        JobCommendListener pager = currentPager;
        if (pager != null) {
            pager.onLoadError(error);
        }
    }

    /** Same as onFailed. */
    public void notifyFailed(String error) {
        onFailed(error);
    }

    /** Same as onFailed. */
    public void showMessage(String error) {
        onFailed(error);
    }

    /** Takes out the lists and the pager this helper registered. */
    public void release() {
        LISTENERS.removeAll(ownListeners);
        ownListeners.clear();
        if (ownPager != null && currentPager == ownPager) {
            currentPager = null;
        }
        ownPager = null;
    }

    /** Same as release. */
    public void destroy() {
        release();
    }
}
