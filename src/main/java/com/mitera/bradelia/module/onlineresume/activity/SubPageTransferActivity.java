/*
 * Hosts one fragment picked at runtime. The three static builders put the fragment's Class into
 * the intent under EXTRA_FRAGMENT, plus an optional argument bundle under EXTRA_BUNDLE. onCreate
 * reads that class back, creates it by reflection, passes it the bundle and places it in the
 * container under EXTRA_TAG. onKeyDown later finds the fragment by that same tag, so a fragment
 * implementing BackPressListener can take over the back key.
 */
package com.mitera.bradelia.module.onlineresume.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseMultiplyInputActivityNew;

/**
 * 中转Activity，承载由Intent指定的Fragment。
 */
public class SubPageTransferActivity extends BaseActivity {
    //表示将用到的fragment
    public static final String EXTRA_FRAGMENT = AppConfig.PREFIX + "Fragment";
    //传给fragment的参数
    public static final String EXTRA_BUNDLE = AppConfig.PREFIX + "bundle";

    /**
     * Used as the fragment manager tag that links onCreate to onKeyDown, not as an intent extra
     * key.
     */
    public static final String EXTRA_TAG = AppConfig.PREFIX + "TAG";
    /**
     * 使用中转的activity打开
     */
    public static void start(Context context, Class<?> aimFragment, Bundle extras) {
        Intent starter = new Intent(context, SubPageTransferActivity.class);
        // A Class object is Serializable, so it travels as a serializable extra and is read back
        // with getSerializableExtra in onCreate.
        starter.putExtra(EXTRA_FRAGMENT, aimFragment);
        if (extras != null)
            starter.putExtra(EXTRA_BUNDLE, extras);
        // Differs from startForResult only in the launch call; createIntent builds the same intent
        // for the caller to launch.
        ActivityNavigator.startActivity(context, starter);
    }

    public static void startForResult(Context context, Class<?> aimFragment, Bundle extras, int requestCode) {
        Intent starter = new Intent(context, SubPageTransferActivity.class);
        starter.putExtra(EXTRA_FRAGMENT, aimFragment);
        if (extras != null)
            starter.putExtra(EXTRA_BUNDLE, extras);
        ActivityNavigator.startActivityForResult(context, starter, requestCode);
    }

    public static Intent createIntent(Context context, Class<?> aimFragment, Bundle extras) {
        Intent starter = new Intent(context, SubPageTransferActivity.class);
        starter.putExtra(EXTRA_FRAGMENT, aimFragment);
        if (extras != null) {
            starter.putExtra(EXTRA_BUNDLE, extras);
        }
        return starter;
    }


    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_page_transfer);
        Intent intent = getIntent();
        // The cast is unchecked. Without this extra the activity shows only its empty layout.
        Class<? extends Fragment> aimFragment = (Class<? extends Fragment>) intent.getSerializableExtra(EXTRA_FRAGMENT);
        if (aimFragment != null) {
            try {
                // newInstance needs an accessible no-arg constructor. The two catches below only
                // print the stack trace, which leaves the container empty.
                Fragment f = aimFragment.newInstance();
                if(f instanceof BaseMultiplyInputActivityNew){
                    // Resize mode makes the window shrink for the soft keyboard, so multi-input
                    // pages stay scrollable above it.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                // If no bundle was passed, getBundleExtra returns null and the fragment gets no
                // arguments.
                f.setArguments(intent.getBundleExtra(EXTRA_BUNDLE));
                // commitAllowingStateLoss avoids an exception if the state was already saved.
                // replace swaps out whatever fragment ll_container holds.
                getSupportFragmentManager().beginTransaction().replace(R.id.ll_container, f, EXTRA_TAG).commitAllowingStateLoss();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment aimF = getSupportFragmentManager().findFragmentByTag(EXTRA_TAG);
            if (aimF instanceof BackPressListener) {
                ((BackPressListener) aimF).onBackPressed();
                // Returning true consumes the key, so the default back handling never runs and the
                // fragment alone decides whether to leave.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface BackPressListener {
        void onBackPressed();
    }
}
