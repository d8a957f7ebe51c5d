/*
 * Shows one tappable status chip whose text, colour, click target and visibility are chosen from
 * the user's role, a feature flag, two switches and several contact counts. Construction inflates
 * the layout and runs refreshStatus once. Counts are not re-read afterwards until a caller invokes
 * refresh. For bosses, the recent-contact chip wins when the flag is 1 or 2 and a stage-2 contact
 * exists; otherwise one of the only-unread, unread-message or new-greeting variants is shown, or
 * the whole view is hidden. For geeks, a fast-handle chip is shown, greyed and toast-only when its
 * count is zero.
 */
package com.mitera.bradelia.views.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.activity.QuickHandleJobListActivity;
import com.mitera.bradelia.module.contacts.activity.QuickHandleResumeListActivity;
import com.mitera.bradelia.module.contacts.activity.RecentContactActivity;
import com.mitera.bradelia.module.contacts.quickhandle.QuickHandleContract;
import com.mitera.bradelia.module.main.fragment.manager.ContactListManager;
import com.mitera.bradelia.request.UserGrayFeatureManager;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.sankuai.waimai.router.Router;

import java.util.List;

public class F2QuickHandlerStatusView extends LinearLayout {
    private MTextView contentView;
    /**
     * Small marker beside the chip. Only the only-unread branch ever makes it visible.
     */
    private View noneReadView;

    public F2QuickHandlerStatusView(Context context) {
        super(context);
        init(context);
    }

