package com.mitera.bradelia.module.main.fragment.contacts.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.main.fragment.contacts.item.ContactItemProvider;
import com.mitera.bradelia.module.main.fragment.contacts.item.SingleChatItemProvider;
import com.mitera.bradelia.module.main.fragment.contacts.item.SystemChatViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the contact lists: the app's own contacts get the system row, people the single chat
 * row (the first provider that accepts the contact builds it).
 */
public class ContactAdapterConfig implements ContactViewTypes {
    private final List<ContactItemProvider> providers = new ArrayList<>();
    /** The list kind, sent with the list's events ("1" all, "2" greetings, "3" contacting). */
    private String type = "1";

    public ContactAdapterConfig(Context context) {
        providers.add(new SystemChatViewHolder(context));
        providers.add(new SingleChatItemProvider(context));
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public int getChildTypeCount() {
        return providers.size();
    }

    @Override
    public int getGroupTypeCount() {
        return 1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent, ContactBean item) {
        for (ContactItemProvider provider : providers) {
            if (provider.accept(item)) {
                return provider.getView(groupPosition, childPosition, false, convertView, parent, item);
            }
        }
        return new View(parent.getContext());
    }
}
