/*
 * Holds the start and end offsets of one placeholder range in a text.
 */
package com.mitera.hunter.foundation.widget.text;

import java.io.Serializable;

public class TextIndex implements Serializable {
    private static final long serialVersionUID = -1;
    public int start;
    public int end;
}
