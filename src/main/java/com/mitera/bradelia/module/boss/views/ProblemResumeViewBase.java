package com.mitera.bradelia.module.boss.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.GeekGarbageResumeNoProblemRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Lists the problems found in a geek's resume (the experience update reminder), a tip under
 * them and the reply buttons. The first button opens the resume editor through the
 * "editresume" protocol; a second one tells the server the resume has no problem, and reports
 * whether that worked.
 */
public class ProblemResumeViewBase extends LinearLayout {

    /** The protocol of the first button: the geek's resume editor. */
    private static final String PROTOCOL_EDIT_RESUME = "bosszp://?type=editresume";

    private final LinearLayout problemsLayout;
    private final MTextView tipView;
    private final LinearLayout buttonsLayout;
    /** Where the reminder was raised; one of GeekExpRemindUpdateRequest's CODE_ values. */
    private int entrance;
    private ModifyResultCallback modifyResultCallback;

    public ProblemResumeViewBase(Context context) {
        this(context, null);
    }

    public ProblemResumeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = Scale.dip2px(context, 16);
        setPadding(padding, 0, padding, padding);

        problemsLayout = new LinearLayout(context);
        problemsLayout.setOrientation(VERTICAL);
        addView(problemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tipView = new MTextView(context);
        tipView.setTextColor(0xFF999999);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tipView.setPadding(0, Scale.dip2px(context, 12), 0, 0);
        tipView.setVisibility(GONE);
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        buttonsLayout = new LinearLayout(context);
        buttonsLayout.setOrientation(HORIZONTAL);
        buttonsLayout.setPadding(0, Scale.dip2px(context, 20), 0, 0);
        addView(buttonsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }

    public void setModifyResultCallback(ModifyResultCallback callback) {
        this.modifyResultCallback = callback;
    }

    /**
     * Shows one line per problem, replacing the lines shown before; with showIndex the lines are
     * numbered from 1.
     */
    public void setData(List<String> problems, boolean showIndex) {
        problemsLayout.removeAllViews();
        if (problems == null) return;
        int index = 0;
        for (String problem : problems) {
            if (TextUtils.isEmpty(problem)) continue;
            index++;
            MTextView line = new MTextView(getContext());
            line.setTextColor(0xFF333333);
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            line.setPadding(0, Scale.dip2px(getContext(), 6), 0, Scale.dip2px(getContext(), 6));
            line.setText(showIndex ? index + ". " + problem : problem);
            problemsLayout.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Shows the buttons by their texts, in order; an empty text leaves its button out. */
    public void setButtonData(List<String> buttons) {
        buttonsLayout.removeAllViews();
        if (buttons == null) return;
        for (int i = 0; i < buttons.size(); i++) {
            String text = buttons.get(i);
            if (TextUtils.isEmpty(text)) continue;
            final boolean modify = i == 0;
            MTextView button = new MTextView(getContext());
            button.setText(text);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setTextColor(modify ? 0xFFFFFFFF : 0xFF333333);
            button.setBackgroundColor(modify ? 0xFF2EA89C : 0xFFF2F2F2);
            LayoutParams params = new LayoutParams(0, Scale.dip2px(getContext(), 44), 1);
            if (buttonsLayout.getChildCount() > 0) {
                params.leftMargin = Scale.dip2px(getContext(), 12);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.obtain().action("work-update-click")
                            .param("p", String.valueOf(entrance))
                            .param("p2", modify ? "modify" : "no-problem")
                            .send();
                    if (modify) {
                        if (modifyResultCallback != null) {
                            modifyResultCallback.onJumpProtocol(PROTOCOL_EDIT_RESUME);
                        }
                    } else {
                        reportNoProblem();
                    }
                }
            });
            buttonsLayout.addView(button, params);
        }
    }

    /** Shows the tip under the problems; an empty tip hides it. */
    public void setTipData(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }

    private void reportNoProblem() {
        HttpExecutor.execute(new GeekGarbageResumeNoProblemRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                if (modifyResultCallback != null) {
                    modifyResultCallback.onResult(true);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                if (modifyResultCallback != null) {
                    modifyResultCallback.onResult(false);
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /** What the host does with the buttons' outcome. */
    public interface ModifyResultCallback {
        /** The "no problem" reply was sent; success tells whether the server took it. */
        void onResult(boolean success);

        /** A button opens the page of the protocol url. */
        void onJumpProtocol(String url);
    }
}
