/*
 * Handles every row action of the brand detail list for its fragment, reading the fragment's
 * brandInfo and source each time rather than copying them. Most actions either open a web page
 * through openUrl, send a tracking event tagged with the brand id, or both. A thumbs-down builds a
 * feedback dialog whose watcher, close and submit listeners receive this callback and share its
 * feedbackText. Senior managers open a ManagerDetailDialog, and the header's circle entrance
 * starts the brand's circle screen.
 */
package com.mitera.bradelia.module.company.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.company.circle.CircleContentActivity;
import com.mitera.bradelia.module.company.adapter.CompanyInfoAdapter;
import com.mitera.bradelia.module.company.dialog.ManagerDetailDialog;
import com.mitera.bradelia.module.company.entity.BrandAndCompanyInfoBean;
import com.mitera.bradelia.module.company.entity.BrandSeniorBean;
import com.mitera.bradelia.module.company.entity.RelateBean;
import com.mitera.bradelia.module.company.views.FeedbackView;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetBrandInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The row callback of the brand detail list (FeedbackCloseClickListener,
 * FeedbackSubmitClickListener and FeedbackTextWatcher are the feedback dialog's close and submit
 * buttons and text watcher).
 */
class CompanyDetailCallback implements CompanyInfoAdapter.AdapterCallback {
    /**
     * Package visible so the feedback listener classes and this callback can reach the fragment's
     * activity and data.
     */
    final CompanyDetailFragment fragment;
    /** The trimmed text of the open feedback dialog. */
    String feedbackText;

    CompanyDetailCallback(CompanyDetailFragment fragment) {
        this.fragment = fragment;
    }

    /** Closes the feedback dialog, hiding the keyboard of its input first. */
    static void closeFeedback(CompanyDetailCallback callback, AlertDialog dialog, MEditText input) {
        // A static entry that lets the feedback listener classes, given this callback, reach the
        // private method below.
        callback.closeFeedback(dialog, input);
    }

    private void closeFeedback(AlertDialog dialog, MEditText input) {
        // The keyboard is hidden through the input before the dialog goes, while the input is
        // still attached.
        ActivityNavigator.hideKeyboard(fragment.getActivity(), input);
        dialog.dismiss();
    }

    private String brandId() {
        GetBrandInfoResponse info = fragment.brandInfo;
        // Returns "0" while the brand info or its brand is missing, so tracking still gets a
        // value; a brand id of 123 gives "123".
        return info != null && info.brand != null ? String.valueOf(info.brand.id) : "0";
    }

    /** Tracks a submitted feedback. */
    void trackFeedback() {
        EventTracker.obtain().action("brand-feedback").param("p", brandId()).param("p7", fragment.source).send();
    }

    private void openUrl(String url) {
        // Does nothing for an empty URL or when the fragment is no longer attached to an activity.
        if (TextUtils.isEmpty(url) || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.DATA_URL, url);
        ActivityNavigator.startActivity(fragment.getActivity(), intent);
    }

    @Override
    public void onBrandHeaderClick(GetBrandInfoResponse brandResponse) {
        if (brandResponse != null && brandResponse.brand != null) {
            // Shows the brand's information page only once the brand is loaded; earlier clicks are
            // ignored.
            CompanyDetailFragment.showFragment(fragment, ComInfoFragment.newInstance(brandResponse.brand));
        }
    }

