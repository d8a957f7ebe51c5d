/*
 * Builds one page of the position share dialog from a GetWjdSharePictureResponse, showing the
 * title, the subtitle and three share texts. A WeChat or Moments share first copies those texts
 * and the URL to the clipboard when copy-writing is on. It then reports the choice to the listener
 * and shares the response's URL. The setters must run before the view is created, because
 * onCreateView reads shareResponse at that point.
 */
package com.mitera.bradelia.module.share.position;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.common.share.ShareBuilder;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetWjdSharePictureResponse;

/**
 * "复制文案" page of the position share dialog: shows the share texts of the position; sharing
 * copies them (when copy-writing is enabled) and shares the position link.
 */
public class CopyWritingImageFragment extends AbstractSharePage {
    private long jobId;
    private GetWjdSharePictureResponse shareResponse;
    private boolean copyWritingEnabled;
    private PositionShareListener pictureLoader;

    public static CopyWritingImageFragment newInstance() {
        return new CopyWritingImageFragment();
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public void setShareResponse(GetWjdSharePictureResponse shareResponse) {
        this.shareResponse = shareResponse;
    }

    public void setCopyWritingEnabled(boolean copyWritingEnabled) {
        this.copyWritingEnabled = copyWritingEnabled;
    }

    public void setPictureLoader(PositionShareListener pictureLoader) {
        this.pictureLoader = pictureLoader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GetWjdSharePictureResponse r = shareResponse;
        // Without a response the page shows a placeholder card.
        if (r == null) {
            return SharePageViews.card(inflater.getContext(), "暂无分享内容");
        }
        return SharePageViews.card(inflater.getContext(), r.mainTitle, r.subTitle, r.shareTextOne, r.shareTextTwo, r.shareTextThree);
    }

    @Override
    public CharSequence getPageTitle() {
        return "复制文案";
    }

    private String copyText() {
        GetWjdSharePictureResponse r = shareResponse;
        if (r == null) {
            // No response gives an empty clipboard text.
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Joins the non-empty share texts, each followed by a newline, then the URL; trim drops
        // the last newline when there is no URL. Example: "A", null, "C" with url "u" give
        // "A\nC\nu"; with url null they give "A\nC".
        for (String s : new String[]{r.shareTextOne, r.shareTextTwo, r.shareTextThree}) {
            if (s != null && !s.isEmpty()) {
                sb.append(s).append('\n');
            }
        }
        if (r.url != null) {
            sb.append(r.url);
        }
        return sb.toString().trim();
    }

    private void share(ShareBuilder shareBuilder, boolean moment) {
        // Copying needs copy-writing enabled and the fragment attached, since getContext is null
        // otherwise.
        if (copyWritingEnabled && getContext() != null) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setPrimaryClip(ClipData.newPlainText("share", copyText()));
                T.ss("文案已复制");
            }
        }
        if (pictureLoader != null) {
            // The listener hears the choice even when there is no builder to share with.
            pictureLoader.onChangePicture("copywriting", moment ? "moment" : "wechat");
        }
        // Without a builder the copy and the report still happen, but nothing is shared.
        if (shareBuilder == null) {
            return;
        }
        // Without a URL the builder keeps whatever share URL it already had.
        if (shareResponse != null && shareResponse.url != null) {
            shareBuilder.setShareUrl(shareResponse.url);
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
