package net.bradelia.api;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetColleagueShareRequest: the messages of the shared chat, oldest first.
 */
public class GetColleagueShareResponse extends HttpResponse {
    public List<ChatBean> messages;
}
