/*
 * Adds two ints to the base reply: the other side's credit and one's own.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossGetGeekInterviewStatusRequest.
 */
public class BossGetGeekInterviewStatusResponse extends HttpResponse {
    public int oppositeCredit;
    public int selfCredit;
}
