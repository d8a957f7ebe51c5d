/*
 * Builds the employer's "my" tab on top of MyFragment: it supplies the layout and the app bar,
 * looks up its views once in initView, and redraws them from a UserBean in bindUser. Drawing runs
 * in a fixed order: the header text from the boss info, then the mall rows inflated into their
 * container, then the server bars handed to the shared bar item manager, then the bottom buttons.
 * Clicks on the avatar, scanner and settings icons all go through onClick to their screens, and a
 * data update asks AppState to refresh.
 */
package com.mitera.bradelia.module.main.fragment.boss;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AppState;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.fragment.MyFragment;
import com.mitera.bradelia.module.my.activity.GeneralSettingsActivity;
import com.mitera.bradelia.module.my.activity.boss.BossEditInfoActivity;
import com.mitera.bradelia.module.scan.YellowPageScanHelpActivity;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.BossGetItemMallF3Response;

/**
 * The employer's "my" tab: the header (avatar, name, company and title, settings and scan), the
 * mall's items, the server's bars and the bottom buttons.
 */
public class BMyFragment extends MyFragment {

    /**
     * Handed to the base class through getAppBarLayout.
     */
    private AppBarLayout appBarLayout;
    private SimpleDraweeView avatarView;
    private TextView nameText;
    private TextView companyText;
    private LinearLayout mallContainer;
    private LinearLayout barContainer;
    private FlexboxLayout bottomButtonContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_boss;
    }

    @Override
    protected void initView(View rootView) {
        appBarLayout = rootView.findViewById(R.id.appbar);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        nameText = rootView.findViewById(R.id.tv_boss_name);
        companyText = rootView.findViewById(R.id.tv_boss_company);
        mallContainer = rootView.findViewById(R.id.ll_boss_mall);
        barContainer = rootView.findViewById(R.id.ll_boss_customization);
        bottomButtonContainer = rootView.findViewById(R.id.bottomButttonContainer);
        avatarView.setOnClickListener(this);
        rootView.findViewById(R.id.iv_scanner_entrance).setOnClickListener(this);
        rootView.findViewById(R.id.iv_general_settings).setOnClickListener(this);
    }

    @Override
    protected AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    protected void bindUser(UserBean user) {
        // Without boss info nothing is redrawn, so the views keep whatever they showed before.
        if (user == null || user.bossInfo == null) {
            return;
        }
        BossInfoBean info = user.bossInfo;
        AvatarLoader.load(avatarView, info.headDefaultImageIndex, user.avatar);
        nameText.setText(user.name);
        // Company and position description are joined by " · ", and either one stands alone when
        // the other is empty: "Shop" and "Manager" give "Shop · Manager", an empty company gives
        // "Manager", and both empty give an empty text.
        String company = TextUtils.isEmpty(info.company) ? "" : info.company;
        if (!TextUtils.isEmpty(info.positionDesc)) {
            company = TextUtils.isEmpty(company) ? info.positionDesc : company + " · " + info.positionDesc;
        }
        companyText.setText(company);
        bindMallItems(info);
        // A null or empty bar list skips the bar manager, so any bars already in barContainer
        // stay.
        if (info.dynamicBarsList != null && info.dynamicBarsList.size() > 0) {
            getBarItemManager().bindBarItems(info.dynamicBarsList, barContainer);
        }
        addBottomButtons(user, bottomButtonContainer, activity);
    }

    private void bindMallItems(BossInfoBean info) {
        // Rows from the previous bind are removed first, so rebinding does not stack duplicates; a
        // null list leaves the container empty.
        mallContainer.removeAllViews();
        if (info.mallItemList == null) {
            return;
        }
        for (BossGetItemMallF3Response.ItemListBean item : info.mallItemList) {
            // Null items and items without a title get no row.
            if (item == null || TextUtils.isEmpty(item.title)) {
                continue;
            }
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_mall_item_f4, mallContainer, false);
            ((SimpleDraweeView) itemView.findViewById(R.id.iv_icon)).setImageURI(item.picUrl);
            ((MTextView) itemView.findViewById(R.id.title)).setText(item.title);
            ((MTextView) itemView.findViewById(R.id.subtitle)).setText(item.subTitle);
            // A tap hands the item's url to ZPProtocolRouter as a protocol link.
            itemView.setOnClickListener(v -> new ZPProtocolRouter(activity, item.url).handleProtocol());
            mallContainer.addView(itemView);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_avatar) {
            // The avatar opens the employer's edit-info screen with an empty flag array.
            BossEditInfoActivity.start(activity, new boolean[0]);
        } else if (view.getId() == R.id.iv_scanner_entrance) {
            YellowPageScanHelpActivity.start(activity, "0");
        } else if (view.getId() == R.id.iv_general_settings) {
            GeneralSettingsActivity.start(activity);
        }
    }

    @Override
    public void onDataUpdated() {
        AppState.refresh();
    }
}
