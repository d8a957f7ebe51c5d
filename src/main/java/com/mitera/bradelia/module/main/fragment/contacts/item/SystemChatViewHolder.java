/*
 * Draws the contact-list rows for a fixed set of special contacts, each recognised by its
 * friendId, and routes taps and long presses on those rows. The constructor fills a map from
 * friendId to a click/long-click pair. accept() tests a contact against that map, and getView()
 * reuses or inflates a row, fills it from the ContactBean and attaches a gesture callback that
 * looks the pair up again by friendId. Two of the long-press handlers open confirmation dialogs.
 * Those dialogs send an HTTP request, clear the matching local store on success and broadcast a
 * contacts refresh, using a single lazily created progress dialog.
 */
package com.mitera.bradelia.module.main.fragment.contacts.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitera.module.alumni.export.AlumniRouter;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.announce.acticity.NoticeActivity;
import com.mitera.bradelia.module.company.circle.CircleContentActivity;
import com.mitera.bradelia.module.company.circle.report.CircleEntranceManager;
import com.mitera.bradelia.module.company.circle.report.NewMessageStore;
import com.mitera.bradelia.module.company.circle.report.SchoolEntranceManager;
import com.mitera.bradelia.module.contacts.activity.InconformityActivity;
import com.mitera.bradelia.module.contacts.activity.UnfitActivity;
import com.mitera.bradelia.module.customer.CustomerChatActivity;
import com.mitera.bradelia.module.gravitation.OurPartGravitationWaveListActivity;
import com.mitera.bradelia.module.main.activity.InteractActivity;
import com.mitera.bradelia.module.main.fragment.manager.InteractCache;
import com.mitera.bradelia.module.main.fragment.manager.OperateInterface;
import com.mitera.bradelia.module.main.fragment.manager.UnreadCounter;
import com.mitera.bradelia.module.my.activity.boss.InterestGeekActivity;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AvatarConfigView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.activity.LActivity;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.LDate;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.ui.DotUtils;

import java.util.HashMap;
import java.util.Map;

import net.bradelia.api.CircleHideRequest;
import net.bradelia.api.GeekPostSchoolEntranceCloseRequest;
import net.bradelia.api.GeekPostSchoolEntranceCloseResponse;
import net.bradelia.api.SchoolCircleHideRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.bean.ServerBatchCommunicateBean;

import zpui.lib.ui.utils.listener.GestureListenerHelper;

/**
 * Acts as a ContactItemProvider: the list first asks accept() whether a ContactBean belongs here,
 * then asks getView() to draw it. Several paths cast the stored context to Activity, so the
 * provider has to be built with an Activity rather than an application context.
 */
public class SystemChatViewHolder implements ContactItemProvider {

    /**
     * Used for inflation, dialogs, broadcasts and starting screens. The dialog builders and
     * several click handlers cast it to Activity, and the boss alumni path casts it to LActivity,
     * so any other Context type throws ClassCastException on those paths.
     */
    private Context context;
    /**
     * Keyed by friendId and filled once in the constructor; the shown code never changes it
     * afterwards. It decides both accept() and tap dispatch, so a contact whose friendId is absent
     * is neither claimed nor clickable here.
     */
    private final Map<Long, ItemActions> actions = new HashMap<>();
    /**
     * Created lazily by obtainProgressDialog and shared by both delete flows, so the same instance
     * is shown on confirm and dismissed in onComplete.
     */
    private ProgressDialog progressDialog;

    public SystemChatViewHolder(Context context) {
        this.context = context;
        // Must run before any accept() or getView() call; with an empty map every contact would be
        // rejected.
        initActions();
    }

    @Override
    public View getView(int position, int count, boolean selected, View convertView, ViewGroup parent, ContactBean contactBean) {
        ContactViewHolder holder;
        // A recycled view is reused only when its tag is this provider's holder. A row from
        // another provider carries a different tag or none, and casting it would throw, so a fresh
        // row is inflated instead.
        if (convertView != null && (convertView.getTag() instanceof ContactViewHolder)) {
            holder = (ContactViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_f2_non_chat_contact, null);
            holder = new ContactViewHolder(convertView);
            // Keeping the holder in the tag means later reuse skips the findViewById lookups done
            // in the holder constructor.
            convertView.setTag(holder);
        }
        bindView(contactBean, holder);
        return convertView;
    }

