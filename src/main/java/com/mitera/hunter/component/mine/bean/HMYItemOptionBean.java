/*
 * Common base for icon-and-title menu options: it stores their resources, description colour and
 * divider visibility.
 */
package com.mitera.hunter.component.mine.bean;

public abstract class HMYItemOptionBean extends HMyItemBaseBean {

    public int titleId;
    public int iconId;
    public int descriptionColor;
    /**
     * Holds a View visibility constant, since subclasses pass View.GONE or View.VISIBLE.
     */
    public int lineVisibility;
    /**
     * Not set by the constructor, so it stays null until setDescription is called.
     */
    public String description;

    public HMYItemOptionBean(int type, int titleId, int iconId, int descriptionColor, int lineVisibility) {
        super(type);
        this.titleId = titleId;
        this.iconId = iconId;
        this.descriptionColor = descriptionColor;
        this.lineVisibility = lineVisibility;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
