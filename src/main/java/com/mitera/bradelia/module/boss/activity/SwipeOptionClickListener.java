/*
 * Forwards any click on its view to owner.dismiss(), holding only a reference to that
 * ExperienceSwipeListener.
 */
package com.mitera.bradelia.module.boss.activity;

import android.view.View;

 class SwipeOptionClickListener implements View.OnClickListener {

     final ExperienceSwipeListener owner;

    SwipeOptionClickListener(ExperienceSwipeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
