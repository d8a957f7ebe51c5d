/*
 * Callbacks a resume page fragment uses to report back to its host; the pager adapter hands the
 * same listener to every page it creates.
 */
package com.mitera.hunter.component.resume.callbacks;

import com.mitera.hunter.component.conversation.entity.StartChatParams;
import com.mitera.hunter.net.bean.geek.HunterGeekBaseInfoBean;
import com.mitera.hunter.net.bean.geek.HunterGeekRelationInfoBean;

public interface ResumeActionListener {

    void onHeaderUpdated(float percent, HunterGeekBaseInfoBean baseInfo);

    void onRelationLoaded(HunterGeekBaseInfoBean baseInfo, HunterGeekRelationInfoBean relationInfo);

    void onStartChat(StartChatParams params);

    void onChatOpened(StartChatParams params);

    void onReload();
}
