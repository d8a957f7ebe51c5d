/*
 * Builds one page of the position share dialog that shows a JobPictureShare's poster fields as a
 * card: welcome text, boss, jobs, salary, city and requirements, count, tips and date. It shares
 * the poster's URL through the given ShareBuilder to a WeChat chat or to Moments. setPictureShare
 * must be called before the view is created, because onCreateView reads it then.
 */
package com.mitera.bradelia.module.share.position;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.common.share.ShareBuilder;

import net.bradelia.api.GetWjdSharePictureResponse;

/**
 * "职位长图" page of the position share dialog: the poster of the position (welcome, boss, jobs,
 * salary, city); sharing shares the poster's link.
 */
public class PositionImageFragment extends AbstractSharePage {
    private GetWjdSharePictureResponse.JobPictureShare pictureShare;

    public static PositionImageFragment newInstance() {
        return new PositionImageFragment();
    }

    public void setPictureShare(GetWjdSharePictureResponse.JobPictureShare pictureShare) {
        this.pictureShare = pictureShare;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GetWjdSharePictureResponse.JobPictureShare p = pictureShare;
        // A null picture share shows a placeholder card instead.
        if (p == null) {
            return SharePageViews.card(inflater.getContext(), "暂无职位长图");
        }
        // The nine fields go to the card in this order.
        return SharePageViews.card(inflater.getContext(), p.welcomeText, p.bossName, p.bossBrandAndTitle, p.jobNames,
                p.jobSalary, p.jobCityAndRequire, p.jobListCountText, p.jobTips, p.dateText);
    }

    @Override
    public CharSequence getPageTitle() {
        return "职位长图";
    }

    private void share(ShareBuilder shareBuilder, boolean moment) {
        // A null builder ends the share with no effect.
        if (shareBuilder == null) {
            return;
        }
        // A missing URL leaves the builder's share URL unchanged.
        if (pictureShare != null && pictureShare.url != null) {
            shareBuilder.setShareUrl(pictureShare.url);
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
