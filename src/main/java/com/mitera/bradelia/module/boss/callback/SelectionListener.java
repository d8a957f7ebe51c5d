/*
 * Callback reporting a selected position, plus finish and cancel events.
 */
package com.mitera.bradelia.module.boss.callback;

public interface SelectionListener {

    void onItemSelected(int position);

    void onFinish();

    void onCancel();
}
