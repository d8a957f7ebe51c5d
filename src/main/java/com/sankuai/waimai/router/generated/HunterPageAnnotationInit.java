/*
 * Gives the root handler the headhunter pages when it calls init, one path per activity class
 * name. Each call only pairs two strings, and nothing here checks them, so a typo in either one
 * surfaces only when the path is opened.
 */
package com.sankuai.waimai.router.generated;



/**
 * Pages of the headhunter part. Activities are named as strings, so a page whose
 * module is not in the build is simply not found.
 */
public class HunterPageAnnotationInit implements com.sankuai.waimai.router.page.IPageAnnotationInit {

    @Override
    public void init(com.sankuai.waimai.router.page.RootUriHandler handler) {
        // These paths carry the hunter_ prefix, which keeps them apart from the boss and content
        // paths registered under the same handler.
        handler.register("/hunter_main_activity", "com.mitera.hunter.component.HMainActivity");
        handler.register("/hunter_notice", "com.mitera.hunter.component.contact.HNoticeActivity");
        handler.register("/hunter_conversation_activity", "com.mitera.hunter.component.conversation.ConversationActivity");
        handler.register("/hunter_conversation_switch_job", "com.mitera.hunter.component.conversation.SwitchJobListActivity");
        handler.register("/hunter_f3_search", "com.mitera.hunter.component.search.HContactSearchActivity");
        handler.register("/hunter_activity_interested", "com.mitera.hunter.component.interested.HInteractiveActivity");
        // /hunter_reject_page opens HImproperActivity, so the path and the class name differ;
        // search by the path when tracing it.
        handler.register("/hunter_reject_page", "com.mitera.hunter.component.contact.HImproperActivity");
        handler.register("/hunter_activity_job_exposure", "com.mitera.hunter.component.exposure.HJobExposureCardActivity");
        handler.register("/hunter_home_detail", "com.mitera.hunter.component.homepage.HunterHomeDetailActivity");
    }
}
