/*
 * Registers four implementations with ServiceLoader when register is called. Three of them share
 * the Producer interface, so only their string keys tell them apart. The fourth binds a separate
 * ProtocolHandler interface.
 */
package com.sankuai.waimai.router.generated.init;

import com.mitera.hunter.foundation.service.ZpProtocolHandler;
import com.mitera.hunter.provider.AuxServiceProvider;
import com.mitera.hunter.provider.CoreServiceProvider;
import com.mitera.hunter.provider.HunterConfigProvider;
import com.mitera.hunter.provider.ProtocolHandler;
import com.sankuai.waimai.router.function.Producer;

public class HunterRegistry {

    public static void register() {
        // Producer under "hunter_config_service" resolves to HunterConfigProvider.
        com.sankuai.waimai.router.instance.ServiceLoader.put(Producer.class,
                                         "hunter_config_service",
                HunterConfigProvider.class,
                                         false);

        // Second Producer binding, under "prepare_service", resolves to AuxServiceProvider.
        com.sankuai.waimai.router.instance.ServiceLoader.put(Producer.class,
                                         "prepare_service",
                AuxServiceProvider.class,
                                         false);

        // Third Producer binding, under "account_status", resolves to CoreServiceProvider.
        com.sankuai.waimai.router.instance.ServiceLoader.put(Producer.class,
                                         "account_status",
                CoreServiceProvider.class,
                                         false);

        // A different interface, so this key does not compete with the Producer keys above.
        com.sankuai.waimai.router.instance.ServiceLoader.put(ProtocolHandler.class,
                                         "hunter_provider_service",
                ZpProtocolHandler.class,
                                         false);

    }

}
