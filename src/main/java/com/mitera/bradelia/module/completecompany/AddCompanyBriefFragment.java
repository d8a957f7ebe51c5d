/*
 * Edits the company brief in the completion flow, with a live counter and an upper limit of 1000
 * units, where the counter value is half the StringUtils2.getTextLength result, rounded up. Two
 * paths send an UpdateBrandBriefRequest. The title action saves and then finishes the activity,
 * while the next button saves and calls goNext(). Both paths store the text in
 * CompleteCompanyManager before sending, and setupViews() reads it back from there to pre-fill the
 * editor. The skip button advances without saving. The next and skip buttons are only shown when
 * canGoBack() is true.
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
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.completecompany.base.BaseCompleteProcessFragment;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;

import net.bradelia.api.UpdateBrandBriefRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class AddCompanyBriefFragment extends BaseCompleteProcessFragment implements View.OnClickListener {
    private MTextView nextText;
    private AppTitleView titleView;
    private MTextView jumpText;
    private MEditText briefEdit;
    private MTextView countText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_add_company_brief, container, false);
        nextText = mView.findViewById(R.id.tv_next);
        titleView = mView.findViewById(R.id.appTitleView);
        jumpText = mView.findViewById(R.id.tv_jump);
        briefEdit = mView.findViewById(R.id.et_input);
        countText = mView.findViewById(R.id.input_count_tv);

        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        titleView.clearActions();
        // The action label depends on canGoBack(). This path rejects both empty text and text over
        // the limit before sending anything.
        titleView.setActionButton(canGoBack() ? "保存并退出" : "完成", ContextCompat.getColor(activity, R.color.text_c6), 16, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(briefEdit.getTextContent())) {
                    T.ss("请输入简介");
                    return;
                }
                if (isOverLimit(briefEdit.getTextContent())) {
                    T.ss("请输入1000个字以内");
                    return;
                }

                // The brief is cached in the manager before the request, so the cached copy
                // remains even if the server call fails.
                CompleteCompanyManager.getInstance().saveBrief(briefEdit.getTextContent());
                UpdateBrandBriefRequest request = new UpdateBrandBriefRequest(new ApiRequestCallback<HttpResponse>() {
                    @Override
                    public void onStart() {
                        showProgressDialog("加载中");
                    }

                    @Override
                    public void onSuccess(com.lordera.http.HttpResponse2<HttpResponse> response) {
                        // p2 "4" tags this step; p3 is "1" on success and "2" on failure.
                        EventTracker.obtain().action("brand-information-save").param("p", "" + getBrandId()).param("p2", "4").param("p3", "1").send();
                        activity.finish();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(com.lordera.http.error.HttpError error) {
                        EventTracker.obtain().action("brand-information-save").param("p", "" + getBrandId()).param("p2", "4").param("p3", "2").send();
                        T.ss(error.getErrorReason());
                    }
                });
                request.brandId = getBrandId();
                request.introduce = briefEdit.getTextContent();
                HttpExecutor.execute(request);
            }
        });

        nextText.setOnClickListener(this);
        jumpText.setOnClickListener(this);
        briefEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Button swapping happens only when canGoBack() is true; otherwise setupViews()
                // has already hidden both buttons.
                if (canGoBack()) {
                    nextText.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                    jumpText.setVisibility(TextUtils.isEmpty(s.toString()) ? View.VISIBLE : View.GONE);
                }
                if (s == null) {
                    return;
                }
                // The counter uses the trimmed text, so leading and trailing whitespace is not
                // counted.
                String content = s.toString().trim();
                updateCount(content);
            }
        });

        return mView;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_next) {
            // The next event is sent before validation, so it is recorded even when the limit
            // check blocks the save. There is no emptiness check here: the next button is only
            // visible when text exists.
            EventTracker.obtain().action("brand-information-next").param("p", "" + getBrandId()).param("p2", "4").send();
            if (isOverLimit(briefEdit.getTextContent())) {
                T.ss("请输入1000个字以内");
                return;
            }
            CompleteCompanyManager.getInstance().saveBrief(briefEdit.getTextContent());
            UpdateBrandBriefRequest request = new UpdateBrandBriefRequest(new ApiRequestCallback<HttpResponse>() {

                @Override
                public void onStart() {
                    showProgressDialog("加载中");
                }

                @Override
                public void onSuccess(com.lordera.http.HttpResponse2<HttpResponse> response) {
                    goNext();
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }

                @Override
                public void onFailed(com.lordera.http.error.HttpError error) {
                    T.ss(error.getErrorReason());
                }
            });
            request.brandId = getBrandId();
            request.introduce = briefEdit.getTextContent();
            HttpExecutor.execute(request);
        } else if (viewId == R.id.tv_jump) {
            // Skipping advances without caching or sending the brief.
            goNext();
            EventTracker.obtain().action("brand-information-pass").param("p", "" + getBrandId()).param("p2", "3").send();
        }
    }

    @Override
    public void setupViews() {
        // The editor is filled with the trimmed cached brief, but the counter is computed from the
        // untrimmed value.
        String brief = CompleteCompanyManager.getInstance().getBrief();
        if (!TextUtils.isEmpty(brief)) {
            briefEdit.setTextWithSelection(brief.trim());
            updateCount(brief);
        }
        nextText.setText(canGoNext() ? "完成" : "下一步");
        // Whether the next or skip button shows depends on whether a cached brief exists. When
        // canGoBack() is false, both are hidden and the title action is the only way to save.
        nextText.setVisibility(TextUtils.isEmpty(brief) ? View.GONE : View.VISIBLE);
        jumpText.setVisibility(!TextUtils.isEmpty(brief) ? View.GONE : View.VISIBLE);
        if (!canGoBack()) {
            nextText.setVisibility(View.GONE);
            jumpText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldShowKeyboard() {
        return true;
    }

    // Two bytes count as one character against the limit of 1000
    private boolean isOverLimit(String content) {
        int byteLength = StringUtils2.getTextLength((CharSequence) content);
        // Odd lengths round up: a length of 2001 gives ceil(1000.5) = 1001, which is over the
        // limit, while 2000 gives exactly 1000, which is allowed.
        int len = (int) Math.ceil(byteLength / (double) 2);
        return len > 1000;
    }

    /**
     * Uses the same half-length rounding as isOverLimit(). The count is drawn in the first colour
     * when over the limit and in the second otherwise, always followed by a grey "/1000".
     */
    private void updateCount(String content) {
        int byteLength = StringUtils2.getTextLength((CharSequence) content);
        int len = (int) Math.ceil(byteLength / (double) 2);
        if (isOverLimit(content)) {
            countText.setText(Html.fromHtml("<font color=#fa716a>" + len + "</font><font color=#aaaaaa>/1000</font>"));
        } else {
            countText.setText(Html.fromHtml("<font color=#37C2BC>" + len + "</font><font color=#aaaaaa>/1000</font>"));
        }
    }
}
