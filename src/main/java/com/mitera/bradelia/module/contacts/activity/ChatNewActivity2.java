package com.mitera.bradelia.module.contacts.activity;

/**
 * 聊天（牛人侧）
 * <p>
 * The chat screen the geek side, and chats with shop managers (friend source 1), open; it is the
 * chat with one friend like {@link ChatNewActivity}.
 */
public class ChatNewActivity2 extends ChatNewActivity {
}
