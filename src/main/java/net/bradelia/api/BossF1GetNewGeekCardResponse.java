/*
 * Adds a list of avatar strings and an int index to the base reply.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of BossF1GetNewGeekCardRequest.
 */
public class BossF1GetNewGeekCardResponse extends HttpResponse {
    public List<String> geekAvatars;
    public int index;
}
