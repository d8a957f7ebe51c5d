package com.mitera.bradelia.module.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.company.fragment.ComInfoFragment;
import com.mitera.bradelia.module.company.fragment.CompanyDetailFragment;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.GetOtherBrandInfoRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * Frame of the company (brand) detail screens: a title bar given by the subclass, the detail list
 * (CompanyDetailFragment), a bottom bar that hides while scrolling down, and a bottom card with
 * the brand's basic facts (ComInfoFragment). It reads the brand from the intent, loads it from the
 * server and hands the response to bindBrandInfo.
 */
public abstract class BaseCompanyDetailActivity extends BaseActivity {

    /** Intent extra: how the page was opened (2 = preview; 1, 3, 4 = the boss's own page). */
    public static final String KEY_TYPE_FROM = "key_type_from";

    /** The brand shown; 0 until known. */
    protected long brandId;
    /** The company/job id (lid) that came with the brand, may be empty. */
    protected String comId;
    /** Source of the visit, sent with the events and the follow request. */
    protected String source;
    /** Sent with the follow request: the lid of the visit. */
    protected String focusParam;
    /** How the page was opened; 2 is the preview of the boss's own page. */
    public int pageMode;
    /** Status of the boss's page, from the same extra as pageMode (1 when not given). */
    protected int pageStatus;
    protected boolean isPreview;
    /** Hides the more menu (report, shield) of the title bar. */
    protected boolean moreMenuHidden;
    protected int dataIntExtra;
    protected int fromExtra = -1;
    /** The last brand response; null until loaded. */
    protected GetBrandInfoResponse brandInfo;

    private View bottomBar;
    private FrameLayout bottomCard;
    private CompanyDetailFragment detailFragment;
    private boolean bottomBarHidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_company_detail);
        ViewGroup titleContainer = findViewById(R.id.fl_company_title);
        LayoutInflater.from(this).inflate(getLayoutId(), titleContainer, true);
        readIntentExtras();
        initViews();
        // After the subclass's initViews: its title view is found there, after super.initViews().
        setTitleVisible(false);
        onLoadData();
    }

    /** The layout of the title bar. */
    protected abstract int getLayoutId();

    /** Shows the small title once the header has scrolled away. */
    public abstract void setTitleVisible(boolean visible);

    /** Reads the brand, lid, source and page mode from the intent (under each key callers use). */
    protected void readIntentExtras() {
        Intent intent = getIntent();
        brandId = firstLong(intent, ConfigKeys.dataLong, ConfigKeys.DATA_BRAND_ID, ConfigKeys.KEY_BRAND_ID);
        if (brandId <= 0) {
            String text = intent.getStringExtra("brandId");
            if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
                brandId = Long.parseLong(text);
            }
        }
        comId = firstString(intent, ConfigKeys.dataString, ConfigKeys.KEY_LID, AppConstants.DATA_LID);
        if (TextUtils.isEmpty(comId)) {
            comId = intent.getStringExtra("comId");
        }
        source = intent.getStringExtra("key_sf");
        focusParam = comId;
        pageMode = intent.getIntExtra(KEY_TYPE_FROM, 0);
        pageStatus = intent.getIntExtra(KEY_TYPE_FROM, 1);
        isPreview = pageMode == 2;
    }

    private static long firstLong(Intent intent, String... keys) {
        // Callers put the id as a long or, from int fields (the brand list), as an int.
        for (String key : keys) {
            Object value = intent.getExtras() == null ? null : intent.getExtras().get(key);
            if (value instanceof Number && ((Number) value).longValue() > 0) {
                return ((Number) value).longValue();
            }
        }
        return 0;
    }

    private static String firstString(Intent intent, String... keys) {
        for (String key : keys) {
            String value = intent.getStringExtra(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    /** Finds the frame's views; subclasses add their title bar's. */
    protected void initViews() {
        bottomBar = findViewById(R.id.ll_company_bottom_bar);
        bottomCard = findViewById(R.id.fl_company_bottom_card);
    }

    /** Loads the brand from the server. */
    protected void onLoadData() {
        GetOtherBrandInfoRequest request = new GetOtherBrandInfoRequest(new ApiRequestCallback<GetBrandInfoResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("加载中…");
            }

            @Override
            public void onSuccess(HttpResponse2<GetBrandInfoResponse> response) {
                if (response.data != null && !isDestroy) {
                    bindBrandInfo(response.data);
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.brandId = String.valueOf(brandId);
        request.comId = comId;
        HttpExecutor.execute(request);
    }

    /** Shows a loaded brand: the detail list and the bottom card. */
    protected void bindBrandInfo(GetBrandInfoResponse response) {
        brandInfo = response;
        if (response.brand != null && response.brand.id > 0) {
            brandId = response.brand.id;
        }
        if (detailFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString(ConfigKeys.dataString, source);
            detailFragment = CompanyDetailFragment.newInstance(bundle);
            detailFragment.setBrandInfo(response);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_company_content, detailFragment)
                    .commitAllowingStateLoss();
        } else {
            detailFragment.reload(response);
        }
        if (hasBottomCard()) {
            bottomCard.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_company_bottom_card, ComInfoFragment.newInstance(response.brand))
                    .commitAllowingStateLoss();
        } else {
            bottomCard.setVisibility(View.GONE);
        }
    }

    public long getBrandId() {
        return brandId;
    }

    /** True when the page shows the bottom card with the brand's basic facts. */
    public boolean hasBottomCard() {
        return !isPreview && brandInfo != null && brandInfo.brand != null;
    }

    /** Closes the bottom card. */
    public void dismissBottomSheet() {
        if (bottomCard != null) {
            bottomCard.setVisibility(View.GONE);
        }
    }

    public void showBottomBar() {
        if (bottomBar == null || !bottomBarHidden) {
            return;
        }
        bottomBarHidden = false;
        bottomBar.animate().translationY(0).setDuration(200).start();
    }

    public void hideBottomBar() {
        if (bottomBar == null || bottomBarHidden) {
            return;
        }
        bottomBarHidden = true;
        bottomBar.animate().translationY(bottomBar.getHeight()).setDuration(200).start();
    }

    /** Opens a sub-page of the detail over the list; back closes it. */
    public void addFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction()
                .add(R.id.fl_company_overlay, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
