/*
 * Adds two service bindings to ServiceLoader when register is called, each linking an interface
 * and key to an implementation class.
 */
package com.sankuai.waimai.router.generated.init;

import com.mitera.bradelia.config.custom.CustomCourseShow;
import com.mitera.bradelia.get.export.GetGrayService;
import com.mitera.bradelia.module.service.api.CharService;
import com.mitera.bradelia.service.CharServiceImpl;

public class ServiceRegistry {

    public static void register() {
        // CharService under "char_service" resolves to CharServiceImpl.
        com.sankuai.waimai.router.instance.ServiceLoader.put(CharService.class,
                                          "char_service",
                CharServiceImpl.class,
                                          false);

        // GetGrayService under "key_get_gray_service" resolves to CustomCourseShow, whose name
        // differs from the interface's.
        com.sankuai.waimai.router.instance.ServiceLoader.put(GetGrayService.class,
                                          "key_get_gray_service",
                CustomCourseShow.class,
                                          false);

    }

}
