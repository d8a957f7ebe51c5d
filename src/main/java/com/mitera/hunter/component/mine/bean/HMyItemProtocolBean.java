/*
 * Entry of type MY_PROTOCOL that only carries button data and a show flag; its tap action does
 * nothing.
 */
package com.mitera.hunter.component.mine.bean;

import android.app.Activity;

import com.mitera.hunter.net.bean.HunterButton;

import java.util.List;

public class HMyItemProtocolBean extends HMyItemBaseBean {

    public boolean showBtns;
    /**
     * Stays null until setBtnList is called.
     */
    public List<HunterButton> btnList;

    public HMyItemProtocolBean() {
        super(MY_PROTOCOL);
    }

    public void setShowBtns(boolean show) {
        this.showBtns = show;
    }

    public void setBtnList(List<HunterButton> list) {
        this.btnList = list;
    }

    @Override
    public void doAction(Activity context) {

    }
}
