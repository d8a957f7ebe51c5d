package com.mitera.bradelia.module.contacts.chatblock;

import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.entity.NewQuickReplyBean;
import com.mitera.bradelia.module.login.entity.UserBean;

import java.util.List;

/**
 * Answers questions about the signed-in user's quick replies (kept in the login user's boss or
 * geek info, by current role).
 */
public class QuickReplyManager {
    private static final QuickReplyManager INSTANCE = new QuickReplyManager();

    private QuickReplyManager() {
    }

    public static QuickReplyManager getInstance() {
        return INSTANCE;
    }

    private static List<NewQuickReplyBean> currentList() {
        UserBean user = UserManager.getLoginUser();
        if (user == null) {
            return null;
        }
        if (UserManager.isBoss()) {
            return user.bossInfo != null ? user.bossInfo.quickReplyList : null;
        }
        return user.geekInfo != null ? user.geekInfo.quickReplyList : null;
    }

    /** Whether text is one of the quick replies already (ignoring surrounding blanks). */
    public boolean contains(String text) {
        if (text == null) {
            return false;
        }
        List<NewQuickReplyBean> list = currentList();
        if (list == null) {
            return false;
        }
        String key = text.trim();
        for (NewQuickReplyBean bean : list) {
            if (bean != null && bean.content != null && bean.content.trim().equals(key)) {
                return true;
            }
        }
        return false;
    }

    /** A new quick reply with this content is refused, since it exists already. */
    public boolean isBlocked(String content) {
        return contains(content);
    }

    /** Whether a message being sent is one of the quick replies. */
    public boolean isSendBlocked(String text) {
        return contains(text);
    }
}
