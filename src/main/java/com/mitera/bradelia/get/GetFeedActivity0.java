/*
 * Builds an older single-feed screen on top of `GetBaseActivity`, which takes this class's layout
 * id and the feed helper it creates. The helper is built from the intent's source type and scene
 * id. A "my" button opens a bottom menu with the course entry and its divider hidden and no click
 * tracking.
 */
package com.mitera.bradelia.get;

import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.AbstractGetFeedHelper;
import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.GetFeedHelper0;
import com.mitera.bradelia.get.net.request.GetFeedListResponse;
import com.mitera.bradelia.views.BottomViewDialog;

public class GetFeedActivity0 extends GetBaseActivity<GetFeedListResponse> {

    private BottomViewDialog bottomDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.get_activity_get_feed0;
    }

    @Override
    protected BaseFeedHelper createHelper() {
        return createFeedHelper();
    }

    /**
     * A missing source type defaults to 0 and a missing scene id is stored as null; the leading 1
     * is passed to the helper unchanged.
     */
    protected AbstractGetFeedHelper<GetFeedListResponse> createFeedHelper() {
        GetFeedHelper0 helper = new GetFeedHelper0(1,
                getIntent().getIntExtra("key_source_type", 0));
        helper.setSceneId(getIntent().getStringExtra("key_scene_id"));
        return helper;
    }

    @Override
    protected void initViews() {
        // The base class sets up its views first; then the button is wired.
        super.initViews();
        findViewById(R.id.tv_my_get).setOnClickListener(this::onMyGetClick);
    }

    private void onMyGetClick(View v) {
        showBottomMenu();
    }

    private void showBottomMenu() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.get_bottom_my_view, null);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.tv_my_get) {
                    GetRouter.openMyGet(GetFeedActivity0.this, 6);
                } else if (id == R.id.tv_my_watch) {
                    GetRouter.openMyWatch(GetFeedActivity0.this);
                } else if (id == R.id.tv_my_post) {
                    GetRouter.openMyPost(GetFeedActivity0.this);
                } else if (id == R.id.tv_my_course) {
                    GetRouter.openMyCourse(GetFeedActivity0.this);
                }
                // Every entry, cancel included, dismisses the dialog after any routing. This uses
                // the dialog stored in the field when the click happens.
                bottomDialog.dismiss();
            }
        };
        // The course entry is hidden here, so the course branch above cannot be reached from this
        // menu.
        contentView.findViewById(R.id.v_my_course_divider).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_my_course).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_my_get).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_my_watch).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_my_post).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_my_cancle).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_my_course).setOnClickListener(onClickListener);
        // Any open menu is dismissed and dropped before a new one is shown, so only one exists at
        // a time.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
        bottomDialog = new BottomViewDialog(this, R.style.BottomViewTheme_Transparent, contentView);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.show(true);
    }

}
