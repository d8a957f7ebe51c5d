/*
 * Lets the user pick a square image as the app's icon, shows it right away, and saves it on the
 * server in two chained requests. uploadPhoto sends the file to the multi-file upload endpoint;
 * its success handler passes the first returned URL to updateAppLogo, which links that URL to the
 * brand and production. One progress dialog spans both requests. The next and skip buttons swap
 * visibility depending on whether an icon URL exists, and the current app bean is updated once the
 * logo is saved.
 */
package com.mitera.bradelia.module.completecompany;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.company.entity.BrandAppBean;
import com.mitera.bradelia.module.completecompany.base.BaseAppServiceFragment;
import com.mitera.bradelia.module.photoselect.PhotoSelector;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.io.File;

import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.UpdateAppLogoRequest;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * Both the next and skip buttons move to the following step through goNext; only the tracked event
 * differs.
 */
public class AddAppPhotoFragment extends BaseAppServiceFragment implements View.OnClickListener {
	private AppTitleView titleView;
	private SimpleDraweeView photoView;
	private MTextView addPhotoText;
	private MTextView nextText, jumpText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_add_app_photo, container, false);
		nextText = contentView.findViewById(R.id.tv_next);
		jumpText = contentView.findViewById(R.id.tv_jump);
		titleView = contentView.findViewById(R.id.appTitleView);
		addPhotoText = contentView.findViewById(R.id.tv_add_photo);
		photoView = contentView.findViewById(R.id.iv_photo);

		titleView.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});
		titleView.clearActions();

		// The title action logs a save event and closes the activity without sending anything,
		// because the logo is already stored as soon as an upload succeeds.
		titleView.setActionButton("", ContextCompat.getColor(activity, R.color.text_c6), 16.0F, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.obtain().action("brand-information-save")
						.param("", getBrandId() + "")
						.param("", "10")
						.param("", "1").send();
				activity.finish();
			}
		});

		nextText.setOnClickListener(this);
		jumpText.setOnClickListener(this);
		photoView.setOnClickListener(this);
		addPhotoText.setOnClickListener(this);
		return contentView;
	}

	@Override
	public void onClick(View v) {
		// The next and skip cases behave the same; they differ only in the event name and
		// parameter they send.
		switch (v.getId()) {
			case R.id.tv_next:
				goNext();
				EventTracker.obtain().action("brand-information-next")
						.param("", getBrandId() + "")
						.param("", "10").send();
				break;
			case R.id.tv_jump:
				goNext();
				EventTracker.obtain().action("brand-information-pass")
						.param("", getBrandId() + "")
						.param("", "7").send();
				break;
			case R.id.iv_photo:
			case R.id.tv_add_photo:
				PhotoSelector.pickSquareImage(getActivity(), new PhotoSelector.
                        GalleryListener() {
                    @Override
                    public void onGalleryListener(File imgFile) {
						// If the picker delivers no file, nothing is previewed or uploaded.
						if (imgFile == null){
                            return;
						}
						// The local file is previewed before the upload starts, so the image
						// appears even while the request is pending or if it fails.
						photoView.setImageURI(Uri.fromFile(imgFile));
						uploadPhoto(imgFile);
                    }
                });
				break;
		}
	}

	@Override
	public void setupViews() {
		// With no current app, the URL becomes empty, so the skip button is shown instead of next.
		BrandAppBean appBean = getCurrentApp();
		String photoUrl = appBean != null? appBean.appIconUrl : "";
		updatePhotoView(photoUrl);
	}

	private void updatePhotoView(String photoUrl) {
		// The skip and next buttons are kept mutually exclusive: an icon URL shows next, and no
		// URL shows skip.
		if (!LText.empty(photoUrl)) {
			photoView.setImageURI(StringUtils2.toUri(photoUrl));
			jumpText.setVisibility(View.GONE);
			nextText.setVisibility(View.VISIBLE);
			addPhotoText.setText("");
		} else {
			jumpText.setVisibility(View.VISIBLE);
			nextText.setVisibility(View.GONE);
			addPhotoText.setText("");
		}
		// The next label depends on canGoBack, so it is refreshed on every call, not only when the
		// URL changes.
		nextText.setText(canGoBack() ? "" : "");
	}

	/**
	 * 上传/更新照片
	 * */
	private void uploadPhoto(File imgFile) {
		// This repeats the null check and also rejects a file that no longer exists on disk.
		if (imgFile == null || !imgFile.exists()){
			T.ss("");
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
				// Only the first returned URL is used; a null result closes the dialog here
				// because no second request will follow.
				ImageUrlBean urlBean = LList.getElement(response.data.urlList, 0);
				if (urlBean == null){
					dismissProgressDialog();
					return;
				}
				// The progress dialog stays open on purpose; the logo request's onComplete closes
				// it.
				updateAppLogo(urlBean.url);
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
		// The single picked file is the only entry in the upload list.
		request.file_list.add(imgFile);
		request.source = "";
		HttpExecutor.execute(request);
	}

	/**
	 * 更新服务号logo
	 * */
	private void updateAppLogo(final String logoUrl) {
		// getCurrentAppOrCreate guarantees a bean exists, so the success handler always has
		// something to store the new URL on.
		final BrandAppBean appBean = getCurrentAppOrCreate();
		UpdateAppLogoRequest request = new UpdateAppLogoRequest(new ApiRequestCallback<HttpResponse>() {
			@Override
			public void onSuccess(HttpResponse2<HttpResponse> response) {
				// The bean is updated before the view, so a later setupViews call shows the saved
				// logo rather than an old one.
				appBean.appIconUrl = logoUrl;
				updatePhotoView(logoUrl);
			}

			@Override
			public void onComplete() {
				// This closes the dialog that the upload request opened in its onStart.
				dismissProgressDialog();
			}

			@Override
			public void onFailed(HttpError error) {
				T.ss(error.getErrorReason());
			}
		});
		// The logo is linked through the brand and production IDs from the base fragment.
		request.brandId = getBrandId();
		request.productionId = getProductionId();
		request.logoUrl = logoUrl;
		HttpExecutor.execute(request);
	}
}
