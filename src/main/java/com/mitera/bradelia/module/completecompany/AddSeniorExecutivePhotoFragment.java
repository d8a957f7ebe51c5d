/*
 * Lets the user pick a square image for a senior executive, upload it with MultiFileUploadRequest
 * and then save its URL on the senior with UpdateSeniorLogoRequest. The avatarUrl field holds the
 * current image URL. setupViews loads it from the current senior and switches the next and skip
 * buttons and the upload button's label based on whether it is empty. A successful upload writes
 * the URL onto the senior and re-runs setupViews, which refreshes avatarUrl and the buttons.
 * Save-and-exit finishes the activity, next saves then calls goNext, and skip calls goNext without
 * saving.
 */
package com.mitera.bradelia.module.completecompany;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.completecompany.base.BaseSeniorFragment;
import com.mitera.bradelia.module.photoselect.PhotoSelector;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.io.File;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.UpdateSeniorLogoRequest;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class AddSeniorExecutivePhotoFragment extends BaseSeniorFragment implements View.OnClickListener {

    private MTextView nextView;
    private MTextView skipView;
    private MTextView addPhotoView;
    private SimpleDraweeView avatarView;
    private AppTitleView titleView;

    /**
     * Stays null until setupViews finds an avatar on the current senior; both save paths refuse to
     * run while it is empty.
     */
    String avatarUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_senior_add_photo, container, false);
        nextView = (MTextView) view.findViewById(R.id.tv_next);
        titleView = (AppTitleView) view.findViewById(R.id.appTitleView);
        addPhotoView = (MTextView) view.findViewById(R.id.tv_add_photo);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_photo);
        skipView = (MTextView) view.findViewById(R.id.tv_jump);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        // Existing title-bar actions are cleared first, so only the save-and-exit button remains.
        titleView.clearActions();
        titleView.setActionButton("保存并退出", ContextCompat.getColor(activity, R.color.text_c6), 16.0F, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action button is shown whether or not a photo exists, so the URL is checked
                // here before any request.
                if (TextUtils.isEmpty(avatarUrl)) {
                    T.ss("请先上传图片");
                    return;
                }

                UpdateSeniorLogoRequest request = new UpdateSeniorLogoRequest(new ApiRequestCallback<HttpResponse>() {
                    @Override
                    public void onStart() {
                        showProgressDialog("加载中");
                    }

                    @Override
                    public void onSuccess(HttpResponse2<HttpResponse> response) {
                        // p3 is 1 on success and 2 on failure, matching the basic-info screen's
                        // save logging.
                        EventTracker.obtain().action("brand-information-save").param("p", getBrandId() + "").param("p2", "16").param("p3", 1 + "").send();
                        activity.finish();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        EventTracker.obtain().action("brand-information-save").param("p", getBrandId() + "").param("p2", "16").param("p3", 2 + "").send();
                        T.ss(error.getErrorReason());
                    }
                });
                request.brandId = getBrandId();
                // The id is the one the basic-info step stored on the senior after its save
                // succeeded.
                request.seniorId = getCurrentSenior().seniorId;
                request.avatar = avatarUrl;
                HttpExecutor.execute(request);
            }
        });
        nextView.setOnClickListener(this);
        skipView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        addPhotoView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // setupViews hides next while avatarUrl is empty, so this check is a second guard
                // on the same rule.
                if (TextUtils.isEmpty(avatarUrl)) {
                    T.ss("请先上传图片");
                    return;
                }
                EventTracker.obtain().action("brand-information-next").param("p", getBrandId() + "").param("p2", "16").send();

                UpdateSeniorLogoRequest request = new UpdateSeniorLogoRequest(new ApiRequestCallback<HttpResponse>() {
                    @Override
                    public void onStart() {
                        showProgressDialog("加载中");
                    }

                    @Override
                    public void onSuccess(HttpResponse2<HttpResponse> response) {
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
                request.seniorId = getCurrentSenior().seniorId;
                request.avatar = avatarUrl;
                HttpExecutor.execute(request);
                break;
            case R.id.tv_jump:
                // Skipping sends no request, so the senior keeps whatever avatar it had.
                EventTracker.obtain().action("brand-information-pass").param("p", getBrandId() + "").param("p2", "10").send();
                goNext();
                break;
            case R.id.tv_add_photo:
            case R.id.iv_photo:
                // The label and the image open the same picker; a null file returns without
                // uploading.
                PhotoSelector.pickSquareImage(getActivity(), new PhotoSelector.GalleryListener() {
                    @Override
                    public void onGalleryListener(File file) {
                        if (file == null)
                            return;
                        uploadAvatar(file);
                    }
                });
                break;
        }
    }

    @Override
    public void setupViews() {
        // The URL is copied only when a senior exists, so with no senior avatarUrl keeps its
        // previous value.
        GetBrandInfoResponse.BrandSenior seniorPh = getCurrentSenior();
        if (seniorPh != null) {
            avatarUrl = seniorPh.avatar;
        }
        // The label depends on canGoBack from the base class; only the text changes, not the click
        // behaviour.
        nextView.setText(canGoBack() ? "完成" : "下一步");
        // With avatarUrl empty, next is hidden, skip is shown and the button says upload; after a
        // successful upload each of these flips.
        nextView.setVisibility(TextUtils.isEmpty(avatarUrl) ? View.GONE : View.VISIBLE);
        skipView.setVisibility(TextUtils.isEmpty(avatarUrl) ? View.VISIBLE : View.GONE);
        addPhotoView.setText(TextUtils.isEmpty(avatarUrl) ? "上传照片" : "重新上传");

        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageURI(avatarUrl);
        }
    }

    /**
     * Checks that the file exists, uploads it as a single-file list, and on success stores the
     * first returned URL on the senior.
     */
    private void uploadAvatar(File file) {
        if (file == null || !file.exists()) {
            T.ss("文件不存在");
            return;
        }
        showProgressDialog("头像上传中，请稍候");
        MultiFileUploadRequest multfileUploadRequest = new MultiFileUploadRequest(new ApiRequestCallback<MultiFileUploadResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("图片上传中，请稍后");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                dismissProgressDialog();
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(HttpResponse2<MultiFileUploadResponse> response) {
                dismissProgressDialog();
                // Only the first URL is used; a null or empty list leaves the senior and the
                // screen unchanged.
                List<ImageUrlBean> data = response.data.urlList;
                if (data != null && data.size() > 0) {
                    GetBrandInfoResponse.BrandSenior seniorgraph = getCurrentSeniorOrCreate();
                    seniorgraph.avatar = LList.getElement(data, 0).url;
                    // setupViews re-reads the senior, which updates avatarUrl, shows the image and
                    // switches the buttons to their has-photo state.
                    setupViews();
                }
            }
        }, AppConfig2.MULTI_FILE_UPLOAD);
        // The request carries exactly this one file, tagged with the source value the server
        // expects for this upload.
        multfileUploadRequest.file_list.add(file);
        multfileUploadRequest.source = "com_manager";
        HttpExecutor.execute(multfileUploadRequest);
    }
}
