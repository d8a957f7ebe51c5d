/*
 * Router producer that builds a new AccountInfoPreparer as the KernelHook each time call runs.
 */
package com.mitera.hunter.provider;

import com.mitera.hunter.foundation.service.AccountInfoPreparer;
import com.lordera.app.KernelHook;

public class AuxServiceProvider implements com.sankuai.waimai.router.function.Producer<KernelHook> {

    @Override
    public KernelHook call() {
        return new AccountInfoPreparer();
    }
}
