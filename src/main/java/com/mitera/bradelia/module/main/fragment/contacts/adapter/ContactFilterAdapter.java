package com.mitera.bradelia.module.main.fragment.contacts.adapter;

/**
 * The contacts of the chat filter page: the rows of ContactFilterNewAdapter.
 */
public class ContactFilterAdapter extends ContactFilterNewAdapter {
}
