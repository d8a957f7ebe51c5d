package com.lordera.ab.db.model;

/**
 * A row of tb_attribute: one attribute of a view path of a screen, stored for an app version with
 * a status (1 or 2).
 */
public class ABDaoAttribute {
    private int status;
    private String app_version;
    private String screen_path;
    private String sub_path;
    private String viewPath;
    private String type;
    private String value;

    public int getStatus() {
        return status;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getScreen_path() {
        return screen_path;
    }

    public String getSub_path() {
        return sub_path;
    }

    public String getViewPath() {
        return viewPath;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
