package com.mitera.bradelia.module.completecompany.itf;

/**
 * Implemented by the host of the app-service steps; told which app of the list was tapped.
 */
public interface AppServiceCallback {
    void onItemClick(int position);
}
