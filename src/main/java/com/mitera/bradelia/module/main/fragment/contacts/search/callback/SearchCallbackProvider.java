/*
 * Supplies the three callback kinds used by search: item, action and base.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.callback;

public interface SearchCallbackProvider {
    SearchCallback getItemCallback();

    MoreSearchActions getActionCallback();

    SearchActions getBaseCallback();
}
