package com.mitera.hunter.foundation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.ui.fragment.HBaseMultiplyInputFragment;
import com.mitera.hunter.foundation.ui.viewmodel.HSubPageTransferViewModel;

/**
 * Host screen of the head-hunter sub pages: it shows the fragment class named in its intent,
 * with the given arguments, and hands the back key to a fragment that listens for it. The
 * fragment sets the result and closes the screen itself.
 */
public class HSubPageTransferActivity extends HunterBaseActivity<HSubPageTransferViewModel> {

    /** The fragment class to show. */
    public static final String EXTRA_FRAGMENT = "com.mitera.hunter.SUB_PAGE_FRAGMENT";
    /** The fragment's arguments. */
    public static final String EXTRA_BUNDLE = "com.mitera.hunter.SUB_PAGE_BUNDLE";

    private static final String FRAGMENT_TAG = "hunter_sub_page";

    /** Opens the fragment for a result under requestCode. */
    public static void start(Context context, Class<? extends Fragment> fragment, Bundle args,
                             int requestCode) {
        ActivityNavigator.startActivityForResult(context, createIntent(context, fragment, args),
                requestCode);
    }

    /** Opens the fragment for a result under requestCode. */
    public static void startForResult(Context context, Class<? extends Fragment> fragment,
                                      Bundle args, int requestCode) {
        start(context, fragment, args, requestCode);
    }

    private static Intent createIntent(Context context, Class<? extends Fragment> fragment,
                                       Bundle args) {
        Intent intent = new Intent(context, HSubPageTransferActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragment);
        if (args != null) {
            intent.putExtra(EXTRA_BUNDLE, args);
        }
        return intent;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_sub_page_transfer;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The fragment manager restores the fragment itself.
            return;
        }
        Class<? extends Fragment> fragmentClass =
                (Class<? extends Fragment>) getIntent().getSerializableExtra(EXTRA_FRAGMENT);
        if (fragmentClass == null) {
            return;
        }
        try {
            Fragment fragment = fragmentClass.newInstance();
            if (fragment instanceof HBaseMultiplyInputFragment) {
                // The keyboard shrinks the window instead of covering the input.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_BUNDLE));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, fragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (fragment instanceof SubPageTransferListener) {
                ((SubPageTransferListener) fragment).onBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /** A sub page that handles the back key itself (and closes the screen when it should). */
    public interface SubPageTransferListener {
        void onBack();
    }
}
