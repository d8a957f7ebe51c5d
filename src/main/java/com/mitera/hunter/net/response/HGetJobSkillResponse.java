/*
 * Response whose one field lists HunterSkillWordBean skill words.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.HunterSkillWordBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HGetJobSkillResponse extends HttpResponse {
    public List<HunterSkillWordBean> skillWords;
}
