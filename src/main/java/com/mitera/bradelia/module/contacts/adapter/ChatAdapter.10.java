package com.mitera.bradelia.module.contacts.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.adapter.listener.OnClickFriendAvatarListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnDialogViewButtonClickListener;
import com.mitera.bradelia.module.contacts.adapter.listener.OnDialogViewClickListener;
import com.mitera.bradelia.module.contacts.chatblock.CardActionHandler;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogButtonBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatUserInfoModel;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import message.handler.chat.SingleMessageHandler;

public class ChatAdapter extends LBaseAdapter {
    /**
     * When false, no avatar click listener is attached to dialog rows.
     */
    public boolean clickable = true;

    private Activity activity;
    private long jobId;
    private long bossId;
    /**
     * Only mode 0 allows dialog buttons to be operated.
     */
    private int mode = 0;
    private int sourceType;

    private CardActionHandler chatHelper;
    private OnItemActionListener buttonClickListener;

    public interface OnItemActionListener {
        void onBulletAction(ChatBean data, int flag);
    }

    public interface OnIdSelectedListener {
        void onIdSelected(long id);
    }

    public interface OnTextClickListener {
        void onTextClick(String text);
    }

    private static class DialogViewHolder {
        SimpleDraweeView avatarView;
        MTextView textView;
        LinearLayout buttonLayout;
        ImageView iconView;
    }

    /**
     * Binds a dialog message row. A recycled convertView is reused only when its tag is a
     * DialogViewHolder; otherwise a fresh row is inflated and tagged. A null item1 or a message
     * with no dialog still returns a usable row.
     */
    private View createDialogView(View convertView, ChatUserBean f, ChatBean item1) {
        DialogViewHolder holder = null;
        ChatMessageBean item = item1 != null ? item1.message : null;
        if (convertView != null && convertView.getTag() instanceof DialogViewHolder) {
            holder = (DialogViewHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new DialogViewHolder();
            convertView = getInflater().inflate(R.layout.item_contact_dialog, null);
            holder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.ll_more_button_view);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        }

        // Clears the avatar first so a recycled row never keeps the previous sender's picture,
        // whether or not the user lookup below succeeds.
        AvatarLoader.setAvatar(holder.avatarView, 0, "");
        ChatUserInfoModel user = UserManager.getChatUserInfo(f, SingleMessageHandler.getUserKey(item1));
        if (user != null) {
            AvatarLoader.setAvatar(holder.avatarView, user.headDefaultImageIndex, user.avatar);
            if (clickable)
                holder.avatarView.setOnClickListener(new OnClickFriendAvatarListener(activity, UserManager.getUserRole(), new OnClickFriendAvatarListener.FriendAvatarParams(user.id, user.avatar, user.name, jobId, bossId, sourceType), mode));
        } else {
            AvatarLoader.setAvatar(holder.avatarView, 0, "");
            holder.avatarView.setOnClickListener(null);
        }

        ChatDialogBean dialog = item != null && item.messageBody != null ? item.messageBody.dialog : null;
        // Without a dialog, only the avatar is bound. The text, icon and buttons are not touched.
        if (dialog == null) return convertView;

        holder.textView.setText(dialog.text);
        boolean isEnable = true;
        boolean isOperate = false;

        // Any mode other than 0 renders the dialog as disabled and not operable.
        if (mode == 0) {
            // 按钮是否可以点击
            if (dialog.clickMore) {
                isEnable = true;
                isOperate = true;
            } else {
                if (dialog.operated) {  // 已经点击过了, 不可点击
                    isEnable = false;
                } else {
                    // 两分钟内点击过, 暂不可操作
                    if (System.currentTimeMillis() - dialog.clickTime <= 120000L) {
                        isEnable = true;
                    } else {
                        isEnable = true;
                        isOperate = true;
                    }
                }
            }
        } else {
            isEnable = false;
        }

        // Type 13 expires once the current time reaches dialog.timeout, which is read as epoch
        // milliseconds. This overrides the checks above but is skipped when clickMore is set.
        if (!dialog.clickMore && dialog.type == 13) {
            //如果面试邀请已经过了面试时间，那么他的状态为失效
            if (System.currentTimeMillis() - dialog.timeout >= 0L) {
                isEnable = false;
                isOperate = false;
            }
        }

        holder.iconView.setImageResource(getDialogIconRes(dialog.type, isEnable));

        int actionCount = LList.getCount(dialog.buttons);
        //移除按钮
        holder.buttonLayout.removeAllViews();
        if (actionCount == 2) {  //两个按钮
            //动态加载有区别的布局
            View buttonView = LayoutInflater.from(activity).inflate(R.layout.item_contact_dialog_two_button, null);
            MTextView btnLeft = buttonView.findViewById(R.id.tv_dialog_btn_left);
            MTextView btnRight = buttonView.findViewById(R.id.tv_dialog_btn_right);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            holder.buttonLayout.addView(buttonView, new LinearLayout.LayoutParams(-1, -2));
            ChatDialogButtonBean btn1 = LList.getElement(dialog.buttons, 0);
            ChatDialogButtonBean btn2 = LList.getElement(dialog.buttons, 1);

            if (btn1 != null) btnLeft.setText(btn1.text);
            if (btn2 != null) btnRight.setText(btn2.text);
            // Button colours only apply while the dialog is operable: templateId 0 gets app_green,
            // anything else gets text_c3. When not operable, both buttons and the text fall back
            // to text_c3.
            if (isOperate) {
                if (btn1 != null)
                    btnLeft.setTextColor(btn1.templateId == 0 ? ContextCompat.getColor(activity, R.color.app_green) : ContextCompat.getColor(activity, R.color.text_c3));
                if (btn2 != null)
                    btnRight.setTextColor(btn2.templateId == 0 ? ContextCompat.getColor(activity, R.color.app_green) : ContextCompat.getColor(activity, R.color.text_c3));
                // Button positions are passed to the listener 1-based: left is 1, right is 2.
                btnLeft.setOnClickListener(new OnDialogViewButtonClickListener(buttonClickListener, item1, 1));
                btnRight.setOnClickListener(new OnDialogViewButtonClickListener(buttonClickListener, item1, 2));
                holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
            } else {
                btnLeft.setOnClickListener(null);
                btnRight.setOnClickListener(null);
                btnRight.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
                btnLeft.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
                holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
            }
        } else if (actionCount > 0) {
            holder.buttonLayout.removeAllViews();
            for (int i = 0; i < actionCount; i++) {
                ChatDialogButtonBean b = LList.getElement(dialog.buttons, i);
                if (b != null) {
                    View buttonView = getInflater().inflate(R.layout.item_contact_dialog_button, null);
                    MTextView v = (MTextView) buttonView.findViewById(R.id.tv_dialog_button);
                    v.setText(b.text);
                    if (isOperate)
                        buttonView.setOnClickListener(new OnDialogViewButtonClickListener(buttonClickListener, item1, i + 1));
                    else
                        buttonView.setOnClickListener(null);

                    if (isEnable) {
                        v.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
                        holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
                    } else {
                        v.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
                        holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
                    }
                    LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(-1, -2);
                    // Each button row is fixed at 44 dp, and each divider at 0.5 dp.
                    pm.height = Scale.dip2px(activity, 44);
                    buttonView.setLayoutParams(pm);
                    holder.buttonLayout.addView(buttonView);

                    // Dividers go between buttons, never after the last one. For example, 3
                    // buttons give button, divider, button, divider, button.
                    boolean needDivider = actionCount > 1 && i >= 0 && i < actionCount - 1;
                    if (needDivider) {
                        View divider = LayoutInflater.from(activity).inflate(R.layout.item_contact_dialog_divider, null);
                        pm = new LinearLayout.LayoutParams(-1, -2);
                        pm.height = Scale.dip2px(activity, 0.5f);
                        divider.setLayoutParams(pm);
                        holder.buttonLayout.addView(divider);
                    }
                }
            }
        }
        final boolean hasUrl = !LText.empty(dialog.dialogTargetUrl);
        final boolean singleBtnUrl = dialog.type == 2 && actionCount == 1;
        // When operable, a type 2 dialog with exactly one button makes the whole row act as button
        // 1. Otherwise a non-empty dialogTargetUrl makes the row open that URL.
        if (isOperate) {
            if (singleBtnUrl) {
                convertView.setOnClickListener(new OnDialogViewButtonClickListener(buttonClickListener, item1, 1));
            } else if (hasUrl) {
                convertView.setOnClickListener(new OnDialogViewClickListener(activity, dialog.dialogTargetUrl));
            }
        } else {
            convertView.setOnClickListener(null);
        }
        return convertView;
    }


