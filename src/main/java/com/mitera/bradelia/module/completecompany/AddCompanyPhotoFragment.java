/*
 * Lists the brand's photos as square thumbnails and adds one photo at a time. A picked image is
 * uploaded, and the returned url is sent with the existing urls as one comma-separated list. After
 * the server accepts it, the url is appended locally and the thumbnails are rebuilt. The list is
 * the one the manager holds, or the fragment's own localPictures when the manager has none. The
 * progress dialog spans both requests, as on the logo step. Next and skip move on when canGoNext
 * allows it; otherwise they finish the activity.
 */
package com.mitera.bradelia.module.completecompany;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.UpdateCompanyPhotoRequest;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Step of the company completion flow that shows the brand's photos and adds new ones: a picked
 * image is uploaded, then the brand's whole photo list is saved with it.
 */
public class AddCompanyPhotoFragment extends BaseCompleteProcessFragment implements View.OnClickListener {
    private AppTitleView titleView;
    private LinearLayout photoLayout;
    private MTextView addPhotoText;
    private MTextView nextText;
    private MTextView jumpText;
    /**
     * This is the fallback list used when the manager holds no bean or no picture list. Photos
     * added then are kept only here, not in the manager.
     */
    private final List<GetBrandInfoResponse.BrandPicture> localPictures = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_company_photo, container, false);
        titleView = view.findViewById(R.id.appTitleView);
        photoLayout = view.findViewById(R.id.ll_photo);
        addPhotoText = view.findViewById(R.id.tv_add_photo);
        nextText = view.findViewById(R.id.tv_next);
        jumpText = view.findViewById(R.id.tv_jump);
        addPhotoText.setOnClickListener(this);
        nextText.setOnClickListener(this);
        jumpText.setOnClickListener(this);
        return view;
    }

    @Override
    public void setupViews() {
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        refreshPhotos();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add_photo) {
            PhotoSelector.pickSquareImage(getActivity(), new PhotoSelector.GalleryListener() {
                @Override
                public void onGalleryListener(File imgFile) {
                    uploadPhoto(imgFile);
                }
            });
        } else if (id == R.id.tv_next || id == R.id.tv_jump) {
            // When canGoNext is false, the activity is finished instead of moving on.
            if (canGoNext()) {
                goNext();
            } else {
                activity.finish();
            }
        }
    }

    private List<GetBrandInfoResponse.BrandPicture> pictures() {
        List<GetBrandInfoResponse.BrandPicture> list = CompleteCompanyManager.getInstance().getPictureList();
        // This returns the manager's live list when it exists, so adding to it changes the
        // manager's data, including its photo count and completeness.
        return list != null ? list : localPictures;
    }

    private void refreshPhotos() {
        // Every refresh rebuilds all thumbnails from the list.
        photoLayout.removeAllViews();
        List<GetBrandInfoResponse.BrandPicture> list = pictures();
        // This converts 80dp to pixels. For example, at density 2.0 the size is 160px and the
        // right margin is 160 / 8 = 20px.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        for (GetBrandInfoResponse.BrandPicture picture : list) {
            SimpleDraweeView photo = new SimpleDraweeView(activity);
            photo.setImageURI(StringUtils2.toUri(picture.url));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = size / 8;
            photoLayout.addView(photo, lp);
        }
        boolean hasPhoto = LList.getCount(list) > 0;
        nextText.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        // Skip shows only when there are no photos and a next step exists. With no photos and no
        // next step, neither button shows.
        jumpText.setVisibility(hasPhoto || !canGoNext() ? View.GONE : View.VISIBLE);
    }

    private void uploadPhoto(File imgFile) {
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
                // Only the first returned url is used. A missing one closes the dialog without a
                // message.
                ImageUrlBean urlBean = response.data == null ? null : LList.getElement(response.data.urlList, 0);
                if (urlBean == null) {
                    dismissProgressDialog();
                    return;
                }
                // The dialog stays open until the save request completes.
                savePhotos(urlBean.url);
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

    /** Saves the brand's photo list with the new url at its end, as comma-separated urls. */
    private void savePhotos(final String newUrl) {
        // Example: existing urls a and b with new url c give "a,b,c"; an empty list gives just
        // "c".
        StringBuilder sb = new StringBuilder();
        for (GetBrandInfoResponse.BrandPicture picture : pictures()) {
            sb.append(picture.url).append(',');
        }
        sb.append(newUrl);
        UpdateCompanyPhotoRequest request = new UpdateCompanyPhotoRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                // The new picture joins the list only after the server accepts it. It is added to
                // the same list object that pictures() returns, which is the manager's list when
                // one exists.
                List<GetBrandInfoResponse.BrandPicture> list = pictures();
                GetBrandInfoResponse.BrandPicture picture = new GetBrandInfoResponse.BrandPicture();
                picture.url = newUrl;
                picture.brandId = getBrandId();
                list.add(picture);
                // The thumbnails are redrawn only while the fragment is still attached.
                if (isAdded()) {
                    refreshPhotos();
                }
            }

            @Override
            public void onComplete() {
                // This closes the dialog that the upload opened.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.brandId = getBrandId();
        request.pictures = sb.toString();
        HttpExecutor.execute(request);
    }
}
