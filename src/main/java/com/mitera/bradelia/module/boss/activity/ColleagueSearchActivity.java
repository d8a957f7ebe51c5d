/*
 * Lets the user pick a colleague and returns that person to the caller as the activity result.
 * onCreate requests the first page of the mate list over HTTP. On success the mates get pinyin
 * filled in, and the container shows either an empty-state fragment or a RecentActMateFragment
 * listing them. A pick reported by that fragment, or a RESULT_OK result for request code 100, is
 * put under ConfigKeys.dataEntity, and the screen closes with RESULT_OK.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import com.mitera.bradelia.module.contacts.fragment.MateEmptyFragment;
import com.mitera.bradelia.module.contacts.fragment.RecentActMateFragment;
import com.mitera.bradelia.utils.PinyinUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetMateListV2Request;
import net.bradelia.api.GetMateListV2Response;
import net.bradelia.base.ApiRequestCallback;

public class ColleagueSearchActivity extends BaseActivity implements RecentActMateFragment.MateSelectListener {

    /**
     * Filled once by loadMates and handed to the list fragment; it is appended to, never cleared.
     */
    private final List<CompanyMateBean> mates = new ArrayList<>();

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_resume_to_mate);
        final AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        loadMates();
    }

    /**
     * The mate is returned as a Parcelable under ConfigKeys.dataEntity, which the caller reads
     * back with the same key.
     */
    @Override
    public void onMateSelected(CompanyMateBean mate) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ConfigKeys.dataEntity, mate);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        ActivityNavigator.closeActivity((Context) ColleagueSearchActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 100 is used; a mate arriving that way is returned
        // exactly like a direct pick.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            CompanyMateBean bean = data.getParcelableExtra(ConfigKeys.dataEntity);
            if (bean != null) {
                onMateSelected(bean);
            }
        }
    }

    private void loadMates() {
        GetMateListV2Request request = new GetMateListV2Request(new ApiRequestCallback<GetMateListV2Response>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("加载中", false);
            }

            @Override
            public void onSuccess(HttpResponse2<GetMateListV2Response> resp) {
                // A null result or an empty list leaves mates empty, which leads showEmptyIfNone
                // to show the empty fragment.
                if (resp.data.result != null) {
                    final List<CompanyMateBean> list = resp.data.result.mateList;
                    if (list != null && list.size() > 0) {
                        mates.addAll(list);
                        fillPinyin(mates);
                    }
                }
                // The iv_empty placeholder is hidden on every success before a fragment is chosen.
                // On failure it stays as laid out, alongside the toast.
                hideEmptyView();
                if (showEmptyIfNone()) {
                    return;
                }
                showResults();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        // Only page 1 with 20 entries and an empty query is requested, so larger teams show just
        // their first 20 mates.
        request.page = 1;
        request.pageSize = 20;
        request.queryParams = "";
        HttpExecutor.execute(request);
    }

    private void showResults() {
        showMateFragment();
    }

    private void showMateFragment() {
        switchFragment(RecentActMateFragment.newInstance(mates));
    }

    /**
     * Returns true after swapping in the empty fragment, which tells the caller to skip the list.
     */
    private boolean showEmptyIfNone() {
        int count = LList.getCount(mates);
        if (count == 0) {
            switchFragment(new MateEmptyFragment());
            return true;
        }
        return false;
    }

    private void hideEmptyView() {
        findViewById(R.id.iv_empty).setVisibility(View.GONE);
    }

    /**
     * Skipped while finishing. commitAllowingStateLoss is used because the response can arrive
     * after state has been saved, when a plain commit would throw.
     */
    private void switchFragment(Fragment targetFragment) {
        if (isFinishing()) {
            return;
        }
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.ll_container, targetFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pinyin is appended to each mate's namePinYin, and names for which PinyinUtils returns null
     * are skipped.
     */
    private void fillPinyin(List<CompanyMateBean> list) {
        for (CompanyMateBean mate : list) {
            List<String> pinyins = PinyinUtils.getPinyinList(mate.name);
            if (pinyins != null) {
                mate.namePinYin.addAll(pinyins);
            }
        }
    }
}