    /**
     * Lighter variant with no avatar or icon. A single flag, mIsEnable, drives both styling and
     * clickability. Unlike createDialogView, a click within the last two minutes disables the
     * buttons outright.
     */
    private View createSimpleDialogView(View convertView, ChatUserBean f, ChatBean item1) {
        DialogViewHolder holder = null;
        ChatMessageBean item = item1 != null ? item1.message : null;
        if (convertView != null && convertView.getTag() instanceof DialogViewHolder) {
            holder = (DialogViewHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new DialogViewHolder();
            convertView = getInflater().inflate(R.layout.item_contact_dialog2, null);
            holder.textView = (MTextView) convertView.findViewById(R.id.tv_text);
            holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.ll_more_button_view);
            convertView.setTag(holder);
        }
        ChatDialogBean dialog = item != null && item.messageBody != null ? item.messageBody.dialog : null;
        if (dialog == null) return convertView;
        holder.textView.setText(dialog.text);
        boolean mIsEnable = false;

        //btn list
        int count = LList.getCount(dialog.buttons);

        //如果点击过按钮了，不允许再次点击
        if (mode == 0) {
            // 按钮是否可以点击
            if (dialog.clickMore) {
                mIsEnable = true;
            } else {
                if (dialog.operated) {  // 已经点击过了, 不可点击
                    mIsEnable = false;
                } else {
                    // 两分钟内点击过, 暂不可操作
                    if (System.currentTimeMillis() - dialog.clickTime <= 120000L) {
                        // Two-minute window: 120000 ms after clickTime.
                        mIsEnable = false;
                    } else {
                        mIsEnable = true;
                    }
                }
            }
        } else {
            mIsEnable = false;
        }

        // Here the type 13 expiry applies even when clickMore is set.
        if (dialog.type == 13) {
            //如果面试邀请已经过了面试时间，那么他的状态为失效
            if (System.currentTimeMillis() - dialog.timeout >= 0L) {
                mIsEnable = false;
            }

        }

        //移除按钮
        holder.buttonLayout.removeAllViews();
        if (count == 2) {//两个按钮
            //动态加载有区别的布局
            View buttonView = LayoutInflater.from(activity).inflate(R.layout.item_contact_dialog_two_button, null);
            MTextView btnLeft = buttonView.findViewById(R.id.tv_dialog_btn_left);
            MTextView btnRight = buttonView.findViewById(R.id.tv_dialog_btn_right);
            holder.buttonLayout.addView(buttonView, new LinearLayout.LayoutParams(-1, -2));
            ChatDialogButtonBean btn1 = LList.getElement(dialog.buttons, 0);
            ChatDialogButtonBean btn2 = LList.getElement(dialog.buttons, 1);
            if (btn1 != null) btnLeft.setText(btn1.text);
            if (btn2 != null) btnRight.setText(btn2.text);
            if (mIsEnable) {
                if (btn1 != null)
                    btnLeft.setTextColor(btn1.templateId == 0 ? ContextCompat.getColor(activity, R.color.app_green) : ContextCompat.getColor(activity, R.color.text_c3));
                if (btn2 != null)
                    btnRight.setTextColor(btn2.templateId == 0 ? ContextCompat.getColor(activity, R.color.app_green) : ContextCompat.getColor(activity, R.color.text_c3));
                btnLeft.setOnClickListener(new OnDialogViewButtonClickListener(buttonClickListener, item1, 1));
                btnRight.setOnClickListener(new OnDialogViewButtonClickListener(buttonClickListener, item1, 2));
                holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
            } else {
                btnLeft.setOnClickListener(null);
                btnRight.setOnClickListener(null);
                btnRight.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
                btnLeft.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
                holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
            }
        } else if (count > 0) {
            holder.buttonLayout.removeAllViews();
            for (int i = 0; i < count; i++) {
                ChatDialogButtonBean b = LList.getElement(dialog.buttons, i);
                if (b != null) {
                    View buttonView = getInflater().inflate(R.layout.item_contact_dialog_button, null);
                    MTextView v = (MTextView) buttonView.findViewById(R.id.tv_dialog_button);
                    v.setText(b.text);

                    if (mIsEnable) {
                        buttonView.setOnClickListener(new OnDialogViewButtonClickListener(buttonClickListener, item1, i + 1));
                    } else {
                        buttonView.setOnClickListener(null);
                    }
                    // List buttons in this variant are always app_green_dark, whether or not they
                    // are enabled.
                    v.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green_dark));
                    LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(-1, -2);
                    pm.height = Scale.dip2px(activity, 44);
                    buttonView.setLayoutParams(pm);
                    holder.buttonLayout.addView(buttonView);

                    boolean needDivider = count > 1 && i >= 0 && i < count - 1;
                    if (needDivider) {
                        View divider = LayoutInflater.from(activity).inflate(R.layout.item_contact_dialog_divider, null);
                        pm = new LinearLayout.LayoutParams(-1, -2);
                        pm.height = Scale.dip2px(activity, 0.5f);
                        divider.setLayoutParams(pm);
                        holder.buttonLayout.addView(divider);
                    }
                }
            }
        }
        final boolean hasUrl = !LText.empty(dialog.dialogTargetUrl);
        // Same row-level click rule as createDialogView, gated by mIsEnable instead of isOperate.
        final boolean singleBtnUrl = dialog.type == 2 && count == 1;
        if (mIsEnable) {
            if (singleBtnUrl) {
                convertView.setOnClickListener(new OnDialogViewButtonClickListener(buttonClickListener, item1, 1));
            } else if (hasUrl) {
                convertView.setOnClickListener(new OnDialogViewClickListener(activity, dialog.dialogTargetUrl));
            }
        } else {
            convertView.setOnClickListener(null);
        }
        return convertView;
    }


    /**
     * Maps a dialog type to its icon, using the gray version when it is disabled. Type 13 ignores
     * enable, and unknown types fall back to the common icon.
     */
    private int getDialogIconRes(int type, boolean enable) {
        switch (type) {
            case 1:
                return enable ? R.mipmap.ic_chat_wx_2 : R.mipmap.ic_chat_wx_2_gray;
            case 2:
                return enable ? R.mipmap.ic_resume_received : R.mipmap.ic_resume_received_gray;
            case 11:
                return enable ? R.mipmap.ic_chat_phone_2 : R.mipmap.ic_chat_phone_2_gray;
            case 13:
                return R.mipmap.ic_video_interview;
            default:
                return R.mipmap.ic_dialog_common;
        }
    }

}