    /** A thumbs-up is sent at once; a thumbs-down opens a dialog asking what is wrong. */
    @Override
    public void onFeedback(boolean isGood) {
        // A detached fragment can neither show a toast context nor host the dialog, so the click
        // is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        if (isGood) {
            // A positive vote is sent right away with the brand id and empty text fields, then
            // thanked with a toast.
            FeedbackView.submit(brandId(), "1", "", "");
            T.ss("感谢反馈");
            return;
        }
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.view_company_feedback_dialog, null);
        MEditText input = view.findViewById(R.id.et_feedback);
        MTextView counter = view.findViewById(R.id.tv_count);
        MTextView submit = view.findViewById(R.id.tv_submit);
        View close = view.findViewById(R.id.iv_close);
        AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity()).setView(view).create();
        // Reset for each new dialog so text from a previous one cannot carry over.
        feedbackText = "";
        // Submit starts disabled; the text watcher gets the counter and submit views to update as
        // the user types.
        submit.setEnabled(false);
        input.addTextChangedListener(new FeedbackTextWatcher(this, counter, submit));
        close.setOnClickListener(new FeedbackCloseClickListener(this, dialog, input));
        submit.setOnClickListener(new FeedbackSubmitClickListener(this, brandId(), input, dialog));
        dialog.show();
    }

    @Override
    public void onInviteWorkExp() {
        // Only tracks the click and shows a toast here.
        EventTracker.obtain().action("brand-invite-work-taste").param("p", brandId()).send();
        T.ss("已邀请");
    }

    @Override
    public void onWorkTasteMore(List<GetBrandInfoResponse.BrandWorkTasteVO> tastes) {
        // The number of work-taste entries goes out as p2; a null list is counted through
        // LList.getCount.
        EventTracker.obtain().action("list-work-taste-more").param("p", brandId()).param("p2", String.valueOf(LList.getCount(tastes))).send();
    }

    @Override
    public void onCompanyInfoClick(GetBrandInfoResponse.CompanyFullInfo companyFullInfo) {
        if (companyFullInfo != null) {
            openUrl(companyFullInfo.website);
        }
    }

    @Override
    public void onProductionClick(List<GetBrandInfoResponse.BrandProduction> productions, int position) {
        // A null element ends the click without opening anything.
        GetBrandInfoResponse.BrandProduction production = LList.getElement(productions, position);
        if (production != null) {
            openUrl(production.website);
        }
    }

    @Override
    public void onSeniorClick(List<GetBrandInfoResponse.BrandSenior> seniors, int position) {
        GetBrandInfoResponse.BrandSenior senior = LList.getElement(seniors, position);
        if (senior == null) {
            return;
        }
        // The server's senior is copied field by field into the bean type that ManagerDetailDialog
        // takes.
        BrandSeniorBean bean = new BrandSeniorBean();
        bean.seniorId = senior.seniorId;
        bean.brandId = senior.brandId;
        bean.name = senior.name;
        bean.title = senior.title;
        bean.avatar = senior.avatar;
        bean.introduce = senior.introduce;
        new ManagerDetailDialog(fragment.getActivity(), bean).show();
    }

    @Override
    public void onReportItemClick(BrandAndCompanyInfoBean.CompanyInfo report) {
        // Only tracks; the clicked report itself is not used.
        EventTracker.obtain().action("brand-report-item").param("p", brandId()).send();
    }

    @Override
    public void onAddressListClick(List<GetBrandInfoResponse.BrandAddress> addresses) {
        EventTracker.obtain().action("brand-address-list").param("p", brandId()).param("p2", String.valueOf(LList.getCount(addresses))).send();
    }

    @Override
    public void onAddressMore() {
        GetBrandInfoResponse info = fragment.brandInfo;
        if (info != null) {
            // Opens the address page from the brand info, and does nothing while that info is
            // missing.
            openUrl(info.addressUrl);
        }
    }

    @Override
    public void onReportClick(String moreUrl, String sourceName) {
        // Only the URL is used; the source name is ignored.
        openUrl(moreUrl);
    }

    @Override
    public void onRelateClick(RelateBean item) {
        if (item != null) {
            openUrl(item.moreUrl);
        }
    }

    @Override
    public void onWebsiteClick() {
        GetBrandInfoResponse info = fragment.brandInfo;
        if (info != null && info.brand != null) {
            openUrl(info.brand.website);
        }
    }

    @Override
    public void onWorkTimeClick(GetBrandInfoResponse.BrandWorkTime brandWorkTime, List<GetBrandInfoResponse.BrandWelfare> brandWelfareList) {
        EventTracker.obtain().action("brand-work-time").param("p", brandId()).send();
    }

    @Override
    public void onSeniorScroll(int adapterPosition) {
        // The scrolled-to position goes out as p2 so tracking can tell how far the list was
        // swiped.
        EventTracker.obtain().action("brand-slide").param("p", brandId()).param("p2", String.valueOf(adapterPosition)).send();
    }

    @Override
    public void onWorkExpMore() {
        EventTracker.obtain().action("brand-work-exp-more").param("p", brandId()).send();
        // The header's circle entrance: the brand's circle, with the lid and source its list tracks.
        Intent intent = new Intent(fragment.getActivity(), CircleContentActivity.class);
        // brandId() holds the decimal id or "0", which is parsed back to a long for the circle
        // screen.
        intent.putExtra(ConfigKeys.dataLong, Long.parseLong(brandId()));
        // Passes on the string extra this activity was started with, under key_lid.
        intent.putExtra("key_lid", fragment.getActivity().getIntent().getStringExtra(ConfigKeys.dataString));
        ActivityNavigator.startActivity(fragment.getActivity(), intent);
    }

    @Override
    public void onPictureClick(ArrayList<GetBrandInfoResponse.BrandPicture> pictures, int position, View itemView) {
        // Opens the picture's URL in the web view; the shared item view is not used.
        GetBrandInfoResponse.BrandPicture picture = LList.getElement(pictures, position);
        if (picture != null) {
            openUrl(picture.url);
        }
    }

    @Override
    public void onVideoClick(com.mitera.bradelia.module.boss.entity.server.Feed feed, int position) {
        // Only tracks the video's position; the feed is not used.
        EventTracker.obtain().action("brand-video").param("p", brandId()).param("p2", String.valueOf(position)).send();
    }
}
