/*
 * Shows a collapsible list of tappable questions under an anchor. setQuestions fills the list and
 * shows the entrance only when at least one question is given. Tapping the anchor sends a tracking
 * event and toggles the list. Tapping a question hands its text to the listener and removes that
 * item, and the whole entrance hides once no items remain. The expanded flag is shared by the
 * anchor toggle, the reset in setQuestions and the optional scroll listener, which collapses the
 * list. The item listener is read only when an item is tapped, so it can be set before or after
 * setQuestions.
 */
package com.mitera.bradelia.module.position;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;

import java.util.List;

public class GeekQuickIMEntranceView extends RelativeLayout {

    private Context context;
    private TextView anchorView;
    private LinearLayout questionList;
    private OnQuestionClickListener itemClickListener;

    /**
     * Mirrors whether questionList is shown. Every place that changes the list's visibility also
     * updates this flag, so the anchor toggle flips to the right state.
     */
    private boolean expanded;

    public GeekQuickIMEntranceView(Context context) {
        this(context, null);
    }

    public GeekQuickIMEntranceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeekQuickIMEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Passing this as the root attaches the layout's children directly to this view, so the
        // findViewById calls in initViews find them; inflation must come before initViews.
        inflate(context, R.layout.geek_layout_quick_im_entrance, this);
        initViews();
        // The entrance starts hidden and only becomes visible when setQuestions receives a
        // non-empty list.
        setVisibility(View.GONE);
    }

    private void initViews() {
        anchorView = findViewById(R.id.tv_anchor);
        questionList = findViewById(R.id.ly_question_list);

        // The list starts hidden when the inflated layout holds no children of its own.
        if (questionList.getChildCount() == 0) {
            questionList.setVisibility(View.GONE);
        }
    }

    // Collapses the question list as soon as the given list changes its scroll state.
    public void attachRecyclerView(RecyclerView recyclerView) {
        // A null list is accepted and simply attaches nothing.
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only collapses and never expands. Any scroll-state change triggers it,
                    // including the change back to idle.
                    if (expanded) {
                        questionList.setVisibility(GONE);
                        expanded = false;
                    }
                }
            });
        }
    }

    public void setQuestions(List<String> questions, final ParamBean paramBean) {
        // Old items are dropped on every call, so repeated calls replace the questions instead of
        // appending to them.
        questionList.removeAllViews();
        if (questions != null && questions.size() > 0) {
            setVisibility(View.VISIBLE);
            // Each new set of questions starts collapsed, even if the previous set was expanded.
            questionList.setVisibility(View.GONE);
            expanded = false;

            for (final String question : questions) {
                // Each iteration captures its own question and itemView, so a tap reports and
                // removes exactly that entry.
                final GeekQuickIMEntranceItemView itemView = new GeekQuickIMEntranceItemView(context);
                itemView.setText(question);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onQuestionClick(question);
                        // Each question can be picked only once. For example, with three
                        // questions, the third tap leaves a child count of 0 and hides the
                        // entrance.
                        questionList.removeView(itemView);
                        // Hide the whole entrance once every question has been used
                        if (questionList.getChildCount() == 0) {
                            setVisibility(GONE);
                        }
                    }
                });
                questionList.addView(itemView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            // A null or empty list hides the whole entrance; the list was already emptied above.
            setVisibility(View.GONE);
        }

        // The anchor listener is replaced on every call, so the event uses the latest paramBean.
        // It is set even when there are no questions.
        anchorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent on every anchor tap, before the toggle, whether the list is
                // opening or closing.
                EventTracker.obtain().action("accelerator-ask-click").param("p", paramBean.userId).param("p2", paramBean.jobId).send();

                if (expanded) {
                    questionList.setVisibility(GONE);
                } else {
                    questionList.setVisibility(VISIBLE);
                }
                expanded = !expanded;
            }
        });
    }

    public void setOnItemClickListener(OnQuestionClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface OnQuestionClickListener {
        void onQuestionClick(String question);
    }
}
