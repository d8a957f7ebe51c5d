/*
 * Node of a position tree, since subList holds children of the same type. The server-driven flag
 * and the local checked state are kept apart. isSelect reads flag, while isChecked and setChecked
 * only touch a private field that no parsed data sets.
 */
package net.bradelia.api.bean;

import android.text.TextUtils;

import java.util.List;

public class ServerPositionItemBean extends BaseServerBean {

    public long code;
    public String name;
    /**
     * Children of this node; a leaf may have a null or empty list, so callers should check before
     * iterating.
     */
    public List<ServerPositionItemBean> subList;
    public int count;

    /**
     * 0 普通    1 生效  2无效
     */
    public int flag;

    /**
     * True only when flag is 1; both 0 (normal) and 2 (invalid) return false.
     */
    public boolean isSelect() {
        return flag == 1;
    }

    /**
     * UI-side check state, separate from flag and changed only through setChecked.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Only code and name are set here; count, flag and subList keep Java defaults.
     */
    public ServerPositionItemBean(long code, String name) {
        this.code = code;
        this.name = name;
    }
    /**
     * Returns an empty string in place of a null or empty name, so callers can show it without a
     * null check.
     */
    public String getName(){
        if (!TextUtils.isEmpty(name)){
            return name;
        }else {
            return "";
        }
    }
}
