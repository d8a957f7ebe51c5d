package com.mitera.bradelia.module.main.fragment.contacts.geek;

import android.content.Context;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.main.fragment.manager.OperateInterface;

/**
 * The job seeker's contacts tab "沟通中": the people both sides have talked with (friend stage
 * past the greeting).
 */
public class ContactingLayout extends AllContactLayout {

    public ContactingLayout(Context context) {
        super(context);
    }

    @Override
    protected String getTabName() {
        return "沟通中";
    }

    @Override
    protected String getEmptyText() {
        return "暂无沟通中的会话";
    }

    @Override
    protected String getListType() {
        return "3";
    }

    @Override
    protected boolean accept(ContactBean contact) {
        return contact != null && !contact.isGroup() && !OperateInterface.isOperateUser(contact.friendId)
                && contact.fridendStage > 0;
    }
}
