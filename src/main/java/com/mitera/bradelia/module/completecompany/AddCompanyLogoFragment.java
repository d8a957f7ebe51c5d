/*
 * Shows the brand logo held in CompleteCompanyManager and replaces it with a picked square image.
 * The image goes through two requests in sequence: the upload returns a url, and saveLogo stores
 * that url as the brand's logo. Only then are the manager's logoUrl and the view changed. One
 * progress dialog covers both requests. The upload's onStart opens it, and it is closed by an
 * upload failure, by an upload without a url, or by the save request's onComplete. Next and skip
 * both call goNext; updateLogo decides which of the two is visible.
 */
package com.mitera.bradelia.module.completecompany;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.module.completecompany.base.BaseCompleteProcessFragment;
import com.mitera.bradelia.module.photoselect.PhotoSelector;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.UpdateBrandLogoRequest;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import java.io.File;

/**
 * Logo step of the company completion's base info: a picked image is uploaded, then saved as the
 * brand's logo; next goes on once a logo is set.
 */
public class AddCompanyLogoFragment extends BaseCompleteProcessFragment implements View.OnClickListener {
    private AppTitleView titleView;
    private SimpleDraweeView photoView;
    private MTextView nextText;
    private MTextView jumpText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This fragment reuses the app photo layout; only the ids read below are used.
        View view = inflater.inflate(R.layout.fragment_add_app_photo, container, false);
        titleView = view.findViewById(R.id.appTitleView);
        photoView = view.findViewById(R.id.iv_photo);
        nextText = view.findViewById(R.id.tv_next);
        jumpText = view.findViewById(R.id.tv_jump);
        view.findViewById(R.id.tv_add_photo).setOnClickListener(this);
        nextText.setOnClickListener(this);
        jumpText.setOnClickListener(this);
        return view;
    }

    @Override
    public void setupViews() {
        titleView.setTitle("公司LOGO");
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        // The screen starts from the logo already held by the manager. With no logo, only the skip
        // button shows.
        updateLogo(CompleteCompanyManager.getInstance().getCompanyInfo().logoUrl);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add_photo) {
            PhotoSelector.pickSquareImage(getActivity(), new PhotoSelector.GalleryListener() {
                @Override
                public void onGalleryListener(File imgFile) {
                    uploadLogo(imgFile);
                }
            });
        } else if (id == R.id.tv_next || id == R.id.tv_jump) {
            // Skip and next lead to the same place; skip just lets the user move on without a
            // logo.
            goNext();
        }
    }

    private void updateLogo(String logoUrl) {
        // When the url is empty, the photo view keeps whatever it showed before. Example: "" hides
        // next and shows skip; a non-empty url loads the image, shows next and hides skip.
        boolean hasLogo = !LText.empty(logoUrl);
        if (hasLogo) {
            photoView.setImageURI(StringUtils2.toUri(logoUrl));
        }
        nextText.setVisibility(hasLogo ? View.VISIBLE : View.GONE);
        jumpText.setVisibility(hasLogo ? View.GONE : View.VISIBLE);
    }

    private void uploadLogo(File imgFile) {
        if (imgFile == null || !imgFile.exists()) {
            return;
        }
        MultiFileUploadRequest request = new MultiFileUploadRequest(new ApiRequestCallback<MultiFileUploadResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("图片上传中，请稍后");
            }

            @Override
            public void onSuccess(HttpResponse2<MultiFileUploadResponse> response) {
                // Only the first returned url is used. Null data or an empty list closes the
                // dialog with no message and saves nothing.
                ImageUrlBean urlBean = response.data == null ? null : LList.getElement(response.data.urlList, 0);
                if (urlBean == null) {
                    dismissProgressDialog();
                    return;
                }
                // The progress dialog stays open here; the save request closes it.
                saveLogo(urlBean.url);
            }

            @Override
            public void onFailed(HttpError error) {
                dismissProgressDialog();
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        }, AppConfig2.URL_MULTI_FILE_UPLOAD);
        request.file_list.add(imgFile);
        HttpExecutor.execute(request);
    }

    private void saveLogo(final String logoUrl) {
        UpdateBrandLogoRequest request = new UpdateBrandLogoRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                // The manager is updated even if the fragment has been detached, so the new logo
                // still counts as set; the views are touched only while the fragment is added.
                CompleteCompanyManager.getInstance().getCompanyInfo().logoUrl = logoUrl;
                if (isAdded()) {
                    updateLogo(logoUrl);
                }
            }

            @Override
            public void onComplete() {
                // onComplete closes the dialog that the upload left open.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The brand id comes from the base fragment.
        request.brandId = getBrandId();
        request.logoUrl = logoUrl;
        HttpExecutor.execute(request);
    }
}
