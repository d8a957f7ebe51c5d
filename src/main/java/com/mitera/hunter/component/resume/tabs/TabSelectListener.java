/*
 * Callback for reporting which tab position was selected.
 */
package com.mitera.hunter.component.resume.tabs;

public interface TabSelectListener {

    void onSelectTab(int position);
}
