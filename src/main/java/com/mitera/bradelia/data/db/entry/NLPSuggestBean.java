package com.mitera.bradelia.data.db.entry;

import com.mitera.bradelia.base.BaseEntity;

/**
 * A reply suggestion the chat server sends for a message: its label, type and the text to send.
 */
public class NLPSuggestBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String label;
    public int type;
    public String value;
}
