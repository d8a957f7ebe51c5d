/*
 * Builds the suggestion list adapter with five row renderers: contacts, companies, chats, groups
 * and a "more groups" row. Contact, company and group rows report clicks to the provider's base
 * callback. Chat rows use the item callback, and the "more groups" row uses the action callback.
 * The base adapter decides which renderer draws which item.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search;

import android.content.Context;

import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchCallbackProvider;
import com.mitera.bradelia.module.main.fragment.contacts.search.renderer.ChatRenderer;
import com.mitera.bradelia.module.main.fragment.contacts.search.renderer.CompanyRenderer;
import com.mitera.bradelia.module.main.fragment.contacts.search.renderer.ContactRenderer;
import com.mitera.bradelia.module.main.fragment.contacts.search.renderer.GroupRenderer;
import com.mitera.bradelia.module.main.fragment.contacts.search.renderer.MoreGroupRenderer;

public class SearchSuggestAdapter extends RendererRecyclerViewAdapter {

    public SearchSuggestAdapter(Context context, SearchCallbackProvider callbackProvider) {
        super(context);
        this.registerRenderer(new ContactRenderer(context, callbackProvider.getBaseCallback()));
        this.registerRenderer(new CompanyRenderer(context, callbackProvider.getBaseCallback()));
        this.registerRenderer(new ChatRenderer(context, callbackProvider.getItemCallback()));
        this.registerRenderer(new GroupRenderer(context, callbackProvider.getBaseCallback()));
        this.registerRenderer(new MoreGroupRenderer(context, callbackProvider.getActionCallback()));
    }

}
