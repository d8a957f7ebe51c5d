/*
 * Server data for one reply in a company circle topic. It holds ids for the record, topic,
 * question and comments, the replying user's info, content and type, and the original post's
 * content, author, identity and media.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;

public class CircleReplayBean extends BaseServerBean {

    public long recordId;
    public long topicId;
    public int topicType;
    public long replyCommentId;
    public long markCommentId;
    public UserInfoBean replyUserInfo;
    public String replyContent;
    public int replyType;
    public String originContent;
    public long originUserId;
    public String originMedia;
    public long questionId;
    public String encryptOriginUserId;
    public int originIdentity;
}
