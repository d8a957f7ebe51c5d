package com.mitera.bradelia.module.resume.entity.vip;

import com.mitera.bradelia.module.resume.entity.BaseResumeData;

/**
 * TODO
 */
public class VipResumeBlurInfo extends BaseResumeData {
}
