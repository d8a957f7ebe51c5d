/*
 * Builds the action buttons for one searched candidate row and routes their taps. bindData clears
 * the row, stores the search bean, param bean and page source, then picks one of four button
 * layouts from the bean's flags: continue chat, a disabled contacting label, chat-card contact
 * buttons, or a help-contact button. Taps either open the chat screen directly or, after checking
 * that the logged-in user has an online job, hand off to the registered
 * GeekChatPrivilegeUseListener. Every click handler reads the fields set by the most recent
 * bindData call.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.block.entity.ItemParams;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.my.activity.boss.BossPublishedPositionActivity;
import com.mitera.bradelia.views.MButton;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.bean.ServerAdvanceSearchBean;

public class GeekCallActionView extends LinearLayout {
    private Context context;
    private ServerAdvanceSearchBean searchBean;

    private String pageSource;
    private ParamBean paramBean;

    /**
     * Optional; every call site checks it for null, so with no listener set those taps do nothing
     * beyond the tracking event.
     */
    private GeekChatPrivilegeUseListener chatPrivilegeListener;

    /**
     * onContactGeek fires when chat cards are fewer than the cost, onUseChatCard when they cover
     * it, and onChatWithItem from geekCall with prepared item parameters and the bean's call count
     * (0 when no bean is bound).
     */
    public interface GeekChatPrivilegeUseListener {
        void onContactGeek();

        void onUseChatCard();

        void onChatWithItem(ItemParams itemParams, int callCount);
    }

    public GeekCallActionView(Context context) {
        this(context, null);
    }

    public GeekCallActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeekCallActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnGeekChatPrivilegeUseListener(GeekChatPrivilegeUseListener listener) {
        chatPrivilegeListener = listener;
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        // The same 4.5dp is each button's margin in createButton, so buttons sit 9dp from the row
        // edge and 9dp apart from each other.
        int padding = Scale.dip2px(context, 4.5f);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * Must be called after bindData with a non-null bean, since it reads the bound bean; only
     * searchChatCardCanUse comes from the argument. Returns false once geek info succeeded or a
     * card was already used; when cards can be used it needs both a positive card count and a
     * positive call count, otherwise true.
     */
    public boolean canUseChatCard(ServerAdvanceSearchBean searchBean) {
        if (this.searchBean.geekInfoSuccess) {
            return false;
        }
        if (!this.searchBean.alreadyUsed) {
            if (searchBean.searchChatCardCanUse) {
                boolean hasChatCard = this.searchBean.searchChatCardCount > 0;
                return hasChatCard && this.searchBean.callGeekCount > 0;
            }

            return true;
        }

        return false;
    }

    public void bindData(long userId, ServerAdvanceSearchBean searchBean, ParamBean paramBean, String pageSource) {
        // Clearing first makes repeated binds replace the buttons instead of appending to the ones
        // already in the row.
        removeAllViews();
        this.searchBean = searchBean;
        this.paramBean = paramBean;
        this.pageSource = pageSource;

        // A null bean is caught here before any field is read; a positive userId also leads to the
        // continue-chat button, ahead of every other flag.
        if (this.searchBean == null || this.searchBean.geekInfoSuccess || userId > 0) {
            addContinueChatButton();
            return;
        }

        if (this.searchBean.alreadyUsed) {
            addContactingButton();
            return;
        }

        // The card flag decides between the card-based buttons and the single help-contact button.
        if (this.searchBean.searchChatCardCanUse) {
            addContactButtons();
        } else {
            addHelpContactButton();
        }
    }

    private void addContinueChatButton() {
        MButton continueChatButton = createButton();
        continueChatButton.setText(R.string.continue_chat);
        continueChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToChat();
            }
        });

        addView(continueChatButton);
    }

    private void addContactingButton() {
        MButton contactingButton = createButton();
        contactingButton.setText(R.string.string_zhizhi_on_contacting);
        // Removing the listener and using the unclickable drawable turn this button into a status
        // label rather than an action.
        contactingButton.setOnClickListener(null);
        contactingButton.setBackgroundResource(R.drawable.bg_green_button_unclickable);
        addView(contactingButton);
    }

    private void addHelpContactButton() {
        MButton helpContactButton = createButton();
        // With no calls left, e.g. callGeekCount 0, the text shows itemPrice and no click listener
        // is attached; with 1 or more the tap goes to geekCall.
        if (searchBean.callGeekCount <= 0) {
            helpContactButton.setText(context.getString(R.string.string_help_me_contact_with_bean, searchBean.itemPrice));
        } else {
            helpContactButton.setText(R.string.string_help_me_contact_with_existing_item);
            helpContactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    geekCall();
                }
            });
        }

        addView(helpContactButton);
    }

    private void addContactButtons() {
        // With fewer cards than the cost, e.g. count 1 and cost 2, only a plain contact button is
        // shown and onContactGeek is called; count 2 and cost 2 falls to the else branch.
        if (searchBean.searchChatCardCount < searchBean.searchChatCardCost) {
            MButton contactGeekButton = createButton();
            contactGeekButton.setText(R.string.string_contact_geek_immediately);
            contactGeekButton.setBackgroundResource(R.drawable.bg_selector_green_button);
            contactGeekButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasNoOnlinePosition()) {
                        showPublishPositionDialog();
                        return;
                    }
                    if (chatPrivilegeListener != null) {
                        chatPrivilegeListener.onContactGeek();
                    }
                }
            });
            addView(contactGeekButton);

        } else {

            // A positive call count adds a second, outlined call button beside the card button;
            // otherwise only the card button is shown.
            if (searchBean.callGeekCount > 0) {
                MButton contactGeekButton = createButton();
                // createButton already attached LinearLayout params, so the cast holds; width 0
                // with weight 2 against the call button's weight 1 gives this button two thirds of
                // the free width.
                LinearLayout.LayoutParams contactLayoutParams = (LinearLayout.LayoutParams) contactGeekButton.getLayoutParams();
                contactLayoutParams.width = 0;
                contactLayoutParams.weight = 2;
                contactGeekButton.setLayoutParams(contactLayoutParams);
                // The text formats the card cost and the cards held, e.g. cost 1 and count 3.
                contactGeekButton.setText(context.getString(R.string.string_contact_geek_with_chat_privilege, searchBean.searchChatCardCost, searchBean.searchChatCardCount));
                contactGeekButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasNoOnlinePosition()) {
                            showPublishPositionDialog();
                            return;
                        }
                        // Empty ids are sent as empty strings rather than skipped, so the event
                        // always carries both parameters.
                        EventTracker.obtain().action("search-geek-chating-card")
                                .param("p", TextUtils.isEmpty(paramBean.secretUserId) ? "" : paramBean.secretUserId)
                                .param("p4", TextUtils.isEmpty(paramBean.lid) ? "" : paramBean.lid)
                                .send();

                        if (chatPrivilegeListener != null) {
                            chatPrivilegeListener.onUseChatCard();
                        }
                    }
                });
                addView(contactGeekButton);

                // Width 0 and weight 1 give this button the remaining third of the row.
                MButton callButton = createOutlineButton();
                LinearLayout.LayoutParams callLayoutParams = (LinearLayout.LayoutParams) callButton.getLayoutParams();
                callLayoutParams.width = 0;
                callLayoutParams.weight = 1;
                callButton.setLayoutParams(callLayoutParams);
                callButton.setText(R.string.string_geek_call);
                callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasNoOnlinePosition()) {
                            showPublishPositionDialog();
                            return;
                        }
                        geekCall();
                    }
                });
                addView(callButton);

            } else {
                MButton contactGeekButton = createButton();
                contactGeekButton.setText(context.getString(R.string.string_contact_geek_with_chat_privilege, searchBean.searchChatCardCost, searchBean.searchChatCardCount));
                contactGeekButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasNoOnlinePosition()) {
                            showPublishPositionDialog();
                            return;
                        }
                        EventTracker.obtain().action("search-geek-chating-card")
                                .param("p", TextUtils.isEmpty(paramBean.secretUserId) ? "" : paramBean.secretUserId)
                                .param("p4", TextUtils.isEmpty(paramBean.lid) ? "" : paramBean.lid)
                                .send();

                        if (chatPrivilegeListener != null) {
                            chatPrivilegeListener.onUseChatCard();
                        }
                    }
                });
                addView(contactGeekButton);
            }
        }
    }

    // true when the current user has no online position
    private boolean hasNoOnlinePosition() {
        return LList.isEmpty(UserManager.getOnlineJobList(UserManager.getLoginUser()));
    }

    private void showPublishPositionDialog() {
        // The cast requires this view to be created with an Activity context; the positive action
        // opens the published-position screen, and the negative action gets no listener.
        new DialogUtils.DialogBuilder((Activity) context).setDoubleButton()
                .setTitle("暂时无法和牛人沟通")
                .setDesc("您没有在线职位，暂无法和牛人沟通，发布职位后，即刻和牛人沟通")
                .setPositiveAction("立即发布", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, BossPublishedPositionActivity.class);
                        ActivityNavigator.startActivity(context, intent);
                    }
                })
                .setNegativeAction("稍后发布")
                .build()
                .show();
    }

    private void jumpToChat() {
        // Needs a non-null paramBean from bindData; the page source is passed as the chat note.
        ChatBaseActivity.ChatIntentBuilder.create(context)
                .setSourceId(paramBean.expectId)
                .setJobId(paramBean.jobId)
                .setNote(pageSource)
                .setChatUserId(paramBean.userId)
                .setLid(paramBean.lid)
                .start();
    }

    private void geekCall() {
        // The event is sent before the job check, so it is recorded even when the call is refused
        // below.
        EventTracker.obtain().action("geek-call")
                .param("p", String.valueOf(paramBean.secretUserId))
                .param("p4", String.valueOf(paramBean.from))
                .param("p5", String.valueOf(paramBean.lid))
                .send();
        // Same check as hasNoOnlinePosition, but refusal here shows a toast instead of the publish
        // dialog.
        if (LList.isEmpty(UserManager.getOnlineJobList(UserManager.getLoginUser()))) {
            T.ss("您当前没有通过审核的职位，无法使用此功能");
            return;
        }

        // Without a bound bean the item id stays unset and the call count passed on is 0.
        int callGeekCount = 0;
        ItemParams itemParams = new ItemParams();
        if (searchBean != null) {
            itemParams.itemId = searchBean.itemId;
            callGeekCount = searchBean.callGeekCount;
        }
        itemParams.secretUserId = paramBean.secretUserId;
        itemParams.securityId = paramBean.securityId;
        itemParams.lid = paramBean.lid;
        itemParams.itemSelection = 2;
        // from 2 maps to source 2; any other value, including 0, maps to source 1.
        if (paramBean.from == 2) {
            itemParams.source = 2;
        } else {
            itemParams.source = 1;
        }
        itemParams.itemPaySourceEntrance = paramBean.itemPaySourceEntrance;

        if (chatPrivilegeListener != null) {
            chatPrivilegeListener.onChatWithItem(itemParams, callGeekCount);
        }
    }

    /**
     * Filled green button, 45dp tall and full width, with 4.5dp margins; addContactButtons
     * overrides the width with weights when two buttons share the row.
     */
    private MButton createButton() {
        MButton button = new MButton(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(ContextCompat.getColor(context, R.color.app_white));
        button.setBackgroundResource(R.drawable.bg_selector_green_button);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Scale.dip2px(context, 45));
        int margin = Scale.dip2px(context, 4.5f);
        layoutParams.setMargins(margin, margin, margin, margin);
        button.setLayoutParams(layoutParams);
        return button;
    }

    /**
     * Same size and margins as createButton; only the green text and border background differ.
     */
    private MButton createOutlineButton() {
        MButton button = new MButton(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(ContextCompat.getColor(context, R.color.app_green));
        button.setBackgroundResource(R.drawable.bg_selector_green_button_border);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Scale.dip2px(context, 45));
        int margin = Scale.dip2px(context, 4.5f);
        layoutParams.setMargins(margin, margin, margin, margin);
        button.setLayoutParams(layoutParams);
        return button;
    }
}
