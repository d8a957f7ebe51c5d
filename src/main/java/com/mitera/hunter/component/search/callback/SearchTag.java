/*
 * Marker interface with no methods; it only serves as a type.
 */
package com.mitera.hunter.component.search.callback;

public interface SearchTag {
}
