/*
 * Response with an evaluated flag and a list of HEvaluateHunterBean entries.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.HEvaluateHunterBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HEvaluateHunterInfoResponse extends HttpResponse {
    public boolean evaluated;
    public List<HEvaluateHunterBean> list;
}
