/*
 * Declares a single callback that receives the selected ServerPrivilegePriceBean.
 */
package com.mitera.bradelia.module.block.listener;

import net.bradelia.api.bean.ServerPrivilegePriceBean;

public interface PrivilegeSelectListener {
    void onPrivilegeSelect(ServerPrivilegePriceBean priceBean);
}
