/*
 * Collects a senior executive's name and job title and saves them with UpdateSeniorBasicRequest.
 * One shared watcher keeps the next button enabled only while both fields hold text. Two submit
 * paths exist: the title-bar action checks the fields itself, saves, logs a save event with its
 * outcome and finishes the activity, while the next button saves and then calls goNext. Both paths
 * copy the edited values onto the senior object from getCurrentSeniorOrCreate before sending, and
 * on success store the returned seniorId on it. setupViews fills the fields from the current
 * senior and uses the views assigned in onCreateView, so it must run after that.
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
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.completecompany.base.BaseSeniorFragment;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.UpdateSeniorBasicRequest;
import net.bradelia.api.UpdateSeniorBasicResponse;
import net.bradelia.base.ApiRequestCallback;

public class AddSeniorExecutiveBasicInfoFragment extends BaseSeniorFragment implements View.OnClickListener {

    private AppTitleView titleView;
    private MTextView nextView;
    private MEditText nameEdit;
    private MEditText positionEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_senior_basic, container, false);
        nextView = (MTextView) view.findViewById(R.id.tv_next);
        titleView = (AppTitleView) view.findViewById(R.id.title_view);
        // One watcher serves both fields and re-reads both on every change, so the result does not
        // depend on which field changed; for example, name "A" with an empty position gives false
        // and disables next.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean next_enable = !TextUtils.isEmpty(nameEdit.getTextContent()) && !TextUtils.isEmpty(positionEdit.getTextContent());
                nextView.setEnabled(next_enable);
            }
        };
        // The watcher reads nameEdit and positionEdit through the fields when it fires, so
        // building it before these assignments works because it is only registered on them below.
        nameEdit = (MEditText) view.findViewById(R.id.name_et);
        positionEdit = (MEditText) view.findViewById(R.id.position_et);
        nameEdit.addTextChangedListener(watcher);
        positionEdit.addTextChangedListener(watcher);
        // Only the next button is routed to onClick; the title-bar buttons get their own listeners
        // in setupTitleBar.
        nextView.setOnClickListener(this);
        return view;
    }

    private void setupTitleBar() {
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before going back, since this fragment asks for it to be
                // shown.
                ActivityNavigator.hideKeyboard(activity);
                activity.onBackPressed();
            }
        });
        titleView.setActionButton("保存并退出", ContextCompat.getColor(activity, R.color.text_c6), 16.0F, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action button is not tied to the watcher, so emptiness is checked here; name
                // is checked first, and only the first empty field is reported.
                if (TextUtils.isEmpty(nameEdit.getTextContent())) {
                    T.ss("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(positionEdit.getTextContent())) {
                    T.ss("请输入职务");
                    return;
                }

                // The senior object is changed before the request is sent, so it keeps the edited
                // values even if the save fails.
                GetBrandInfoResponse.BrandSenior currentSeniorOrCreate = getCurrentSeniorOrCreate();
                currentSeniorOrCreate.name = nameEdit.getTextContent();
                currentSeniorOrCreate.title = positionEdit.getTextContent();
                UpdateSeniorBasicRequest request = new UpdateSeniorBasicRequest(new ApiRequestCallback<UpdateSeniorBasicResponse>() {
                    @Override
                    public void onStart() {
                        showProgressDialog("加载中");
                    }

                    @Override
                    public void onSuccess(HttpResponse2<UpdateSeniorBasicResponse> response) {
                        // 保存seniorId
                        GetBrandInfoResponse.BrandSenior senior = getCurrentSeniorOrCreate();
                        // The server's id replaces the local one, so the photo step's
                        // getCurrentSenior().seniorId and any later save from this screen send it.
                        senior.seniorId = response.data.seniorId;
                        // p3 is 1 here and 2 in onFailed, recording the outcome of the same save
                        // action.
                        EventTracker.obtain().action("brand-information-save").param("p", getBrandId() + "").param("p2", "15").param("p3", 1 + "").send();
                        activity.finish();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        EventTracker.obtain().action("brand-information-save").param("p", getBrandId() + "").param("p2", "15").param("p3", 2 + "").send();
                        T.ss(error.getErrorReason());
                    }
                });
                request.brandId = getBrandId();
                // For a senior created locally this is whatever id the new object holds until a
                // save succeeds.
                request.seniorId = currentSeniorOrCreate.seniorId;
                request.name = currentSeniorOrCreate.name;
                request.title = currentSeniorOrCreate.title;
                HttpExecutor.execute(request);
            }
        });
    }

    @Override
    public void setupViews() {
        setupTitleBar();

        // A null senior means nothing to prefill, so the fields stay empty and next stays
        // disabled.
        GetBrandInfoResponse.BrandSenior senior = getCurrentSenior();
        boolean nextEnable = false;

        if (senior != null) {
            nameEdit.setTextWithSelection(senior.name);
            positionEdit.setTextWithSelection(senior.title);
            // This applies the watcher's rule to the stored values, so a senior with both name and
            // title opens with next already enabled.
            nextEnable = !TextUtils.isEmpty(senior.name) && !TextUtils.isEmpty(senior.title);
        }
        nextView.setEnabled(nextEnable);
    }

    @Override
    public boolean shouldShowKeyboard() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                EventTracker.obtain().action("brand-information-next").param("p", getBrandId() + "").param("p2", "15").send();
                // No emptiness check is needed here because the watcher enables this button only
                // when both fields hold text.
                GetBrandInfoResponse.BrandSenior currentSeniorOrCreate = getCurrentSeniorOrCreate();
                currentSeniorOrCreate.name = nameEdit.getTextContent();
                currentSeniorOrCreate.title = positionEdit.getTextContent();
                UpdateSeniorBasicRequest request = new UpdateSeniorBasicRequest(new ApiRequestCallback<UpdateSeniorBasicResponse>() {
                    @Override
                    public void onStart() {
                        showProgressDialog("加载中");
                    }

                    @Override
                    public void onSuccess(HttpResponse2<UpdateSeniorBasicResponse> response) {
                        // 保存seniorId
                        GetBrandInfoResponse.BrandSenior senior = getCurrentSeniorOrCreate();
                        senior.seniorId = response.data.seniorId;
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
                request.seniorId = currentSeniorOrCreate.seniorId;
                request.name = currentSeniorOrCreate.name;
                request.title = currentSeniorOrCreate.title;
                HttpExecutor.execute(request);
                break;
        }
    }
}
