/*
 * Shows saved search queries as tappable tags in a flexbox and hides the whole section when there
 * are none. The history list comes only from the host activity through HistoryInteractionListener.
 * That listener is set in onAttach, cleared in onDetach, and checked for null before every use.
 * Tapping a tag passes the full query back to the host. The clear button asks the host to clear
 * the history, then rebuilds the tags.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import java.util.List;

public class SearchHistoryFragment extends BaseFragment {

    private ConstraintLayout historyLayout;
    private FlexboxLayout tagContainer;

    public static SearchHistoryFragment newInstance() {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        // An empty argument bundle; this fragment reads no arguments.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing comes before refreshing so the rebuilt section reflects the emptied
                // history right away.
                onClearClicked();
                refreshHistory();
            }
        });
        historyLayout = view.findViewById(R.id.layout_search_history);
        tagContainer = view.findViewById(R.id.fl_history);
        // onViewCreated runs again when the fragment returns from the back stack. Its tags are
        // therefore rebuilt with any queries saved while suggestions were shown.
        refreshHistory();
    }

    /**
     * Null before attach and after detach, so each use below checks it.
     */
    private HistoryInteractionListener listener;

    private void onClearClicked() {
        if (listener != null) {
            listener.clearHistory();
        }
    }

    /**
     * Does nothing without a host, leaving the section as it was inflated.
     */
    private void refreshHistory() {
        if (listener != null) {
            List<String> historyList = listener.getHistoryList();
            // A missing or empty list hides the whole history section.
            if (LList.getCount(historyList) > 0) {
                historyLayout.setVisibility(View.VISIBLE);
                // Old tags are removed first so repeated refreshes do not duplicate them.
                tagContainer.removeAllViews();
                for (String history : historyList) {
                    // Blank entries are skipped. The section stays visible even if every entry is
                    // blank.
                    if (LText.empty(history)) {
                        continue;
                    }
                    tagContainer.addView(createHistoryTag(history.trim()));
                }
            } else {
                historyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one tag view; margins and padding are given in dp and converted to pixels.
     */
    public MTextView createHistoryTag(final String text) {
        final MTextView textView = new MTextView(activity);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = Scale.dip2px(activity, 10);
        lp.bottomMargin = Scale.dip2px(activity, 20);
        textView.setLayoutParams(lp);
        textView.setPadding(
                Scale.dip2px(activity, 12),
                Scale.dip2px(activity, 6),
                Scale.dip2px(activity, 12),
                Scale.dip2px(activity, 6));
        textView.setBackgroundResource(R.drawable.bg_gray_corner);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(activity.getResources().getColor(R.color.text_c6));
        textView.setTextSize(15);
        // Labels longer than seven characters are cut to the first seven plus an ellipsis. For
        // example, "Engineering" (11 characters) is shown as "Enginee…".
        textView.setText(text.length() > 7 ? text.substring(0, 7) + "…" : text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the full saved query to the host.
                onTagClicked(text);
            }
        });
        return textView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener. Otherwise attaching fails at once with a
        // RuntimeException.
        if (context instanceof HistoryInteractionListener) {
            listener = (HistoryInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnHistoryFragmentInteractionListener");
        }
    }

    private void onTagClicked(String text) {
        if (listener != null) {
            listener.onHistoryItemClick(text);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface HistoryInteractionListener {
        void onHistoryItemClick(String text);

        List<String> getHistoryList();

        void clearHistory();
    }
}
