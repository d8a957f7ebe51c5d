/*
 * Search callbacks plus a handler that receives a tapped result's friendId and securityId.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.callback;

public interface SearchCallback extends SearchActions {
    void onItemClick(long friendId, String securityId);
}
