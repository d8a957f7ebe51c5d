/*
 * Root of the personal-page menu entries. Each entry carries a type constant and runs its own
 * action on tap through doAction.
 */
package com.mitera.hunter.component.mine.bean;

import android.app.Activity;

import com.mitera.bradelia.base.BaseEntity;

public abstract class HMyItemBaseBean extends BaseEntity {
    public int type;

    /**
     * Item type codes 0 through 8, one per kind of entry, passed up by each subclass constructor.
     */
    public final static int MY_USER_INFO = 0;
    public final static int MY_PROPERTIES = 1;
    public final static int MY_RIGHT = 2;
    public final static int MY_POSITION_MANAGER = 3;
    public final static int MY_INTERVIEW = 4;
    public final static int MY_COLLECT_GEEK = 5;
    public final static int MY_FEEDBACK = 6;
    public final static int MY_CUSTOMER = 7;
    public final static int MY_PROTOCOL = 8;

    public HMyItemBaseBean(int type) {
        this.type = type;
    }

    public abstract void doAction(Activity context);
}
