/*
 * Fragment that inflates a subclass-supplied layout and hands its views to initView. It then calls
 * onLazyLoad whenever the fragment is added and its user-visible hint is true. That check runs
 * both after view creation and on every visibility hint change.
 */
package com.mitera.bradelia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyLoadFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        lazyLoadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged(isVisibleToUser);

        // No flag guards this, so onLazyLoad runs again on every hint change to visible, not just
        // the first time.
        lazyLoadIfVisible();
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(View view);

    protected abstract void onLazyLoad();

    protected abstract void onVisibilityChanged(boolean isVisibleToUser);

    public void lazyLoadIfVisible() {
        // setUserVisibleHint can arrive before the fragment is added; the isAdded guard defers
        // loading to the call made from onViewCreated.
        if (isAdded() && getUserVisibleHint()) {
            onLazyLoad();
        }
    }
}
