/*
 * Builds a list adapter with a single renderer, for group rows. Its clicks go to the object the
 * provider returns as its base callback.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search;

import android.content.Context;

import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchCallbackProvider;
import com.mitera.bradelia.module.main.fragment.contacts.search.renderer.GroupRenderer;

public class SearchGroupExpandedAdapter extends RendererRecyclerViewAdapter {

    public SearchGroupExpandedAdapter(Context context, SearchCallbackProvider callbackProvider) {
        super(context);
        this.registerRenderer(new GroupRenderer(context, callbackProvider.getBaseCallback()));
    }
}
