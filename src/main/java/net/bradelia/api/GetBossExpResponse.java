/*
 * Holds the boss's experiences as one list of Experience beans.
 */
package net.bradelia.api;

import net.bradelia.api.bean.Experience;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetBossExpRequest.
 */
public class GetBossExpResponse extends HttpResponse {
    public List<Experience> experiences;
}
