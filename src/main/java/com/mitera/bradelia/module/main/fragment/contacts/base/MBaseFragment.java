package com.mitera.bradelia.module.main.fragment.contacts.base;

import com.mitera.bradelia.base.BaseFragment;

/**
 * The contact list shown inside the chats page: initView puts the list back at its start,
 * initData (re)loads the contacts.
 */
public abstract class MBaseFragment extends BaseFragment {

    public abstract void initView();

    public abstract void initData();
}
