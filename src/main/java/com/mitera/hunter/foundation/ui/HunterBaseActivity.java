package com.mitera.hunter.foundation.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the head-hunter screens. It sets the layout that {@link #getLayoutId()} names, makes
 * the view model of the type argument VM (kept in {@link #viewModel}), hands the view model's
 * errors to {@link #onRequestFailed(HttpError)}, then runs the set-up hooks that a screen
 * overrides, in the order: init, initView, initViews, onInit, initPage, initialize, onSetup,
 * onCreated, initActivity, onCreateWindow, onPageCreate, setupPage, initContent, initData.
 *
 * @param <VM> the screen's view model
 */
public abstract class HunterBaseActivity<VM extends BaseViewModel> extends BaseActivity {

    /** The screen's view model, made in onCreate before the set-up hooks run. */
    protected VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLightStatusBar()) {
            applyStatusBarStyle();
        }
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        viewModel = createViewModel();
        if (viewModel != null) {
            viewModel.errorLiveData.observe(this, error -> {
                if (error != null) {
                    onRequestFailed(error);
                }
            });
        }
        init(savedInstanceState);
        initView(savedInstanceState);
        initViews(savedInstanceState);
        onInit(savedInstanceState);
        initPage(savedInstanceState);
        initialize(savedInstanceState);
        onSetup(savedInstanceState);
        onCreated(savedInstanceState);
        initActivity(savedInstanceState);
        onCreateWindow(savedInstanceState);
        onPageCreate(savedInstanceState);
        setupPage(savedInstanceState);
        initContent(savedInstanceState);
        initData(savedInstanceState);
    }

    /** Makes the view model of the class given as VM; null when the screen names no view model. */
    @SuppressWarnings("unchecked")
    protected VM createViewModel() {
        Class<?> cls = getClass();
        while (cls != null && cls != HunterBaseActivity.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == HunterBaseActivity.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                    return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                            .getInstance(getApplication())).get((Class<VM>) arg);
                }
                return null;
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    /** The layout of the screen; by default {@link #getLayoutResId()}. 0 sets no layout. */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    /** The layout of the screen under its other name; 0 by default. */
    protected int getLayoutResId() {
        return 0;
    }

    /** Called with each error that the view model posts; hands it on to onRequestError. */
    protected void onRequestFailed(HttpError httpError) {
        dismissProgressDialog();
        onRequestError(httpError);
    }

    /** The screen's own handling of a request error; nothing by default. */
    protected void onRequestError(HttpError httpError) {
    }

    // ---------------------------------------------------------------- set-up hooks

    protected void init(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void onInit(Bundle savedInstanceState) {
    }

    protected void initPage(Bundle savedInstanceState) {
    }

    protected void initialize(Bundle savedInstanceState) {
    }

    protected void onSetup(Bundle savedInstanceState) {
    }

    protected void onCreated(Bundle savedInstanceState) {
    }

    protected void initActivity(Bundle savedInstanceState) {
    }

    protected void onCreateWindow(Bundle savedInstanceState) {
    }

    protected void onPageCreate(Bundle savedInstanceState) {
    }

    protected void setupPage(Bundle savedInstanceState) {
    }

    protected void initContent(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    // ---------------------------------------------------------------- screen options

    /** The title bar flag of BaseActivity, also set by the hooks under its other names. */
    @Override
    protected boolean isTitleBarEnabled() {
        return shouldShowTitleBar() || useDefaultTitleBar() || isTitleEnabled() || isToolbarEnabled();
    }

    protected boolean shouldShowTitleBar() {
        return false;
    }

    protected boolean useDefaultTitleBar() {
        return false;
    }

    protected boolean isTitleEnabled() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return false;
    }

    /** The immersive flag of BaseActivity, also set through {@link #useImmersiveStatusBar()}. */
    @Override
    protected boolean isImmersiveEnabled() {
        return useImmersiveStatusBar();
    }

    protected boolean useImmersiveStatusBar() {
        return useImmersiveMode();
    }

    protected boolean useImmersiveMode() {
        return false;
    }

    /** True to give the screen a light status bar with dark icons from the start. */
    protected boolean isLightStatusBar() {
        return false;
    }

    /**
     * Whether the screen may be closed with a swipe from its edge. The screens answer under
     * several names; {@link #isSwipeBackEnabled()} joins them.
     */
    protected boolean isSwipeBackEnabled() {
        return isSwipeEnabled() || supportsSwipeBack() || enableSwipeBack()
                || isSlideBackEnabled() || isBackEnabled() || canSwipeBack() || enableBackPress()
                || shouldEnableFeature();
    }

    protected boolean isSwipeEnabled() {
        return false;
    }

    protected boolean supportsSwipeBack() {
        return false;
    }

    protected boolean enableSwipeBack() {
        return false;
    }

    protected boolean isSlideBackEnabled() {
        return false;
    }

    protected boolean isBackEnabled() {
        return false;
    }

    protected boolean canSwipeBack() {
        return false;
    }

    protected boolean enableBackPress() {
        return false;
    }

    protected boolean shouldEnableFeature() {
        return false;
    }

    // ---------------------------------------------------------------- the screen under other names

    /** This screen. */
    public FragmentActivity getActivity() {
        return this;
    }

    /** This screen, as the context of views, dialogs and observers. */
    public FragmentActivity getContext() {
        return this;
    }

    /** This screen. */
    public FragmentActivity getActivityContext() {
        return this;
    }

    /** This screen, as the host of its fragments and dialogs. */
    public FragmentActivity getHostActivity() {
        return this;
    }

    /** This screen, as the owner that observers follow. */
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }
}
