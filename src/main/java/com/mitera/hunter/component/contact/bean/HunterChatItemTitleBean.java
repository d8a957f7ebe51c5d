/*
 * Row-type bean extended with a title string.
 */
package com.mitera.hunter.component.contact.bean;

public class HunterChatItemTitleBean extends HunterChatItemBaseBean {
    public String title;
}
