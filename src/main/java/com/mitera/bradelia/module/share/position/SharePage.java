package com.mitera.bradelia.module.share.position;

import com.mitera.bradelia.common.share.ShareBuilder;

/**
 * A page of the position share dialog: its tab title, and how it shares itself.
 */
public interface SharePage {
    CharSequence getPageTitle();

    void shareToWechat(ShareBuilder shareBuilder);

    void shareToMoment(ShareBuilder shareBuilder);
}
