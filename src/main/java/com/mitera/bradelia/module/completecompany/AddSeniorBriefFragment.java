/*
 * Lets the user write or edit the introduction of one senior person in a brand, then saves it to
 * the server with an UpdateSeniorBriefRequest built from the brand id, the senior's id and the
 * text. The senior comes from the base class: setupViews prefills the field from getCurrentSenior,
 * while each save writes the text into the object from getCurrentSeniorOrCreate before sending.
 * The title action and tv_next run the same checks (not empty, counted length at most 1000): the
 * title action saves and finishes the activity, while tv_next saves and then calls goNext. tv_jump
 * skips without saving through goBack. setupViews and the text watcher show tv_next or tv_jump
 * depending on whether the field has text.
 */
package com.mitera.bradelia.module.completecompany;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.completecompany.base.BaseSeniorFragment;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.UpdateSeniorBriefRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class AddSeniorBriefFragment extends BaseSeniorFragment implements View.OnClickListener {

    private AppTitleView titleView;
    private MEditText inputEditText;
    private MTextView titleTextView;
    /**
     * tvNext and tvJump work as a pair: wherever this class sets their visibility, one is VISIBLE
     * and the other GONE.
     */
    private MTextView tvNext;
    private MTextView tvJump;
    private MTextView inputCountView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_senior_brief, container, false);
        tvNext = view.findViewById(R.id.tv_next);
        tvJump = view.findViewById(R.id.tv_jump);
        titleView = view.findViewById(R.id.appTitleView);
        inputEditText = view.findViewById(R.id.et_input);
        titleTextView = view.findViewById(R.id.title_tv);
        inputCountView = view.findViewById(R.id.input_count_tv);
        inputEditText.setHint("可以从以下方面来介绍：\n\n毕业于哪家知名学校？\n" + "曾在 XX 公司担任 XX 岗位，有哪些辉煌业绩 " + "现任 XX 公司，担任什么岗位，负责 XX 项目");

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Visibility is decided on the raw text, so input of only spaces still shows
                // tv_next, while the counter below measures the trimmed text.
                tvNext.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
                tvJump.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.VISIBLE : View.GONE);
                if (editable == null) {
                    return;
                }
                String textContent = editable.toString().trim();
                updateCountText(textContent);
            }
        });

        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before navigating back.
                ActivityNavigator.hideKeyboard(activity);
                activity.onBackPressed();
            }
        });
        titleView.clearActions();
        // The label is chosen once, at view creation: when canGoNext() is false the action gets an
        // empty title, but the click listener is attached either way.
        titleView.setActionButton(canGoNext() ? "保存并退出" : "", ContextCompat.getColor(activity, R.color.text_c6), 16, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same two checks as the tv_next branch of onClick, run on getTextContent; the
                // limit uses the halved count from isOverLimit.
                if (TextUtils.isEmpty(inputEditText.getTextContent())) {
                    T.ss("请输入高管简介");
                } else if (isOverLimit(inputEditText.getTextContent())) {
                    T.ss("请输入1000个字以内");
                } else {
                    // The senior object gets the new text before the request is sent, so it keeps
                    // that text even if the server call fails.
                    GetBrandInfoResponse.BrandSenior senior = getCurrentSeniorOrCreate();
                    senior.introduce = inputEditText.getTextContent();
                    UpdateSeniorBriefRequest updateSeniorBriefRequest = new UpdateSeniorBriefRequest(new ApiRequestCallback<HttpResponse>() {
                        @Override
                        public void onStart() {
                            showProgressDialog("加载中");
                        }

                        @Override
                        public void onSuccess(HttpResponse2<HttpResponse> response) {
                            // p3 marks the outcome, "1" here for success and "2" in onFailed; p2
                            // is 17 for the save and next events, while the skip event uses 11.
                            EventTracker.obtain().action("brand-information-save").param("p",getBrandId()+"").param("p2",17+"").param("p3","1").send();
                            // This path closes the whole activity on success instead of moving to
                            // the next step.
                            activity.finish();
                        }

                        @Override
                        public void onComplete() {
                            // Closes the progress dialog opened in onStart.
                            dismissProgressDialog();
                        }

                        @Override
                        public void onFailed(HttpError error) {
                            EventTracker.obtain().action("brand-information-save").param("p",getBrandId()+"").param("p2",17+"").param("p3","2").send();
                            T.ss(error.getErrorReason());
                        }
                    });
                    // The request fields are filled after the callback is built and before
                    // execute; seniorId is whatever the object from getCurrentSeniorOrCreate
                    // holds.
                    updateSeniorBriefRequest.brandId = getBrandId();
                    updateSeniorBriefRequest.introduce = senior.introduce;
                    updateSeniorBriefRequest.seniorId = senior.seniorId;
                    HttpExecutor.execute(updateSeniorBriefRequest);
                }
            }
        });
        tvNext.setOnClickListener(this);
        tvJump.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next: {
                if (TextUtils.isEmpty(inputEditText.getTextContent())) {
                    T.ss("请输入高管简介");
                } else if (isOverLimit(inputEditText.getTextContent())) {
                    T.ss("请输入1000个字以内");
                } else {
                    EventTracker.obtain().action("brand-information-next").param("p",getBrandId()+"").param("p2",17+"").send();
                    GetBrandInfoResponse.BrandSenior senior = getCurrentSeniorOrCreate();
                    senior.introduce = inputEditText.getTextContent();
                    UpdateSeniorBriefRequest updateSeniorBriefRequest = new UpdateSeniorBriefRequest(new ApiRequestCallback<HttpResponse>() {
                        @Override
                        public void onStart() {
                            showProgressDialog("加载中");
                        }

                        @Override
                        public void onSuccess(HttpResponse2<HttpResponse> response) {
                            // Unlike the title action, success here advances the flow through
                            // goNext and leaves the activity open.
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
                    updateSeniorBriefRequest.brandId = getBrandId();
                    updateSeniorBriefRequest.introduce = senior.introduce;
                    updateSeniorBriefRequest.seniorId = senior.seniorId;
                    HttpExecutor.execute(updateSeniorBriefRequest);
                }
                break;
            }
            case R.id.tv_jump:
                // Skipping sends no request, so any text typed in the field is not saved.
                EventTracker.obtain().action("brand-information-pass").param("p",getBrandId()+"").param("p2",11+"").send();
                goBack();
                break;
        }
    }

    @Override
    public void setupViews() {
        GetBrandInfoResponse.BrandSenior brandSenior = getCurrentSenior();
        if (brandSenior != null) {
            // Prefills the field; the counter is updated only for a non-empty introduction, so an
            // empty one leaves the counter as the layout sets it.
            inputEditText.setTextWithSelection(brandSenior.introduce);
            if (!TextUtils.isEmpty(brandSenior.introduce)) {
                updateCountText(brandSenior.introduce);
            }
            titleTextView.setText("为 " + brandSenior.name + " 添加介绍");
        }
        // With no current senior, or one without an introduction, only tv_jump is shown.
        tvNext.setVisibility((brandSenior != null && !TextUtils.isEmpty(brandSenior.introduce)) ? View.VISIBLE : View.GONE);
        tvJump.setVisibility((brandSenior != null && !TextUtils.isEmpty(brandSenior.introduce)) ? View.GONE : View.VISIBLE);
        // When canGoBack() is false, tv_jump (which calls goBack) is hidden and tv_next is shown
        // with the text "完成"; later typing still toggles the pair by emptiness alone in
        // afterTextChanged.
        if (!canGoBack()) {
            tvNext.setVisibility(View.VISIBLE);
            tvJump.setVisibility(View.GONE);
            tvNext.setText("完成");
        }
    }

    // The shown count is half the measured length, rounded up
    private boolean isOverLimit(String content) {
        // Example: a measured length of 2001 gives 1000.5, rounded up to 1001, which is over the
        // limit; 2000 gives exactly 1000 and passes, since the test is strictly greater than 1000.
        int count = (int) Math.ceil(StringUtils2.getTextLength((CharSequence) content) / 2.0);
        return count > 1000;
    }

    private void updateCountText(String content) {
        // Same formula as isOverLimit, computed again for display; the number is drawn in one
        // colour when over the limit and another when within it, followed by a grey "/1000".
        int count = (int) Math.ceil(StringUtils2.getTextLength((CharSequence) content) / 2.0);
        if (isOverLimit(content)) {
            inputCountView.setText(Html.fromHtml("<font color=#fa716a>" + count + "</font><font color=#aaaaaa>/1000</font>"));
        } else {
            inputCountView.setText(Html.fromHtml("<font color=#37C2BC>" + count + "</font><font color=#aaaaaa>/1000</font>"));
        }
    }


    @Override
    public boolean shouldShowKeyboard() {
        // Returns true on every call.
        return true;
    }
}
