/*
 * Renders one-to-one (non-group) contact rows and wires up their taps. getView reuses a recycled
 * row whose tag holds a SingleChatViewHolder, and otherwise inflates a new one. bindView then
 * fills every child view from the ContactBean and attaches listeners that capture the bean,
 * position and index. An avatar tap opens a profile page or a quick-handling page, chosen by the
 * current user role and the unread count. A row tap opens the chat, and a long press goes to
 * ContactLongPressHandler, which shows one progress dialog shared by the provider.
 */
package com.mitera.bradelia.module.main.fragment.contacts.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.contacts.chatblock.ContactLongPressHandler;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.module.position.BossJobQuickHandleActivity;
import com.mitera.bradelia.module.resume.GeekResumeActivity;
import com.mitera.bradelia.module.resume.GeekResumeQuickHandleActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AvatarConfigView;
import com.mitera.bradelia.views.ContactExchangeChatView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.HunterUtils;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.LDate;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.DotUtils;

import zpui.lib.ui.utils.listener.TouchEventHelper;

/**
 * 单聊联系人列表项提供者
 * 负责渲染单聊类型（boss和牛人）的联系人列表项
 *
 */
public class SingleChatItemProvider implements ContactItemProvider {

    /**
     * Fixed at construction and used for inflating rows, starting activities, drawing unread dots
     * and building the progress dialog.
     */
    private Context context;

    /** 搜索关键词 */
    private String keyword;

    /** 进度对话框 */
    private ProgressDialog progressDialog;

    public SingleChatItemProvider(Context context) {
        this.context = context;
    }

    /**
     * 设置搜索关键词
     *
     * @param keyword 搜索关键词
     */
    public void setKeyword(String keyword) {
        // The field is read when a row is clicked, not when it is bound, so a new keyword also
        // applies to rows already on screen.
        this.keyword = keyword;
    }

    /**
     * Any non-null contact that is not a group is accepted, so group contacts must be handled by
     * another provider.
     */
    @Override
    public boolean accept(ContactBean contact) {
        // 接受单聊联系人（非群聊）
        return contact != null && !contact.isGroup();
    }

