/*
 * Search list entry wrapping a ContactQueryBean from the company-prefix query; getLabel always
 * returns an empty string.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.item;

import com.mitera.bradelia.module.main.fragment.contacts.search.bean.ContactQueryBean;

public class ContactBeanItem implements SearchItem {
    public final ContactQueryBean contact;


    public ContactBeanItem(ContactQueryBean contact) {
        this.contact = contact;
    }

    @Override
    public String getLabel() {
        return "";
    }
}
