/*
 * Shows the chat settings screen for the one contact passed in the intent, as a list of setting
 * rows whose layout depends on the contact's friend source and on whether the logged-in user is a
 * boss. Each onResume fetches a geek card (boss) or a job card with competition info (others) into
 * fields, and refreshAdapter rebuilds every row from those fields and the contact's flags. Row
 * clicks come back through the ChatSettingListener methods, which stick to top, blacklist, report,
 * mark unfit, delete or edit remarks, then rebuild the rows or finish. A local receiver,
 * registered in onCreate and removed in onDestroy, reloads the data when a job-detail refresh for
 * the same job id arrives.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.ReportDialog;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.contacts.adapter.ChatSettingListAdapter;
import com.mitera.bradelia.module.contacts.chatblock.ContactOperator;
import com.mitera.bradelia.module.contacts.entity.actions.ContactActions;
import com.mitera.bradelia.module.contacts.entity.actions.ContactCallback;
import com.mitera.bradelia.module.contacts.entity.actions.ContactCallback2;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatBlackListSettingBean;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatCompetitionInfoSettingBean;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatContactInfoSettingBean;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatDeleteContactSettingBean;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatDivideViewBean;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatFitOrUnfitSettingBean;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatRecommendContactToColleagueBean;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatRemarkSettingBean;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatReportSettingBean;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatSetRemarkAndTagSettingBean;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatSettingListener;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatSettingsBaseBean;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatStickTopContactSettingBean;
import com.mitera.bradelia.module.contacts.entity.chatsettings.ChatTagSettingBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.my.activity.privacy.HideHunterServiceActivity;
import com.mitera.bradelia.module.resume.GeekResumeActivity;
import com.mitera.bradelia.request.ContactActionManager;
import com.mitera.bradelia.utils.ClientUtils;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import message.handler.dao.MessageDaoFactory;
import net.bradelia.api.ChatSettingGeekCardResponse;
import net.bradelia.api.ChatSettingJobCardResponse;
import net.bradelia.api.DeleteContactRequest;
import net.bradelia.api.HunterSettingsRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerChatSettingGeekCardBean;
import net.bradelia.api.bean.ServerChatSettingJobCardBean;
import net.bradelia.api.bean.ServerCompetitionBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Most setting beans get this activity as their listener, so their clicks land on the overridden
 * ChatSettingListener methods below.
 */
public class ChatSettingsActivity extends BaseActivity implements ChatSettingListener {

    /**
     * Required for the whole screen: onCreate finishes without it, and its friendSource,
     * isFiltered, isTop and isBlack flags decide which rows appear and which action a click takes.
     */
    private ContactBean contact;
    /**
     * Entry source from the "key_from" extra, passed along with each card load; it stays null when
     * the two-argument start was used.
     */
    private String from;
    private ChatSettingListAdapter adapter;
    /**
     * This and the next four fields are set only by a successful load in loadContactDetail, so
     * they are null when the first list is built and the card and remark rows are missing until
     * loading finishes.
     */
    private ServerChatSettingJobCardBean jobCard;//工作卡片
    private ServerChatSettingGeekCardBean geekCard;//牛人卡片
    private ChatSettingJobCardResponse.Remark jobRemark;//工作备注
    private ChatSettingGeekCardResponse.Remark geekRemark;//牛人备注
    private ServerCompetitionBean competition;//竞争力信息