    /**
     * Rows are recycled, so every view whose state depends on the contact is set in both branches
     * below. A view left unset would keep the previous contact's icon, badge or text.
     */
    private void bindView(ContactBean contactBean, ContactViewHolder holder) {
        holder.nameText.setText(contactBean.friendName);
        // Only this friendId shows the vip icon and hides the description line; every other
        // contact gets the reverse. The same id is registered in initActions for the inconformity
        // entry.
        if (contactBean.friendId == 9223372036854775799L) {
            holder.vipIcon.setVisibility(View.VISIBLE);
            holder.descText.setVisibility(View.GONE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
            holder.descText.setVisibility(View.VISIBLE);
        }
        boolean isDefaultIcon = false;
        for (OperateInterface.DefaultIconType t : OperateInterface.DefaultIconType.values()) {
            if (t.friendId == contactBean.friendId) {
                isDefaultIcon = true;
                holder.avatarView.setImageResource(t.resourceId);
            }
        }
        if (!isDefaultIcon) {
            holder.avatarView.setAvatar(contactBean.friendDefaultAvatarIndex, contactBean.friendDefaultAvatar);
        }
        // 全局控制设置小红点或是数字
        holder.noneReadCount.setVisibility(View.GONE);
        // Both badges are reset first so that at most one is visible after the branch below. For
        // example, with noneReadCount 3 a silent contact shows only the plain dot icon, while a
        // non-silent one gets the count drawn by DotUtils.
        holder.noneReadIcon.setVisibility(View.GONE);

        if (UnreadCounter.getInstance().isSilent(contactBean)) {
            holder.noneReadIcon.setVisibility(contactBean.noneReadCount > 0 ? View.VISIBLE : View.GONE);
        } else {
            DotUtils.showCountDot(context, holder.noneReadCount, contactBean.noneReadCount);
        }

        if (UserManager.isGeek()) {
            if (contactBean.isHeadhunter) {
                holder.descText.setTextWithVisibility(contactBean.geekPositionName, 8);
            } else {
                holder.descText.setTextWithVisibility(StringUtils2.join(" · ", new String[]{contactBean.bossCompanyName, contactBean.geekPositionName}), 8);
            }
        } else {
            holder.descText.setTextWithVisibility(contactBean.bossJobPosition, 8);
        }
        holder.timeText.setTextWithVisibility(getLastChatTimeText(contactBean), 4);
        holder.msgText.setText(contactBean.lastChatText);

        // A new callback is bound on each bind and captures this contactBean. After recycling,
        // gestures therefore act for the contact now shown, not the one previously bound to the
        // row. The handler is found again by friendId in the actions map.
        GestureListenerHelper.bind(context, holder.rootView, new GestureListenerHelper.TouchCallback() {
            @Override
            public void onLongPress(View view, MotionEvent motionEvent) {
                // The boolean returned by the long-click listener is discarded here, so returning
                // true or false from a registered listener does not change gesture handling.
                if (actions.containsKey(contactBean.friendId)) {
                    ItemActions item = actions.get(contactBean.friendId);
                    if (item != null) {
                        if (item.longClickListener != null) {
                            item.longClickListener.onLongClick(view);
                        }
                    }
                }
            }

            @Override
            public void onSingleTap(View view, MotionEvent motionEvent) {
                // Single taps are forwarded only when ClickThrottle.isClickAllowed() returns true;
                // long presses go through unthrottled.
                if (ClickThrottle.isClickAllowed()) {
                    if (actions.containsKey(contactBean.friendId)) {
                        ItemActions item = actions.get(contactBean.friendId);
                        if (item != null) {
                            if (item.clickListener != null) {
                                item.clickListener.onClick(view);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the dialog on first use and hands back the same instance afterwards, so show and
     * dismiss calls from different callbacks act on one dialog.
     */
    private ProgressDialog obtainProgressDialog() {
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(context);
        }
        return progressDialog;
    }

    /**
     * Long-press flow for the circle entry. Confirming shows the progress dialog and sends
     * CircleHideRequest; the negative button only closes the dialog. On success, the new-message
     * store is cleared and the entrance manager reset before the refresh broadcast, so anything
     * reacting to the broadcast reads the cleared state. A failure shows the server's error reason
     * as a toast, and onComplete dismisses the shared progress dialog.
     */
    private void showDeleteCircleDialog() {
        new DialogUtils.DialogBuilder((Activity) context)
                .setTitle("删除公司圈?").setDesc((CharSequence) "删除后，将不再收到公司圈的任何消息。").setDoubleButton()
                .setPositiveAction("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        obtainProgressDialog().show("删除中");
                        HttpExecutor.execute(new CircleHideRequest(new net.bradelia.base.ApiRequestCallback<SuccessBooleanResponse>() {
                            @Override
                            public void onSuccess(HttpResponse2<SuccessBooleanResponse> hresponse) {
                                NewMessageStore.getInstance().clear();
                                CircleEntranceManager.getInstance().reset();
                                ContactManager.sendContactsRefreshBroadcast(context);
                            }

                            @Override
                            public void onComplete() {
                                obtainProgressDialog().dismiss();
                            }

                            @Override
                            public void onFailed(HttpError error) {
                                T.ss(error.getErrorReason());
                            }
                        }));
                    }
                }).setNegativeAction("再想想").build().show();
    }

    /**
     * hint is placed in the dialog title; the alumni long press passes the current school-entrance
     * title. Only a boss sees the explanatory description. The request depends on role: a geek
     * sends GeekPostSchoolEntranceCloseRequest, and anyone else sends SchoolCircleHideRequest.
     */
    private void showDeleteChatDialog(String hint) {
        new DialogUtils.DialogBuilder((Activity) context)
                .setTitle("确认删除「" + hint + "」?").setDesc((CharSequence) (UserManager.isBoss() ? "删除后，将不再收到校友的招呼消息" : "")).setDoubleButton()
                .setPositiveAction("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        obtainProgressDialog().show("删除中");
                        if (UserManager.isGeek()) {
                            HttpExecutor.execute(new GeekPostSchoolEntranceCloseRequest(new net.bradelia.base.ApiRequestCallback<GeekPostSchoolEntranceCloseResponse>() {
                                @Override
                                public void onSuccess(HttpResponse2<GeekPostSchoolEntranceCloseResponse> hresponse) {
                                    // Blanks all four entrance fields, including the url, before
                                    // broadcasting. The alumni click for a geek checks that url
                                    // and falls back to AlumniRouter.start when it is empty, so
                                    // after this a tap no longer follows the old link.
                                    SchoolEntranceManager.getInstance().setDescription("");
                                    SchoolEntranceManager.getInstance().setLogo("");
                                    SchoolEntranceManager.getInstance().setTitle("");
                                    SchoolEntranceManager.getInstance().setUrl("");
                                    ContactManager.sendContactsRefreshBroadcast(context);
                                }

                                @Override
                                public void onComplete() {
                                    obtainProgressDialog().dismiss();
                                }

                                @Override
                                public void onFailed(HttpError error) {
                                    T.ss(error.getErrorReason());
                                }
                            }));
                        } else {
                            HttpExecutor.execute(new SchoolCircleHideRequest(new net.bradelia.base.ApiRequestCallback<SuccessBooleanResponse>() {
                                @Override
                                public void onSuccess(HttpResponse2<SuccessBooleanResponse> httpResponse) {
                                    // Blanks description, logo and title but leaves the url. The
                                    // boss branch of the alumni click does not read the url.
                                    SchoolEntranceManager.getInstance().setDescription("");
                                    SchoolEntranceManager.getInstance().setLogo("");
                                    SchoolEntranceManager.getInstance().setTitle("");
                                    ContactManager.sendContactsRefreshBroadcast(context);
                                }

                                @Override
                                public void onComplete() {
                                    obtainProgressDialog().dismiss();
                                }

                                @Override
                                public void onFailed(HttpError httpError) {
                                    T.ss(httpError.getErrorReason());
                                }
                            }));
                        }
                    }
                }).setNegativeAction("再想想").build().show();
    }

    /**
     * Prefers lastChatTime and falls back to updateTime; when neither is positive the result is
     * "". For example, with lastChatTime 0 and updateTime at 14:30 today the text is "14:30". A
     * time yesterday gives "昨天", and anything older is formatted with the month/day pattern
     * "M月d日".
     */
    private String getLastChatTimeText(ContactBean contactBean) {
        long time = 0;
        if (contactBean.lastChatTime > 0) {
            time = contactBean.lastChatTime;
        } else if (contactBean.updateTime > 0) {
            time = contactBean.updateTime;
        }

        if (time > 0) {
            if (LDate.isToday(time)) {
                return LDate.getDate(time, "HH:mm");
            } else if (LDate.isYesterday(time)) {
                return "昨天";
            }
            return LDate.getDate(time, "M月d日");
        }
        return "";
    }

    @Override
    public boolean accept(ContactBean contactBean) {
        return containsAction(contactBean);
    }

    private boolean containsAction(ContactBean item) {
        // A null bean is rejected rather than dereferenced.
        if (item != null) {
            return actions.containsKey(item.friendId);
        }
        return false;
    }

    // 按系统联系人的 friendId 注册点击与长按行为
    private void initActions() {
        actions.put(9223372036854775806L, createNoticeItem());
        actions.put(9223372036854775805L, createInteractItem());
        actions.put(9223372036854775804L, createInviteItem());
        actions.put(9223372036854775802L, createGreetItem());
        actions.put(9223372036854775794L, createFriendsItem());
        actions.put(9223372036854775803L, createUnfitItem());
        actions.put(9223372036854775800L, createGravitationItem());
        actions.put(9223372036854775797L, createAlumniItem());
        actions.put(1400400L, createCustomerItem());
        actions.put(9223372036854775799L, createInconformityItem());
        actions.put(9223372036854775801L, createBatchItem());
        actions.put(9223372036854775798L, createCircleItem());
        actions.put(896L, createNoticeGetItem());
        actions.put(9223372036854775796L, createInterestItem());
        actions.put(9223372036854775795L, createDetailItem());
    }

    /**
     * Broadcasts receiverChangeMainSelectIndexAction with the integers 2, 1 and 5 to whatever
     * receiver listens for it, then records a tracking event with p4 set to "4".
     */
    private ItemActions createDetailItem() {
        ItemActions item = new ItemActions();
        item.setOnClickListener(view -> {
            Intent intent = new Intent(ConfigKeys.receiverChangeMainSelectIndexAction);
            intent.putExtra(ConfigKeys.dataInt, 2);
            intent.putExtra(ConfigKeys.dataInt2, 1);
            intent.putExtra(ConfigKeys.dataInt3, 5);
            ReceiverUtils.sendBroadcast(context, intent);
            EventTracker.obtain().action("gf2-detail-dialog").param("p4", "4").send();
        });
        item.setOnLongClickListener(view -> false);
        return item;
    }
    
    /**
     * Opens NoticeActivity with dataFrom set to 1 in the bundle.
     */
    private ItemActions createNoticeItem() {
        ItemActions item = new ItemActions();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt(ConfigKeys.dataFrom, 1);
                NoticeActivity.start(context, bundle);
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        return item;
    }

    /**
     * The interact, invite, friends and greet entries all open InteractActivity and differ only in
     * the integer passed: 0, 1 and 6 for the first three, while greet passes 2 for a boss and 3
     * otherwise.
     */
    private ItemActions createInteractItem() {
        ItemActions item = new ItemActions();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InteractActivity.start((Activity) context, 0);
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        return item;
    }

    private ItemActions createInviteItem() {
        ItemActions item = new ItemActions();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InteractActivity.start((Activity) context, 1);
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        return item;
    }

    private ItemActions createFriendsItem() {
        ItemActions item = new ItemActions();
        item.setOnClickListener((view) -> {
            InteractActivity.start((Activity) context, 6);
        });
        item.setOnLongClickListener((view) -> {
            return false;
        });
        return item;
    }

    private ItemActions createGreetItem() {
        ItemActions item = new ItemActions();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The integer is read from the role at tap time, so a role change after
                // construction is picked up on the next tap.
                InteractActivity.start((Activity) context, UserManager.isBoss() ? 2 : 3);
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        return item;
    }

    /**
     * When the cache holds no batch bean, a tap does nothing. Otherwise the bean's jumpUrl is
     * routed, its badge set to 0, and the bean saved back, so the cleared badge persists in the
     * cache rather than only in memory.
     */
    private ItemActions createBatchItem() {
        ItemActions item = new ItemActions();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServerBatchCommunicateBean batchCommunicateBean = InteractCache.getInstance().getBatchCommunicate();
                if (batchCommunicateBean != null) {
                    new ZPProtocolRouter(context, batchCommunicateBean.jumpUrl).handleProtocol();
                    batchCommunicateBean.badge = 0;
                    InteractCache.getInstance().saveBatchCommunicate(batchCommunicateBean);
                }
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        return item;
    }

    /**
     * A tap opens the circle content screen for the current user's uid. A long press opens the
     * delete-circle confirmation.
     */
    private ItemActions createCircleItem() {
        ItemActions item = new ItemActions();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CircleContentActivity.start(context, UserManager.getUid(), "", 2, "");
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showDeleteCircleDialog();
                return false;
            }
        });
        return item;
    }

    /**
     * The tracking event is sent before UnfitActivity starts.
     */
    private ItemActions createUnfitItem() {
        ItemActions item = new ItemActions();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.obtain().action("list-improper-geek").send();
                UnfitActivity.start(context);
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        return item;
    }

    /**
     * Assigns the listener fields directly instead of using the setters; the effect is the same.
     * The screen is started before the event is sent.
     */
    private ItemActions createInterestItem() {
        ItemActions item = new ItemActions();
        item.clickListener = (view -> {
            InterestGeekActivity.start(context, true);
            EventTracker.obtain().action("f2-interest-remind").send();
        });
        item.longClickListener = (view -> {
            return false;
        });
        return item;
    }

    /**
     * The unread count for 896L is read before the notification screen opens, so the event's p
     * parameter records the count as it was at tap time.
     */
    private ItemActions createNoticeGetItem() {
        ItemActions item = new ItemActions();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int noneReadCount = ContactManager.getInstance().getUnreadCountOf(896L);
                EventTracker.obtain().action("get-notice").param("p", noneReadCount).send();
                GetRouter.openNotification(context);
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        return item;
    }

    /**
     * Casts the context to Activity, so this entry needs the Activity-backed provider like the
     * interact entries.
     */
    private ItemActions createGravitationItem() {
        ItemActions item = new ItemActions();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OurPartGravitationWaveListActivity.start((Activity) context);
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        return item;
    }

    /**
     * Sends the tracking event with p set to "2" before opening InconformityActivity.
     */
    private ItemActions createInconformityItem() {
        ItemActions item = new ItemActions();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.obtain().action("filter-geek-notice-click").param("p", "2").send();
                InconformityActivity.start(context);
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        return item;
    }

    /**
     * Opens the customer chat with the integer argument 3.
     */
    private ItemActions createCustomerItem() {
        ItemActions item = new ItemActions();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerChatActivity.start(context, 3);
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        return item;
    }

    /**
     * A boss tap opens the alumni screen through an LActivity cast and sends a tracking event. For
     * anyone else, a non-empty stored entrance url is routed as a protocol, and an empty one falls
     * back to AlumniRouter with the plain context. A long press opens the delete dialog titled
     * with the current entrance title.
     */
    private ItemActions createAlumniItem() {
        ItemActions item = new ItemActions();
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (UserManager.isBoss()) {
                    AlumniRouter.start((LActivity) context);
                    EventTracker.obtain().action("to-alumni-cycle").param("p2", "2").send();
                } else {
                    String url = SchoolEntranceManager.getInstance().getUrl();
                    if (!LText.empty(url)) {
                        new ZPProtocolRouter(context, url).handleProtocol();
                    } else {
                        AlumniRouter.start(context);
                    }
                }
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showDeleteChatDialog(SchoolEntranceManager.getInstance().getTitle());
                return false;
            }
        });
        return item;
    }

    /**
     * Holds the views of one inflated item_f2_non_chat_contact row so that bindView reaches them
     * without repeated lookups. The class is static, so a holder kept in a view tag holds no
     * reference to the provider.
     */
    private static class ContactViewHolder {
        private ImageView noneReadIcon;
        private AvatarConfigView avatarView;
        private MTextView noneReadCount;
        private MTextView nameText;
        private MTextView descText;
        private MTextView timeText;
        private ImageView vipIcon;
        private MTextView msgText;
        private RelativeLayout rootView;

        public ContactViewHolder(View convertView) {
            noneReadIcon = convertView.findViewById(R.id.iv_none_read);
            avatarView = convertView.findViewById(R.id.iv_avatar);
            noneReadCount = convertView.findViewById(R.id.tv_none_read);
            nameText = convertView.findViewById(R.id.tv_name);
            descText = convertView.findViewById(R.id.tv_desc);
            timeText = convertView.findViewById(R.id.tv_time);
            vipIcon = convertView.findViewById(R.id.iv_vip);
            msgText = convertView.findViewById(R.id.tv_msg);
            rootView = convertView.findViewById(R.id.mRootView);
        }
    }

    /**
     * One click and one long-click listener per registered contact. Either can be null, and the
     * gesture callback in bindView checks each one before calling it.
     */
    private class ItemActions {
        private View.OnClickListener clickListener;
        private View.OnLongClickListener longClickListener;

        public void setOnClickListener(View.OnClickListener listener) {
            clickListener = listener;
        }

        public void setOnLongClickListener(View.OnLongClickListener listener) {
            longClickListener = listener;
        }
    }

}
