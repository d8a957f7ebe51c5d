/*
 * Holds the state of a list of unlike reasons: the reason strings, the listener told which row was
 * chosen, and the bottom dialog that dismiss() closes. UnlikeAdapter reads these fields and
 * creates its rows through the inner view holder.
 */
package com.mitera.bradelia.get.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.get.R;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

public class GetUnlikeDialog {

    private BottomViewDialog dialog;
    List<String> items;

    OnUnlikeListener listener;

    public void dismiss(){
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    public interface OnUnlikeListener{
        void onUnlike(int position);
    }

    /**
     * The holder is a non-static inner class, so each instance needs an enclosing dialog, which is
     * why the adapter creates it with owner.new.
     */
    class UnlikeViewHolder extends RecyclerView.ViewHolder{
        MTextView textView;
        public UnlikeViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_unlike);
        }
    }

}
