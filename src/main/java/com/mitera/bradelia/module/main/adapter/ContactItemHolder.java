package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;

/**
 * A contact row of the lists that can be edited (contacts picked for an action): the row of
 * ContactViewHolder whose status icon marks the editable state.
 */
public class ContactItemHolder extends ContactViewHolder {

    public View createView(Context context, ViewGroup parent) {
        return createView(context);
    }

    /**
     * Shows the contact; while editable the status icon stays shown as the row's pick mark. The
     * type is the list's kind (0 plain).
     */
    public void bindData(Context context, ContactBean contact, ROLE role, boolean editable, int type) {
        bindData(context, contact, role);
        if (editable) {
            statusIconView.setVisibility(View.VISIBLE);
            statusIconView.setSelected(contact != null && contact.isStar);
        }
    }
}
