/*
 * Router producer that returns the ServiceManager singleton's registry as the AccountListener
 * instead of creating a new object.
 */
package com.mitera.hunter.provider;

import com.mitera.hunter.foundation.service.ServiceManager;
import com.lordera.app.AccountListener;

public class CoreServiceProvider implements com.sankuai.waimai.router.function.Producer<AccountListener> {

    @Override
    public AccountListener call() {
        return ServiceManager.getInstance().getRegistry();
    }
}
