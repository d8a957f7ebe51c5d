/*
 * Runs a branching questionnaire inside a bottom-sheet dialog. The constructor indexes the flow's
 * questions by id and renders the first one into a shared container, and show() wraps that
 * container in a BottomViewDialog. Each click records an answer into the shared answers JSON, then
 * either calls showQuestion for the option's next question or, when next is 0, calls commitAnswer.
 * commitAnswer posts all recorded answers in one request and closes the dialog. Callers construct
 * the object and then call show(); the first question is already in the container before show()
 * runs.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.InputTipHelper;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.HashMap;
import java.util.Map;

import net.bradelia.api.CommitInterviewAnswerRequest;
import net.bradelia.api.bean.OptionsBean;
import net.bradelia.api.bean.QuestionFlowBean;
import net.bradelia.api.bean.QuestionsBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class GeekInterviewQuestionFlowDialog {
    private LinearLayout container;
    /**
     * Keyed by question id, so a later question with the same id replaces an earlier one. It stays
     * empty when buildQuestionMap returns early, and then every lookup in showQuestion finds
     * nothing.
     */
    private Map<Integer, QuestionsBean> questionMap = new HashMap<>();
    private Activity activity;
    QuestionFlowBean questionFlow;
    /**
     * These views are replaced on every showQuestion call. The edit text and counter are set only
     * once a text question has been shown, and the text click handlers and updateCount read them.
     */
    private View questionView;
    private MEditText answerEditText;
    private BottomViewDialog bottomDialog;
    private MTextView countTextView;
    /**
     * Sent with the request only when it is positive.
     */
    private int scene;


    public GeekInterviewQuestionFlowDialog(Activity activity, QuestionFlowBean questionFlow,int scene) {
        this.activity = activity;
        this.questionFlow = questionFlow;
        // Inflated without a parent so it can become the dialog's content later. It lives as long
        // as this object, and showQuestion swaps its single child for each question.
        container = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_interview_question_container_dialog, null);
        // Runs before showQuestion because the first lookup depends on the map. scene is assigned
        // afterwards but is read only at commit time.
        buildQuestionMap();
        this.scene = scene;
        showQuestion(questionFlow.getFirstQuestId());


    }
    /**
     * Collects answers across every question shown. addProperty replaces a key that already
     * exists, so answering the same key again keeps only the latest value.
     */
    JsonObject answers=new JsonObject();

    /**
     * An id with no entry returns without touching the container, so the current question stays on
     * screen. The type string picks one of three layouts: "select", "text" or "selectVertical".
     */
    private void showQuestion(int questionId) {
        QuestionsBean question = questionMap.get(questionId);
        if (question==null)return;
        if(question.getType().equals("select")) {
            questionView = LayoutInflater.from(activity).inflate(R.layout.view_interview_question_select_dialog, container, false);
            // Only the first two options are read. The null checks below leave a button without
            // text or listener when its option is absent.
            final OptionsBean firstOption = LList.getElement(question.getOptions(), 0);
            final OptionsBean option = LList.getElement(question.getOptions(), 1);
            if(firstOption!=null){
                ((MTextView) questionView.findViewById(R.id.btn_action_left)).setText(firstOption.getName());
                questionView.findViewById(R.id.btn_action_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int next = firstOption.getNext();
                        // Select answers map the question id to the chosen option id, for example
                        // question 3 with option 12 gives {"3":"12"}.
                        answers.addProperty(String.valueOf(question.getQuestionId()), String.valueOf(firstOption.getOptionId()));
                        // A next of 0 ends the flow and submits with this option's toast. Any
                        // other value renders that question, for example next 5 shows question 5.
                        if (next == 0) {
                            commitAnswer( firstOption.getToast());
                        }else {

                            showQuestion(next);
                        }
                    }
                });
            }
            if(option!=null){
                ((MTextView) questionView.findViewById(R.id.btn_action_right)).setText(option.getName());
                questionView.findViewById(R.id.btn_action_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int next = option.getNext();
                        answers.addProperty(String.valueOf(question.getQuestionId()), String.valueOf(option.getOptionId()));
                        if (next == 0) {
                            commitAnswer( option.getToast());
                        }else {
                            showQuestion(next);
                        }
                    }
                });
            }


        }
        if(question.getType().equals("text")){
            questionView = LayoutInflater.from(activity).inflate(R.layout.view_interview_question_text_dialog, container, false);
            answerEditText=(com.mitera.bradelia.views.MEditText) questionView.findViewById(R.id.et_input);
            countTextView=(com.mitera.bradelia.views.MTextView) questionView.findViewById(R.id.ed_input_count);
            answerEditText.requestFocus();
            answerEditText.setFocusable(true);
            answerEditText.isFocusableInTouchMode();
            answerEditText.setHint(question.getPlaceHolder());
            final OptionsBean firstOption = LList.getElement(question.getOptions(), 0);
            final OptionsBean option = LList.getElement(question.getOptions(), 1);
            if(firstOption!=null){
                ((MTextView) questionView.findViewById(R.id.btn_action_left)).setText(firstOption.getName());
                questionView.findViewById(R.id.btn_action_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int next = firstOption.getNext();
                        // The blank check applies only when the option's isEmpty() is false. An
                        // option whose isEmpty() is true submits even when the input is blank.
                        if (!firstOption.isEmpty() && TextUtils.isEmpty(answerEditText.getTextContent())) {
                            T.ss("输入内容不能为空");
                            return;
                        }
                        // The length limit is checked on getText(), while the blank check and the
                        // stored answer use getTextContent().
                        if (isOverLimit(answerEditText.getText().toString())) {
                            InputTipHelper.showTip(answerEditText, "请输入500个字以内");
                            return;
                        }
                        // Text answers are keyed by the option id, not the question id, and the
                        // value is the typed text.
                        answers.addProperty(String.valueOf(firstOption.getOptionId()),answerEditText.getTextContent());
                        if (next == 0) {
                            commitAnswer(firstOption.getToast());
                        }else {

                            showQuestion(next);
                        }
                    }
                });
            }
            if(option!=null){
                ((MTextView) questionView.findViewById(R.id.btn_action_right)).setText(option.getName());
                questionView.findViewById(R.id.btn_action_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int next = option.getNext();
                        if (!option.isEmpty() && TextUtils.isEmpty(answerEditText.getTextContent())) {
                            T.ss("输入内容不能为空");
                            return;
                        }
                        if (isOverLimit(answerEditText.getText().toString())) {
                            InputTipHelper.showTip(answerEditText, "请输入500个字以内");
                            return;
                        }
                        answers.addProperty(String.valueOf(option.getOptionId()),answerEditText.getTextContent());
                        if (next == 0) {
                            commitAnswer(option.getToast());
                        }else {

                            showQuestion(next);
                        }
                    }
                });
            }

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Guards against a null Editable before converting it to a string.
                    if (s == null) {
                        return;
                    }
                    // The counter is computed from the same untrimmed text that submit checks.
                    String inputText = s.toString();

                    // Refreshes the counter on every edit so the user sees the count before
                    // pressing submit.
                    updateCount(inputText);
                }
            };

            answerEditText.addTextChangedListener(textWatcher);



        }
        if(question.getType().equals("selectVertical")){
            // This layout has three option buttons, filled from option indexes 0, 1 and 2. A
            // missing option leaves its button untouched.
            questionView = LayoutInflater.from(activity).inflate(R.layout.view_interview_question_boss_select_dialog3, container, false);
            ((MTextView) questionView.findViewById(R.id.question_title)).setText(question.getTitle());

            final OptionsBean first = LList.getElement(question.getOptions(), 0);
            final OptionsBean second = LList.getElement(question.getOptions(), 1);
            final OptionsBean option = LList.getElement(question.getOptions(), 2);

            if(first!=null){
            ((MTextView) questionView.findViewById(R.id.btn_action_first)).setText(first.getName());
            ((MTextView) questionView.findViewById(R.id.btn_action_first)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int next = first.getNext();
                    answers.addProperty(String.valueOf(question.getQuestionId()), String.valueOf(first.getOptionId()));
                    if (next == 0) {
                        commitAnswer( first.getToast());
                    }else {

                        showQuestion(next);
                    }
                }
            });
            }
            if(second!=null){
            ((MTextView) questionView.findViewById(R.id.btn_action_second)).setText(second.getName());
            ((MTextView) questionView.findViewById(R.id.btn_action_second)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int next = second.getNext();
                    answers.addProperty(String.valueOf(question.getQuestionId()), String.valueOf(second.getOptionId()));
                    if (next == 0) {
                        commitAnswer( second.getToast());
                    }else {

                        showQuestion(next);
                    }
                }
            });
            }
            if(option!=null){
            ((MTextView) questionView.findViewById(R.id.btn_action_third)).setText(option.getName());
            ((MTextView) questionView.findViewById(R.id.btn_action_third)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int next = option.getNext();
                    answers.addProperty(String.valueOf(question.getQuestionId()), String.valueOf(option.getOptionId()));
                    if (next == 0) {
                        commitAnswer( option.getToast());
                    }else {

                        showQuestion(next);
                    }
                }
            });
            }
        }
        ((MTextView) questionView.findViewById(R.id.position_title)).setText(questionFlow.getTitle());
        ((MTextView) questionView.findViewById(R.id.question_title)).setText(question.getTitle());
        // This tail is shared by every question type: it sets the titles and wires the close icon
        // to dismissDialog.
        questionView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // The flow title is set and then hidden, so only the question title is visible.
        questionView.findViewById(R.id.position_title).setVisibility(View.GONE);
        // Clearing the container before adding the view keeps exactly one question in it. Because
        // the dialog already holds the container, the swap updates the open dialog in place.
        container.removeAllViews();
        container.addView(questionView);
    }
    /**
     * Navigation is scheduled 500 ms later on the main handler before the request starts. It runs
     * whether the request succeeds or fails.
     */
    private void commitAnswer(final String toast) {
        App.get().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityNavigator.navigate(activity);

            }
        }, 500L);

        CommitInterviewAnswerRequest request = new CommitInterviewAnswerRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
                // Closes the dialog when the request reports completion. dismissDialog ignores a
                // dialog that was already closed.
                dismissDialog();

            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> responseData) {
                //提交成功
                if (!TextUtils.isEmpty(toast)) {
                    T.ss(toast);
                }


            }

            @Override
            public void onFailed(HttpError errorData) {
                // On failure the server's error reason is shown instead of the option's toast.
                T.ss(errorData.getErrorReason());
            }

        });
        request.interviewId= questionFlow.getInterviewId();
        // Sends every answer recorded so far as one JSON string.
        request.answer=answers.toString();
        // Fixed at 2 for every submission from this dialog.
        request.feedbackWindow=2;
        // When scene is zero or negative, the request's scene field is left at its default.
        if (scene>0) {
            request.scene=scene;
        }
        HttpExecutor.execute(request);
        }
    private void buildQuestionMap() {
        // When the activity is gone or finishing, the map stays empty and no question can render.
        if (activity == null || activity.isFinishing() || questionFlow==null) return;
        for (QuestionsBean bean : questionFlow.getQuestions()) {
            questionMap.put(bean.getQuestionId(), bean);
        }
    }

    public boolean show() {

        // Returns false without creating a dialog, so callers can tell nothing was shown.
        if (activity == null || activity.isFinishing() || questionFlow==null) return false;



        bottomDialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, container);
        // Sends a tracking event only through the cancel listener. The close icon and the commit
        // path go through dismissDialog instead.
        bottomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EventTracker.obtain().action("hunter_icon_improper_revoke_close-interview-feedback")
                        .param("p2","2")
                        .send();
            }
        });
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.show(true);
        return true;
    }

    /**
     * Clearing the field makes a second call a no-op. This matters because both the close icon and
     * the request's onComplete can reach this method.
     */
    private void dismissDialog() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }

    }
    // the measured length is halved and rounded up before comparing with the 500 limit
    private boolean isOverLimit(String inputText) {
        // The measured length is halved and rounded up. For example, 7 becomes 3.5 and then 4. A
        // measured 1000 gives 500, which is allowed, while 1001 gives 501, which is over the
        // limit.
        int count = (int) Math.ceil(StringUtils2.getTextLength((CharSequence) inputText) / 2.0);
        return count > 500;
    }

    private void updateCount(String inputText) {
        // Uses the same halving as isOverLimit, so the number shown matches what submit checks.
        int count = (int) Math.ceil(StringUtils2.getTextLength((CharSequence) inputText) / 2.0);
        if (isOverLimit(inputText)) {
            // The count is drawn in one color when over the limit and another otherwise, followed
            // by a fixed /500 suffix.
            countTextView.setText(Html.fromHtml("<font color=#fa716a>" + count + "</font><font color=#aaaaaa>/500</font>"));
        } else {
            countTextView.setText(Html.fromHtml("<font color=#37C2BC>" + count + "</font><font color=#aaaaaa>/500</font>"));
        }
    }
}
