package com.mitera.bradelia.module.main.fragment.contacts.base;

/**
 * A messages page whose tab shows a notice mark, kept under the page's notify key.
 */
public abstract class BaseContactNotifyTabFragment extends BaseContactTabFragment {

    /**
     * The key the page's notices are counted under (its tab name).
     */
    public abstract String getNotifyKey();
}
