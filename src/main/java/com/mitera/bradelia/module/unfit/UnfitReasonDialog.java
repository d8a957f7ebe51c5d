/*
 * Shows a bottom-sheet dialog of reasons for marking a contact unfit, with one checkable label for
 * each reply the server provided. UnfitReasonDialog collects the replies, contact and source
 * through setters. show() then builds an UnfitDialogViewHolder, binds it, and wraps the holder's
 * root view in a BottomViewDialog. Picking a label, tapping close or tapping settings each calls
 * the holder's DismissListener, which here routes to hide(); hide() dismisses the dialog and sends
 * a tracking event. A picked label is also passed to the OnReasonSelectedListener, after its
 * content has been adjusted by the notify flags.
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

public class UnfitReasonDialog {
    private List<ServerResponseReplayBean> replies;
    private ContactBean contact;
    private BottomViewDialog dialog;
    private int source;

    /**
     * Receives the picked reply and is handed to the holder in bind; a plain dismissal never
     * reaches it.
     */
    private UnfitManager.OnReasonSelectedListener dismissListener;

    /**
     * Given to the holder built in show, so close, settings and label taps all end in hide().
     */
    private UnfitDialogViewHolder.DismissListener dismissCallback = () -> onDismiss();

    private Context context;

    public UnfitReasonDialog(Context context) {
        this.context = context;
    }

    public void setDismissListener(UnfitManager.OnReasonSelectedListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setReplies(List<ServerResponseReplayBean> replies) {
        this.replies = replies;
    }

    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

    public void setSource(int source) {
        this.source = source;
    }

    private void onDismiss() {
        hide();
    }

    /**
     * Precondition: setContact must have been called, because contact is dereferenced without a
     * check. setReplies must also have been called, or nothing is shown. The two notify flags
     * decide both the subtitle and what each picked reply's content becomes; notifyStr is the
     * content used only when both flags are true.
     */
    public void show(boolean enableNotify, boolean enableNotifyDefaultSelected, String notifyStr, boolean showSetting) {
        // With no replies there is nothing to choose, so no dialog is built and the dialog field
        // keeps its previous value.
        if (LList.isEmpty(replies)) {
            return;
        }
        UnfitDialogViewHolder holder = new UnfitDialogViewHolder(context, dismissCallback);
        holder.setFriendId(contact.friendId);
        holder.setJobIntentId(contact.jobIntentId);
        holder.setJobId(contact.jobId);
        holder.setSource(source);
        holder.setShowSetting(showSetting);
        // initView must run before the next lines, which read the views it looks up.
        holder.initView();
        holder.getBlackBackground().setVisibility(View.GONE);
        holder.bind(replies, contact.friendName, enableNotify, enableNotifyDefaultSelected, notifyStr, dismissListener);
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, holder.getRootView());
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.setOutsideCancelable(true);
        dialog.show();
    }

    /**
     * If show never created a dialog, only the tracking event is sent; contact must still be set,
     * since its ids are read for the event.
     */
    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
        }
        EventTracker.obtain().action("boss-hide")
                .param("p", String.valueOf(contact.friendId))
                .param("p2", String.valueOf(contact.jobId))
                .param("p3", String.valueOf(contact.jobIntentId))
                .param("p5", String.valueOf(3))
                .param("p8", String.valueOf(source))
                .send();
    }

    /**
     * Owns the inflated dialog view. The call order is setters, then initView, then bind; the view
     * fields stay null until initView runs.
     */
    public static class UnfitDialogViewHolder {
        private DismissListener dismissListener;
        private Context context;
        private MTextView subTitle;
        private View rootView;
        private FlexboxLayout labelContainer;
        private View blackBackground;
        private ImageView closeView;
        private View headView;
        private long friendId;
        private long jobId;
        private long jobIntentId;
        private int source;

        /**
         * Defaults to visible; the setting entry's visibility is applied only when the labels are
         * added.
         */
        private boolean showSetting = true;
        private View settingView;

        public UnfitDialogViewHolder(Context context, DismissListener dismissListener) {
            this.context = context;
            this.dismissListener = dismissListener;
        }

        public void setFriendId(long friendId) {
            this.friendId = friendId;
        }

        public void setJobId(long id) {
            this.jobId = id;
        }

        public void setJobIntentId(long jobIntentId) {
            this.jobIntentId = jobIntentId;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setShowSetting(boolean showSetting) {
            this.showSetting = showSetting;
        }

        public void initView() {
            rootView = LayoutInflater.from(context).inflate(R.layout.view_unfit_reason_dialog, null);
            labelContainer = rootView.findViewById(R.id.mLabelContainer);
            closeView = rootView.findViewById(R.id.mClose);
            subTitle = rootView.findViewById(R.id.tv_sub_title);
            headView = rootView.findViewById(R.id.rl_head);
            blackBackground = rootView.findViewById(R.id.bg_black);
            settingView = rootView.findViewById(R.id.tv_setting);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissListener != null) {
                        dismissListener.onDismissListener();
                    }
                }
            });
            settingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UnfitSettingActivity.start(context, 1);
                    if (dismissListener != null) {
                        dismissListener.onDismissListener();
                    }
                }
            });
        }

        public View getRootView() {
            return rootView;
        }

        public FlexboxLayout getLabelContainer() {
            return labelContainer;
        }

        public View getBlackBackground() {
            return blackBackground;
        }

        /**
         * Decides whether a reply would be sent to the other party. It never is when notify is
         * off, always is when notify is on with default selection, and otherwise only is when the
         * server gave the reply non-empty content.
         */
        private boolean isNotifiable(boolean enableNotify, boolean enableNotifyDefaultSelected, ServerResponseReplayBean bean) {
            if (!enableNotify) {
                return false;
            }
            if (enableNotifyDefaultSelected) {
                return true;
            }
            return !TextUtils.isEmpty(bean.content);
        }

        /**
         * True if at least one reply is notifiable; an empty list gives false.
         */
        private boolean hasNotifiable(List<ServerResponseReplayBean> replyList, boolean enableNotify, boolean enableNotifyDefaultSelected) {
            for (ServerResponseReplayBean bean : replyList) {
                if (isNotifiable(enableNotify, enableNotifyDefaultSelected, bean)) {
                    return true;
                }
            }
            return false;
        }

        public void bind(List<ServerResponseReplayBean> replyList, String name, boolean enableNotify, boolean enableNotifyDefaultSelected, String notifyStr, UnfitManager.OnReasonSelectedListener dismissListener) {
            // Example: enableNotify true, default selection off, and replies with contents "" and
            // "x" gives true because of the second reply.
            boolean enableNotifiable = hasNotifiable(replyList, enableNotify, enableNotifyDefaultSelected);
            // The subtitle says the choice is sent to the other party when any reply can be, and
            // otherwise that it is visible only to the user.
            if (enableNotifiable) {
                subTitle.setText("通知给对方");
            } else {
                subTitle.setText("仅自己可见");
            }
            // Label widths depend on the container's measured width, so adding the labels is
            // posted to run after the view is attached and measured rather than now, when the
            // width would still be 0.
            getLabelContainer().post(() -> addLabels(replyList, enableNotify, enableNotifyDefaultSelected, notifyStr, dismissListener));
        }

        /**
         * The dismissListener parameter shadows the field of the same name: the parameter is the
         * reason listener, and the field is the holder's DismissListener.
         */
        private void addLabels(List<ServerResponseReplayBean> replyList, boolean enableNotify, boolean enableNotifyDefaultSelected, String notifyStr, UnfitManager.OnReasonSelectedListener dismissListener) {
            int spaceWidth = 6;
            // Three columns share the width left after two gaps. Example: a 1080 px container at a
            // density where 6 dp is 18 px gives (1080 - 36) / 3 = 348 px per label, and 348*3 +
            // 18*2 = 1080.
            int width = (getLabelContainer().getMeasuredWidth() - Scale.dip2px(App.getAppContext(), spaceWidth) * 2) / 3;
            // Used for the third label of each row; it has no right margin, so the row fits
            // exactly.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.bottomMargin = Scale.dip2px(App.getAppContext(), spaceWidth);
            layoutParams1.width = width;
            // Used for the first two labels of a row, with a right margin equal to the gap.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.rightMargin = Scale.dip2px(App.getAppContext(), spaceWidth);
            layoutParams2.bottomMargin = Scale.dip2px(App.getAppContext(), spaceWidth);
            layoutParams2.width = width;
            settingView.setVisibility(showSetting ? View.VISIBLE : View.GONE);
            for (int i = 0; i < replyList.size(); i++) {
                // A null entry adds no label but still advances i, and i decides the column
                // placement below.
                ServerResponseReplayBean replayBean = LList.getElement(replyList, i);
                if (replayBean != null) {
                    CheckBox view = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_filter_view, null);
                    view.setText(replayBean.title);
                    // three labels per row; the last one in a row gets no right margin
                    if ((i + 1) % 3 != 0) {
                        getLabelContainer().addView(view, layoutParams2);
                    } else {
                        getLabelContainer().addView(view, layoutParams1);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Content rules: with notify on and default selection, the content is
                            // replaced by notifyStr; with notify off, it is cleared; with notify
                            // on and no default, the server content is kept. The bean itself is
                            // modified, so the change is visible through the caller's list.
                            if (enableNotify && enableNotifyDefaultSelected) {
                                replayBean.content = notifyStr;
                            }
                            if (!enableNotify) {
                                replayBean.content = "";
                            }
                            // Dismissal runs before the reason listener is told, so in
                            // UnfitReasonDialog hide() and its tracking event come first.
                            if (UnfitDialogViewHolder.this.dismissListener != null) {
                                UnfitDialogViewHolder.this.dismissListener.onDismissListener();
                            }
                            view.setChecked(true);
                            if (dismissListener != null) {
                                dismissListener.onItemClickListener(replayBean);
                            }
                            EventTracker.obtain().action("improper-setting")
                                    .param("p2", replayBean.reasonType + "")
                                    .send();
                        }
                    });
                }
            }
        }

        public interface DismissListener {
            void onDismissListener();
        }
    }
}
