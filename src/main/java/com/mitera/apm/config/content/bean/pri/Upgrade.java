package com.mitera.apm.config.content.bean.pri;

/**
 * A newer version offered to this user: shown when version_code is above the installed one.
 */
public class Upgrade {
    public int version_code;
    public String url;
    public String description;
}
