/*
 * Shows a tappable entry that summarises pending new greetings with a count message, the circular
 * avatars of up to three unread contacts, and a red dot. The entry is shown only when a gray
 * feature flag is on and at least three contacts are pending. The flag is read once at
 * construction; when it is off nothing is inflated and updateView does nothing for the life of the
 * view. Callers must invoke updateView to show or hide the entry, which rebuilds the avatars each
 * time. Tapping the entry routes to the quick-handle screen and logs a click event.
 */
package com.mitera.bradelia.views.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.module.contacts.quickhandle.data.ContactListLoader;
import com.mitera.bradelia.request.UserGrayFeatureManager;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class NewGreetingLayout extends LinearLayout {
    private MTextView messageText;
    private LinearLayout avatarContainer;
    private LinearLayout rootView;
    /**
     * True only when the feature flag was on during initView. It guards updateView, because the
     * child views are never created otherwise.
     */
    private boolean enabled;

    public NewGreetingLayout(Context context) {
        super(context);
        initView(context);
    }

    public NewGreetingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewGreetingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // The flag is sampled once here, so turning it on later does not inflate the view, whereas
        // shouldShow reads it again on every call.
        if (UserGrayFeatureManager.isNewGreetingAvailable()) {
            enabled = true;
            View view = LayoutInflater.from(context).inflate(R.layout.view_new_greeting_view, null);
            messageText = (MTextView) view.findViewById(R.id.mMessage);
            avatarContainer = (LinearLayout) view.findViewById(R.id.mAvatarContainer);
            rootView = (LinearLayout) view.findViewById(R.id.mRootView);
            // Hidden until updateView decides the entry should show.
            rootView.setVisibility(View.GONE);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.sankuai.waimai.router.Router.startUri(context, "/boss_quick_handle_new_call");
                    EventTracker.obtain().action("new-addinterest-click").param("p", "1").send();
                }
            });

            addView(view);
        }

    }

    public void updateView() {
        if (!enabled) return;
        if (shouldShow()) {
            // Captured before visibility changes so the exposure event fires once per transition
            // from hidden to shown, not on every refresh.
            boolean needTrack = rootView.getVisibility() == View.GONE;
            rootView.setVisibility(View.VISIBLE);
            // The number in the message comes from a fresh load by the quick-handle contact
            // loader.
            messageText.setText("收到" + getCount() + "个新招呼等待处理");
            showAvatars();
            if (needTrack) {
                EventTracker.obtain().action("new-addinterest-show").param("p", "1").send();
            }
        } else {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    private static int getCount() {
        // Creates a new loader on each call and counts the contacts it returns.
        List<ContactBean> listData = new ContactListLoader().loadContacts();
        return LList.getCount(listData);
    }

    /**
     * Static so callers can check without an instance. It needs the flag on and a count of at
     * least 3, so 2 pending contacts keep the entry hidden and 3 show it.
     */
    public static boolean shouldShow() {
        //判断当前需不需要展示这个入口，判断条件应是：灰度开关达标，人工逻辑符合。
        boolean shouldShow = false;
        boolean isGrayFeatureAvailable = UserGrayFeatureManager.isNewGreetingAvailable();
        int count = getCount();
        if (isGrayFeatureAvailable && count >= 3) {
            shouldShow = true;
        }
        return shouldShow;
    }

    private void showAvatars() {
        //展示头像，加一个小红点
        avatarContainer.removeAllViews();
        addAvatarViews();
        addRedDot();
    }

    private void addAvatarViews() {
        List<String> avatars = getThreeAvatarList();
        for (int i = 0; i < avatars.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            String url = LList.getElement(avatars, i);
            SimpleDraweeView avatar = new SimpleDraweeView(getContext());
            avatar.setImageURI(StringUtils2.toUri(url));
            params.width = Scale.dip2px(getContext(), 32);
            params.height = Scale.dip2px(getContext(), 32);
            // Each avatar after the first gets a -5dp left margin so the 32dp circles overlap.
            // Three avatars span 32*3 - 2*5 = 86dp.
            if (i != 0) {
                int leftMargin = Scale.dip2px(getContext(), -5);
                params.leftMargin = leftMargin;
            }
            avatar.setLayoutParams(params);
            avatar.setHierarchy(getRoundParams());
            avatarContainer.addView(avatar);
        }
    }

    private void addRedDot() {
        View dot = new View(getContext());
        dot.setBackground(getContext().getResources().getDrawable(R.drawable.bg_red_dot));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width = Scale.dip2px(getContext(), 8);
        params.height = Scale.dip2px(getContext(), 8);
        // The 8dp dot is also pulled back 5dp, so it overlaps the edge of the view before it.
        params.leftMargin = -Scale.dip2px(getContext(), 5);
        dot.setLayoutParams(params);
        avatarContainer.addView(dot);
    }

    /**
     * Builds a new hierarchy for each avatar, because a drawee hierarchy is attached to one view
     * at a time.
     */
    private GenericDraweeHierarchy getRoundParams() {
        return GenericDraweeHierarchyBuilder.newInstance(getResources())
                .setRoundingParams(new RoundingParams().setRoundAsCircle(true)).build();
    }

    /**
     * Walks the contact list in order and takes the default avatar of each contact with unread
     * messages, stopping at three. For example, unread contacts at positions 1, 3, 4 and 6 give
     * the avatars of 1, 3 and 4. A null list gives an empty result.
     */
    private List<String> getThreeAvatarList() {
        List<String> avatars = new ArrayList<>(3);
        List<ContactBean> beans = ContactManager.getInstance().getContactList();
        if (beans != null) {
            for (ContactBean contactBean : beans) {
                if (contactBean.noneReadCount > 0) {
                    avatars.add(contactBean.friendDefaultAvatar);
                    if (LList.getCount(avatars) == 3) {
                        break;
                    }
                }
            }
        }
        return avatars;
    }
}
