/*
 * Shows one recommended-brand card, filled from a RcdFocusBrandBean passed in the fragment
 * arguments, and handles three taps on it. The follow button submits a follow through
 * CompanyConcernPresenter and reports 1 to the listener on success. The close icon logs a tracking
 * event, sends a BrandRcdCloseRequest and reports -1 once the server succeeds. A tap anywhere else
 * on the card opens the company detail screen. The host creates the card with newInstance and may
 * register a ConcernListener, which stays optional.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.mitera.bradelia.module.company.presenter.CompanyConcernPresenter;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BrandRcdCloseRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.geek.RcdFocusBrandBean;
import net.bradelia.base.ApiRequestCallback;

public class GRecommendConcernFragment extends BaseFragment {

    /**
     * Optional host callback, set through setConcernListener; both success paths check it for
     * null, so a card without a listener still works but notifies no one.
     */
    private ConcernListener concernListener;

    /**
     * Read once in onCreateView; the click handlers and bindBrand all depend on it being non-null.
     */
    private RcdFocusBrandBean brandBean;

    private SimpleDraweeView brandPicture;
    private MTextView brandNameText;
    private MTextView brandDescText;
    private MTextView concernButton;
    private ImageView closeIcon;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View layoutView = inflater.inflate(R.layout.fragment_geek_recommend_concern, viewGroup, false);

        Bundle bundleData = getArguments();
        // The fragment needs arguments holding a serializable RcdFocusBrandBean under "brandBean".
        // Without any arguments this line throws, and without that key brandBean stays null, so
        // bindBrand fails as soon as it reads the bean.
        brandBean = (RcdFocusBrandBean) bundleData.getSerializable("brandBean");

        initViews(layoutView);
        return layoutView;
    }

    private void initViews(View view) {

        brandPicture = view.findViewById(R.id.iv_brand_picture);
        brandNameText = view.findViewById(R.id.tv_brand_name);
        brandDescText = view.findViewById(R.id.tv_brand_desc);
        concernButton = view.findViewById(R.id.tv_concern);
        closeIcon = view.findViewById(R.id.iv_concern_close);

        // Each tap builds a fresh presenter with its own callback. The loading hooks are empty, so
        // no progress indicator appears while the request runs.
        concernButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyConcernPresenter presenter = new CompanyConcernPresenter(new CompanyConcernPresenter.ConcernCallback() {
                    @Override
                    public void showLoading() {
                    }

                    @Override
                    public void onSuccess() {
                        T.ss("关注成功");
                        if (concernListener != null) {
                            concernListener.onConcernChanged(1);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        // On failure the toast shows the presenter's error text and the listener
                        // is not called, so the card stays as it is.
                        T.ss(error);
                    }

                    @Override
                    public void hideLoading() {
                    }
                });

                presenter.submitFocus(0, brandBean.brandId, brandBean.lid, 3);
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking event is sent before the request, so it is recorded even when the
                // close later fails.
                EventTracker.obtain().action("close-attention-tip").param("p", brandBean.brandId).send();

                BrandRcdCloseRequest request = new BrandRcdCloseRequest(new ApiRequestCallback<SuccessResponse>() {
                    @Override
                    public void onSuccess(HttpResponse2<SuccessResponse> httpResponse2) {
                        // The listener gets -1 only after the server confirms the close; on
                        // failure only a toast with the error reason appears.
                        if (concernListener != null) {
                            concernListener.onConcernChanged(-1);
                        }
                    }

                    @Override
                    public void onFailed(HttpError httpError) {
                        T.ss(httpError.getErrorReason());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
                // The brand id is set after construction but before execute, so the request goes
                // out carrying it.
                request.brandId = brandBean.brandId;
                HttpExecutor.execute(request);
            }
        });

        // The root view takes taps that miss the follow button and the close icon, because those
        // two have their own listeners.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentcc = new Intent(getActivity(), CompanyDetailActivity.class);
                intentcc.putExtra(ConfigKeys.KEY_BRAND_ID, brandBean.brandId);
                intentcc.putExtra(ConfigKeys.KEY_LID, brandBean.lid);
                intentcc.putExtra("hasNewJob", brandBean.hasNewJob);
                intentcc.putExtra("sourceType", 1);
                intentcc.putExtra("key_sf", "3");
                intentcc.putExtra(ConfigKeys.KEY_FROM_TYPE, 1);
                ActivityNavigator.startActivity(getActivity(), intentcc);
            }
        });

        bindBrand();
    }

    private void bindBrand() {
        // Each field is set only when its text is non-empty, so a missing value leaves the
        // layout's default in place instead of clearing it.
        if (!TextUtils.isEmpty(brandBean.logo)) {
            AvatarLoader.load(brandPicture, 0, brandBean.logo);
        }
        if (!TextUtils.isEmpty(brandBean.name)) {
            brandNameText.setText(brandBean.name);
        }
        if (!TextUtils.isEmpty(brandBean.rcdReason)) {
            brandDescText.setText(brandBean.rcdReason);
        }
    }

    /**
     * Stores the given bundle as the arguments, which onCreateView later reads the "brandBean"
     * entry from.
     */
    public static GRecommendConcernFragment newInstance(Bundle bundle) {
        GRecommendConcernFragment fragment = new GRecommendConcernFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setConcernListener(ConcernListener mConcernListener) {
        this.concernListener = mConcernListener;
    }

    public interface ConcernListener {
        /**
         * 1 代表关注， -1代表关闭
         */
        void onConcernChanged(int concernStat);
    }
}
