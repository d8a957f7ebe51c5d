/*
 * A single-method contract for components that reload their content on request.
 */
package com.mitera.hunter.component.job.views;

public interface Refreshable {
    void refresh();
}
