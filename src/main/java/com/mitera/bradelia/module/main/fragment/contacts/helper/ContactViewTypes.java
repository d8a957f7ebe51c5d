package com.mitera.bradelia.module.main.fragment.contacts.helper;

import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.data.db.entry.ContactBean;

/**
 * Builds the rows of a contact list: how many row kinds there are and the view of one contact.
 */
public interface ContactViewTypes {

    int getChildTypeCount();

    int getGroupTypeCount();

    View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                      ViewGroup parent, ContactBean item);
}
