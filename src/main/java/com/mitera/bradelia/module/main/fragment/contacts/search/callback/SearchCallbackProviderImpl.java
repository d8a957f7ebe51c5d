/*
 * Base provider whose three methods each return a new anonymous callback. In each one, getText
 * returns an empty string and the overridden handlers do nothing, so subclasses override only the
 * methods they need. onSubmitClicked, onSuggestionClick and getQuery keep the interface defaults,
 * so a suggestion tap reaches an empty onSubmitClicked. Callers get a distinct object on every
 * call, so comparing instances by identity never matches.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.callback;

public abstract class SearchCallbackProviderImpl implements SearchCallbackProvider {
    @Override
    public MoreSearchActions getActionCallback() {
        return new MoreSearchActions() {
            @Override
            public String getText() {
                return "";
            }

            @Override
            public void onAction() {

            }

            @Override
            public void onDetach2() {

            }
        };
    }

    @Override
    public SearchActions getBaseCallback() {
        return new SearchActions() {
            @Override
            public String getText() {
                return "";
            }

            @Override
            public void onDetach2() {

            }
        };
    }

    @Override
    public SearchCallback getItemCallback() {
        return new SearchCallback() {
            @Override
            public String getText() {
                return "";
            }

            @Override
            public void onItemClick(long friendId, String securityId) {

            }

            @Override
            public void onDetach2() {

            }
        };
    }
}
