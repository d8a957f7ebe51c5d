/*
 * Lets a boss find a company by typing its name and then join it. Each edit of the name field
 * queries SuggestApi and refills the list adapter. A tap on a suggestion runs two requests in a
 * chain: a match check, then, only if it succeeds, the join. A successful join finishes the screen
 * with RESULT_OK. When the change of company is hidden, the field is filled with the boss's own
 * company and locked.
 */
package com.mitera.bradelia.module.my.activity.boss.brand;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.common.adapter.CompanyMatchAdapter;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.CompanyMatchBean;
import com.mitera.bradelia.module.common.suggest.SuggestApi;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.base.BaseBrandActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BrandCheckMatchRequest;
import net.bradelia.api.BrandCheckMatchResponse;
import net.bradelia.api.BrandJoinRequest;
import net.bradelia.api.BrandJoinResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * The "选择公司" screen, opened by the protocol router: the company's name is typed, the
 * suggested companies are listed, and the one picked is checked and joined. Where the caller
 * hides the change of company, the employer's own company is the one searched.
 */
public class CompanyMatchActivity extends BaseBrandActivity {

    /**
     * One SuggestApi instance serves every search typed on this screen.
     */
    private final SuggestApi suggestApi = new SuggestApi();
    private CompanyMatchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_match);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("选择公司");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        adapter = new CompanyMatchAdapter(this);
        // A tapped suggestion starts the check-then-join chain in checkMatch.
        adapter.setOnItemClickListener(this::checkMatch);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        MEditText nameEdit = findViewById(R.id.et_company_name);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString().trim();
                // Text that is empty after trimming starts no search, so the list keeps the last
                // suggestions shown.
                if (name.length() > 0) {
                    // Results replace the adapter's whole data set, and the list is refreshed
                    // right away.
                    suggestApi.searchCompany(name, list -> {
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                    });
                }
            }
        });
        UserBean user = UserManager.getLoginUser();
        // The watcher is added before this setText, so filling in the boss's own company also runs
        // a search for it. Disabling the field afterwards keeps the boss from searching for
        // another company.
        if (isChangeCompanyHidden() && user != null && user.bossInfo != null) {
            nameEdit.setText(user.bossInfo.company);
            nameEdit.setEnabled(false);
        }
    }

    /** The picked company is checked for its brand, then joined. */
    private void checkMatch(CompanyMatchBean bean) {
        // The join request is sent only from this success callback. A failed check shows the
        // server's reason and leaves the screen open for another pick.
        BrandCheckMatchRequest request = new BrandCheckMatchRequest(new ApiRequestCallback<BrandCheckMatchResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BrandCheckMatchResponse> response) {
                join(bean);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The suggestion's name goes out as both the company name and the brand name, and the
        // numeric id is sent as a string.
        request.comName = bean.companyName;
        request.brandName = bean.companyName;
        request.comId = String.valueOf(bean.companyId);
        HttpExecutor.execute(request);
    }

    private void join(CompanyMatchBean bean) {
        BrandJoinRequest request = new BrandJoinRequest(new ApiRequestCallback<BrandJoinResponse>() {
            @Override
            public void onSuccess(HttpResponse2<BrandJoinResponse> response) {
                // A caller that opened this screen through BaseBrandActivity.start with a request
                // code of 0 or more receives RESULT_OK.
                setResult(Activity.RESULT_OK);
                ActivityNavigator.finishActivity((Context) CompanyMatchActivity.this);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.comName = bean.companyName;
        request.brandName = bean.companyName;
        request.comId = String.valueOf(bean.companyId);
        HttpExecutor.execute(request);
    }
}
