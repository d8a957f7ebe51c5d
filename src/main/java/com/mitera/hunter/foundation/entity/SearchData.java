/*
 * Groups a contact with its latest message text and message count.
 */
package com.mitera.hunter.foundation.entity;

import java.io.Serializable;

public class SearchData implements Serializable {
    public ContactRecord mContact;
    public String lastMessage;
    public Integer msgCount;
}
