package com.mitera.bradelia.common.adapter;

/**
 * An item of a list shown through RendererRecyclerViewAdapter; each renderer picks the items it
 * shows by their type.
 */
public interface AdapterItem {
}
