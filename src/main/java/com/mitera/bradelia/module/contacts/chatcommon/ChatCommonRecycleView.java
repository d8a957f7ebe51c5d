/*
 * Lists the quick replies of the signed-in user's current role as plain text rows and passes a
 * tapped row's text to the listener. The text is copied into a local list on construction and
 * again on each attach to a window; the adapter reads only that list.
 */
package com.mitera.bradelia.module.contacts.chatcommon;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.entity.NewQuickReplyBean;
import com.mitera.bradelia.module.login.entity.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick-reply panel of the chat input bar: the signed-in user's quick replies (kept in the
 * login user's boss or geek info, by current role); a tap hands the reply's text to the listener.
 */
public class ChatCommonRecycleView extends RecyclerView {

    /** Called with the text of the reply tapped. */
    public interface OnSelectQuickReply {
        void onSelect(String text);
    }

    /**
     * Holds only the non-null contents in source order. Both reload and the adapter use it, so
     * adapter positions index this list.
     */
    private final List<String> items = new ArrayList<>();
    private OnSelectQuickReply listener;

    public ChatCommonRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public ChatCommonRecycleView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // The adapter is set before reload() because reload notifies it only when getAdapter() is
        // non-null.
        setLayoutManager(new LinearLayoutManager(context));
        setBackgroundColor(Color.WHITE);
        setAdapter(new ReplyAdapter());
        reload();
    }

    public void setOnSelectQuickReply(OnSelectQuickReply listener) {
        this.listener = listener;
    }

    /** Whether the panel is in a window and visible. */
    public boolean isShowing() {
        // isShown also needs every ancestor to be visible, so a hidden parent panel counts as not
        // showing.
        return getParent() != null && isShown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Replies changed while the panel was detached show up on the next attach.
        reload();
    }

    /** Reads the quick replies of the current role again. */
    public void reload() {
        // Clearing first means a missing user or list leaves the panel empty rather than showing
        // the old replies.
        items.clear();
        UserBean user = UserManager.getLoginUser();
        List<NewQuickReplyBean> list = null;
        if (user != null) {
            if (UserManager.isBoss()) {
                list = user.bossInfo != null ? user.bossInfo.quickReplyList : null;
            } else {
                list = user.geekInfo != null ? user.geekInfo.quickReplyList : null;
            }
        }
        if (list != null) {
            for (NewQuickReplyBean bean : list) {
                // Null beans and null contents are skipped, so positions here can differ from the
                // source list: [A, null, B] gives rows A and B at positions 0 and 1.
                if (bean != null && bean.content != null) {
                    items.add(bean.content);
                }
            }
        }
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    private class ReplyAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // 14 dip is converted to pixels for the screen density, giving 28 px on a density-2
            // screen.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    parent.getResources().getDisplayMetrics());
            textView.setPadding(pad, pad, pad, pad);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // TextView.
            return new ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final String text = items.get(position);
            ((TextView) holder.itemView).setText(text);
            // Holders are recycled, so the click listener is set again on each bind to capture
            // this row's text.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after binding still gets the
                    // tap.
                    if (listener != null) {
                        listener.onSelect(text);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
