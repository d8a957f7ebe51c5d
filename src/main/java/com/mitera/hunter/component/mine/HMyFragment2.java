/*
 * Shows the signed-in user's "mine" tab: a collapsing header with name, company, avatar and
 * membership badge, a block of grouped bar items, and a row of server-defined bottom buttons.
 * initView looks up every view once and subscribes to three LiveData streams from the view model.
 * Each observer rebinds only its own part of the screen whenever a new value arrives.
 * Pull-to-refresh and re-showing the fragment both call refreshAll, which is expected to push
 * fresh values into those streams. The settings icon goes through the fragment's onClick, while
 * the header area has its own listener.
 */
package com.mitera.hunter.component.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mitera.hunter.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.main.entity.BarItem;
import com.mitera.bradelia.module.main.fragment.manager.BarItemManager;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.component.mine.viewmodel.HMyViewModel2;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.mitera.hunter.foundation.widget.viewholder.CommonViewHolder;
import com.mitera.hunter.net.bean.HunterButton;
import com.mitera.hunter.net.response.HunterGetBottomResponse;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Map;

import net.bradelia.api.GetUserDynamicBarResponse;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 我的tab页面
 */
public class HMyFragment2 extends HunterBaseFragment<HMyViewModel2> implements View.OnClickListener, OnRefreshListener {

