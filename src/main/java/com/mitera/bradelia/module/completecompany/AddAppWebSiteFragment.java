package com.mitera.bradelia.module.completecompany;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.company.entity.BrandAppBean;
import com.mitera.bradelia.module.completecompany.base.BaseAppServiceFragment;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;

import net.bradelia.api.ProductionWebSiteRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class AddAppWebSiteFragment extends BaseAppServiceFragment implements View.OnClickListener {
    private MTextView nextText;
    private MTextView jumpText;
    /**
     * Holds the scheme prefix; it is prepended on submit only when the typed text does not already
     * start with a scheme.
     */
    private MTextView schemeText;
    private MEditText websiteEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_add_app_web, container, false);
        nextText = mView.findViewById(R.id.tv_next);
        websiteEdit = mView.findViewById(R.id.et_website);
        schemeText = mView.findViewById(R.id.web_index_tv);
        jumpText = mView.findViewById(R.id.tv_jump);

        AppTitleView appTitleView = mView.findViewById(R.id.appTitleView);
        appTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        appTitleView.clearActions();
        // The action label is blank unless canGoBack() is true; its click saves with saveAndExit
        // set, so success finishes the activity instead of advancing.
        appTitleView.setActionButton(canGoBack() ? "保存并退出" : "", ContextCompat.getColor(activity, R.color.text_c6), 16, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitWebsite(true);
            }
        });

        jumpText.setOnClickListener(this);
        nextText.setOnClickListener(this);

        schemeText.setOnClickListener(this);
        websiteEdit.addTextChangedListener(websiteWatcher);
        return mView;
    }

    @Override
    public boolean shouldShowKeyboard() {
        return true;
    }

    private final TextWatcher websiteWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Nonempty text shows the next button and hides skip; clearing the field reverses
            // this.
            boolean hasText = !LText.empty(s.toString());
            updateButtons(hasText);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The two buttons are kept mutually exclusive: exactly one of them is visible after each call.
     */
    private void updateButtons(boolean hasText) {
        if (hasText) {
            jumpText.setVisibility(View.GONE);
            nextText.setVisibility(View.VISIBLE);
        } else {
            jumpText.setVisibility(View.VISIBLE);
            nextText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_next) {
            submitWebsite(false);
            EventTracker.obtain().action("brand-information-next").param("p", "" + getBrandId()).param("p2", "13").send();
        } else if (viewId == R.id.tv_jump) {
            // Skipping calls goBack() and sends nothing to the server.
            goBack();
            EventTracker.obtain().action("brand-information-pass").param("p", "" + getBrandId()).param("p2", "8").send();
        } else if (viewId == R.id.web_index_tv) {
            if ("http://".equals(schemeText.getText().toString())) {
                schemeText.setText("https://");
            } else {
                schemeText.setText("http://");
            }
        }
    }

    @Override
    public void setupViews() {
        BrandAppBean brandAppBean = getCurrentApp();
        if (brandAppBean != null) {
            String appWebsite = brandAppBean.appWebSite;
            if (!TextUtils.isEmpty(appWebsite)) {
                // Split the stored address into its scheme and the rest
                if (appWebsite.startsWith("https://")) {
                    schemeText.setText("https://");
                    appWebsite = appWebsite.substring(8);
                } else if (appWebsite.startsWith("http://")) {
                    schemeText.setText("http://");
                    appWebsite = appWebsite.substring(7);
                }
                websiteEdit.setTextWithSelection(appWebsite);
            }

        }

        // The last step shows the finish label instead of the next label.
        nextText.setText(canGoNext() ? "完成" : "下一步");
    }

    private void submitWebsite(final boolean saveAndExit) {
        // An empty field shows a toast and sends no request.
        if (TextUtils.isEmpty(websiteEdit.getTextContent())) {
            T.ss("请输入网址");
            return;
        }
        final String content = websiteEdit.getTextContent();
        final String website = content.startsWith("http://") || content.startsWith("https://") ? content : schemeText.getText().toString() + content;
        ProductionWebSiteRequest request = new ProductionWebSiteRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("提交中");
            }

            @Override
            public void onSuccess(com.lordera.http.HttpResponse2<SuccessResponse> response) {
                // The bean is created if it is missing, and it is only updated after the server
                // accepts the value.
                getCurrentAppOrCreate().appWebSite = website;
                if (saveAndExit) {
                    // p3 is "1" for a successful save-and-exit and "2" for a failed one; the next
                    // path sends no save event.
                    EventTracker.obtain().action("brand-information-save").param("p", "" + getBrandId()).param("p2", "13").param("p3", "1").send();
                    activity.finish();
                } else {
                    goNext();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(com.lordera.http.error.HttpError error) {
                T.ss(error.getErrorReason());
                if (saveAndExit) {
                    EventTracker.obtain().action("brand-information-save").param("p", "" + getBrandId()).param("p2", "13").param("p3", "2").send();
                }
            }
        });
        request.brandId = getBrandId();
        request.productionId = getProductionId();
        // The same scheme rule as for website is applied again here to fill the request field.
        if (websiteEdit.getTextContent().startsWith("http://") || websiteEdit.getTextContent().startsWith("https://")) {
            request.website = websiteEdit.getTextContent();
        } else {
            request.website = schemeText.getText().toString() + websiteEdit.getTextContent();
        }
        HttpExecutor.execute(request);
    }
}
