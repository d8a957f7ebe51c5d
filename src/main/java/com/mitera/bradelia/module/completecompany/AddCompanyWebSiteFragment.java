/*
 * Collects a company website on one step of a multi-step company setup flow, keeping the value in
 * the shared CompleteCompanyManager company info and sending it to the server with
 * UpdateBrandWebSiteRequest. setupViews splits a stored URL into a scheme shown in a tappable
 * prefix view and the rest shown in the input. Both submit paths rejoin prefix and input the same
 * way; the title action finishes the activity on success, while the next button calls goNext. Next
 * and skip buttons swap visibility depending on whether the input is empty, but only while
 * canGoNext is true.
 */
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
import com.mitera.bradelia.module.completecompany.base.BaseCompleteProcessFragment;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.UpdateBrandWebSiteRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class AddCompanyWebSiteFragment extends BaseCompleteProcessFragment implements View.OnClickListener {

    private MEditText websiteInput;
    /**
     * Holds the scheme text that is prepended to input lacking its own scheme; clicks toggle it
     * between the two schemes.
     */
    private MTextView prefixText;
    private AppTitleView titleView;
    private MTextView nextButton;
    private MTextView jumpButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_company_web, container, false);
        nextButton = rootView.findViewById(R.id.tv_next);
        titleView = rootView.findViewById(R.id.appTitleView);
        jumpButton = rootView.findViewById(R.id.tv_jump);
        websiteInput = rootView.findViewById(R.id.et_input);
        prefixText = rootView.findViewById(R.id.web_index_tv);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        titleView.clearActions();
        // The action label depends on canGoNext.
        titleView.setActionButton(canGoNext() ? "保存并退出" : "完成", ContextCompat.getColor(activity, R.color.text_c6), 16, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the input as typed, without the prefix; setupViews only moves a scheme
                // into the prefix view when the stored text starts with one.
                CompleteCompanyManager.getInstance().getCompanyInfo().officialWebsite = websiteInput.getTextContent();
                final UpdateBrandWebSiteRequest request = new UpdateBrandWebSiteRequest(new ApiRequestCallback<HttpResponse>() {
                    @Override
                    public void onStart() {
                        showProgressDialog("加载中");
                    }

                    @Override
                    public void onSuccess(HttpResponse2<HttpResponse> response) {
                        // The third tracking parameter tells outcomes apart: "1" here on success,
                        // "2" in onFailed.
                        EventTracker.obtain().action("brand-information-save").param("p", getBrandId() + "").param("p2", "3").param("p3", "1").send();
                        activity.finish();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        EventTracker.obtain().action("brand-information-save").param("p", getBrandId() + "").param("p2", "3").param("p3", "2").send();
                        T.ss(error.getErrorReason());
                    }
                });
                request.brandId = getBrandId();
                if (!TextUtils.isEmpty(websiteInput.getTextContent())) {
                    if (websiteInput.getTextContent().startsWith("http://") || websiteInput.getTextContent().startsWith("https://")) {
                        request.website = websiteInput.getTextContent();
                    } else {
                        request.website = prefixText.getText().toString() + websiteInput.getTextContent();
                    }
                } else {
                    request.website = "";
                }
                HttpExecutor.execute(request);
            }
        });
        nextButton.setOnClickListener(this);
        jumpButton.setOnClickListener(this);
        prefixText.setOnClickListener(this);
        websiteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // When canGoNext is false, both buttons stay hidden, as setupViews leaves them.
                if (canGoNext()) {
                    nextButton.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
                    jumpButton.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.VISIBLE : View.GONE);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // Tracked on every tap, before the request runs, whatever its outcome.
                EventTracker.obtain().action("brand-information-next").param("p", getBrandId() + "").param("p2", "3").send();
                CompleteCompanyManager.getInstance().getCompanyInfo().officialWebsite = websiteInput.getTextContent();
                final UpdateBrandWebSiteRequest request = new UpdateBrandWebSiteRequest(new ApiRequestCallback<HttpResponse>() {
                    @Override
                    public void onStart() {
                        showProgressDialog("加载中");
                    }

                    @Override
                    public void onSuccess(HttpResponse2<HttpResponse> response) {
                        // Unlike the title action, success moves to the next step instead of
                        // finishing the activity, and failure only shows a toast.
                        goNext();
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
                request.brandId = getBrandId();
                if (!TextUtils.isEmpty(websiteInput.getTextContent())) {
                    if (websiteInput.getTextContent().startsWith("http://") || websiteInput.getTextContent().startsWith("https://")) {
                        request.website = websiteInput.getTextContent();
                    } else {
                        request.website = prefixText.getText().toString() + websiteInput.getTextContent();
                    }
                } else {
                    request.website = "";
                }
                HttpExecutor.execute(request);
                break;
            case R.id.tv_jump:
                // Skipping moves on without saving the input or updating the shared company info.
                goNext();
                EventTracker.obtain().action("brand-information-pass").param("p", getBrandId() + "").param("p2", "2").send();
                break;
            case R.id.web_index_tv:
                // Toggle the scheme prefix shown in front of the input
                if ("http://".equals(prefixText.getText().toString())) {
                    prefixText.setText("https://");
                } else {
                    prefixText.setText("http://");
                }
                break;
        }
    }

    @Override
    public void setupViews() {
        String website = CompleteCompanyManager.getInstance().getCompanyInfo().officialWebsite;
        if (!TextUtils.isEmpty(website)) {
            // Move a known scheme into the prefix view and keep only the rest in the input
            if (website.startsWith("https://")) {
                prefixText.setText("https://");
                website = website.substring(8);
            } else if (website.startsWith("http://")) {
                prefixText.setText("http://");
                website = website.substring(7);
            }
            websiteInput.setTextWithSelection(website.trim());
        }
        // The label depends on canGoBack, not on canGoNext.
        nextButton.setText(canGoBack() ? "完成" : "下一步");
        nextButton.setVisibility(TextUtils.isEmpty(website) ? View.GONE : View.VISIBLE);
        jumpButton.setVisibility(TextUtils.isEmpty(website) ? View.VISIBLE : View.GONE);
        // Overrides the visibility set just above, so neither button shows when canGoNext is
        // false.
        if (!canGoNext()){
            nextButton.setVisibility(View.GONE);
            jumpButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldShowKeyboard() {
        // Returning true asks for the keyboard to be shown with this step.
        return true;
    }
}
