/*
 * Holds three chat-related texts: a default message sent after receipt and two guide prompts.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class AttachmentResumeChatInfoBean extends BaseServerBean {

    public String attachmentResumeChatText;//接收后默认发送的文案
    public String attachmentResumeChatGuide;//猜你想问的引导文案
    public String attachmentResumeChatRightGuide;//个人自定义回复问答引导文案
}
