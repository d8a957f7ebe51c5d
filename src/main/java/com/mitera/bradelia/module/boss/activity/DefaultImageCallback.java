/*
 * Follows one default-image request. onStart shows the spinner, onComplete hides it, and onSuccess
 * puts a three-column grid adapter onto the given RecyclerView. A null response body or image list
 * gives an empty grid rather than an error, and failures only toast the server's reason.
 */
package com.mitera.bradelia.module.boss.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetDefaultImageResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the background chooser with the server's default images. The list shows a spinner while
 * they load; the chosen image's address is kept as the list's tag (backgroundView).
 */
class DefaultImageCallback extends ApiRequestCallback<GetDefaultImageResponse> {

    final BossHomePageEditActivity2 activity;
    final ProgressBar loadingProgress;
    final RecyclerView backgroundView;

    DefaultImageCallback(BossHomePageEditActivity2 activity, ProgressBar loadingProgress, RecyclerView backgroundView) {
        this.activity = activity;
        this.loadingProgress = loadingProgress;
        this.backgroundView = backgroundView;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(HttpResponse2<GetDefaultImageResponse> response) {
        List<String> images = new ArrayList<>();
        if (response.data != null && response.data.images != null) {
            images.addAll(response.data.images);
        }
        // Clears the tag that holds any earlier choice, so a reload starts with nothing chosen,
        // matching the adapter's selectedPosition of -1.
        backgroundView.setTag(null);
        backgroundView.setLayoutManager(new GridLayoutManager(activity, 3));
        // The callback passes itself as the adapter's outer, which gives click handling access to
        // activity and backgroundView.
        backgroundView.setAdapter(new DefaultImageAdapter(this, images));
    }

    @Override
    public void onComplete() {
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFailed(HttpError error) {
        T.ss(error.getErrorReason());
    }
}
