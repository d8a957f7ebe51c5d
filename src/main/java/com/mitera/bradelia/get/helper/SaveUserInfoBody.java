/*
 * Serializable holder for a user's profile fields, created only through newInstance because the
 * constructor is private. The isReal, nickname, avatarUrl and showRecruit setters return the same
 * object so calls can be chained, while title and subTitle are public fields whose setters return
 * nothing.
 */
package com.mitera.bradelia.get.helper;

import java.io.Serializable;

public class SaveUserInfoBody implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable while the field layout stays the
     * same.
     */
    private static final long serialVersionUID = 5656592944800213097L;
    private int isReal;

    private String nickname;
    private String avatarUrl;

    private int showRecruit;
    public String title;
    public String subTitle;

    public static SaveUserInfoBody newInstance() {
        return new SaveUserInfoBody();
    }

    /**
     * Private so that newInstance is the only way to create one.
     */
    private SaveUserInfoBody() {
    }

    public int getIsReal() {
        return isReal;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getShowRecruit() {
        return showRecruit;
    }

    /**
     * Returns this so that newInstance().setIsReal(1).setNickname(name) builds the object in one
     * expression.
     */
    public SaveUserInfoBody setIsReal(int isReal) {
        this.isReal = isReal;
        return this;
    }

    public SaveUserInfoBody setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public SaveUserInfoBody setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public SaveUserInfoBody setShowRecruit(int showRecruit) {
        this.showRecruit = showRecruit;
        return this;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns void, so it cannot take part in a setter chain.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
