package com.mitera.bradelia.module.contacts.entity;

import java.io.Serializable;

/**
 * A dialog the server asks to show over any screen: title, icon, text and two buttons with the
 * protocol each one opens.
 */
public class AllDialogBean implements Serializable {
    private static final long serialVersionUID = -1;

    public String title;
    public String icon;
    public String text;
    public String leftButtonText;
    public String leftButtonTarget;
    public String rightButtonText;
    public String rightButtonTarget;
    /** Statistics parameters reported with the dialog. */
    public String extend;
}
