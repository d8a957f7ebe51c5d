/*
 * Displays a user's avatar, name, subtitle and certification badge, plus one optional action icon.
 * `bind` chooses the icon and a numeric `mark` from the entry point, flags on the data, and a
 * feature flag read through a router service. The icon's click handler then navigates according to
 * `mark`. `bind` or `setData` must run before the icon is tapped for the stored `data` to be
 * present.
 */
package com.mitera.bradelia.get.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.export.GetGrayService;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.PostUserInfoBean;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;
import com.mitera.bradelia.views.MTextView;
import com.sankuai.waimai.router.Router;

public class GetUserInfoView extends FrameLayout {

    private SimpleDraweeView avatarView;
    private ImageView vipIcon;
    private MTextView nameView;
    private ImageView actionIcon;
    private MTextView positionView;
    private PostUserInfoBean data;
    /**
     * Run after the icon starts a navigation to a course detail or a user home page; it is not run
     * for the fixed-page route.
     */
    private Runnable callback;

    public GetUserInfoView(Context context) {
        super(context);
        initView();
    }

    public GetUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GetUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The view is inflated without attaching and then added explicitly in the last step of
        // this method.
        final View rootView = LayoutInflater.from(getContext()).inflate(R.layout.get_user_info, this, false);
        avatarView = rootView.findViewById(R.id.sdvUserAvatar);
        vipIcon = rootView.findViewById(R.id.ivVip);
        nameView = rootView.findViewById(R.id.tvName);
        actionIcon = rootView.findViewById(R.id.ivRecruiting);
        positionView = rootView.findViewById(R.id.tvPosition);

        actionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only marks 2 and 3 lead to navigation; marks 0 and 1 do nothing on a click.
                if (mark == 2 && data != null) {
                    GetRouter.openCourseDetail(getContext(), data.courseId, 0, 1);
                    if (callback != null) {
                        callback.run();
                    }
                }

                if (mark == 3) {

                    // With mark 3, users for whom `UserManager.isBoss()` holds open this user's
                    // home page, and everyone else is routed to a fixed page.
                    if (UserManager.isBoss()) {
                        if (data != null) {
                            BossHomePageActivity2.launchDetail(getContext(), data.userId, 7);
                            if (callback != null) {
                                callback.run();
                            }
                        }
                    } else {
                        new ZPProtocolRouter(getContext(), "https://m.recruit.example/H5/html/get/index.html?id=e15629060159c6620Q~~").handleProtocol();
                    }
                }
            }
        });
        addView(rootView);
    }

    public void setData(PostUserInfoBean data) {
        // Uses entrance 1, which matches neither the teaching nor the lecturer branch, so the icon
        // can show only when `isRecruit` is 1.
        bind(data, null, 1);
    }

    /**
     * Set by `bind`: 2 for the teaching icon, 1 for the lecturer icon, 3 for the `get_icon_go`
     * icon, and 0 when no icon shows.
     */
    public int mark;

    public int getMark() {
        return mark;
    }

    /**
     * 设置数据
     *
     * @param data     数据
     * @param callback 点击图标跳转后调用
     */
    public void bind(PostUserInfoBean data, Runnable callback, int entrance) {
        // `data` must not be null, because it is dereferenced immediately below.
        this.data = data;
        this.callback = callback;

        avatarView.setImageURI(data.avatar);
        nameView.setText(data.title);
        positionView.setText(data.subTitle);
        vipIcon.setVisibility(data.isCertificated == 1 ? VISIBLE : GONE);

        // 灰度
        GetGrayService tempService = Router.getService(GetGrayService.class, "key_get_gray_service");
        boolean show = tempService != null && tempService.isCourseShow();

        // The branches are checked in order. For example, entrance 2 with `isLecturer` 1, `show`
        // false and `isRecruit` 1 fails the lecturer test and ends with mark 3.
        if (entrance == 0 && data.isTeaching == 1 && show) {
            actionIcon.setVisibility(VISIBLE);
            actionIcon.setImageResource(R.drawable.get_icon_teaching);
            mark = 2;
        } else if (entrance == 2 && data.isLecturer == 1 && show) {
            actionIcon.setVisibility(VISIBLE);
            actionIcon.setImageResource(R.drawable.get_icon_lecturer);
            mark = 1;
        } else if (data.isRecruit == 1) {

            actionIcon.setVisibility(VISIBLE);
            actionIcon.setImageResource(R.drawable.get_icon_go);
            mark = 3;
        } else {
            actionIcon.setVisibility(GONE);
            mark = 0;
        }
    }
}