    // 重新显示时刷新页面
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Only the hidden-to-visible transition reloads data; hiding the tab does no work.
            viewModel.refreshAll();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_my_f42;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected void initView(View rootView) {
        // Every lookup below goes through this holder, and the observers capture it so they can
        // find views again when each value arrives.
        CommonViewHolder viewHolder = new CommonViewHolder(rootView);

        // Kept final because the pre-draw listener reads its max width to size the expanded title.
        final TextView nameView = (TextView) viewHolder.getView(R.id.tv_hunter_name);
        viewHolder.getView(R.id.cl_title_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.obtain().action("personal-info-area-click").send();
                HMyInfoActivity.start(activity);
            }
        });

        // 头部折叠部分
        CollapsingToolbarLayout collapsingLayout = (CollapsingToolbarLayout) viewHolder.getView(R.id.ctl_layout);
        collapsingLayout.setCollapsedTitleTextColor(
                ContextCompat.getColor(activity, R.color.app_white));
        collapsingLayout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        collapsingLayout.setExpandedTitleColor(
                ContextCompat.getColor(activity, R.color.app_white));
        collapsingLayout.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        // The end margin depends on the layout's measured width, which is only known after layout,
        // so the margins are set just before the first draw.
        collapsingLayout.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // 动态设置展开后title的边距
                        int startMarging = Scale.dip2px(activity, 20f);
                        collapsingLayout.setExpandedTitleMarginStart(startMarging);
                        collapsingLayout.setExpandedTitleMarginTop(Scale.dip2px(activity, 118f));
                        // Limits the expanded title to the name view's max width. For example, a
                        // width of 1080px, a start margin of 20dp at density 3 (60px) and a max
                        // width of 600px give 1080 - 60 - 600 = 420px.
                        int endMargin = collapsingLayout.getMeasuredWidth() -
                                startMarging - nameView.getMaxWidth();
                        collapsingLayout.setExpandedTitleMarginEnd(endMargin);
                        // Removing the listener makes this run once; otherwise the margins would
                        // be recomputed before every frame. Returning true lets the pending draw
                        // go ahead.
                        collapsingLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });

        // toolbar
        final Toolbar toolbar = (Toolbar) viewHolder.getView(R.id.toolbar);
        // appbar
        AppBarLayout appBarLayout = (AppBarLayout) viewHolder.getView(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) (appBarLayout1, i) -> {
                    int totalScrollRange = appBarLayout1.getTotalScrollRange();
                    // i is 0 when fully expanded and -totalScrollRange when fully collapsed, so
                    // alpha falls from 1 to 0 as the header collapses. The toolbar gets 1 - alpha
                    // and fades in. For example, a range of 300 and i = -150 give 0.5.
                    float alpha = 1.0f - (float) Math.abs(i) * 1.0f / (float) totalScrollRange;
                    // With no scroll range, the toolbar's alpha is left unchanged.
                    if (totalScrollRange > 0) {
                        toolbar.setAlpha((1 - alpha * 1));
                    }
                });

        // 下拉刷新
        final ZPUIRefreshLayout refreshLayout = (ZPUIRefreshLayout) viewHolder.getView(R.id.zrl_layout);
        refreshLayout.a(this);
        refreshLayout.b(false);

        // 设置页面
        viewHolder.getView(R.id.iv_my_setting).setOnClickListener(this);

        // 身份标签view
        final ConstraintLayout vipOnlineLayout = (ConstraintLayout) viewHolder.getView(R.id.cl_vip_online);
        final MTextView vipOnlineDesc = (MTextView) viewHolder.getView(R.id.tv_vip_desc);
        final MTextView vipOnlineDeadline = (MTextView) viewHolder.getView(R.id.tv_vip_deadline);
        final ConstraintLayout vipOfflineLayout = (ConstraintLayout) viewHolder.getView(R.id.cl_vip_offline);
        final MTextView vipOfflineStatus = (MTextView) viewHolder.getView(R.id.tv_vip_status_offline);
        final MTextView vipOfflineDesc = (MTextView) viewHolder.getView(R.id.tv_vip_desc_offline);
        final ImageView vipLogo = (ImageView) viewHolder.getView(R.id.iv_protrait_vip_logo);

        /// ===================== viewmodel数据回调绑定 ===============
        // 更新用户信息
        viewModel.getUserInfo().observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo info) {
                bindUserInfo(info);
            }

            // Runs on every user-info emission. A null value leaves whatever was bound before in
            // place.
            public void bindUserInfo(UserInfo info) {
                refreshLayout.h(true);
                if (info == null) {
                    return;
                }

                // toolbar名字
                toolbar.setTitle(info.getName());
                nameView.setText(info.getName());
                // 公司名字
                TextView tvCompany = (TextView) viewHolder.getView(R.id.tv_company);
                tvCompany.setText(info.getCompany());
                // 头像
                if (!TextUtils.isEmpty(info.getTiny())) {
                    // The tiny image is preferred and the large one is used only when tiny is
                    // empty. If both are empty, the current avatar is kept.
                    SimpleDraweeView avatarView = (SimpleDraweeView) viewHolder.getView(R.id.iv_avatar);
                    avatarView.setImageURI(info.getTiny());
                } else if (!TextUtils.isEmpty(info.getLarge())) {
                    SimpleDraweeView avatarView = (SimpleDraweeView) viewHolder.getView(R.id.iv_avatar);
                    avatarView.setImageURI(info.getLarge());
                }
                // vipStatus picks which badge views show. 1 shows the logo and the online block, 3
                // shows only the offline block, and 0 and 2 hide all three. Any other value leaves
                // their visibility as it was.
                if (info.vipInfoBean != null) {
                    if (info.vipInfoBean.vipStatus == 0) {
                        vipLogo.setVisibility(View.GONE);
                        vipOfflineLayout.setVisibility(View.GONE);
                        vipOnlineLayout.setVisibility(View.GONE);
                    } else if (info.vipInfoBean.vipStatus == 1) {
                        vipLogo.setVisibility(View.VISIBLE);
                        vipOfflineLayout.setVisibility(View.GONE);
                        vipOnlineLayout.setVisibility(View.VISIBLE);
                        vipOnlineDesc.setTextWithVisibility(info.vipInfoBean.vipDesc, 8);
                        vipOnlineDeadline.setTextWithVisibility(info.vipInfoBean.vipTip, 8);
                    } else if (info.vipInfoBean.vipStatus == 2) {
                        vipLogo.setVisibility(View.GONE);
                        vipOfflineLayout.setVisibility(View.GONE);
                        vipOnlineLayout.setVisibility(View.GONE);
                    } else if (info.vipInfoBean.vipStatus == 3) {
                        vipLogo.setVisibility(View.GONE);
                        vipOfflineLayout.setVisibility(View.VISIBLE);
                        vipOnlineLayout.setVisibility(View.GONE);
                        vipOfflineDesc.setTextWithVisibility(info.vipInfoBean.vipTip, 8);
                        vipOfflineStatus.setTextWithVisibility(info.vipInfoBean.vipDesc, 8);
                    }
                    // Attached whenever membership data exists, whatever the status. It opens
                    // interestsUrl from the info of this emission, and the next emission replaces
                    // the listener.
                    vipOnlineLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("DATA_URL", info.interestsUrl);
                            ActivityNavigator.startActivity(activity, intent);
                        }
                    });
                } else {
                    // Without membership data, all three badge views are hidden.
                    vipLogo.setVisibility(View.GONE);
                    vipOfflineLayout.setVisibility(View.GONE);
                    vipOnlineLayout.setVisibility(View.GONE);
                }
            }
        });

        // 动态列表
        viewModel.getDynamicBar().observe(this, new Observer<GetUserDynamicBarResponse>() {
            @Override
            public void onChanged(GetUserDynamicBarResponse response) {
                bindDynamicBar(response);
            }

            // Groups the bar items per integer key. Nothing is added when the response is null or
            // the grouping is null or empty.
            public void bindDynamicBar(GetUserDynamicBarResponse response) {
                if (response == null) {
                    return;
                }
                Map<Integer, List<BarItem>> groupList =
                        BarItemManager.groupBarItems(response.barGroupList, response.barList);
                if (groupList != null && groupList.size() > 0) {
                    ViewGroup container = (ViewGroup) viewHolder.getView(R.id.ll_hunter_customization);
                    // A new manager is created for each emission and adds the grouped views into
                    // the container.
                    BarItemManager barItemManager = new BarItemManager();
                    barItemManager.addBarViews(groupList, container);
                }
            }
        });

        // 底部按钮回调
        viewModel.getBottomResponse().observe(this, new Observer<HunterGetBottomResponse>() {
            @Override
            public void onChanged(HunterGetBottomResponse response) {
                bindBottom(response);
            }

            public void bindBottom(HunterGetBottomResponse response) {
                // A null response keeps the buttons that are already shown.
                if (response == null) return;
                renderBottomButtons(response,
                        (FlexboxLayout) viewHolder.getView(R.id.bottomButttonContainer), activity);

            }
        });
    }

    // 根据返回数据动态生成底部按钮
    private void renderBottomButtons(HunterGetBottomResponse model, FlexboxLayout bottomButttonContainer, Context context) {

        // 如果showBtns=false则全删掉
        if (!model.showBtns) {
            // The server can hide the bottom area by setting showBtns to false, which clears any
            // existing buttons.
            bottomButttonContainer.removeAllViews();
            return;
        }

        final List<HunterButton> list = model.btnList;

        // Returns before clearing, so a zero count keeps the previous buttons on screen.
        if (LList.getCount(list) == 0) return;

        // 先删除所有存在的
        bottomButttonContainer.removeAllViews();

        // 加入
        for (int i = 0, len = list.size(); i < len; i++) {
            final HunterButton button = list.get(i);
            // Null entries and entries with an empty name are skipped. For example, [A, null,
            // blank] yields a single button for A.
            if (button == null || TextUtils.isEmpty(button.name)) continue;
            // Inflated without attaching so that addView below adds it exactly once, using the
            // container's layout params.
            TextView tv = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.hunter_item_bottom_button, bottomButttonContainer, false);
            tv.setText(button.name);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is captured per iteration, so each view routes its own url
                    // through the protocol router.
                    new ZPProtocolRouter(context, button.url).handleProtocol();
                }
            });
            bottomButttonContainer.addView(tv);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches by the clicked view's id.
        if (id == R.id.iv_my_setting) {
            HMySettingActivity.start(activity);
        } else if (id == R.id.cl_title_container) {
            EventTracker.obtain().action("personal-info-area-click").send();
            HMyInfoActivity.start(activity);
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the same data as re-showing the tab.
        viewModel.refreshAll();
    }
}
