/*
 * View contract to rebuild, select or hide the main page tabs.
 */
package com.mitera.bradelia.module.main;

public interface MainTabView {

    void refreshTabs();

    void selectTab(int index);

    void hideTabs();
}