    /**
     * Opens the screen with no entry source, so from stays null.
     */
    public static void start(Context context, ContactBean contactBean) {
        Intent intent = new Intent(context, ChatSettingsActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, contactBean);
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * 开启 沟通设置界面
     *
     * @param context
     * @param contactBean
     * @param from        入口来源
     */
    public static void start(Context context, ContactBean contactBean, String from) {
        Intent intent = new Intent(context, ChatSettingsActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, contactBean);
        // Read back in onCreate under the same "key_from" key.
        intent.putExtra("key_from", from);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contact = (ContactBean) getIntent().getSerializableExtra(ConfigKeys.dataEntity);
        // A missing contact ends the activity before the layout, the receiver or the adapter are
        // set up, so the handlers below can rely on contact being present.
        if (contact == null) {
            T.ss("数据异常");
            ActivityNavigator.finishActivity(this);
            return;
        }

        setContentView(R.layout.activity_chat_settings);

        // Paired with the unregister call in onDestroy; the receiver reloads data only for updates
        // to this contact's job.
        ReceiverUtils.registerLocalReceiver(this, jobUpdateReceiver, ConfigKeys.receiverRefreshJobDetailAction);

        initViews();

        // Reading from after initViews is harmless because the first card load runs later, in
        // onResume, and sees this value.
        from = getIntent().getStringExtra("key_from");

    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        titleView.setTitle("聊天设置");

        RecyclerView rvList = findViewById(R.id.rv_list);

        // Built while every card field is still null, so this first list holds only the fixed
        // rows; refreshAdapter replaces it once a load succeeds.
        adapter = new ChatSettingListAdapter(this, buildSettingItems(), contact);

        rvList.setAdapter(adapter);
    }

    /**
     * Boss users load the other side's geek card and remark; others load the job card, remark and
     * competition info. Success overwrites the fields and rebuilds the rows, failure keeps the
     * previous fields, and onComplete closes the progress dialog opened here.
     */
    private void loadContactDetail() {
        showProgressDialog("正在加载中");
        if (UserManager.isBoss()) {
            ContactActions.getInstance().updateGeekCardSetting(contact, getFrom(), new ContactCallback<ChatSettingGeekCardResponse>() {
                @Override
                public void onSuccess(ChatSettingGeekCardResponse data) {
                    // Both fields are overwritten together, so a response without a remark clears
                    // the remark rows on the next rebuild.
                    geekCard = data.geekCard;
                    geekRemark = data.remark;

                    refreshAdapter();
                }

                @Override
                public void onFailed(int code, String message) {
                    T.ss(message);
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }
            });
        } else {
            ContactActions.getInstance().updateJobCardSetting(contact, getFrom(), new ContactCallback<ChatSettingJobCardResponse>() {
                @Override
                public void onSuccess(ChatSettingJobCardResponse data) {
                    jobCard = data.jobCard;
                    jobRemark = data.remark;
                    // Only this path sets competition; for boss users it stays null, which hides
                    // the competition row and makes openCompetition do nothing.
                    competition = data.competitiveInfo;

                    refreshAdapter();
                }

                @Override
                public void onFailed(int code, String message) {
                    T.ss(message);
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }
            });
        }
    }

    private String getFrom() {
        return from;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen becomes visible, including on return from screens started
        // here, so card and remark data are fetched again every time.
        loadContactDetail();
    }

    private List<ChatSettingsBaseBean> buildSettingItems() {
        // friendSource 1 gives the friend layout; any other value gives the recommend layout.
        if (contact.friendSource == 1)//好友
            return buildFriendItems();
        else
            return buildRecommendItems();
    }

    /**
     * Friend layout. Example for a boss with the geek card loaded, a remark with empty note and
     * labels, and an unfiltered contact: info, divider, remark-and-tag prompt, divider, stick top,
     * blacklist, report, divider, delete, nine rows in all.
     */
    private List<ChatSettingsBaseBean> buildFriendItems() {
        List<ChatSettingsBaseBean> items = new ArrayList<>();

        if (UserManager.isBoss()) {
            if (geekCard != null) {
                items.add(new ChatContactInfoSettingBean(geekCard, this));
                items.add(new ChatDivideViewBean());
            }

            if (geekRemark != null) {
                addRemarkItems(items, geekRemark.note, joinLabels(geekRemark.labels));
                items.add(new ChatDivideViewBean());
            }

            if (!contact.isFiltered) {//被过滤的联系人不显示置顶功能
                items.add(new ChatStickTopContactSettingBean(this));
            }
            items.add(new ChatBlackListSettingBean(this));
            items.add(new ChatReportSettingBean(this));
            items.add(new ChatDivideViewBean());
            items.add(new ChatDeleteContactSettingBean(this));
        } else {
            if (jobCard != null) {
                // In this friend layout for non-boss users the info row is built with null instead
                // of this, so it gets no listener, unlike the recommend layout.
                items.add(new ChatContactInfoSettingBean(jobCard, competition, null));
                items.add(new ChatDivideViewBean());
            }

            if (jobRemark != null) {
                addRemarkItems(items, jobRemark.note, joinLabels(jobRemark.labels));
                items.add(new ChatDivideViewBean());
            }

            if (!contact.isFiltered) {
                items.add(new ChatStickTopContactSettingBean(this));
            }
            items.add(new ChatBlackListSettingBean(this));
            items.add(new ChatReportSettingBean(this));
            items.add(new ChatDivideViewBean());
            items.add(new ChatDeleteContactSettingBean(this));
        }

        return items;
    }

    /**
     * Recommend layout: no divider follows the remark rows, boss users get a
     * recommend-to-colleague row, and non-boss users always get stick top whatever isFiltered
     * says.
     */
    private List<ChatSettingsBaseBean> buildRecommendItems() {
        List<ChatSettingsBaseBean> items = new ArrayList<>();

        if (UserManager.isBoss()) {
            if (geekCard != null) {
                items.add(new ChatContactInfoSettingBean(geekCard, this));
                items.add(new ChatDivideViewBean());
            }

            if (geekRemark != null) {
                addRemarkItems(items, geekRemark.note, joinLabels(geekRemark.labels));
            }

            if (!contact.isFiltered) {//被过滤的联系人不显示置顶功能
                items.add(new ChatStickTopContactSettingBean(this));
            }
            items.add(new ChatRecommendContactToColleagueBean(contact));
        } else {
            if (jobCard != null) {
                items.add(new ChatContactInfoSettingBean(jobCard, competition, this));
                items.add(new ChatDivideViewBean());
            }

            if (jobRemark != null) {
                addRemarkItems(items, jobRemark.note, joinLabels(jobRemark.labels));
            }

            items.add(new ChatStickTopContactSettingBean(this));

            // The competition row appears only once the loaded info reports used as true; unused
            // competition info is offered through the info row's click instead.
            if (competition != null && competition.used) {
                items.add(new ChatCompetitionInfoSettingBean(this));
            }
        }

        // Common tail for both roles: the unfit row sits only in this layout, between a divider
        // and the blacklist, report and delete rows.
        items.add(new ChatDivideViewBean());
        items.add(new ChatFitOrUnfitSettingBean(this));
        items.add(new ChatBlackListSettingBean(this));
        items.add(new ChatReportSettingBean(this));
        items.add(new ChatDivideViewBean());
        items.add(new ChatDeleteContactSettingBean(this));

        return items;
    }

    /**
     * Adds one prompt row when both texts are empty, otherwise one row per non-empty text.
     * Example: note "hi" and labels "" give one remark row with true; note "" and labels "a,b"
     * give one tag row with true; both non-empty give a remark row with true and a tag row with
     * false.
     */
    private void addRemarkItems(List<ChatSettingsBaseBean> items, String notes, String labels) {
        if (TextUtils.isEmpty(notes) && TextUtils.isEmpty(labels)) {
            items.add(new ChatSetRemarkAndTagSettingBean(this));
        } else {
            boolean isFrontAddDivideView = false;
            if (!TextUtils.isEmpty(notes)) {
                items.add(new ChatRemarkSettingBean(this, true, notes, labels));
                isFrontAddDivideView = true;
            }
            if (!TextUtils.isEmpty(labels)) {
                // The flag is the inverse of isFrontAddDivideView, so only the first row added
                // here gets true.
                items.add(new ChatTagSettingBean(this, !isFrontAddDivideView, notes, labels));
            }
        }
    }

    /**
     * Rebuilds the whole list from the current fields rather than patching single rows, so any
     * change in card, remark, competition or contact flags shows after one call; the null check
     * skips rebuilding when no adapter exists yet.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.setData(buildSettingItems());
            adapter.setContact(contact);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFriendHomePageClick() {//点击查看个人主页
        BossHomePageActivity2.launchDetail(this, contact.friendId, 7);
    }

    @Override
    public void onResumeClick() {//点击查看简历
        // Every id comes from the contact, not from the loaded geek card, so the resume opens even
        // before the card has loaded.
        ParamBean params = new ParamBean();
        params.userId = contact.friendId;
        params.expectId = contact.jobIntentId;
        params.jobId = contact.jobId;
        params.operation = 2;
        params.umengContinueChatType = 4;
        params.geekAvatar = contact.friendDefaultAvatar;
        params.geekName = contact.friendName;
        params.securityId = contact.securityId;
        GeekResumeActivity.start(this, params);
    }

    @Override
    public void onStickTopClick() {//置顶/取消置顶
        if (contact == null) return;
        // isTop picks the direction; a fresh ContactOperator is made for each click, and its
        // callback rebuilds rows when the top state changes.
        if (contact.isTop) {//取消置顶
            createTopHelper().cancelStickTop(contact);
        } else {
            createTopHelper().stickTop(this, contact);
        }
    }

    @Override
    public void onCompetitionClick() {//点击竞争力信息
        // Logs the contact's job id, or 0 when there is no contact, before the competition flow
        // starts.
        EventTracker.obtain().action("detail-boss-compete")
                .param("p", String.valueOf(contact != null ? contact.jobId : 0))
                .param("p2", "0")
                .send();
        openCompetition();
    }

    /**
     * Three outcomes: no competition info does nothing; unused info with leftCount above 0 asks
     * for confirmation first, and only when the job card has loaded; anything else, such as used
     * true or leftCount 0, opens the jump URL at once. Example: used false and leftCount 3 show
     * the dialog with the job title and 3.
     */
    private void openCompetition() {
        if (this.competition == null)
            return;

        int leftCount = this.competition.leftCount;
        boolean used = this.competition.used;
        if (!used && leftCount > 0) {
            if (this.jobCard != null) {
                String title = this.jobCard.title;
                // A null title becomes "" so the formatted text shows no "null".
                if (title == null) title = "";
                // The string resource is filled with the title and the remaining count, then
                // parsed as HTML so its markup shows as styled text.
                Spanned message = Html.fromHtml(String.format(
                        getString(R.string.competition_dialog_desc), title, leftCount));
                new DialogUtils.DialogBuilder(this)
                        .setDoubleButton()
                        .setTitle(R.string.competition_dialog_title)
                        .setDesc(message)
                        .setNegativeAction(R.string.string_think_twice)
                        .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the field when the button is pressed, so a reload between
                                // showing and confirming uses the newer jump URL.
                                new ZPProtocolRouter(ChatSettingsActivity.this,
                                        ChatSettingsActivity.this.competition.jumpUrl)
                                        .handleProtocol();
                            }
                        })
                        .build().show();
            }
        } else {
            new ZPProtocolRouter(this, this.competition.jumpUrl).handleProtocol();
        }
    }

    @Override
    public void onFitOrUnfitClick() {//标记不合适
        // Both callbacks close the progress dialog and rebuild the rows; extra steps run only for
        // boss users after a success.
        ContactActionManager.getInstance().operateContact(this, contact, 3,
                new ContactCallback2<ContactBean>() {
                    @Override
                    public void onSuccess(ContactBean contactBean) {
                        dismissProgressDialog();

                        refreshAdapter();

                        if (UserManager.isBoss()) {
                            // When the returned contact is now rejected, the main screen is told
                            // to select tab index 2, MainActivity is started, and then the unfit
                            // broadcast carries the updated contact to its listeners.
                            if (contactBean.isReject) {
                                //切换主页tab
                                Intent intent = new Intent();
                                intent.setAction(ConfigKeys.receiverChangeMainSelectIndexAction);
                                intent.putExtra(ConfigKeys.dataInt, 2);
                                // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast also reach
                                // receivers in applications that are in the stopped state.
                                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                                sendBroadcast(intent);

                                //启动 主页
                                ActivityNavigator.startActivity(ChatSettingsActivity.this, new Intent(ChatSettingsActivity.this, MainActivity.class), true, 0);

                                //发送标记不合适广播
                                Intent intent2 = new Intent();
                                intent2.setAction(ConfigKeys.receiverUnfitGeekAction);
                                intent2.putExtra(ConfigKeys.dataEntity, contactBean);
                                sendBroadcast(intent2);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        T.ss(message);
                        dismissProgressDialog();
                        refreshAdapter();
                    }
                }, true);
    }

    @Override
    public void onBlackListClick() {//黑名单
        showProgressDialog("正在加载中");
        // isBlack is read once the toggle succeeds; a true value leads to the hunter-service
        // prompt. onComplete closes the dialog and rebuilds rows, so the blacklist row matches the
        // contact's state.
        ContactActions.getInstance().toggleBlack(contact, new ContactCallback<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse data) {
                if (contact.isBlack) {//拉黑后弹出猎头服务提示
                    showHideHunterDialog();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
                refreshAdapter();
            }

            @Override
            public void onFailed(int code, String message) {

            }
        });
    }

    /**
     * The prompt is skipped for boss users and when the logged-in geek's resumeStatus is 1, and it
     * shows only when the contact is a headhunter and the hunter service is still open. Confirming
     * starts the reason screen with request code 200, which onActivityResult handles.
     */
    private void showHideHunterDialog() {
        if (UserManager.isBoss()) return;

        UserBean user = UserManager.getLoginUser();
        if (user != null && user.geekInfo != null && user.geekInfo.resumeStatus == 1)
            return;

        if (contact.isHeadhunter && ClientUtils.isHunterServiceOpen()) {//被拉黑的人是猎头
            EventTracker.obtain().action("hunt-hunter_icon_improper_revoke_close-popup")
                    .param("p", "" + contact.friendId)
                    .send();

            new DialogUtils.DialogBuilder(this)
                    .setTitle("温馨提示")
                    .setDesc("如果不希望猎头与您联系，可选择关闭猎头服务，是否现在关闭猎头服务？")
                    .setNegativeAction("取消")
                    .setPositiveAction("立即关闭", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventTracker.obtain().action("hunt-hunter_icon_improper_revoke_close-popup-sure")
                                    .param("p", "" + contact.friendId)
                                    .send();

                            HideHunterServiceActivity.start(ChatSettingsActivity.this, "关闭猎头服务", "选择关闭猎头服务理由", 200);
                        }
                    })
                    .setDoubleButton()
                    .build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 100 is the one the report evidence screen is started with in
            // onReportClick, so a successful report can also lead to the hunter-service prompt.
            if (requestCode == 100) {
                showHideHunterDialog();
            }
            // Request code 200 comes from the reason screen started in showHideHunterDialog; the
            // chosen reason is sent to the server.
            if (requestCode == 200) {//关闭猎头服务原因选择
                String reason = data.getStringExtra("key_hide_resume_reason");
                submitHideHunter(reason);
            }
        }
    }

    /**
     * The request fields are set after the callback is built and before execution. On success the
     * local flag turns the hunter service off, so showHideHunterDialog will not prompt again; the
     * progress dialog is closed in onComplete and in onFailed.
     */
    private void submitHideHunter(String reason) {
        showProgressDialog("正在更新设置信息数据");

        HunterSettingsRequest request = new HunterSettingsRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> resp) {
                ClientUtils.setHunterServiceOpen(false);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                dismissProgressDialog();
            }
        });
        request.notifyType = 107;
        request.settingType = 5;//关闭猎头服务
        request.reason = reason;
        HttpExecutor.execute(request);
    }

    @Override
    public void onReportClick() {//举报
        // Logs the report click with the contact's ids, then shows the report dialog; a chosen
        // item opens the evidence screen with request code 100, whose OK result is handled in
        // onActivityResult.
        if (contact == null) return;
        EventTracker.obtain().action("detail-report-click")
                .param("p", String.valueOf(contact.friendId))
                .param("p2", String.valueOf(contact.jobId))
                .param("p3", String.valueOf(contact.jobIntentId))
                .send();

        ReportDialog dialog = new ReportDialog();
        dialog.setListener(new ReportDialog.ReportActionListener() {
            @Override
            public void onReportAction(int friendSource, long friendId, long jobId, long jobIntentId, long itemId) {
                ReportEvidenceActivity.start(ChatSettingsActivity.this,
                        friendId, jobId, jobIntentId, itemId, 1, 100, ChatSettingsActivity.this.contact.securityId);
            }
        });
        dialog.show(this, contact.friendId, contact.jobId, contact.jobIntentId);
    }

    @Override
    public void onDeleteContactClick() {//删除
        // Deletion runs only from the positive button; cancelling leaves contact and chats
        // untouched.
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc((CharSequence) "将对方从你的列表中删除，同时删除聊天记录")
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteContact();
                    }
                })
                .build()
                .show();
    }

    @Override
    public void onRemarkAndTagClick(String remark, String label, String source) {
        // The id comes from the loaded card that matches the user's role, and is "" when that card
        // has not loaded yet.
        String friendIdStr = UserManager.isBoss() ?
                (geekCard != null ? String.valueOf(geekCard.userId) : "") :
                (jobCard != null ? String.valueOf(jobCard.userId) : "");
        // The comma-joined label string from the row is split back into a list for the remark and
        // label editor.
        SetRemarkAndLabelActivity.start(this
                , friendIdStr
                , remark
                , splitLabels(label)
                , contact.friendSource, contact.securityId);
        // Tracking uses the same id string and the source passed in by the row.
        if (contact != null) {
            EventTracker.obtain().action("detail-user-note")
                    .secId(null != contact ? contact.securityId : "")
                    .param("p", friendIdStr)
                    .param("p2", source)
                    .send();
        }
    }

    /**
     * Inverse of joinLabels: null for empty input, otherwise the pieces split on commas. Example:
     * "a,b" gives ["a", "b"].
     */
    private ArrayList<String> splitLabels(String label) {
        if (TextUtils.isEmpty(label))
            return null;
        return new ArrayList<>(Arrays.asList(label.split(",")));
    }

    /**
     * Joins labels with commas and no spaces; null or empty input gives "". Example: ["a", "b",
     * "c"] gives "a,b,c".
     */
    private String joinLabels(List<String> labelList) {
        if (labelList == null || labelList.size() == 0) return "";

        StringBuilder sb = new StringBuilder();
        int count = labelList.size();
        for (int i = 0; i < count; i++) {
            sb.append(labelList.get(i));
            if (i < count - 1)
                sb.append(",");
        }
        return sb.toString();
    }

    private void deleteContact() {
        // Deletion needs a positive friendId; otherwise only the failure message is shown and no
        // request is sent.
        if (null != contact && contact.friendId > 0) {
            EventTracker.obtain().action("friend_delete").param("p2", "0").param("p", "" + contact.friendId).param("p3", "1").send();
            showProgressDialog("正在删除");
            DeleteContactRequest request = new DeleteContactRequest(new ApiRequestCallback<SuccessResponse>() {
                @Override
                public void onSuccess(HttpResponse2<SuccessResponse> resp) {
                    // Local removal starts only after the server confirms, so a failed request
                    // leaves the contact, its chats and this screen in place.
                    ContactManager.getInstance().removeContact(contact);

                    //删除与该好友的聊天记录
                    MessageDaoFactory.getDao().deleteChats(contact.myId, contact.myRole, contact.friendId);
                    sendBroadcast(new Intent("com.mitera.bradelia.ACTION_DELETE_CONTACT"));

                    // Two broadcasts tell other screens that the contact is gone before this
                    // screen closes.
                    sendBroadcast(new Intent(ConfigKeys.receiverContactRefreshAction));
                    finish();
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            });
            request.friendId = "" + contact.friendId;
            request.friendSource = contact.friendSource;
            HttpExecutor.execute(request);
        } else {
            T.ss("删除好友失败，请稍后再试");
        }
    }

    /**
     * Each call builds a new operator; its callback shows and closes the progress dialog around
     * the operation, rebuilds rows on a top-state change, and ignores chat type changes.
     */
    private ContactOperator createTopHelper() {
        return new ContactOperator(new ContactOperator.OperationCallback() {
            @Override
            public void onStart(String message) {
                showProgressDialog("正在加载中");
            }

            @Override
            public void onTopStateChanged(int operationTopFlag) {
                refreshAdapter();
            }

            @Override
            public void onChatTypeChanged(int newChatType) {
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 接收职位信息更新广播，重新加载页面数据
     */
    private BroadcastReceiver jobUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The job id extra defaults to 0 when absent, and a reload happens only when it equals
            // this contact's job id.
            if (LText.equal(intent.getAction(), ConfigKeys.receiverRefreshJobDetailAction)) {
                long jobId = intent.getLongExtra(ConfigKeys.dataJobId, 0);
                if (contact != null && contact.jobId == jobId) {
                    loadContactDetail();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate so it no longer triggers reloads once the
        // activity is destroyed.
        ReceiverUtils.unregisterLocalReceivers(this, new BroadcastReceiver[]{jobUpdateReceiver});
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
