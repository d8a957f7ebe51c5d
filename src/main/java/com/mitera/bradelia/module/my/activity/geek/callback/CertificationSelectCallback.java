package com.mitera.bradelia.module.my.activity.geek.callback;

import com.mitera.bradelia.module.my.entity.CertificationItemBean;

import java.util.List;

/**
 * Told when the certification picker is confirmed.
 */
public interface CertificationSelectCallback {

    /**
     * @param parent     the top item shown in the picker, its sub items carrying the new checks
     * @param selected   the items checked in the picker
     * @param deselected the items that were checked before and are no longer
     */
    void onCertificationSelected(CertificationItemBean parent, List<CertificationItemBean> selected,
                                 List<CertificationItemBean> deselected);
}
