/*
 * Carries only a DialogInfo named dialog, with no logic of its own.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.my.activity.boss.brand.bean.DialogInfo;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GetBrandDetailRequest.
 */
public class GetBrandDetailResponse extends HttpResponse {
    public DialogInfo dialog;
}
