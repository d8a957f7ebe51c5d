/*
 * Builds one page of the position share dialog that shows a JobLinkShare's text and URL as a card.
 * shareToWechat and shareToMoment set that URL and text on the given ShareBuilder, then share to a
 * chat or to Moments. setLinkShare must come before the view is created, because onCreateView
 * reads it then.
 */
package com.mitera.bradelia.module.share.position;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.common.share.ShareBuilder;

import net.bradelia.api.GetWjdSharePictureResponse;

/**
 * "文字链" page of the position share dialog: the share text and its link; sharing shares the
 * link with that text.
 */
public class LinkFragment extends AbstractSharePage {
    private GetWjdSharePictureResponse.JobLinkShare linkShare;

    public static LinkFragment newInstance() {
        return new LinkFragment();
    }

    public void setLinkShare(GetWjdSharePictureResponse.JobLinkShare linkShare) {
        this.linkShare = linkShare;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null link share shows a placeholder card instead.
        if (linkShare == null) {
            return SharePageViews.card(inflater.getContext(), "暂无分享链接");
        }
        return SharePageViews.card(inflater.getContext(), linkShare.shareText, linkShare.url);
    }

    @Override
    public CharSequence getPageTitle() {
        return "文字链";
    }

    private void share(ShareBuilder shareBuilder, boolean moment) {
        if (shareBuilder == null) {
            return;
        }
        // With no link share, the builder shares whatever content it already holds.
        if (linkShare != null) {
            if (linkShare.url != null) {
                shareBuilder.setShareUrl(linkShare.url);
            }
            // The share text is passed as both arguments of setWxContent.
            shareBuilder.setWxContent(linkShare.shareText, linkShare.shareText);
        }
        if (moment) {
            shareBuilder.shareToTimeline();
        } else {
            shareBuilder.shareToWechat();
        }
    }

    @Override
    public void shareToWechat(ShareBuilder shareBuilder) {
        share(shareBuilder, false);
    }

    @Override
    public void shareToMoment(ShareBuilder shareBuilder) {
        share(shareBuilder, true);
    }
}