    public F2QuickHandlerStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public F2QuickHandlerStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflateView(context);
        // Must follow inflateView, because refreshStatus dereferences contentView and noneReadView
        // right away.
        refreshStatus();
    }

    private void inflateView(Context context) {
        // With a null root, the layout's own root LayoutParams are dropped, and addView then
        // applies LinearLayout default params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_quick_handler_status, null);
        contentView = inflate.findViewById(R.id.mContent);
        noneReadView = inflate.findViewById(R.id.mNoneRead);
        addView(inflate);
    }

    /**
     * Returns on the first non-null visible contact whose fridendStage is 2. An empty list yields
     * false. The full list may be scanned on every refresh.
     */
    private boolean hasNewFriendContact() {
        List<ContactBean> contactList = ContactManager.getInstance().getAllVisibleContacts();
        for (ContactBean contactBean : contactList) {
            if (contactBean != null && contactBean.fridendStage == 2) {
                return true;
            }
        }
        return false;
    }

    // 1: 近期沟通, 2: 正在跟进
    private boolean isRecentOrFollowing() {
        int bossRecentContact = UserGrayFeatureManager.getInstance().getBossRecentContact();
        return bossRecentContact == 1 || bossRecentContact == 2;
    }

    private String getRecentText() {
        int count = ContactManager.getInstance().getPendingUnreadCount();
        int bossRecentContact = UserGrayFeatureManager.getInstance().getBossRecentContact();
        if (bossRecentContact == 1) {
            if (count > 0) {
                // The count is capped for display: 150 gives "近期沟通 · 99", 5 gives "近期沟通 · 5", and
                // 0 or less gives the bare label.
                return StringUtils2.join(" · ", new String[]{"近期沟通", String.valueOf(count > 99 ? "99" : count)});
            } else {
                return "近期沟通";
            }
        } else if (bossRecentContact == 2) {
            if (count > 0) {
                return StringUtils2.join(" · ", new String[]{"正在跟进", String.valueOf(count > 99 ? "99" : count)});
            } else {
                return "正在跟进";
            }
        } else {
            // refreshStatus only calls this after isRecentOrFollowing has passed.
            return "";
        }
    }

    private void refreshStatus() {
        //初始化，设置为gone
        noneReadView.setVisibility(GONE);
        // If the user is neither boss nor geek, only the marker is hidden. The container and chip
        // keep whatever state an earlier refresh left.
        if (UserManager.isBoss()) {
            setVisibility(VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            // 近期沟通 优先级级别高于 新招呼
            if (isRecentOrFollowing() && hasNewFriendContact()) {
                contentView.setText(getRecentText());
                contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green));
                contentView.setBackgroundResource(R.drawable.bg_green_empty_corner1);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecentContactActivity.start(getContext());
                        EventTracker.obtain().action("f2-chat-recent-click").send();
                    }
                });
            } else {
                // Neither greeting layout nor switch active leads to the unread variants. Greeting
                // layout showing hides this view entirely. Switch on but layout not showing leads
                // to the new-greeting chip.
                boolean showNewGreeting = NewGreetingLayout.shouldShow();
                if (!showNewGreeting && !SwitchManager.isNewGreetingEnabled()) {
                    if (SwitchManager.isOnlyUnreadEnabled()) {
                        // Visibility here uses ContactListManager's count, while the click reports
                        // ContactManager's unread count read at click time.
                        final int unreadCount = ContactListManager.getInstance().getContactsCount();
                        contentView.setText("仅看未读");
                        contentView.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
                        noneReadView.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
                        contentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                QuickHandleResumeListActivity.start(getContext());
                                reportQuickProcessClick(ContactManager.getInstance().getUnreadCount());
                            }
                        });
                        contentView.setVisibility(unreadCount > 0 ? VISIBLE : GONE);
                        contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green));
                        contentView.setBackgroundResource(R.drawable.bg_green_empty_corner);
                    } else {
                        final int unReadCount = ContactManager.getInstance().getUnreadCount();
                        // Not capped like getRecentText: 150 unread shows "未读消息 · 150".
                        contentView.setText(StringUtils2.join(" · ", new String[]{"未读消息", String.valueOf(unReadCount)}));
                        contentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                QuickHandleResumeListActivity.start(getContext());
                                reportQuickProcessClick(ContactManager.getInstance().getUnreadCount());
                            }
                        });
                        // A zero count hides only the chip. The container stays visible.
                        contentView.setVisibility(unReadCount > 0 ? VISIBLE : GONE);
                        contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green));
                        contentView.setBackgroundResource(R.drawable.bg_green_empty_corner);
                    }
                } else {
                    if (showNewGreeting) {
                        // Returns before any chip styling, so the chip keeps its previous text and
                        // listener until a later refresh.
                        setVisibility(GONE);
                        return;
                    }
                    // The loader runs synchronously on every refresh, and the chip shows how many
                    // contacts it returns.
                    int unReadCount = LList.getCount(new QuickHandleContract.ContactListLoader().loadContacts());
                    contentView.setText(StringUtils2.join(" · ", new String[]{"新招呼", String.valueOf(unReadCount)}));
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportQuickProcessClick(ContactManager.getInstance().getUnreadCount());
                            Router.startUri(getContext(), "/boss_quick_handle_new_call");
                        }
                    });
                    contentView.setVisibility(unReadCount > 0 ? VISIBLE : GONE);
                    contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green));
                    contentView.setBackgroundResource(R.drawable.bg_green_empty_corner);
                }
            }
        } else if (UserManager.isGeek()) {
            setVisibility(VISIBLE);
            // Captured once, so the geek click reports the count from refresh time, not from click
            // time.
            final int contactsCount = ContactListManager.getInstance().getContactsCount();
            if (contactsCount > 0) {
                contentView.setText(StringUtils2.join(" · ", new String[]{"极速处理", String.valueOf(contactsCount)}));
                contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green));
                contentView.setBackgroundResource(R.drawable.bg_green_empty_corner1);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportQuickProcessClick(contactsCount);
                        QuickHandleJobListActivity.start(getContext());
                    }
                });
            } else {
                // At zero the chip stays visible but grey, and tapping only shows a toast without
                // navigating.
                contentView.setText("极速处理");
                contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c2));
                contentView.setBackgroundResource(R.drawable.bg_gray_empty_corner1);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        T.ss(R.string.fast_handle_empty_boss_prompt);
                    }
                });
            }
        }
    }

    /**
     * p carries the given count, p2 is fixed at "1", and p4 is the current time in milliseconds
     * followed by ".quick-process-name-card-list".
     */
    private void reportQuickProcessClick(int value) {
        EventTracker.obtain().action("quick-process-click")
                .param("p", String.valueOf(value))
                .param("p2", "1")
                .param("p4", System.currentTimeMillis() + ".quick-process-name-card-list")
                .send();
    }

    /**
     * Touches views, so call it on the UI thread after contact data changes.
     */
    public void refresh() {
        refreshStatus();
    }
}
