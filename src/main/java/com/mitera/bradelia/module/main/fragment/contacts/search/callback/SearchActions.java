package com.mitera.bradelia.module.main.fragment.contacts.search.callback;

public interface SearchActions {
    String getText();

    void onDetach2();
}
