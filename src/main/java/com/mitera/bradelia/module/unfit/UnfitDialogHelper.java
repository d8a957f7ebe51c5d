/*
 * Builds and shows a bottom-sheet dialog where the user can star a contact or pick one of the
 * supplied reasons, and reports which option closed it. UnfitDialogHelper holds the reasons,
 * contact, source and two listeners set by the caller. show() then builds an
 * UnfitDialogViewHolder, which inflates the layout, wires the clicks and adds one checkbox per
 * reason. Every click path in the holder ends in its OnOptionClickListener, which the helper
 * routes to reportHide to dismiss the dialog and send a tracking event carrying the option code.
 * The setters must run before show(), because show() and bindViews() read the contact directly.
 */
package com.mitera.bradelia.module.unfit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.List;

import net.bradelia.api.bean.ServerResponseReplayBean;

public class UnfitDialogHelper {
    private Context context;
    /**
     * Created anew on each show() and kept so reportHide can dismiss it; it stays null until the
     * first show().
     */
    private BottomViewDialog dialog;
    private List<ServerResponseReplayBean> reasons;
    private UnfitManager.OnReasonSelectedListener reasonListener;
    private UnfitManager.OnActionListener actionListener;
    private ContactBean contact;
    /**
     * Caller-defined source code, handed to the holder and sent as parameter p8 of the hide event.
     */
    private int source;

    public UnfitDialogHelper(Context context) {
        this.context = context;
    }


    public void setReasonListener(UnfitManager.OnReasonSelectedListener reasonListener) {
        this.reasonListener = reasonListener;
    }