    @Override
    public View getView(final int position, final int index, boolean showGroup, View convertView, ViewGroup parent, final ContactBean bean) {
        // Only a recycled view tagged with this provider's holder type is reused; a view tagged
        // with any other holder type is replaced by a fresh inflation.
        SingleChatViewHolder viewHolder;

        // 复用视图或创建新视图
        if (convertView != null && convertView.getTag() instanceof SingleChatViewHolder) {
            viewHolder = (SingleChatViewHolder) convertView.getTag();
        } else {
            // No parent is passed, so the new view is not attached here; the caller attaches the
            // returned view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_f2_single_contact1, null);
            viewHolder = new SingleChatViewHolder(convertView);
            // Storing the holder in the tag lets the next getView for this row skip the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        }

        // 填充数据
        bindView(viewHolder, bean, position, index);

        return convertView;
    }

    /**
     * 绑定数据到视图
     *
     * @param vh 视图持有者
     * @param bean 联系人数据
     * @param position 列表项位置
     * @param index 联系人索引
     */
    private void bindView(final SingleChatViewHolder vh, final ContactBean bean, final int position, final int index) {
        // 加载头像
        vh.avatarView.setAvatar(bean.friendDefaultAvatarIndex, bean.friendDefaultAvatar);

        // 处理客服展示
        if (bean.friendId == 1400400L) {
            // This change is written back to the bean, so this fixed id shows the customer-service
            // label wherever the same bean is displayed later.
            bean.friendName = "我的客服";
        }

        // 设置联系人名称
        vh.nameView.setText(bean.friendName);

        // 设置用户来源标签
        vh.userFromView.setTextWithVisibility(bean.userFromTitle, View.GONE);

        // 显示未读消息红点
        DotUtils.showCountDot(context, vh.noneReadView, bean.noneReadCount);

        // 设置头像点击事件：有未读消息时跳转到快速处理页，否则跳转到详情页
        vh.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role is checked when the tap happens, not when the row is bound.
                if (UserManager.getRole() == ROLE.BOSS) {

                    if (bean.noneReadCount > 0) {
                        // Both roles send the same event: "p" carries the unread count, for
                        // example "3", and "p2" is always "2".
                        EventTracker.obtain().action("quick-process-click").param("p", String.valueOf(bean.noneReadCount)).param("p2", "2").send();
                        //boss端点击头像时，跳转到的牛人详情/批量处理 页
                        GeekResumeQuickHandleActivity.start(context, bean.friendId);
                    } else {
                        //boss端点击消息左侧头像时的跳转
                        ParamBean param = new ParamBean();
                        param.userId = bean.friendId;
                        param.expectId = bean.jobIntentId;
                        param.jobId = bean.jobId;
                        param.geekName = bean.friendName;
                        param.geekAvatar = bean.friendDefaultAvatar;
                        // Both roles send operation 2 when they open the profile page.
                        param.operation = 2;
                        param.securityId = bean.securityId;
                        GeekResumeActivity.start(context, param);
                    }
                } else {
                    if (bean.noneReadCount > 0) {
                        EventTracker.obtain().action("quick-process-click").param("p", String.valueOf(bean.noneReadCount)).param("p2", "2").send();
                        //牛人端点击头像时，跳转到的BOSS详情/批量处理 页
                        BossJobQuickHandleActivity.start(context, bean.friendId);
                    } else {
                        //牛人端点击消息左侧头像时的跳转
                        ParamBean param = new ParamBean();
                        param.userId = bean.friendId;
                        param.jobId = bean.jobId;
                        param.umengContinueChatType = 1;
                        param.operation = 2;
                        param.jobName = bean.bossJobPosition;
                        param.securityId = bean.securityId;

                        // For headhunters, only param.userId is passed to HunterUtils, so the
                        // other param fields set above affect only the BossJobActivity branch.
                        if (bean.isHeadhunter) {
                            //猎头
                            HunterUtils.openHomeDetailById(context, param.userId, 1);
                        } else {
                            BossJobActivity.start(context, param, true);
                        }
                    }
                }
            }
        });

        // 设置最后一条消息内容
        if (!TextUtils.isEmpty(bean.lastChatText)) {
            // The markup tags are removed in place on the bean, so "Call <phone>x</phone>" is
            // stored back as "Call x" and later reads see the stripped text.
            bean.lastChatText = bean.lastChatText.replace("<phone>", "");
            bean.lastChatText = bean.lastChatText.replace("</phone>", "");
            bean.lastChatText = bean.lastChatText.replace("<copy>", "");
            bean.lastChatText = bean.lastChatText.replace("</copy>", "");
        }
        // Empty or null text is still set, which clears any text left from a recycled row.
        vh.messageView.setText(bean.lastChatText);

        // 设置消息状态图标（草稿、发送中、成功、失败、已读等）
        vh.statusIcon.setVisibility(View.GONE);
        // The branch order sets priority: a draft beats every other state and also replaces the
        // last message text.
        if (!LText.empty(bean.RoughDraft)) {
            vh.statusIcon.setVisibility(View.VISIBLE);
            vh.statusIcon.setBackgroundResource(R.mipmap.ic_msg_draft);
            //有草稿时需要将草稿内容展示在列表里
            vh.messageView.setText(bean.RoughDraft);
        } else if (UserManager.isGeek() && bean.messageExchangeIcon == 5) {  //牛人端视频面试邀约
            vh.statusIcon.setBackgroundResource(R.mipmap.chat_interview);
            vh.statusIcon.setVisibility(View.VISIBLE);
        } else if (bean.messageExchangeIcon == 2 && bean.noneReadCount > 0) {  //简历
            vh.statusIcon.setBackgroundResource(R.mipmap.chat_resume);
            vh.statusIcon.setVisibility(View.VISIBLE);
        } else if ((bean.fridendStage == 1 || bean.fridendStage == 0) && !TextUtils.isEmpty(bean.lastChatText)) {
            //显示电话图标
            vh.statusIcon.setBackgroundResource(R.mipmap.new_call);
            vh.statusIcon.setVisibility(View.VISIBLE);
        } else {
            // Status 3 (read) shows an icon only when friendSource is 0; other status values leave
            // the icon hidden.
            if (bean.lastChatStatus == 0) {
                //消息发送中
                vh.statusIcon.setVisibility(View.VISIBLE);
                vh.statusIcon.setBackgroundResource(R.mipmap.ic_msg_send);
            } else if (bean.lastChatStatus == 1) {
                //消息发送成功
                vh.statusIcon.setVisibility(View.VISIBLE);
                vh.statusIcon.setBackgroundResource(R.mipmap.ic_msg_succeed);
            } else if (bean.lastChatStatus == 2) {
                //消息发送失败
                vh.statusIcon.setVisibility(View.VISIBLE);
                vh.statusIcon.setBackgroundResource(R.mipmap.ic_msg_failure);
            } else if (bean.lastChatStatus == 3 && bean.friendSource == 0) {
                //消息已读
                vh.statusIcon.setVisibility(View.VISIBLE);
                vh.statusIcon.setBackgroundResource(R.mipmap.ic_msg_read);
            }
        }

        // 根据角色显示公司和职位信息
        String slash = " · ";
        if (UserManager.isGeek()) {
            //牛人端：展示 公司名 · 职位名称；猎头只展示职位名称
            if (bean.isHeadhunter) {
                vh.positionView.setTextWithVisibility(bean.geekPositionName, View.GONE);
            } else {
                // The company and position are joined with " · ", for example "Acme · Designer".
                vh.positionView.setTextWithVisibility(StringUtils2.join(slash, new String[]{bean.bossCompanyName, bean.geekPositionName}), View.GONE);
            }
        } else {
            //BOSS端显示沟通的职位名称
            vh.positionView.setTextWithVisibility(bean.bossJobPosition, View.GONE);
        }

        // 格式化并显示最后一条消息时间
        vh.timeView.setTextWithVisibility(formatLastChatTime(bean), View.INVISIBLE);

        // 设置视频面试等交换图标
        vh.exchangeView.bindContact(bean);

        // 触摸事件：长按交给长按处理，点击进入聊天
        TouchEventHelper.TouchCallback touchListener = new TouchEventHelper.TouchCallback() {
            @Override
            public void onLongPress(View view, MotionEvent event) {
                handleContactTouch(bean, event);
            }

            @Override
            public void onClick(View view, MotionEvent event) {
                startChat(bean);
                // Logged after the chat start is requested; the keyword is read at this moment.
                SingleContactFactory.logDetailEvent(bean, position, index, keyword);
            }
        };
        TouchEventHelper.bind(context, vh.rootView, touchListener);

        // The container is hidden only when position, salary and workplace are all empty.
        boolean hasNoJobInfo = LText.empty(bean.positionName) && LText.empty(bean.salaryDesc) && LText.empty(bean.workplace);
        vh.salaryContainer.setVisibility(hasNoJobInfo ? View.GONE : View.VISIBLE);
        vh.jobPositionView.setTextWithVisibility(bean.positionName, View.GONE);
        // A salary such as "10-20K" becomes " (10-20K) "; an empty salary gives "", which hides
        // the view.
        final String salaryDesc = !LText.empty(bean.salaryDesc) ? " (" + bean.salaryDesc + ") " : "";
        vh.salaryView.setTextWithVisibility(salaryDesc, View.GONE);
        vh.locationView.setTextWithVisibility(bean.workplace, View.GONE);
        // The divider shows only when a workplace exists and a position or salary exists too, for
        // example position "Designer", no salary, workplace "Shanghai" gives VISIBLE.
        vh.dividerView.setVisibility(!(LText.empty(bean.positionName) && LText.empty(bean.salaryDesc)) && !LText.empty(bean.workplace) ? View.VISIBLE : View.GONE);

    }

    /**
     * 启动聊天页面
     *
     * @param bean 联系人数据
     */
    private void startChat(final ContactBean bean) {
        // Taps that ClickThrottle rejects are dropped, so rapid taps do not open the chat more
        // than once.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        ChatBaseActivity.ChatIntentBuilder.create(context)
                .setChatUserId(bean.friendId)
                .setJobId(bean.jobId)
                .setGeek(bean.friendSource == 1)
                .setNote(bean.securityId)
                .setSourceId(bean.jobIntentId)
                .start();
    }

    /**
     * 懒加载进度对话框，避免重复创建
     *
     * @return 进度对话框实例
     */
    private ProgressDialog getProgressDialog() {
        // A single dialog per provider is created on first use and reused for long presses on
        // every row.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        return progressDialog;
    }

    /**
     * 处理联系人长按事件
     * 交给 ContactLongPressHandler 处理
     *
     * @param bean       联系人数据
     * @param motionEvent 触摸事件
     */
    private void handleContactTouch(final ContactBean bean, MotionEvent motionEvent) {
        // A new handler is built for each long press; its callbacks show the dialog when work
        // starts and dismiss it when work ends.
        final ContactLongPressHandler longPressHandler = new ContactLongPressHandler(new ContactLongPressHandler.ContactLongPressCallback() {
            @Override
            public void onStart(String startDesc) {
                //开始执行
                getProgressDialog().show(startDesc);
            }

            @Override
            public void onFinish() {
                //执行完成
                getProgressDialog().dismiss();
            }

            @Override
            public void onActionDone(int action) {
                // The refresh broadcast is sent whatever the action code is.
                com.mitera.bradelia.data.store.ContactManager.sendContactsRefreshBroadcast(context);
            }
        });

        longPressHandler.handle(context, bean, motionEvent);
    }

    /**
     * 格式化最后一条消息时间
     * 规则：
     * - 今天：显示 HH:mm 格式
     * - 昨天：显示 "昨天"
     * - 其他：显示 M月d日 格式
     *
     * @param bean 联系人数据
     * @return 格式化后的时间字符串
     */
    private String formatLastChatTime(ContactBean bean) {
        // When there is a video interview, its text replaces the time completely.
        if (bean.hasVideoInterview()) {
            return bean.videoInterviewF2Text;
        }

        // 优先使用最后一条消息时间，没有则使用更新时间
        long time = 0;
        // lastChatTime is used first and updateTime is the fallback; if both are zero or negative,
        // the method returns "".
        if (bean.lastChatTime > 0) {
            time = bean.lastChatTime;
        } else if (bean.updateTime > 0) {
            time = bean.updateTime;
        }

        if (time > 0) {
            if (LDate.isToday(time)) {
                return LDate.getDate(time, "HH:mm");
            }
            // A time from yesterday gives "昨天"; an older time such as the fifth of March gives
            // "3月5日".
            return LDate.isYesterday(time) ? "昨天" : LDate.getDate(time, "M月d日");
        }
        return "";
    }

    /**
     * 单聊联系人视图持有者
     * 缓存视图组件引用，提高性能
     */
    private static class SingleChatViewHolder {
        /** 头像 */
        private AvatarConfigView avatarView;
        /** 未读消息数 */
        private MTextView noneReadView;
        /** 联系人名称 */
        private MTextView nameView;
        /** 公司和职位信息 */
        private MTextView positionView;
        /** 最后一条消息时间 */
        private MTextView timeView;
        /** 消息状态图标 */
        private ImageView statusIcon;
        /** 最后一条消息内容 */
        private MTextView messageView;
        /** 用户来源标签 */
        private MTextView userFromView;
        /** 面试邀请等交换视图 */
        private ContactExchangeChatView exchangeView;
        /** 根视图 */
        private RelativeLayout rootView;
        /** 招聘中的职位名称 */
        private MTextView jobPositionView;
        /** 职位薪资 */
        private MTextView salaryView;
        /** 职位工作地点 */
        private MTextView locationView;
        /** 分割线 */
        private View dividerView;
        /** 薪资容器 */
        private LinearLayout salaryContainer;

        /**
         * Each id must exist in item_f2_single_contact1 with the type it is cast to, because
         * bindView uses every field without a null check.
         */
        public SingleChatViewHolder(View itemView) {
            avatarView = (AvatarConfigView) itemView.findViewById(R.id.iv_avatar);
            noneReadView = (MTextView) itemView.findViewById(R.id.tv_none_read);
            nameView = (MTextView) itemView.findViewById(R.id.tv_name);
            positionView = (MTextView) itemView.findViewById(R.id.tv_position);
            timeView = (MTextView) itemView.findViewById(R.id.tv_time);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_msg_status);
            messageView = (MTextView) itemView.findViewById(R.id.tv_msg);
            userFromView = (MTextView) itemView.findViewById(R.id.tv_user_from);
            exchangeView = (ContactExchangeChatView) itemView.findViewById(R.id.iv_exchange);
            rootView = (RelativeLayout) itemView.findViewById(R.id.mRootview);
            jobPositionView = (MTextView) itemView.findViewById(R.id.mPosition);
            salaryView = (MTextView) itemView.findViewById(R.id.mSalary);
            locationView = (MTextView) itemView.findViewById(R.id.mLocation);
            dividerView = itemView.findViewById(R.id.mDivider);
            salaryContainer = (LinearLayout) itemView.findViewById(R.id.mSalaryContainer);
        }
    }
}
