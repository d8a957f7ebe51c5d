/*
 * Navigation contract that a host activity offers to completion-process steps.
 */
package com.mitera.bradelia.module.completecompany.itf;

public interface CompleteProcessCallback {
    void goNext();

    void goBack();

    boolean hasNext();

    boolean hasBack();
}
