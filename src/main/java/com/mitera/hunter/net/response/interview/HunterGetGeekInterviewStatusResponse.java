/*
 * Carries two int credit values, one for the other side and one for self.
 */
package com.mitera.hunter.net.response.interview;

import net.bradelia.base.HttpResponse;

/**
 * Package:com.mitera.hunter.net.response.interview
 * Description:获取面试状态数量
 */
public class HunterGetGeekInterviewStatusResponse extends HttpResponse {
    public int oppositeCredit;
    public int selfCredit;
}
