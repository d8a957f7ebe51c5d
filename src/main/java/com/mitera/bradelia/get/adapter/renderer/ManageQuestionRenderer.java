/*
 * Renders the course manager card: it shows how many cards are shown out of the total and opens
 * the course management screen when tapped. Unlike the other renderers here, its holder takes no
 * feed listener and routes the tap itself.
 */
package com.mitera.bradelia.get.adapter.renderer;

import com.mitera.bradelia.common.adapter.AdapterItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.ExtraDataAdapter;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.ManagerFeedModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.ManangerBean;

public class ManageQuestionRenderer extends ExtraDataAdapter {

    /** Draws the items of its model type (the class names no type arguments to read it from). */
    @Override
    protected boolean matchesItem(AdapterItem item) {
        return item instanceof ManagerFeedModel;
    }

    public ManageQuestionRenderer(Context context, FeedActionListener listener) {
        super(context, listener);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public Holder createHolder(ViewGroup parent) {
        // Only the inflated view is passed in; the renderer's extra is not used by this holder.
        return new Holder(inflate(R.layout.get_item_manage_question, parent, false));
    }

    static class Holder extends AbsHolder<ManagerFeedModel> {
        private final TextView countText;
        private final View managerButton;

        public Holder(View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.tv_course_detail_manager_count);
            managerButton = itemView.findViewById(R.id.ll_course_detail_manager);
        }

        @Override
        public void setItem(ManagerFeedModel item) {
            super.setItem(item);
            ManangerBean manager = item.manager;
            // Shows the shown count over the total count; for example, 3 shown of 10 reads "3/10".
            countText.setText(manager.showCardCount + "/" + manager.totalCardCount);
            // The click listener is replaced on each bind, so a recycled holder always uses its
            // current item.
            managerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens course management with the id and name taken from the bean bound at
                    // this point.
                    GetRouter.openCourseManage(getContext(), manager.courseId, manager.courseName);
                }
            });
        }
    }
}
