package com.mitera.bradelia.event;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told by a resume page when its resume has loaded (so the page's stay time and exposures can be
 * tracked) and when the page is hidden. P is the type of the page's parameters.
 */
public interface ResumeEventListener<P> {

    void onResumeLoaded(RecyclerView recyclerView, P param);

    void onPageHidden(long expectId);
}
