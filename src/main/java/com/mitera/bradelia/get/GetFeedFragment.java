/*
 * Supplies a feed screen's layout and the helper that drives it: createPresenter delegates to
 * createHelper, which builds a GetFeedHelper from the source type and scene id that newInstance
 * stored in the fragment's arguments. A fragment created without arguments gets source type 0 and
 * a null scene id from the two getters.
 */
package com.mitera.bradelia.get;

import android.os.Bundle;

import com.mitera.bradelia.get.helper.AbstractGetFeedHelper2;
import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.GetFeedHelper;
import com.mitera.bradelia.get.net.request.GetFeedListResponse;

public class GetFeedFragment extends GetBaseFragment<GetFeedListResponse> {

    @Override
    protected int getLayoutResId() {
        return R.layout.get_fragment_get_feed;
    }

    /**
     * A new helper is built on every call, with the first argument fixed at 1, the source type
     * passed in and the scene id set after construction.
     */
    protected AbstractGetFeedHelper2<GetFeedListResponse> createHelper() {
        GetFeedHelper helper = new GetFeedHelper(1, getSourceType());
        helper.setSceneId(getSceneId());
        return helper;
    }

    @Override
    protected BaseFeedHelper createPresenter() {
        return createHelper();
    }

    /**
     * The bundle keys written here must match the ones read back in getSourceType and getSceneId.
     */
    static GetFeedFragment newInstance(int sourceType, String sceneId) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_source_type", sourceType);
        bundle.putString("key_scene_id", sceneId);

        GetFeedFragment fragment = new GetFeedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private int getSourceType() {
        Bundle bundle = getArguments();
        return (bundle == null) ? 0 : bundle.getInt("key_source_type", 0);
    }

    private String getSceneId() {
        Bundle bundle = getArguments();
        return (bundle == null) ? null : bundle.getString("key_scene_id");
    }
}