    public void setActionListener(UnfitManager.OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setReasons(List<ServerResponseReplayBean> reasons) {
        this.reasons = reasons;
    }

    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Does nothing when no reasons are set; otherwise contact must be non-null, since its ids are
     * read here and its star flag in bindViews. The three auto-reply arguments decide the subtitle
     * and what content a chosen reason carries, and showSetting toggles the settings entry. The
     * holder is fully bound before its root view is handed to the dialog.
     */
    public void show(boolean openAutoReply, boolean autoReply, String uniformContent, boolean showSetting) {
        if (LList.isEmpty(reasons)) return;

        UnfitDialogViewHolder holder = new UnfitDialogViewHolder(context, itemListener);
        holder.setFriendId(contact.friendId);
        holder.setJobIntentId(contact.jobIntentId);
        holder.setJobId(contact.jobId);
        holder.setSource(source);
        holder.setContact(contact);
        holder.setShowSetting(showSetting);
        holder.bindViews();
        // The holder's background view is hidden when it is shown inside this dialog.
        holder.getBgView().setVisibility(View.GONE);
        holder.bindReasons(reasons, contact.friendName, openAutoReply, autoReply, uniformContent, reasonListener, actionListener);
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, holder.getRootView());
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Every option click in the holder lands here, so each one both closes the dialog and is
     * tracked.
     */
    private UnfitDialogViewHolder.OnOptionClickListener itemListener = new UnfitDialogViewHolder.OnOptionClickListener() {
        @Override
        public void onOptionSelected(int option) {
            reportHide(option);
        }
    };

    /**
     * Dismisses the dialog if one was shown, then logs the option code with the contact's ids and
     * the source. Option 3 comes from the close button, the settings link and any reason item.
     * Options 4 and 5 come from the star entry, with 5 when the contact was already starred. If it
     * is called before any show(), only the event is sent, but contact must still be set.
     */
    public void reportHide(int option) {
        if (dialog != null) {
            dialog.dismiss();
        }

        EventTracker.obtain().action("boss-hide")
                .param("p", String.valueOf(contact.friendId))
                .param("p2", String.valueOf(contact.jobId))
                .param("p3", String.valueOf(contact.jobIntentId))
                .param("p5", String.valueOf(option))
                .param("p8", String.valueOf(source))
                .send();
    }


    /**
     * Owns the inflated view tree and its click wiring; bindViews must run before bindReasons or
     * the getters, which otherwise return null views.
     */
    public static class UnfitDialogViewHolder {
        private Context context;
        private View rootView;
        private FlexboxLayout labelContainer;
        private View bgView;
        private OnOptionClickListener listener;
        private ImageView closeView;
        private MTextView subTitle;
        private long friendId;
        private long jobId;
        private long jobIntentId;
        private int source;
        private ContactBean contact;

        public UnfitDialogViewHolder(Context context, OnOptionClickListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public void setFriendId(long friendId) {
            this.friendId = friendId;
        }

        public void setJobId(long jobId) {
            this.jobId = jobId;
        }

        public void setContact(ContactBean contact) {
            this.contact = contact;
        }

        public void setJobIntentId(long jobIntentId) {
            this.jobIntentId = jobIntentId;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public interface OnOptionClickListener {
            void onOptionSelected(int option);
        }

        private View headView;

        private RelativeLayout starLayout;
        private RelativeLayout unfitLayout;
        private ImageView unfitIcon;
        private ImageView starIcon;
        private MTextView starTitle;
        private View settingView;
        private LinearLayout settingLayout;
        /**
         * Defaults to showing the settings entry; the value only takes effect when bindReasons
         * runs.
         */
        private boolean showSetting = true;

        public void setShowSetting(boolean showSetting) {
            this.showSetting = showSetting;
        }

        /**
         * Inflates with a null parent, so the hosting dialog decides the root's layout. Reads
         * contact.isStar at the end, so setContact must be called first.
         */
        public void bindViews() {
            rootView = LayoutInflater.from(context).inflate(R.layout.view_star_and_unfit_reason_dialog, null);
            labelContainer = rootView.findViewById(R.id.mLabelContainer);
            closeView = rootView.findViewById(R.id.mClose);
            subTitle = rootView.findViewById(R.id.tv_sub_title);
            headView = rootView.findViewById(R.id.rl_head);
            bgView = rootView.findViewById(R.id.bg_black);
            starLayout = rootView.findViewById(R.id.star_rl);
            unfitLayout = rootView.findViewById(R.id.unfit_rl);
            unfitIcon = rootView.findViewById(R.id.unfit_iv);
            starIcon = rootView.findViewById(R.id.star_iv);
            starTitle = rootView.findViewById(R.id.star_title);
            settingView = rootView.findViewById(R.id.tv_setting);
            settingLayout = rootView.findViewById(R.id.setting_ll);

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Option 3 is the plain close code, shared with the settings link and the
                        // reason items.
                        listener.onOptionSelected(3);
                    }
                }
            });

            settingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The settings screen is started first, and the dialog is then closed through
                    // option 3.
                    UnfitSettingActivity.start(context, 1);
                    if (listener != null) {
                        listener.onOptionSelected(3);
                    }

                }
            });


            unfitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping this entry reveals the reason labels and the setting row; nothing is
                    // reported until a reason is chosen.
                    labelContainer.setVisibility(View.VISIBLE);
                    settingLayout.setVisibility(View.VISIBLE);

                }
            });

            // Icon and title follow the current star state, so the star entry works as a toggle.
            starIcon.setImageResource(contact.isStar? R.mipmap.icon_star_select : R.mipmap.icon_star_unselect);
            starTitle.setText(contact.isStar ? "取消收藏" : "收藏牛人");


        }

        public View getRootView() {
            return rootView;
        }

        public FlexboxLayout getLabelContainer() {
            return labelContainer;
        }

        public View getBgView() {
            return bgView;
        }



        /**
         * A reason counts as visible only when auto reply is on. With the uniform type every
         * reason qualifies; otherwise only reasons with their own non-empty content do. For
         * example, openAutoReply true, autoReplyType false and an empty content give false.
         */
        private boolean shouldShowReason(boolean openAutoReply, boolean autoReplyType, ServerResponseReplayBean bean) {
            if (openAutoReply) {
                if (autoReplyType) {
                    return true;
                } else {
                    return !TextUtils.isEmpty(bean.content);
                }
            } else {
                return false;
            }
        }

        /**
         * Stops at the first reason that would be shown; an empty list gives false.
         */
        private boolean hasVisibleReason(List<ServerResponseReplayBean> reasons, boolean openAutoReply, boolean autoReplyType) {
            boolean visibleReason = false;
            for (ServerResponseReplayBean bean : reasons) {
                if (shouldShowReason(openAutoReply, autoReplyType, bean)) {
                    visibleReason = true;
                    break;
                }
            }
            return visibleReason;
        }

        public void bindReasons(List<ServerResponseReplayBean> reasons, String name, boolean openAutoReply, boolean autoReplyType,
                                String uniformContent, UnfitManager.OnReasonSelectedListener listener, UnfitManager.OnActionListener actionListener) {
            // The subtitle depends on whether at least one reason would reach the other side.
            boolean visibleReason = hasVisibleReason(reasons, openAutoReply, autoReplyType);
            if (visibleReason) {
                subTitle.setText("通知给对方");
            } else {
                subTitle.setText("仅自己可见");
            }

            // Runs the caller's action first, then reports 5 when the contact is starred at click
            // time and 4 otherwise.
            starLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onAction();
                    }
                    UnfitDialogViewHolder.this.listener.onOptionSelected(contact.isStar ? 5 : 4);
                }
            });
            settingView.setVisibility(showSetting ? View.VISIBLE : View.GONE);

            // One checkbox per reason, in list order; duplicate titles produce duplicate boxes.
            for (ServerResponseReplayBean bean : reasons) {
                CheckBox item = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_filter_view_new, getLabelContainer(), false);
                item.setText(bean.title);
                ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
                // Width is the display width less 64 dp, split three ways. On a 1080 px display
                // where 64 dp is 192 px, this gives (1080 − 192) / 3 = 296 px per label.
                layoutParams.width = (App.get().getDisplayWidth() - Scale.dip2px(context, 64)) / 3;
                getLabelContainer().addView(item, layoutParams);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Content is rewritten on the caller's bean before it is handed on.
                        // Uniform auto reply replaces it with uniformContent, auto reply off
                        // clears it, and non-uniform auto reply keeps the reason's own text.
                        if (openAutoReply && autoReplyType) {
                            bean.content = uniformContent;
                        }
                        if (!openAutoReply) {
                            bean.content = "";
                        }
                        // Closing and tracking the dialog happen before the checkbox is checked
                        // and before the reason listener receives the bean.
                        if (UnfitDialogViewHolder.this.listener != null) {
                            UnfitDialogViewHolder.this.listener.onOptionSelected(3);
                        }
                        item.setChecked(true);
                        if (null != listener) {
                            listener.onItemClickListener(bean);
                        }
                        // A second event records the chosen reason type, separate from the hide
                        // event.
                        EventTracker.obtain().action("improper-setting")
                                .param("p2", bean.reasonType + "").send();
                    }
                });

            }
        }
    }

}
