/*
 * Extra job info: a declaration link and a list of quick-chat greetings.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerJobAppendixInfoBean extends BaseServerBean {
    public String declarationUrl;
    public List<String> quickChatGreeting;
}
