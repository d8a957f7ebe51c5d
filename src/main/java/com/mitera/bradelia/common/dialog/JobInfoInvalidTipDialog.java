/*
 * Shows a bottom sheet for a job that failed review and lets the user move among three screens
 * held in mode: the main tip screen, a confirm-give-up screen and a rename screen. Each screen
 * change sets mode and calls refresh. Refresh dismisses the current dialog and builds a new
 * BottomViewDialog for the new mode, so only one sheet is held at a time. The main screen's layout
 * depends on suggestion.unPassType. Button clicks send tracking events and report the user's
 * choice through Listener. The rename screen goes back to the main screen through a delayed
 * Handler message.
 */
package com.mitera.bradelia.common.dialog;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.List;

import net.bradelia.api.bean.ServerJobSuggestBean;
import net.bradelia.api.bean.ServerReviseJobSuggestionBean;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * Bottom dialog telling the recruiter that the job info did not pass and offering to modify it.
 */
public class JobInfoInvalidTipDialog {
    private BaseActivity activity;
    private BottomViewDialog dialog;
    private Listener listener;
    private ServerReviseJobSuggestionBean suggestion;
    /**
     * Selects which screen refresh builds. It starts at MODE_MAIN and is changed only by click
     * handlers, right before they call refresh or post to handler.
     */
    private int mode;
    /**
     * Holds the explanation lines on the main screen. It is reassigned each time
     * showInvalidTipView inflates a layout, and fillExplains clears and refills it.
     */
    private LinearLayout tipsLayout;

    private static final int MODE_MAIN = 1;
    private static final int MODE_GIVE_UP_EDIT = 2;
    private static final int MODE_CHANGE_NAME = 3;

    /**
     * Copied from suggestion when the main screen is built. It chooses the layout branch, the
     * style of the explanation text and the value passed to onModify.
     */
    private int unPassType;
    private long jobId;

    /**
     * Only stores the arguments and starts on the main screen; nothing is shown until refresh is
     * called.
     */
    public JobInfoInvalidTipDialog(BaseActivity activity, long jobId, ServerReviseJobSuggestionBean suggestion,
                                   Listener listener) {
        this.activity = activity;
        this.suggestion = suggestion;
        this.jobId = jobId;
        this.listener = listener;
        this.mode = MODE_MAIN;
    }

