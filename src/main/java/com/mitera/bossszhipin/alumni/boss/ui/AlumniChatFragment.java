package com.mitera.bossszhipin.alumni.boss.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bossszhipin.alumni.boss.ui.adapter.PagingAdapter;
import com.mitera.bossszhipin.alumni.boss.unreaddot.UnreadDotHelper;
import com.mitera.bossszhipin.alumni.common.AlumniFragment;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.store.ContactSorter;
import com.mitera.bradelia.data.store.GroupDataCallback;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.activity.GroupChatActivity;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LDate;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;

import net.bradelia.api.SuccessResponse;

import java.util.List;

import zpui.lib.ui.menu.ContextMenuPopup;
import zpui.lib.ui.utils.listener.GestureListenerHelper;

public class AlumniChatFragment extends AlumniFragment {

    private SwipeRefreshRecyclerView recyclerView;
    private Adapter adapter;
    private View emptyView;

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConfigKeys.noticeAlumniRefresh.equals(intent.getAction())) {
                refreshChatList();
            }
        }
    };

    @Override
    public View getTabView() {
        return emptyView;
    }

    @Override
    public View createTabView(Context context, LinearLayout root) {
        View view = super.createTabView(context, root);
        refreshUnreadBadge();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReceiverUtils.registerLocalReceiver(activity, refreshReceiver, ConfigKeys.noticeAlumniRefresh);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.expand_boss_fragment_chat_alumni, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (SwipeRefreshRecyclerView) findView(view, R.id.rv_list);
        emptyView = findView(view, R.id.emptyView);
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnPullRefreshListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshChatList();
    }

    @Override
    public void onDestroy() {
        ReceiverUtils.unregisterLocalReceivers(activity, refreshReceiver);
        super.onDestroy();
    }

    public static AlumniChatFragment newInstance() {
        Bundle bundle = new Bundle();
        AlumniChatFragment chatFragment = new AlumniChatFragment();
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    @Override
    public String getTabName() {
        return "校友消息";
    }

    final void refreshChatList() {
        List<GroupInfoBean> groupList = GroupDataManager.getInstance().getGroupList();
        updateUnreadCount(groupList);
        updateChatList(groupList);
    }

    private void refreshUnreadBadge() {
        updateUnreadCount(GroupDataManager.getInstance().getGroupList());
    }

    private void updateUnreadCount(List<GroupInfoBean> items) {
        int count = 0;
        for (GroupInfoBean item : items) {
            count += item.noneReadCount;
        }
        updateUnreadCount(count);
    }

    private void updateChatList(List<GroupInfoBean> items) {
        ContactSorter.sortGroups(items);
        adapter.setItems(items);
        recyclerView.notifyDataSetChanged();
        emptyView.setVisibility(LList.getCount(items) > 0 ? View.GONE : View.VISIBLE);
    }

    class Adapter extends PagingAdapter<GroupInfoBean, Adapter.Holder> {

        private Adapter() {
        }

        @Override
        public int getLayoutId() {
            return R.layout.expand_item_alumni_chat;
        }

        @Override
        public Holder createViewHolder(View root) {
            return new Holder(root);
        }

        @Override
        public void bindItem(Holder holder, GroupInfoBean item) {
            holder.bind(item);
            GestureListenerHelper.bindGesture(holder.itemView.getContext(), holder.itemView, new GestureListenerHelper.TouchCallback() {
                @Override
                public void onSingleTap(View v, MotionEvent event) {
                    GroupChatActivity.launch(holder.itemView.getContext(), item.groupId);

                }

                @Override
                public void onLongPress(View v, MotionEvent event) {
                    ContextMenuPopup.Builder actionSheet = new ContextMenuPopup.Builder((Activity) holder.itemView.getContext());
                    actionSheet.addItem("删除校友消息", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog("删除聊天…");
                            GroupDataManager.deleteGroup(item.groupId, item.myUid, new GroupDataCallback<SuccessResponse>() {
                                @Override
                                public void onFailed(HttpError error) {
                                    dismissProgressDialog();
                                    T.ss(error.getErrorReason());
                                }

                                @Override
                                public void onSuccess(SuccessResponse result) {
                                    dismissProgressDialog();
                                    GroupDataManager.getInstance().removeGroup(item.groupId);
                                    GroupDataManager.clearChat(item.groupId, (ChatBean) null);

                                    refreshChatList();

                                    T.ss("删除成功");
                                }
                            });
                        }
                    });
                    actionSheet.setLocation(event.getRawX(), event.getRawY()).build().show();
                }
            });
        }

        class Holder extends RecyclerView.ViewHolder {

            GroupInfoBean groupInfo;

            private SimpleDraweeView avatarView;
            private MTextView unreadView;
            private MTextView nameView;
            private MTextView lastMsgView;
            private MTextView timeView;

            Holder(View itemView) {
                super(itemView);
                avatarView = itemView.findViewById(R.id.sdv_friend_avatar);
                unreadView = itemView.findViewById(R.id.tv_non_read);
                nameView = itemView.findViewById(R.id.tv_friend_name);
                lastMsgView = itemView.findViewById(R.id.tv_last_msg);
                timeView = itemView.findViewById(R.id.tv_msg_timestamp);
            }

            void bind(GroupInfoBean group) {
                this.groupInfo = group;

                UnreadDotHelper.showCount(unreadView, group.groupId);
                avatarView.setImageURI(group.avatarUrl);
                nameView.setText(group.name);
                lastMsgView.setText(group.lastChatText);
                timeView.setText(formatTime(group));
            }

            private String formatTime(GroupInfoBean group) {
                long time = 0;
                if (group.lastChatTime > 0) {
                    time = group.lastChatTime;
                } else if (group.updateTime > 0) {
                    time = group.updateTime;
                }
                if (time > 0) {
                    if (LDate.isToday(time)) {
                        return LDate.getDate(time, "HH:mm");
                    } else if (LDate.isYesterday(time)) {
                        return "昨天";
                    } else {
                        return LDate.getDate(time, "M月d日");
                    }
                }
                return "";
            }
        }

    }

}
