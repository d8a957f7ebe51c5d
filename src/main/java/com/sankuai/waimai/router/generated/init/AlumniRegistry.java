/*
 * Records two service bindings in ServiceLoader, each pairing an interface with a string key and
 * an implementation class. The bindings exist only after register has been called.
 */
package com.sankuai.waimai.router.generated.init;

import com.mitera.bossszhipin.alumni.boss.entry.AlumniCircleEntry;
import com.mitera.bossszhipin.alumni.geek.guide.GeekGuideProducer;
import com.mitera.module.alumni.boss.export.api.AlumniBossService;
import com.sankuai.waimai.router.function.Producer;

public class AlumniRegistry {

    public static void register() {
        // Maps the Producer interface under key "geek_guide" to GeekGuideProducer.
        com.sankuai.waimai.router.instance.ServiceLoader.put(Producer.class,
                                         "geek_guide",
                GeekGuideProducer.class,
                                         false);

        // Maps AlumniBossService under "key_alumni_boss" to AlumniCircleEntry. The trailing false
        // is passed through to ServiceLoader.put, as in the first call.
        com.sankuai.waimai.router.instance.ServiceLoader.put(AlumniBossService.class,
                                         "key_alumni_boss",
                AlumniCircleEntry.class,
                                         false);

    }

}
