/*
 * Shows a block page for a ServerBlockPage. Callers launch it through start or startForResult,
 * which put the page, a passive flag and a block id into the intent. onCreate reads those extras
 * back. showFragment then picks one of four fragments from the page's flags, hands it the same
 * values in a Bundle and records the page's ba value. Activity results are forwarded to that
 * fragment. Leaving by the back key, or because the page is missing, goes through
 * finishWithResult, which returns RESULT_OK with the passive flag to the caller.
 */
package com.mitera.bradelia.module.block;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.common.anim.ActivityAnimUtils;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.block.fragment.BlockAngelinaVipFragment;
import com.mitera.bradelia.module.block.fragment.BlockBaseFragment;
import com.mitera.bradelia.module.block.fragment.BlockPurchaseV4Fragment;
import com.mitera.bradelia.module.block.fragment.BlockUpgradeV4Fragment;
import com.mitera.bradelia.module.block.fragment.BlockViewChatFragment;

import net.bradelia.api.bean.ServerBlockPage;

public class BlockActivity extends BaseActivity implements BaseView {


    /**
     * The single fragment added in showFragment. It stays null when no page flag matched, and then
     * activity results are not forwarded.
     */
    private BlockBaseFragment fragment;
    //是否被动拦截
    private boolean isPassive;
    private ServerBlockPage blockPage;
    private long blockId;

    /**
     * Launches with the fixed request code 10001, so callers that need another code use
     * startForResult.
     */
    public static void start(Context context, ServerBlockPage blockPage, long blockId, boolean isPassive) {
        startForResult(context, blockPage, blockId, isPassive, 10001);
    }

    public static void startForResult(Context context, ServerBlockPage blockPage, long blockId, boolean isPassive, int requestCode) {
        // Returns without launching when App already reports a BlockActivity, so these entry
        // points do not start a second block page on top of the first.
        if (App.get().hasActivity(BlockActivity.class)) return;
        Intent intent = new Intent(context, BlockActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, blockPage);
        intent.putExtra(ConfigKeys.dataBoolean, isPassive);
        // The block id travels under the dataJobId key. onCreate and the fragment bundle read it
        // under the same key.
        intent.putExtra(ConfigKeys.dataJobId, blockId);

        ActivityAnimUtils.startActivityForResult(context, intent, requestCode, 3);
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return super.isTitleBarEnabled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        blockPage = (ServerBlockPage) intent.getSerializableExtra(ConfigKeys.dataEntity);
        isPassive = intent.getBooleanExtra(ConfigKeys.dataBoolean, false);
        blockId = intent.getLongExtra(ConfigKeys.dataJobId, 0);
        // Without a page there is nothing to show, so the activity finishes at once, still
        // reporting RESULT_OK to the caller.
        if (blockPage == null) {
            finishWithResult();
        } else {
            setContentView(R.layout.activity_block);
            showFragment();
        }
    }

    private void showFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ConfigKeys.dataBoolean, isPassive);
        bundle.putLong(ConfigKeys.dataJobId, blockId);
        // The checks run in order and the first true flag wins. For example, a page that is both
        // VIP and ViewChat gets the VIP fragment. Each branch also applies the status bar style.
        if(blockPage.isBlockAmyVip()){
            bundle.putSerializable(ConfigKeys.dataEntity, blockPage);
            fragment = BlockAngelinaVipFragment.newInstance(bundle);
            applyStatusBarStyle();
        }else if(blockPage.isBlockSelectableV4()) {
            bundle.putSerializable(ConfigKeys.dataEntity, blockPage);
            fragment = BlockUpgradeV4Fragment.newInstance(bundle);
            applyStatusBarStyle();
        }else if(blockPage.isBlockFixV4()) {
            bundle.putSerializable(ConfigKeys.dataEntity, blockPage);
            fragment = BlockPurchaseV4Fragment.newInstance(bundle);
            applyStatusBarStyle();
        }else if(blockPage.isBlockViewChat()) {
            bundle.putSerializable(ConfigKeys.dataEntity, blockPage);
            fragment = BlockViewChatFragment.newInstance(bundle);
            applyStatusBarStyle();
        }

        if(blockPage!=null){
            EventTracker.trackBa(blockPage.ba);
        }

        // When no flag matched, nothing is added and the container stays empty, although the ba
        // value has already been tracked.
        if (fragment != null) {
            ft.add(R.id.fl_container, fragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(fragment!=null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key so the default finish, which would not set the result, does
            // not run.
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult() {
        // Reuses the launching intent as the result, so the caller gets back the original extras,
        // with the passive flag written again under dataBoolean.
        Intent result = getIntent();
        result.putExtra(ConfigKeys.dataBoolean, isPassive);
        setResult(Activity.RESULT_OK, result);
        ActivityAnimUtils.finishActivity(this, 3);
    }

}
