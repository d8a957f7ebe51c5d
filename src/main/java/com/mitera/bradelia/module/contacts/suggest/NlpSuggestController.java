/*
 * Drives a horizontal strip of NLP suggestion tags. It finds the parent layout, the tag view and
 * its scroll container by id, from either an Activity or a parent View. It toggles their
 * visibility, fades the tag view's alpha, and binds suggestion lists. It also remembers the sent
 * time of the message the current tags belong to. Most methods skip views that were not found, but
 * showIfNotEmpty and isShowing dereference all three and need them present.
 */
package com.mitera.bradelia.module.contacts.suggest;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.NLPSuggestBean;
import com.mitera.bradelia.views.ElasticityHorizontalScrollView;
import com.mitera.bradelia.views.NLPSuggestTagView;

import java.util.List;

public class NlpSuggestController {
    private ElasticityHorizontalScrollView horizontalScrollView;
    private LinearLayout parentLayout;
    private NLPSuggestTagView suggestTagView;
    /**
     * Holds the messageSentTime from the last showSuggestions call that reached the tag view; it
     * is 0 before any such call.
     */
    private long timestamp;


    public NlpSuggestController(Activity activity) {
        parentLayout = activity.findViewById(R.id.parent);
        suggestTagView = activity.findViewById(R.id.chat_suggest_view);
        horizontalScrollView = activity.findViewById(R.id.hor_parent);
    }

    public NlpSuggestController(View parent) {
        parentLayout = parent.findViewById(R.id.parent);
        suggestTagView = parent.findViewById(R.id.chat_suggest_view);
        horizontalScrollView = parent.findViewById(R.id.hor_parent);

        // Hides the whole parent, so the strip starts hidden when built from a View; the Activity
        // constructor leaves visibility unchanged.
        parent.setVisibility(View.GONE);
    }

    public void show() {
        if (parentLayout != null) {
            parentLayout.setVisibility(View.VISIBLE);
        }
        if (horizontalScrollView != null) {
            horizontalScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows nothing if the tag view has no children, for example right after clearSuggestions.
     */
    public void showIfNotEmpty() {
        if (suggestTagView.getChildCount() > 0) {
            parentLayout.setVisibility(View.VISIBLE);
            horizontalScrollView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (parentLayout != null) {
            parentLayout.setVisibility(View.GONE);
        }
        if (horizontalScrollView != null) {
            horizontalScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * A visible strip with no tags still reports false, so callers treat it as not showing.
     */
    public boolean isShowing() {
        return horizontalScrollView.getVisibility() == View.VISIBLE &&
                parentLayout.getVisibility() == View.VISIBLE &&
                suggestTagView.getChildCount() > 0;
    }

    /**
     * Animates alpha from 1 to 0 over 600 ms, once. Visibility is not changed, so the caller's
     * listener must hide the strip if needed.
     */
    public void fadeOut(Animator.AnimatorListener listener) {
        if (suggestTagView != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(suggestTagView, "alpha", 1.0f, 0.0f);
            animator.setDuration(600);
            animator.setRepeatCount(0);
            animator.addListener(listener);
            animator.start();
        }
    }

    public void fadeIn(Animator.AnimatorListener listener) {
        if (suggestTagView != null) {
            // Always starts from alpha 0, so a fully visible tag view blinks out before fading
            // back in.
            ObjectAnimator animator = ObjectAnimator.ofFloat(suggestTagView, "alpha", 0.0f, 1.0f);
            animator.setDuration(600);
            animator.setRepeatCount(0);
            animator.addListener(listener);
            animator.start();
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void showSuggestions(List<NLPSuggestBean> tagList, long messageSentTime, long session_id) {
        if (suggestTagView != null) {
            // The timestamp changes only when the tag view exists, together with the binding.
            this.timestamp = messageSentTime;
            suggestTagView.bindSuggestTags(tagList, messageSentTime, session_id);
        }
    }

    public void clearSuggestions() {
        if (suggestTagView != null) {
            // Removing every tag makes isShowing false and showIfNotEmpty a no-op; the stored
            // timestamp is kept.
            suggestTagView.removeAllViews();
        }
    }

    public void setOnClickCallback(NLPSuggestTagView.ClickCallBack callBack) {
        if (suggestTagView != null) {
            suggestTagView.setOnClickCallBack(callBack);
        }
    }

}
