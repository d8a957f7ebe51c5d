/*
 * Contact list adapter that starts with no data. A contact with id -1000 gets view type -1 and all
 * others get 0. Only ContactItemProvider is registered.
 */
package com.mitera.hunter.component.contact.adapter;

import com.mitera.hunter.foundation.entity.ContactData;
import com.mitera.hunter.foundation.widget.recyclerview.BaseRecyclerAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.foundation.widget.recyclerview.HMultipleItemRvAdapter;

public class HContactAdapter extends HMultipleItemRvAdapter<ContactData, HBaseViewHolder> {

    private boolean loaded = false;

    public HContactAdapter() {
        super(null);
        finishInitialize();
    }

    @Override
    protected int getViewType(ContactData contact) {
        // id -1000 marks a special entry with its own view type
        if (contact.id == -1000L) {
            return -1;
        }
        return 0;
    }

    @Override
    public void registerProviders() {
        providerDelegate.registerProvider(new ContactItemProvider());
    }
}