    /**
     * Entry point for the first display and for every screen switch. It returns without doing
     * anything if the activity is null or finishing. It dismisses the previous sheet first, so
     * switching modes never stacks two dialogs.
     */
    public void refresh() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (mode == MODE_MAIN) {
            showInvalidTipView();
        } else if (mode == MODE_GIVE_UP_EDIT) {
            showGiveUpEditView();
        } else if (mode == MODE_CHANGE_NAME) {
            showChangeNameView();
        }
    }

    /**
     * With a null suggestion nothing is built, and because refresh has already dismissed the old
     * dialog, the sheet simply closes.
     */
    private void showInvalidTipView() {
        if (suggestion == null) {
            return;
        }

        this.unPassType = suggestion.unPassType;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_job_info_invalid_tip_dialog, null);
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);

        MTextView tvDesc = contentView.findViewById(R.id.tv_desc);
        MTextView tvCurrentJob = contentView.findViewById(R.id.tv_current_job);
        MTextView tvSuggestJob = contentView.findViewById(R.id.tv_suggest_job);
        MTextView tvChangeName = contentView.findViewById(R.id.tv_change_job_name);

        // Only type 5 offers the rename link. Tapping it switches to MODE_CHANGE_NAME and
        // rebuilds.
        if (unPassType == 5) {
            tvChangeName.setVisibility(View.VISIBLE);
            tvChangeName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mode = MODE_CHANGE_NAME;
                    refresh();
                }
            });
        } else {
            tvChangeName.setVisibility(View.GONE);
        }
        ZPUIRoundButton btnNegative = contentView.findViewById(R.id.btn_negative);
        ZPUIRoundButton btnPositive = contentView.findViewById(R.id.btn_positive);
        // Both buttons and the close icon share one listener, which tells them apart by view id.
        btnNegative.setOnClickListener(firstClickListener);
        btnPositive.setOnClickListener(firstClickListener);

        tipsLayout = contentView.findViewById(R.id.ll_tips);
        contentView.findViewById(R.id.iv_cancel).setOnClickListener(firstClickListener);
        tvDesc.setText(suggestion.unPassReason);

        Group suggestGroup = contentView.findViewById(R.id.group_job_suggest_info);
        // Type 1 compares the current and suggested job categories, and type 5 compares the old
        // and suggested names. Any other type hides the comparison group and shows generic button
        // labels.
        if (unPassType == 1) {
            suggestGroup.setVisibility(View.VISIBLE);
            tvSuggestJob.setText(buildSuggestJobText(suggestion.suggestPosition));
            tvCurrentJob.setText(buildCurrentJobText(suggestion.originalPosition));
            btnNegative.setText("不修改");
            btnPositive.setText("使用建议职类");
        } else if (unPassType == 5) {
            suggestGroup.setVisibility(View.VISIBLE);
            tvSuggestJob.setText(suggestion.suggestName);
            tvCurrentJob.setText("当前名称：" + suggestion.oldJobName);
            btnNegative.setText("不修改");
            btnPositive.setText("使用建议名称");
        } else {
            suggestGroup.setVisibility(View.GONE);
            btnNegative.setText("不修改");
            btnPositive.setText("修改职位");
        }

        // Must run after tipsLayout is looked up above, because fillExplains writes into it.
        fillExplains(suggestion.explains);
        dialog.show(true);
    }

    /**
     * On the main screen, the close icon logs an event and dismisses. The negative button moves to
     * the give-up confirmation. The positive button dismisses and passes unPassType to the
     * listener, so the caller decides what to change.
     */
    private View.OnClickListener firstClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_cancel) {
                EventTracker.obtain().action("hunter_icon_improper_revoke_close-modify-popup")
                        .param("p", String.valueOf(jobId))
                        .param("p2", suggestion.unPassReason)
                        .send();
                dismiss();
            } else if (id == R.id.btn_negative) {//一级页面：不修改
                // Refresh replaces the dialog before the event is sent; the event only reads jobId
                // and suggestion, so the order does not affect it.
                mode = MODE_GIVE_UP_EDIT;
                refresh();
                EventTracker.obtain().action("no-modify")
                        .param("p", String.valueOf(jobId))
                        .param("p2", suggestion.unPassReason)
                        .send();
            } else if (id == R.id.btn_positive) {//一级页面：使用建议职位
                dismiss();
                if (listener != null) {
                    listener.onModify(unPassType);
                }
            }
        }
    };

    /**
     * Confirmation screen for declining to edit. Its two buttons and the close icon share
     * giveUpClickListener.
     */
    private void showGiveUpEditView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_job_info_invalid_give_up_edit_dialog, null);
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);

        ZPUIRoundButton btnGiveUp = contentView.findViewById(R.id.btn_give_up);
        ZPUIRoundButton btnThinkTwice = contentView.findViewById(R.id.btn_think_twice);
        btnGiveUp.setOnClickListener(giveUpClickListener);
        btnThinkTwice.setOnClickListener(giveUpClickListener);
        contentView.findViewById(R.id.iv_cancel).setOnClickListener(giveUpClickListener);
        dialog.show(true);
    }

    private void showChangeNameView() {
        // Logged each time the rename screen is built, including rebuilds after returning from
        // another mode.
        EventTracker.obtain().action("modify-job-self")
                .param("p", String.valueOf(jobId))
                .send();

        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_job_info_invalid_change_name, null);
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);

        MTextView tvInputCount = contentView.findViewById(R.id.tv_input_count);
        // Shared by the counter watcher and the confirm check, so both enforce the same limit of
        // 20.
        TextLengthLimiter textLengthLimiter = new TextLengthLimiter(activity, 20);
        MEditText etInput = contentView.findViewById(R.id.et_input);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                textLengthLimiter.updateCount(tvInputCount, input);
            }
        });
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first. The main screen is then rebuilt 100 ms later through
                // handler, whose callback refreshes for any message. This lets the keyboard close
                // before the sheet is replaced.
                ActivityNavigator.hideKeyboard(activity, etInput);

                // Go back to the main view after a short delay
                mode = MODE_MAIN;
                handler.sendEmptyMessageDelayed(1000,100);
            }
        });
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed first. An empty or whitespace-only name, or a name over the
                // limit, gets feedback on the input field and never reaches the listener.
                String name = etInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ViewClickUtils.setThrottledClick(etInput);
                    return;
                }

                if (textLengthLimiter.isOverLimit(name)) {
                    ViewClickUtils.setThrottledClickWithToast(etInput, textLengthLimiter.getMaxLengthTip());
                    return;
                }

                // The confirm event is logged only when a listener exists to receive the name.
                if (listener != null) {
                    EventTracker.obtain().action("confirm-modify-job")
                            .param("p", String.valueOf(jobId))
                            .send();
                    listener.onNewName(name);
                }
            }
        });
        contentView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.show(true);
    }

    /**
     * On the confirmation screen, the close icon logs an event and dismisses. Think-twice logs an
     * event and rebuilds the main screen. Confirm logs an event and calls onGiveUp on the listener
     * if one is set.
     */
    private View.OnClickListener giveUpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_cancel) {
                EventTracker.obtain().action("hunter_icon_improper_revoke_close-modify-popup")
                        .param("p", String.valueOf(jobId))
                        .param("p2", suggestion.unPassReason)
                        .send();
                dismiss();
            } else if (id == R.id.btn_think_twice) {//再想想
                EventTracker.obtain().action("think-again")
                        .param("p", String.valueOf(jobId))
                        .param("p2", suggestion.unPassReason)
                        .send();
                mode = MODE_MAIN;
                refresh();
            } else if (id == R.id.btn_give_up) {//确定不修改
                EventTracker.obtain().action("comfirm-no-modify")
                        .param("p", String.valueOf(jobId))
                        .param("p2", suggestion.unPassReason)
                        .send();
                if (listener != null) {
                    listener.onGiveUp();
                }
            }
        }
    };

    /**
     * The callback ignores the message contents and rebuilds the screen for whatever mode is
     * current. Only the rename screen's cancel button posts to it.
     */
    private Handler handler = HandlerFactory.create(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            refresh();
            return true;
        }
    });

    /**
     * Does nothing when no dialog is held. Mode is not reset, so a later refresh reopens the last
     * screen shown.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @NonNull
    private String buildCurrentJobText(ServerJobSuggestBean currentJob) {
        StringBuilder builder = new StringBuilder();
        if (currentJob != null) {
            builder.append("当前职类：");
            if (currentJob.config != null) {
                builder.append(currentJob.config.name);
            }
            builder.append("（");
            if (currentJob.gParentConfig != null) {
                builder.append(currentJob.gParentConfig.name);
                builder.append(">");
            }
            if (currentJob.parentConfig != null) {
                builder.append(currentJob.parentConfig.name);
            }
            builder.append("）");
        }
        return builder.toString();
    }

    @NonNull
    private String buildSuggestJobText(ServerJobSuggestBean suggestJob) {
        StringBuilder builder = new StringBuilder();
        if (suggestJob != null) {
            if (suggestJob.config != null) {
                builder.append(suggestJob.config.name);
            }
            builder.append("（");
            if (suggestJob.gParentConfig != null) {
                builder.append(suggestJob.gParentConfig.name);
                builder.append(">");
            }
            if (suggestJob.parentConfig != null) {
                builder.append(suggestJob.parentConfig.name);
            }
            builder.append("）");
        }
        return builder.toString();
    }

    /**
     * Clears the old lines, skips null or empty entries and adds one bulleted text view for each
     * remaining entry. A null or empty list leaves the container empty.
     */
    private void fillExplains(List<String> explains) {
        tipsLayout.removeAllViews();
        if (!LList.isEmpty(explains)) {
            for (String explain : explains) {
                if (TextUtils.isEmpty(explain)) {
                    continue;
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                MTextView tv = new MTextView(activity);
                tv.setText("· " + explain);
                // Type 1 uses smaller 11dp text in text_c3; every other type uses 14dp text in
                // text_c6. Each line gets 2dp of bottom padding.
                if (unPassType == 1) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    tv.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
                } else {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    tv.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
                }
                tv.setPadding(0, 0, 0, Scale.dip2px(activity, 2));
                tv.setLayoutParams(lp);
                tipsLayout.addView(tv);
            }
        }
    }

    /**
     * Receives the user's final choice. Each callback is invoked only when a non-null listener was
     * passed to the constructor.
     */
    public interface Listener {
        void onModify(int unPassType);

        void onGiveUp();

        void onNewName(String name);
    }
}
