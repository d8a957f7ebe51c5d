/*
 * Marker type with no methods that groups the home list's item models.
 */
package com.mitera.hunter.component.homepage.viewmodel.bean;

public interface HunterHomeItemModel {
}
