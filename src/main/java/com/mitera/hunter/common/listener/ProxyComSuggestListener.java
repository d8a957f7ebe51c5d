/*
 * Callback fired when a suggestion row is picked, passing the bean and its position.
 */
package com.mitera.hunter.common.listener;

import com.mitera.hunter.net.bean.HunterProxyComSuggestBean;

public interface ProxyComSuggestListener {
    void onSuggestSelected(HunterProxyComSuggestBean suggestBean,int position);
}
