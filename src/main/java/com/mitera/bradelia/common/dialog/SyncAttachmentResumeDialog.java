/*
 * Shows a bottom sheet asking whether information found in an attachment resume should be added to
 * the online resume. show builds one knob tip for each section with a positive remaining count. It
 * then starts a handler loop that shows the tips in turn on a rotary knob, one per second. Either
 * button closes the sheet, stops the loop and records a click event. The refuse button then sends
 * a refusal request, and the other button opens SyncResumeActivity with the resume's parserId.
 */
package com.mitera.bradelia.common.dialog;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.onlineresume.activity.sync.SyncResumeActivity;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.RotaryKnob;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.RefuseSyncResumeRequest;
import net.bradelia.api.SuccessBooleanResponse;
import net.bradelia.api.bean.ServerSyncResumeInfoBean;

public class SyncAttachmentResumeDialog implements View.OnClickListener {

    private BaseActivity activity;
    private BottomViewDialog dialog;
    private int currentIndex;
    private List<KnobItem> tips = new ArrayList<>();
    private RotaryKnob knob;

    private ServerSyncResumeInfoBean resumeInfo;

    /**
     * resumeInfo is read in show and onClick without a null check, so it must be non-null.
     */
    public SyncAttachmentResumeDialog(BaseActivity activity, ServerSyncResumeInfoBean resumeInfo) {
        this.activity = activity;
        this.resumeInfo = resumeInfo;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) return;
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_sync_attachment_resume_dialog, null);
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, dialogView);
        dialog.setAnimation(R.style.BottomToTopAnim);

        // add tips
        tips.clear();
        // The tip list has just been cleared, so a second show does not duplicate tips. Sections
        // are added in a fixed order: work, project, education, then description. Each tip's main
        // text is the remaining count and its sub-text is empty.
        if (0 < resumeInfo.workExpRemain) {
            tips.add(new KnobItem(resumeInfo.workExpRemain + "", ""));
        }

        if (0 < resumeInfo.projExpRemain) {
            tips.add(new KnobItem(resumeInfo.projExpRemain + "", ""));
        }

        if (0 < resumeInfo.eduExpRemain) {
            tips.add(new KnobItem(resumeInfo.eduExpRemain + "", ""));
        }

        if (0 < resumeInfo.geekDescRemain) {
            tips.add(new KnobItem(resumeInfo.geekDescRemain + "", ""));
        }

        knob = dialogView.findViewById(R.id.knob);
        knob.setMax(100);

        // The first tip is shown at once, and each handled message schedules the next one.
        handler.sendEmptyMessage(0);

        MTextView resumeNameTv = dialogView.findViewById(R.id.tv_desc);
        SpannableStringBuilder resumeDescSpan = buildResumeDesc(resumeInfo.resumeName);
        resumeNameTv.setText(resumeDescSpan);

        dialogView.findViewById(R.id.btn_no_need).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_check_sync_info).setOnClickListener(this);

        dialog.show(true);
    }

    private SpannableStringBuilder buildResumeDesc(String resumeName) {
        // An empty name yields null, which show then passes to setText.
        if (TextUtils.isEmpty(resumeName)) return null;

        String firstContent = "[%s]";

        String content = "";
        String newContent = String.format(firstContent, resumeName);
        content += newContent;

        String secondContent = "中包含更完整的信息，是否需要补充到在线简历中？";
        content += secondContent;

        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.app_green));
        // Only the bracketed name is colored green. For the name "CV" the prefix "[CV]" has length
        // 4, so indices 0 to 3 get the span. INCLUSIVE_EXCLUSIVE lets text inserted at the start
        // take the color, but not text added at its end.
        builder.setSpan(colorSpan, 0, newContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return builder;
    }

    public void dismiss() {
        // Removing pending message 0 ends the tip loop, so no delayed message updates the knob
        // after the sheet closes.
        handler.removeMessages(0);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    // cycles through the tips on the knob once per second
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The handler runs on the looper of the thread that constructed this dialog. When no
            // tip exists at currentIndex, as with an empty list, no new message is posted and the
            // loop stops. Otherwise the index wraps; with three tips it runs 0, 1, 2, 0.
            KnobItem tip = LList.getElement(tips, currentIndex);
            if (tip != null) {
                knob.setText(tip.text, tip.subText);

                if (currentIndex >= (tips.size() - 1)) {
                    currentIndex = 0;
                } else {
                    currentIndex++;
                }

                handler.sendEmptyMessageDelayed(0, 1000);
            }
            return true;
        }
    });

    @Override
    public void onClick(View view) {
        // dismiss runs before the branch, so both buttons also stop the tip loop. The event's
        // parameter value is 0 for refusing and 1 for viewing the full information.
        dismiss();
        if (view.getId() == R.id.btn_no_need) {
            EventTracker.obtain().action("sync-vjd-click")
                    .param("", "0")
                    .send();
            refuseSyncResume();
        } else if (view.getId() == R.id.btn_check_sync_info) { // 查看完整的信息
            EventTracker.obtain().action("sync-vjd-click")
                    .param("", "1")
                    .send();
            SyncResumeActivity.start(activity, resumeInfo.parserId);
        }
    }

    private void refuseSyncResume() {
        // The refusal request is sent, and all three callbacks are empty, so neither its result
        // nor a failure changes anything here.
        HttpExecutor.execute(new RefuseSyncResumeRequest(new ApiRequestCallback<SuccessBooleanResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessBooleanResponse> response) {

            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * One knob entry: text is the main label and subText is the second label passed to
     * RotaryKnob.setText.
     */
    static class KnobItem extends BaseEntity {

        public String text;
        public String subText;

        KnobItem(String text, String subText) {
            this.text = text;
            this.subText = subText;
        }
    }


}
