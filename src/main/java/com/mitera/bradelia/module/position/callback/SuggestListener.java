package com.mitera.bradelia.module.position.callback;

import net.bradelia.api.bean.ServerJobNameSuggestBean;

/**
 * Told when a suggested job name is picked.
 */
public interface SuggestListener {
    void onSuggestClick(ServerJobNameSuggestBean bean);
}
