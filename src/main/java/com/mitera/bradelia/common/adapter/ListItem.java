package com.mitera.bradelia.common.adapter;

/**
 * An entry of a server list shown as a row.
 */
public interface ListItem {
}
