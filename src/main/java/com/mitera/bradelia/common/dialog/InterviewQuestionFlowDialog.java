/*
 * Runs a branching interview questionnaire inside a bottom-sheet dialog and posts the collected
 * answers when the flow ends. The constructor indexes the flow's questions by id and renders the
 * first one into a shared container, and `show` then wraps that container in a `BottomViewDialog`.
 * Each option button either renders the question its `getNext()` names, replacing the container's
 * only child, or, when that id is 0, calls `submitAnswer`. Answers build up in one JSON object
 * across steps, and `submitAnswer` sends it, finishes the host activity after a delay and closes
 * the dialog.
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

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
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

public class InterviewQuestionFlowDialog {

    /**
     * Created only by `show` and cleared by `dismissDialog`, so it is null both before showing and
     * after any dismissal.
     */
    private BottomViewDialog bottomDialog;
    /**
     * Inflated once in the constructor and reused for every question. The dialog holds this
     * container, so swapping its child changes the visible question without rebuilding the dialog.
     */
    private LinearLayout container;
    private View questionView;
    /**
     * Filled by `loadQuestions`. If two questions share an id, the later one in the list
     * overwrites the earlier.
     */
    private Map<Integer, QuestionsBean> questionsById = new HashMap<>();
    /**
     * Keys and values are stringified ids or typed text. `addProperty` replaces an existing key,
     * so answering the same question twice keeps only the last answer.
     */
    com.google.gson.JsonObject answerCollector = new com.google.gson.JsonObject();
    QuestionFlowBean questionFlow;
    /**
     * Reassigned each time a "text" question is rendered, so it and `wordCountView` always refer
     * to the latest text layout.
     */
    private MEditText answerInput;
    private MTextView wordCountView;
    private Activity activity;

    /**
     * `loadQuestions` must run before `showQuestion`, because rendering looks the id up in
     * `questionsById`. If the activity is already finishing, the map stays empty and no question
     * view is added.
     */
    public InterviewQuestionFlowDialog(Activity activity, QuestionFlowBean questFlow) {
        this.activity = activity;
        this.questionFlow = questFlow;
        this.container = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_interview_question_container_dialog, null);
        loadQuestions();
        showQuestion(questFlow.getFirstQuestId());

    }

    /**
     * Picks a layout by the question's type, binds option buttons to the flow logic, then fills
     * the shared header and close button. Last, it makes the new view the container's only child.
     * An unknown id returns before any view changes.
     */
    private void showQuestion(int questionId) {
        QuestionsBean question = questionsById.get(questionId);
        if (question == null) {
            return;
        }
        // Two-button choice. The answer is stored under the question id, with the chosen option id
        // as its value.
        if (question.getType().equals("select")) {
            questionView = LayoutInflater.from(activity).inflate(R.layout.view_interview_question_select_dialog, container, false);
            OptionsBean leftOption = com.zalsara.lbase.util.LList.getElement(question.getOptions(), 0);
            OptionsBean rightOption = com.zalsara.lbase.util.LList.getElement(question.getOptions(), 1);
            if (leftOption != null) {
                ((MTextView) questionView.findViewById(R.id.btn_action_left)).setText(leftOption.getName());
                questionView.findViewById(R.id.btn_action_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A next id of 0 marks the end of the flow. Any other value is looked up
                        // and rendered in place of this question.
                        int nextQId = leftOption.getNext();
                        answerCollector.addProperty(String.valueOf(question.getQuestionId()), String.valueOf(leftOption.getOptionId()));
                        if (nextQId == 0) {
                            submitAnswer(leftOption.getToast());
                        } else {
                            showQuestion(nextQId);
                        }
                    }
                });
            }
            if (rightOption != null) {
                ((MTextView) questionView.findViewById(R.id.btn_action_right)).setText(rightOption.getName());
                questionView.findViewById(R.id.btn_action_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int nextQId = rightOption.getNext();
                        answerCollector.addProperty(String.valueOf(question.getQuestionId()), String.valueOf(rightOption.getOptionId()));
                        if (nextQId == 0) {
                            submitAnswer(rightOption.getToast());
                        } else {
                            showQuestion(nextQId);
                        }
                    }
                });
            }
        }
        // Free-text question. Unlike the choice layouts, the typed text is stored under the option
        // id instead of the question id, so the key shows which button confirmed it.
        if (question.getType().equals("text")) {
            questionView = LayoutInflater.from(activity).inflate(R.layout.view_interview_question_text_dialog, container, false);
            answerInput = (MEditText) questionView.findViewById(R.id.et_input);
            wordCountView = (MTextView) questionView.findViewById(R.id.ed_input_count);
            // Focuses the input as soon as the view is built, before it is attached to the
            // container.
            answerInput.requestFocus();
            answerInput.setFocusable(true);
            answerInput.isFocusableInTouchMode();
            answerInput.setHint(question.getPlaceHolder());
            OptionsBean leftOption = com.zalsara.lbase.util.LList.getElement(question.getOptions(), 0);
            OptionsBean rightOption = com.zalsara.lbase.util.LList.getElement(question.getOptions(), 1);
            if (leftOption != null) {
                ((MTextView) questionView.findViewById(R.id.btn_action_left)).setText(leftOption.getName());
                questionView.findViewById(R.id.btn_action_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int nextQId = leftOption.getNext();
                        // The empty-text check applies only to options whose `isEmpty()` is false,
                        // so such an option can go on with blank input. The length limit is
                        // checked on every option.
                        if (!leftOption.isEmpty() && TextUtils.isEmpty(answerInput.getTextContent())) {
                            T.ss("输入内容不能为空");
                            return;
                        }else if(isOverLimit(answerInput.getText().toString())){
                            ViewClickUtils.setThrottledClickWithToast(answerInput, "请输入500个字以内");
                            return;
                        }
                        // Written only after both checks pass, so a rejected click leaves the
                        // collector and the current question unchanged.
                        answerCollector.addProperty(String.valueOf(leftOption.getOptionId()), answerInput.getTextContent());
                        if (nextQId == 0) {
                            submitAnswer(leftOption.getToast());
                        } else {
                            showQuestion(nextQId);
                        }
                    }
                });
            }
            if (rightOption != null) {
                ((MTextView) questionView.findViewById(R.id.btn_action_right)).setText(rightOption.getName());
                questionView.findViewById(R.id.btn_action_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int nextQId = rightOption.getNext();
                        if (!rightOption.isEmpty() && TextUtils.isEmpty(answerInput.getTextContent())) {
                            T.ss("输入内容不能为空");
                            return;
                        }else if(isOverLimit(answerInput.getText().toString())){
                            ViewClickUtils.setThrottledClickWithToast(answerInput, "请输入500个字以内");
                            return;
                        }
                        answerCollector.addProperty(String.valueOf(rightOption.getOptionId()), answerInput.getTextContent());
                        if (nextQId == 0) {
                            submitAnswer(rightOption.getToast());
                        } else {
                            showQuestion(nextQId);
                        }
                    }
                });
            }

            // Runs after every edit and refreshes the counter. It is added to the freshly inflated
            // input, so each text question gets its own watcher.
            TextWatcher mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    updateWordCount(text);
                }
            };

            answerInput.addTextChangedListener(mTextWatcher);

        }

        // Three-button vertical choice. Its answers use the same question-id key as the "select"
        // layout.
        if (question.getType().equals("selectVertical")) {
            questionView = LayoutInflater.from(activity).inflate(R.layout.view_interview_question_boss_select_dialog3, container, false);
            ((MTextView) questionView.findViewById(R.id.question_title)).setText(question.getTitle());
            // Missing options are skipped, as in the other layouts.
            OptionsBean leftOption = com.zalsara.lbase.util.LList.getElement(question.getOptions(), 0);
            OptionsBean middleOption = com.zalsara.lbase.util.LList.getElement(question.getOptions(), 1);
            OptionsBean rightOption = com.zalsara.lbase.util.LList.getElement(question.getOptions(), 2);
            if (leftOption != null) {
            ((MTextView) questionView.findViewById(R.id.btn_action_first)).setText(leftOption.getName());
            ((MTextView) questionView.findViewById(R.id.btn_action_first)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same branching as the other buttons: 0 submits with this option's toast, and
                    // any other value renders that question.
                    int nextQId = leftOption.getNext();
                    answerCollector.addProperty(String.valueOf(question.getQuestionId()), String.valueOf(leftOption.getOptionId()));

                    if (nextQId == 0) {
                        submitAnswer(leftOption.getToast());
                    } else {
                        showQuestion(nextQId);
                    }
                }
            });
            }
            if (middleOption != null) {
            ((MTextView) questionView.findViewById(R.id.btn_action_second)).setText(middleOption.getName());
            ((MTextView) questionView.findViewById(R.id.btn_action_second)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int nextQId = middleOption.getNext();
                    answerCollector.addProperty(String.valueOf(question.getQuestionId()), String.valueOf(middleOption.getOptionId()));
                    if (nextQId == 0) {
                        submitAnswer(middleOption.getToast());
                    } else {
                        showQuestion(nextQId);
                    }
                }
            });
            }
            if (rightOption != null) {
            ((MTextView) questionView.findViewById(R.id.btn_action_third)).setText(rightOption.getName());
            ((MTextView) questionView.findViewById(R.id.btn_action_third)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int nextQId = rightOption.getNext();
                    answerCollector.addProperty(String.valueOf(question.getQuestionId()), String.valueOf(rightOption.getOptionId()));
                    if (nextQId == 0) {
                        submitAnswer(rightOption.getToast());
                    } else {
                        showQuestion(nextQId);
                    }
                }
            });
            }
        }

        ((MTextView) questionView.findViewById(R.id.position_title)).setText(questionFlow.getTitle());
        ((MTextView) questionView.findViewById(R.id.question_title)).setText(question.getTitle());
        // Closing from any question only dismisses the dialog. Nothing is sent and the collected
        // answers are dropped.
        questionView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // Clearing before adding keeps exactly one question view in the container at a time.
        container.removeAllViews();
        container.addView(questionView);
    }

    /**
     * The finish is posted before the request starts and runs 500 ms later whatever the response,
     * so the host activity may be gone before the toast or the error appears.
     */
    private void submitAnswer(String toast) {
        App.get().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityNavigator.finishActivity(activity);
            }
        }, 500);

        CommitInterviewAnswerRequest request = new CommitInterviewAnswerRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {

            }

            // Dismissal is placed here rather than in the success or failure branch, so the dialog
            // closes either way.
            @Override
            public void onComplete() {
                dismissDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                // An empty or null toast from the option shows nothing on success.
                if (!TextUtils.isEmpty(toast)) {
                    T.ss(toast);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.interviewId = questionFlow.getInterviewId();
        // The whole collector goes as one JSON string, holding every answer chosen along the path
        // that was taken.
        request.answer = answerCollector.toString();
        request.feedbackWindow = 1;
        HttpExecutor.execute(request);

    }

    /**
     * Copies the flow's question list into the lookup map. It returns early, with no entries, when
     * the activity is finishing or the flow is null.
     */
    private void loadQuestions() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (questionFlow == null) {
            return;
        }
        for (QuestionsBean q : questionFlow.getQuestions()) {
            questionsById.put(q.getQuestionId(), q);
        }
    }

    /**
     * Returns false, with no dialog, when the activity is finishing or the flow is null. Otherwise
     * it wraps the already rendered container in an animated bottom sheet and returns true.
     */
    public boolean show() {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (questionFlow == null) {
            return false;
        }
        bottomDialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, container);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.show(true);
        // The listener fires on every dismissal, whether from the close button, the end of the
        // flow or any other path. The same tracking event is sent each time.
        bottomDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventTracker.obtain().action("hunter_icon_improper_revoke_close-interview-feedback").param("p2", "1").send();
            }
        });
        return true;
    }

    /**
     * Setting the field to null makes later calls no-ops. This matters because both the close
     * button and the request's `onComplete` call this method.
     */
    private void dismissDialog() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
    }

    /**
     * Counts half of `StringUtils2.getTextLength`, rounded up. For example, a value of 1000 gives
     * 500, which is within the limit, while 1001 gives ceil(500.5) = 501, which is over.
     */
    private boolean isOverLimit(String content) {
        int length = (int) Math.ceil(StringUtils2.getTextLength((CharSequence) content) /2.0);
        if (length > 500) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same halved, rounded-up length as `isOverLimit`, so the counter and the submit
     * check always agree. The number turns red once it passes 500 and is teal otherwise, followed
     * by a grey "/500".
     */
    private void updateWordCount(String content) {
        int length = (int) Math.ceil(StringUtils2.getTextLength((CharSequence) content) /2.0);

        if (isOverLimit(content)) {
            wordCountView.setText(Html.fromHtml("<font color=#fa716a>" + length + "</font><font color=#aaaaaa>" + "/500" + "</font>"));
        } else {
            wordCountView.setText(Html.fromHtml("<font color=#37C2BC>" + length + "</font><font color=#aaaaaa>" + "/500" + "</font>"));
        }

    }
}
