package com.mitera.bradelia.module.login.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Buttons the server asks the "my" tab to show at its bottom; each opens its protocol URL.
 */
public class BottomButtons implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Whether the buttons are shown at all. */
    public boolean showBtns;
    public List<Button> btnList;

    /**
     * One button: its label and the protocol URL it opens.
     */
    public static class Button implements Serializable {
        private static final long serialVersionUID = 1L;

        public String name;
        public String url;
    }
}
