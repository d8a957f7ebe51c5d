/*
 * Builds a list adapter with a single renderer, for chat rows. Clicks on those rows go to whatever
 * object the provider returns as its item callback.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search;

import android.content.Context;

import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchCallbackProvider;
import com.mitera.bradelia.module.main.fragment.contacts.search.renderer.ChatRenderer;

public class SearchChatExpandedAdapter extends RendererRecyclerViewAdapter {

    public SearchChatExpandedAdapter(Context context, SearchCallbackProvider callbackProvider) {
        super(context);
        this.registerRenderer(new ChatRenderer(context, callbackProvider.getItemCallback()));
    }

}
