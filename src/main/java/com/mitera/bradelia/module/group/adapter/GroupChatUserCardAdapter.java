/*
 * Shows a member card as a single text row in a RecyclerView. getItemCount is fixed at 1, and
 * onBindViewHolder picks the text from loadState: 1 gives the loading text, 2 the failure text,
 * and any other value the member's name when one is present, else nothing. setData only stores the
 * two fields, so the caller must notify the adapter for the row to change.
 */
package com.mitera.bradelia.module.group.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.bradelia.api.GetGroupMemberInfoResponse;

/**
 * The card of a group member: one header row with the member's name, or a loading / failure
 * row. loadState 0 = loaded, 1 = loading, 2 = failed.
 */
public class GroupChatUserCardAdapter extends RecyclerView.Adapter<GroupChatUserCardAdapter.CardHolder> {
    private final Context context;
    private GetGroupMemberInfoResponse memberInfo;
    private int loadState;

    public GroupChatUserCardAdapter(Context context, GetGroupMemberInfoResponse memberInfo, int loadState) {
        this.context = context;
        setData(memberInfo, loadState);
    }

    /**
     * Nothing is redrawn here; the caller needs notifyDataSetChanged or a similar call after
     * updating the data.
     */
    public void setData(GetGroupMemberInfoResponse memberInfo, int loadState) {
        this.memberInfo = memberInfo;
        this.loadState = loadState;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // Converts 20dp to pixels: at density 2.0 the padding is 40px on every side.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        text.setTextColor(Color.BLACK);
        // RecyclerView.LayoutParams because the row is laid out by the RecyclerView: full width,
        // height fitted to the text.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CardHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        if (loadState == 1) {
            holder.text.setText("加载中…");
        } else if (loadState == 2) {
            holder.text.setText("加载失败");
        } else if (memberInfo != null && memberInfo.member != null) {
            holder.text.setText(memberInfo.member.name);
            // setTextSize with one argument takes sp. It is set only in this branch, and the other
            // branches leave the size as it already was.
            holder.text.setTextSize(20);
        } else {
            holder.text.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView text;

        CardHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
