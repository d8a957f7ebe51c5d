/*
 * Provides the layout for the user's own feed and a GetMyFeedHelper to drive it. createHelper
 * delegates to createMyFeedHelper, which passes a fixed 2 and the intent's source type, defaulting
 * to 0.
 */
package com.mitera.bradelia.get;

import com.mitera.bradelia.get.helper.AbstractGetFeedHelper;
import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.GetMyFeedHelper;
import com.mitera.bradelia.get.net.request.GetMyFeedListResponse;

public class GetMyFeedActivity extends GetBaseActivity<GetMyFeedListResponse> {
    @Override
    protected int getLayoutId() {
        return R.layout.get_activity_get_my_feed;
    }

    protected AbstractGetFeedHelper<GetMyFeedListResponse> createMyFeedHelper() {
        return new GetMyFeedHelper(2,
                getIntent().getIntExtra("key_source_type", 0));
    }

    @Override
    protected BaseFeedHelper createHelper() {
        return createMyFeedHelper();
    }
}
