/*
 * Response holding three separate lists of boxed Long friend ids, kept unmerged.
 */
package com.mitera.hunter.net.response;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HChatFilterFriendIdsResponse extends HttpResponse {
    public List<Long> zpFriendIdList;
    public List<Long> dzFriendIdList;
    public List<Long> result;
}
