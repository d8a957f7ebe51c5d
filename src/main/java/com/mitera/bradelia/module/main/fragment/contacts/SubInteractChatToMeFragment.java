package com.mitera.bradelia.module.main.fragment.contacts;

/**
 * The job seeker's "主动找我" list (employers who started a chat), shown first for job seekers with
 * the high-end switch on. It lists as the "interested in me" list does.
 */
public class SubInteractChatToMeFragment extends SubInteractFragment {

    public static SubInteractChatToMeFragment newInstance() {
        SubInteractChatToMeFragment fragment = new SubInteractChatToMeFragment();
        fragment.tabIndex = 0;
        return fragment;
    }

    @Override
    public String getNotifyKey() {
        return "chat_to_me";
    }
}
