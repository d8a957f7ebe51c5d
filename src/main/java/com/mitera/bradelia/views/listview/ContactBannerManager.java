package com.mitera.bradelia.views.listview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.GetItemBannerRequest;
import net.bradelia.api.GetItemBannerResponse;
import net.bradelia.base.ApiRequestCallback;

import java.lang.ref.WeakReference;

/**
 * The banner at the top of the contact list: the employer's current item offer (its title and
 * guide words, from GetItemBannerRequest). It is hidden while there is none and for job seekers.
 */
public class ContactBannerManager {
    private static final ContactBannerManager INSTANCE = new ContactBannerManager();

    private WeakReference<MTextView> bannerView;
    private GetItemBannerResponse banner;

    private ContactBannerManager() {
    }

    public static ContactBannerManager getInstance() {
        return INSTANCE;
    }

    /** The banner's view (made on first use with the context), showing the last banner loaded. */
    public View getBannerView(Context context) {
        MTextView view = bannerView == null ? null : bannerView.get();
        if (view == null || view.getContext() != context) {
            view = new MTextView(context);
            int padding = (int) (context.getResources().getDisplayMetrics().density * 12);
            view.setPadding(padding, padding, padding, padding);
            bannerView = new WeakReference<>(view);
        }
        bind();
        return view;
    }

    /** Loads the banner again (employers only) and shows it. */
    public void update() {
        if (!UserManager.isBoss()) {
            banner = null;
            bind();
            return;
        }
        HttpExecutor.execute(new GetItemBannerRequest(new ApiRequestCallback<GetItemBannerResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetItemBannerResponse> response) {
                banner = response.data;
                bind();
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void bind() {
        MTextView view = bannerView == null ? null : bannerView.get();
        if (view == null) {
            return;
        }
        if (banner == null || TextUtils.isEmpty(banner.title)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(TextUtils.isEmpty(banner.guideWord) ? banner.title : banner.title + "  " + banner.guideWord);
        view.setVisibility(View.VISIBLE);
    }
}
