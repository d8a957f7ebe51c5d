/*
 * Runs the detail page for one interview. The id passed to start is loaded through the view model,
 * and this page observes the view model's detail, item list and cancel result. Each detail value
 * goes through dispatchInterviewStatus, which picks the first matching status and rebuilds the
 * bottom action view's buttons for it; it also re-subscribes to the contact record that the remark
 * dialogs read. Button clicks call the view model to cancel, re-invite or send feedback, and some
 * also send tracking events. Remark changes and a new id returned in an activity result reload the
 * detail, which runs the same dispatch again.
 */
package com.mitera.hunter.component.interview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.hunter.R;
import com.mitera.hunter.common.dialog.HunterRemarkDialog;
import com.mitera.hunter.component.interview.adapter.HunterInterviewDetailAdapter;
import com.mitera.hunter.component.interview.component.HunterInterviewStatusActionView;
import com.mitera.hunter.component.interview.dialog.InterviewCancelDialog;
import com.mitera.hunter.component.interview.viewmodel.HunterInterviewDetailViewModel;
import com.mitera.hunter.component.interview.viewmodel.entity.HunterInterviewInfoBaseBean;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.net.bean.interview.HunterServerInterviewDetailBean;

import java.util.List;

/**
 * The base class supplies the typed viewModel field used throughout, and calls getLayoutId and
 * onPageCreate.
 */
public class HunterInterViewDetailActivity extends HunterBaseActivity<HunterInterviewDetailViewModel> {
    /**
     * Becomes true on a modify-invitation click in trackUpdateClick and stays true for the rest of
     * this page's life.
     */
    private boolean submitting = false;
    /**
     * Read from the intent in initData and replaced by onActivityResult. Every detail reload uses
     * it, including the reloads fired by the remark dialogs.
     */
    private long interviewId;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
    private HunterInterviewDetailAdapter adapter;
    private HunterInterviewStatusActionView statusActionView;
    private AppTitleView titleView;
    private RecyclerView interviewList;
    /**
     * Holds the contact record LiveData from the latest subscription, so its observers can be
     * dropped before the next detail value subscribes again.
     */
    private LiveData<ContactRecord> contactRecordSource;

