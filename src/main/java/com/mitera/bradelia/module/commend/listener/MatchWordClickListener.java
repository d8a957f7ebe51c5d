package com.mitera.bradelia.module.commend.listener;

import net.bradelia.api.bean.ServerHlShotDescBean;

/**
 * Told when a word of the suggestion list under a search box is tapped.
 */
public interface MatchWordClickListener {
    void onMatchWordClick(ServerHlShotDescBean item, int position);
}
