/*
 * Binds ContactBean rows through ContactItemHolder, which builds each view once and fills it on
 * every bind with the contact, the role read when the adapter was created, the current editable
 * flag and the type given to the constructor.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.main.adapter.ContactItemHolder;
import com.zalsara.lbase.adapter.LBaseAdapter;

import java.util.List;

public class ContactAdapter extends LBaseAdapter {
    private boolean editable;
    /**
     * Read once per adapter instance, so a role change afterwards is only seen by a new adapter.
     */
    private ROLE role = UserManager.getRole();
    private int type = 0;

    public ContactAdapter(Context context, List<ContactBean> contacts, int type) {
        super(context, contacts);
        this.type = type;
    }

    @Override
    public View getView(int i, View view, Object o, LayoutInflater layoutInflater) {
        return bindView(i, view, (ContactBean) o, layoutInflater);
    }

    /**
     * Applies to rows as they are next bound; rows already drawn keep their old state until the
     * list redraws them.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public View bindView(int position, View convertView, ContactBean data, LayoutInflater inflater) {
        ContactItemHolder holder;
        if (convertView == null) {
            holder = new ContactItemHolder();
            convertView = holder.createView(getContext(), null);
            convertView.setTag(holder);
        } else {
            holder = (ContactItemHolder) convertView.getTag();
        }

        holder.bindData(getContext(), data, role, editable, type);
        return convertView;
    }
}