    /**
     * The id travels under dataLong and the source code under dataFrom. initData reads both back,
     * using 0 as the default for each.
     */
    public static void start(Context context, long interviewId, int from) {
        Intent intent = new Intent(context, HunterInterViewDetailActivity.class);
        intent.putExtra(ConfigKeys.dataLong, interviewId);
        intent.putExtra(ConfigKeys.dataFrom, from);//来源
        ActivityNavigator.startActivity(context, intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_interview_detail;
    }

    @Override
    protected void onPageCreate(Bundle savedInstanceState) {
        // The order matters: initData must set interviewId and create the adapter before
        // initViewModel calls loadDetail with that id and starts the observers that fill the
        // adapter.
        viewModel.setActivity(this);
        initViews();
        initData();
        initViewModel();
        initReserved();
    }

    private void initData() {
        // A missing extra gives 0, the same value as an explicit zero id. Either one asks the
        // navigator to finish the page.
        interviewId = getIntent().getLongExtra(ConfigKeys.dataLong, 0);
        viewModel.setFrom(getIntent().getIntExtra(ConfigKeys.dataFrom, 0));
        if (interviewId == 0) {
            ActivityNavigator.finishActivity(getActivity());
        }
        RecyclerView list = findViewById(R.id.rv_list);
        loadingImage = findViewById(R.id.iv_loading);
        // The drawable of iv_loading must be an AnimationDrawable, or this cast throws a
        // ClassCastException.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        statusActionView = findViewById(R.id.status_action_view);
        adapter = new HunterInterviewDetailAdapter(getActivity());
        // The adapter gets the view model before it is attached to the list, so rows can reach it
        // from the first bind.
        adapter.setViewModel(viewModel);
        list.setAdapter(adapter);
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        titleView.applyDefaultStyle();
        titleView.setDefaultBackAction();

        interviewList = findViewById(R.id.rv_list);
        statusActionView = findViewById(R.id.status_action_view);
        loadingImage = findViewById(R.id.iv_loading);
    }

    private void initViewModel() {
        observeViewModel();
    }

    private void observeViewModel() {
        // Copies each user info value from the fetch source into the view model's own user info
        // holder, where other readers of the view model find it.
        viewModel.fetchUserInfo().observe(getActivity(), offlineResource -> {
            UserInfo userInfo = offlineResource;
            viewModel.getUserInfo().setValue(userInfo);
        });
        // The request can start before the observers below are attached, because LiveData hands
        // the latest value to an observer when it becomes active.
        viewModel.loadDetail(interviewId);
        viewModel.getInterviewDetail().observe(getActivity(), this::handleInterviewDetail);
        viewModel.getInterviewItems().observe(getActivity(), this::onListChanged);
        // A cancel result from any of the cancel paths ends up here.
        viewModel.getCancelSuccess().observe(getActivity(), this::onExitRequested);
    }

    private void handleInterviewDetail(HunterServerInterviewDetailBean interviewDetailBean) {
        // The buttons are rebuilt before the contact record subscription, so a detail value always
        // refreshes the actions even if the record is slow to arrive.
        dispatchInterviewStatus(interviewDetailBean);
        // Each reload delivers a new detail value. Without this removal, the record sources from
        // earlier details would keep pushing into the view model alongside the new one.
        if (contactRecordSource != null) {
            contactRecordSource.removeObservers(getActivity());
        }
        contactRecordSource = viewModel.fetchContactRecord();
        contactRecordSource.observe(getActivity(), records -> {
            ContactRecord contactRecord = records;
            viewModel.getContactRecord().setValue(contactRecord);
        });
    }

    private void onListChanged(List<HunterInterviewInfoBaseBean> items) {
        setInfoList(items);
    }

    private void onExitRequested(Boolean shouldExit) {
        // The value is unboxed here, so it must not be null. A value of false leaves the page
        // open.
        if (shouldExit) {
            ActivityNavigator.finishActivity(getActivity());
        }
    }

    public void setInfoList(List<HunterInterviewInfoBaseBean> resultList) {
        // The adapter is created in initData, before any observer is registered, so this only
        // guards calls made from outside that order. notifyDataSetChanged redraws every row.
        if (adapter != null) {
            adapter.setItems(resultList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * This is the waiting-for-reply state. Cancelling here goes through a yes/no confirmation with
     * no reason text.
     */
    public void showWaitingActions(HunterServerInterviewDetailBean bean) {
        statusActionView.hideStatusText();
        statusActionView.setLeftButton("取消面试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
                // The tracking event fires when the dialog opens, not after the user confirms. A
                // null bean skips only the event.
                if (bean != null) {
                    EventTracker.obtain().action("chat-interview-cancel-click")
                            .param("p", bean.geekId)
                            .param("p2", bean.jobId)
                            .param("p3", bean.status)
                            .send();
                }
            }
        });

        // Modify and cancel take the same paths here as in the waited and about-to-start states,
        // apart from how cancel asks for confirmation.
        statusActionView.setRightButton("修改面试邀请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackUpdateClick();
            }
        });
        statusActionView.hideStatusText();
    }

    private void trackUpdateClick() {
        // Calls inviteContact with true. The re-invite buttons elsewhere pass false.
        viewModel.inviteContact(true);
        submitting = true;
        //统一 上报
        HunterServerInterviewDetailBean entity = viewModel.getInterviewDetail() == null ? null : viewModel.getInterviewDetail().getValue();
        if (entity == null) {
            return;
        }
        long geekId = entity.geekId;
        long jobId = entity.jobId;
        int status = entity.status;
        long interviewId = entity.interviewId;

        EventTracker.obtain().action("hunter-click-interview-update")
                .param("p", geekId)
                .param("p2", jobId)
                .param("p3", status)
                .param("p4", interviewId)
                .send();
    }

