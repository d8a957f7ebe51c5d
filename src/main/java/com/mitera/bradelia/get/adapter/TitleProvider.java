/*
 * Contract for any object that can supply a display title.
 */
package com.mitera.bradelia.get.adapter;

public interface TitleProvider {
    String getTitle();
}
