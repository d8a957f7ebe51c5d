/*
 * Concrete SearchTag with no fields or methods of its own.
 */
package com.mitera.hunter.component.search.callback;

public class SearchTagImpl implements SearchTag {
}