    private void showCancelDialog() {
        new DialogUtils.DialogBuilder(getActivity())
                .setDoubleButton()
                .setTitle("取消与牛人的面试？")
                .setDesc("取消面试后牛人将不会收到面试邀请？")
                .setNegativeAction(R.string.string_think_twice)
                .setPositiveAction("立即取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling from this confirmation sends an empty reason, unlike the
                        // waited state, which collects one.
                        viewModel.cancelInterview("");
                    }
                })
                .build()
                .show();
    }

    /**
     * This is the invited state. Here cancel opens InterviewCancelDialog, so a reason is collected
     * before the cancel request.
     */
    public void showWaitedActions(HunterServerInterviewDetailBean bean) {
        //已邀请状态
        statusActionView.hideStatusText();

        statusActionView.setLeftButton("取消面试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemarkDialog();
                if (bean != null) {
                    EventTracker.obtain().action("chat-interview-cancel-click")
                            .param("p", bean.geekId)
                            .param("p2", bean.jobId)
                            .param("p3", bean.status)
                            .send();
                }
            }
        });
        statusActionView.setRightButton("修改面试邀请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackUpdateClick();
            }
        });
    }

    private void showRemarkDialog() {
        InterviewCancelDialog dialog = new InterviewCancelDialog(getActivity());
        // The dialog's returned text goes unchanged to cancelInterview as the reason.
        dialog.setListener(s -> saveRemark(s));
        dialog.show();
    }

    private void saveRemark(String s) {
        viewModel.cancelInterview(s);
    }

    /**
     * This is the time-up state. The two stroke buttons report whether the candidate attended.
     */
    public void showTimeupActions(HunterServerInterviewDetailBean bean) {
        //面试时间到了
        statusActionView.setLeftStrokeButton("牛人没来", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a no-show only; no dialog follows.
                viewModel.feedback(false);
            }
        });
        statusActionView.setRightStrokeButton("牛人已面试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The attended feedback is sent first, and the remark dialog follows only if the
                // view model has a contact record holder.
                viewModel.feedback(true);
                if (viewModel.getContactRecord() == null) {
                    return;
                }
                ContactRecord value = viewModel.getContactRecord().getValue();
                HunterRemarkDialog dialog = new HunterRemarkDialog(getActivity(), value);
                // Each remark or label change reloads the detail, which dispatches the status
                // again and rebuilds these buttons from fresh data.
                dialog.setListener(new HunterRemarkDialog.RemarkListener() {
                    @Override
                    public void onRemarkSaved() {
                        viewModel.loadDetail(interviewId);
                    }

                    @Override
                    public void onLabelAdded() {
                        viewModel.loadDetail(interviewId);
                    }

                    @Override
                    public void onLabelDeleted() {
                        viewModel.loadDetail(interviewId);
                    }
                });
                dialog.setFrom(2);
                // Uses the bean captured when these buttons were set, so it carries that detail's
                // id and status, not a later reload's.
                dialog.setInterview(bean.interviewId, bean.status);
                dialog.loadRemark();
            }
        });
    }

    /**
     * Rejected, cancelled and no-show states all end in the single re-invite button. Only the
     * rejected state also clears the status text.
     */
    public void showRejectedActions(HunterServerInterviewDetailBean bean) {
        statusActionView.hideStatusText();
        showRescheduleActions(bean);
    }

    public void showCancelledActions(HunterServerInterviewDetailBean bean) {
        showRescheduleActions(bean);
    }

    public void showGeekNotComeActions(HunterServerInterviewDetailBean bean) {
        showRescheduleActions(bean);
    }

    public void showFinishedActions(HunterServerInterviewDetailBean bean) {
        // Re-invites with the false flag, the same as showRescheduleActions.
        statusActionView.setLeftButton("重新邀请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.inviteContact(false);
            }
        });
        statusActionView.setRightButton("编辑牛人备注", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no contact record holder, the tap does nothing.
                if (viewModel.getContactRecord() == null) {
                    return;
                }
                ContactRecord value = viewModel.getContactRecord().getValue();
                HunterRemarkDialog dialog = new HunterRemarkDialog(getActivity(), value);
                dialog.setListener(new HunterRemarkDialog.RemarkListener() {
                    @Override
                    public void onRemarkSaved() {
                        viewModel.loadDetail(interviewId);
                    }

                    @Override
                    public void onLabelAdded() {
                        viewModel.loadDetail(interviewId);
                    }

                    @Override
                    public void onLabelDeleted() {
                        viewModel.loadDetail(interviewId);
                    }
                });
                dialog.setFrom(2);
                dialog.setInterview(bean.interviewId, bean.status);
                dialog.loadRemark();
            }
        });
    }

    /**
     * Same two buttons and flow as showTimeupActions, used for the time-passed status.
     */
    public void showTimePassedActions(HunterServerInterviewDetailBean bean) {
        statusActionView.setLeftStrokeButton("牛人没来", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.feedback(false);
            }
        });
        statusActionView.setRightStrokeButton("牛人已面试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.feedback(true);
                // When the holder is missing, the attended feedback above is still sent but no
                // remark dialog opens.
                if (viewModel.getContactRecord() != null) {
                    ContactRecord value = viewModel.getContactRecord().getValue();
                    HunterRemarkDialog dialog = new HunterRemarkDialog(getActivity(), value);
                    dialog.setListener(new HunterRemarkDialog.RemarkListener() {
                        @Override
                        public void onRemarkSaved() {
                            viewModel.loadDetail(interviewId);
                        }

                        @Override
                        public void onLabelAdded() {
                            viewModel.loadDetail(interviewId);
                        }

                        @Override
                        public void onLabelDeleted() {
                            viewModel.loadDetail(interviewId);
                        }
                    });
                    dialog.setFrom(2);
                    dialog.setInterview(bean.interviewId, bean.status);
                    dialog.loadRemark();
                }
            }
        });
    }

    private void showRescheduleActions(HunterServerInterviewDetailBean bean) {
        // Clears any buttons from a previous status before setting the single right button, so a
        // reload does not leave a stale left button.
        statusActionView.hideButtons();
        statusActionView.setRightButton("重新邀请面试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.inviteContact(false);
            }
        });
    }

    public void showAboutToStartActions(HunterServerInterviewDetailBean bean) {
        statusActionView.hideStatusText();
        statusActionView.setLeftButton("取消面试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This state cancels straight away, with an empty reason and no confirmation
                // dialog, and the tracking event follows the request.
                viewModel.cancelInterview("");
                if (bean != null) {
                    EventTracker.obtain().action("chat-interview-cancel-click")
                            .param("p", bean.geekId)
                            .param("p2", bean.jobId)
                            .param("p3", bean.status)
                            .send();
                }
            }
        });

        statusActionView.setRightButton("修改面试邀请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackUpdateClick();
            }
        });

    }

    /**
     * Fallback for any status that none of the checks in dispatchInterviewStatus match. It leaves
     * the action area with no buttons and no status text.
     */
    public void resetActions(HunterServerInterviewDetailBean bean) {
        statusActionView.hideButtons();
        statusActionView.hideStatusText();
    }

    private void dispatchInterviewStatus(HunterServerInterviewDetailBean interviewDetailBean) {
        HunterServerInterviewDetailBean bean = interviewDetailBean;
        // A null detail leaves the current buttons as they are.
        if (bean == null) {
            return;
        }
        // The checks run in this fixed order and the first true one wins. So a bean for which both
        // isWaitResponse and isInterviewWaited hold gets the waiting buttons.
        if (bean.isWaitResponse()) {
            showWaitingActions(bean);
        } else if (bean.isInterviewWaited()) {
            showWaitedActions(bean);
        } else if (bean.isInterviewAboutToStart()) {
            showAboutToStartActions(bean);
        } else if (bean.isInterviewTimeup()) {
            showTimeupActions(bean);
        } else if (bean.isInterviewRejected()) {
            showRejectedActions(bean);
        } else if (bean.isInterviewCancelled()) {
            showCancelledActions(bean);
        } else if (bean.isInterviewTimePassed()) {
            showTimePassedActions(bean);
        } else if (bean.isInterviewGeekNotCome()) {
            showGeekNotComeActions(bean);
        } else if (bean.isInterviewFinish()) {
            showFinishedActions(bean);
        } else if (bean.isInterviewTimeout()) {
            // A timed-out interview reuses the reschedule layout directly, without the status-text
            // clearing that the rejected state adds.
            showRescheduleActions(bean);
        } else {
            resetActions(bean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that come back with no intent are ignored, and so are intents whose interviewId
        // extra is missing or 0. The request code and result code are not checked.
        if (data == null) {
            return;
        }
        long newInterviewId = data.getLongExtra("interviewId", 0);
        if (newInterviewId == 0) {
            return;
        }
        // Replaces the shown interview, so later remark-dialog reloads also use the new id.
        interviewId = newInterviewId;
        viewModel.loadDetail(interviewId);
    }

    @Override
    protected boolean enableSwipeBack() {
        // Allows this page to be closed with the swipe-back gesture.
        return true;
    }

    private void initReserved() {
    }

}
