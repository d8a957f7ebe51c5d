package com.mitera.hunter.foundation.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the head-hunter fragments. It makes the view model of the type argument VM through
 * {@link #createViewModelProvider()} (the fragment's own scope unless a fragment picks its
 * activity's), inflates {@link #getLayoutId()}, runs the view hooks with the root view, then
 * the data hooks, and hands the view model's errors to {@link #onRequestError(HttpError)}.
 * The load hooks (onLazyLoad, lazyLoad, loadData) run the first time the fragment resumes, or
 * right after the views when {@link #useLazyLoad()} is false.
 *
 * @param <VM> the fragment's view model
 */
public abstract class HunterBaseFragment<VM extends BaseViewModel> extends BaseFragment {

    /** The fragment's view model, made in onCreate. */
    protected VM viewModel;

    private boolean loaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = createViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        View view = layoutId == 0 ? super.onCreateView(inflater, container, savedInstanceState)
                : inflater.inflate(layoutId, container, false);
        if (view != null) {
            onRootViewCreated(view);
        }
        return view;
    }

    /**
     * Runs the view and data hooks with the root view as soon as it is inflated, so that they run
     * also in a fragment that overrides onViewCreated without calling it (HContactFragment).
     */
    private void onRootViewCreated(@NonNull View view) {
        loaded = false;
        if (viewModel != null) {
            viewModel.errorLiveData.observe(getViewLifecycleOwner(), error -> {
                if (error != null) {
                    onRequestError(error);
                }
            });
        }
        initView(view);
        initViews(view);
        onInitView(view);
        onViewReady(view);
        bindRootView(view);
        initData();
        bindData();
        observeViewModel();
        observeData();
        onFragmentReady();
        if (!useLazyLoad()) {
            load();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        onLazyLoad();
        lazyLoad();
        loadData();
        // The first load is the same request as a retry (HunterGeekResumeFragment loads only there).
        onRetry();
    }

    /** Makes the view model of the class given as VM; null when the fragment names none. */
    @SuppressWarnings("unchecked")
    private VM createViewModel() {
        Class<?> cls = getClass();
        while (cls != null && cls != HunterBaseFragment.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type raw = ((ParameterizedType) type).getRawType();
                if (raw instanceof Class && HunterBaseFragment.class.isAssignableFrom((Class<?>) raw)) {
                    Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                        return createViewModelProvider().get((Class<VM>) arg);
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    /** The provider the view model comes from; the fragment's own scope by default. */
    protected ViewModelProvider createViewModelProvider() {
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                .getInstance(requireActivity().getApplication()));
    }

    /** A view model shared with the activity (and its other fragments). */
    protected <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        return new ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory
                .getInstance(requireActivity().getApplication())).get(modelClass);
    }

    /** The fragment's layout; 0 inflates nothing. */
    protected int getLayoutId() {
        return 0;
    }

    /** The owner that observers follow: the view's lifecycle while the view exists. */
    public LifecycleOwner getLifecycleOwner() {
        try {
            return getViewLifecycleOwner();
        } catch (IllegalStateException e) {
            return this;
        }
    }

    /** Called with each error that the view model posts. */
    protected void onRequestError(HttpError error) {
        dismissProgressDialog();
    }

    /** BaseFragment's clean-up at onDestroy, handed on to {@link #onRelease()}. */
    @Override
    public void releaseResources() {
        super.releaseResources();
        onRelease();
    }

    /** Releases what the fragment holds; called when it is destroyed. */
    public void onRelease() {
    }

    /** Loads the fragment's data: at the first load, and when the user asks again after a failure. */
    protected void onRetry() {
    }

    /** True (the default) to load when the fragment first resumes instead of at once. */
    protected boolean useLazyLoad() {
        return true;
    }

    // ---------------------------------------------------------------- view hooks

    protected void initView(View rootView) {
    }

    protected void initViews(View rootView) {
    }

    protected void onInitView(View rootView) {
    }

    protected void onViewReady(View rootView) {
    }

    protected void bindRootView(View rootView) {
    }

    // ---------------------------------------------------------------- data hooks

    protected void initData() {
    }

    protected void bindData() {
    }

    protected void observeViewModel() {
    }

    protected void observeData() {
    }

    protected void onFragmentReady() {
    }

    protected void onLazyLoad() {
    }

    protected void lazyLoad() {
    }

    protected void loadData() {
    }
}
