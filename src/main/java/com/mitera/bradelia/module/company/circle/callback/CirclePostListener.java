package com.mitera.bradelia.module.company.circle.callback;

/**
 * Receives the request to post in the company circle.
 */
public interface CirclePostListener {

    /** The post button was clicked; source tells where (900 is the empty-list button). */
    void onPostClick(int source);
}
