/*
 * Holds two string lists, blackApkNameList and keySpiritList, from the black list reply.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetBlackListRequest.
 */
public class GetBlackAppListResponse extends HttpResponse {
    public List<String> blackApkNameList;
    public List<String> keySpiritList;
}
