package com.mitera.bradelia.module.completecompany.itf;

/**
 * Implemented by the host of the senior-executive steps; told which executive of the list was
 * tapped.
 */
public interface SeniorCallback {
    void onItemClick(int position);
}
